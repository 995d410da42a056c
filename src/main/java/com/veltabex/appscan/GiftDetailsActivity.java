/*
 * Shows one gift's details with a countdown of the time left to book it, and lets the user book,
 * close or delete it. setViewData fills the views and works out the milliseconds left from the
 * gift's open time. A Timer thread then lowers that value every 69 ms, posts the minutes and
 * seconds to the UI thread, and ends the screen when time runs out. Booking opens
 * GiftBook01Activity and passes its result on, and deleting calls the server and returns 201 with
 * the gift.
 */
package com.veltabex.appscan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltabex.appscan.adapter.ProductListAdapter;
import com.veltabex.appscan.config.Config;
import com.veltabex.appscan.model.CommodityBean;
import com.veltabex.appscan.model.ResultBean;
import com.veltabex.appscan.request.HtUtils;
import com.veltabex.appscan.view.manager.ImageUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;

import frame.utils.StringUtils;
import frame.utils.UIUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class GiftDetailsActivity extends MyActionBarActivity {
	/**
	 * Extra holding a delay in milliseconds, subtracted from the current time when the gift's
	 * first_open is not 1.
	 */
	public static final String IN_TIME_DELAY = "in_time_delay";
	private static final int REQ_BOOK_GIFT = 3001;
	private CommodityBean.Commodity mGift;
	@ViewInject(R.id.ivIcon)
	private ImageView ivIcon;
	@ViewInject(R.id.tvName)
	private TextView tvName;
	@ViewInject(R.id.tvDesc)
	private TextView tvDesc;
	@ViewInject(R.id.tvShop)
	private TextView tvShop;
	@ViewInject(R.id.tvDistance)
	private TextView tvDistance;
	@ViewInject(R.id.tvLeaveMinute)
	private TextView tvLeaveMinute;
	@ViewInject(R.id.tvLeaveSecond)
	private TextView tvLeaveSecond;
	private Timer mTimer;
	private SimpleDateFormat mDateFormat;
	/**
	 * Volatile because the timer thread writes the value while UI-thread code and the click
	 * handler read it.
	 */
	private volatile long mTimeLeave;
	private long mTimeDelay;

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_gift_details);
		setTitle("嘎礼");
		ViewUtils.inject(this);
		mGift = (CommodityBean.Commodity) getIntent().getSerializableExtra("base_in_data");
		mTimeDelay = getIntent().getLongExtra(IN_TIME_DELAY, 0);
		setViewData();
	}

	private void setViewData() {
		if (mGift != null) {
			// 判断下imgurl 是不是有 逗号分隔的
			String imgurl = mGift.getImgurl();
			if (imgurl != null && imgurl.contains(",")) {
				try {
					imgurl = imgurl.split(",")[0];
				} catch (Exception e) {
				}
			}
			if (StringUtils.isEmpty(imgurl)) {
				imgurl = mGift.getGift_img();
			}
			ImageUtils.setImage(ivIcon, "http://www.giftshop.example//public/Uploads/Merchants/" + imgurl, 1);
			tvName.setText(mGift.getName());
			tvDesc.setText(mGift.getDescription());
			tvShop.setText(mGift.getShop());
			// The distance is hidden when it is empty or "0".
			if (!StringUtils.isEmpty(mGift.getDistance()) && !"0".equals(mGift.getDistance())) {
				tvDistance.setText(ProductListAdapter.getDistanceFromString(mGift.getDistance()));
			} else {
				tvDistance.setVisibility(View.GONE);
			}
			int opentime = mGift.getOpentime();
			mDateFormat = new SimpleDateFormat("mm:ss", Locale.CHINA);
			// opentime is in seconds and the clock in milliseconds: with first_open 1 and 300 s
			// passed since opentime, 1200000 − 300000 = 900000 ms, shown as 15:00; an opentime of
			// 0 always gives the full 20 minutes.
			long firstOpenTime = mGift.getFirst_open() == 1 ? 0 : mTimeDelay;
			firstOpenTime = System.currentTimeMillis() - firstOpenTime;
			if (opentime == 0) {

				mTimeLeave = 1200000L;// 20分钟
			} else {
				mTimeLeave = 1200000L - (firstOpenTime - opentime * 1000l);
			}

			// With 5 s or less left, no timer runs and the countdown keeps its layout text, 00:00.
			if (mTimeLeave > 5000) {
				// 每69毫秒刷新一次倒计时
				mTimer = new Timer();
				mTimer.scheduleAtFixedRate(new TimerTask() {
					@Override
					public void run() {
						// Each tick subtracts 69 ms no matter how much time really passed; at 100
						// ms or less the screen is closed and the task cancelled, but this tick's
						// text update is still posted.
						mTimeLeave -= 69;
						if (mTimeLeave <= 100) {
							whenTimeFly();
							cancel();
						}
						UIUtils.post(new Runnable() {
							@Override
							public void run() {
								try {
									// Formats the remaining milliseconds as minutes and seconds,
									// so 900000 becomes "15:00" and is split into "15" and "00".
									String timeLeave = mDateFormat.format(mTimeLeave);
									String[] times = timeLeave.split(":");
									tvLeaveMinute.setText(times[0]);
									tvLeaveSecond.setText(times[1]);
								} catch (Exception e) {
								}
							}
						});
					}
				}, 0, 69);
			}
		}
	}

	/**
	 * Stops the timer so no more ticks run or post updates after the screen is gone.
	 */
	@Override
	protected void onDestroy() {
		if (mTimer != null) {
			mTimer.cancel();
		}
		super.onDestroy();
	}

	protected void whenTimeFly() {
		UIUtils.showToastSafe("抱歉，抢订时间已过～");
		finish();
	}

	@Override
	protected void setLiser() {
		findViewById(R.id.btnBook).setOnClickListener(this);
		findViewById(R.id.btnCancel).setOnClickListener(this);
		findViewById(R.id.btnDelete).setOnClickListener(this);
		findViewById(R.id.llSkin).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivTopLeft:
		case R.id.llSkin:
		case R.id.btnCancel:
			finish();
			break;
		case R.id.btnBook:
			// Only a negative time left blocks booking.
			if (mTimeLeave < 0) {
				UIUtils.showToastSafe("抱歉，礼物已过期。");
			} else {
				Intent intent = new Intent(this, GiftBook01Activity.class);
				intent.putExtra("base_in_data", mGift);
				UIUtils.startActForRes(intent, REQ_BOOK_GIFT);
			}
			break;
		case R.id.btnDelete:
			deleteGift();
			break;
		default:
			break;
		}
		super.onClick(v);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQ_BOOK_GIFT:
			// Codes at or above RES_ONLY_MAKE_ORDER are passed on to the caller and close this
			// screen; lower codes keep it open.
			if (resultCode >= GiftBook01Activity.RES_ONLY_MAKE_ORDER) {
				setResult(resultCode);
				finish();
			}
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Sends "dodeletegift" with the gift id and user id; on code 200 it returns 201 with the gift
	 * and the caller's "base_in_from" value (−1 if that was absent).
	 */
	private void deleteGift() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("method", "dodeletegift");
		params.put("gid", mGift.getId());
		params.put("uid", Config.userInfo().getId());

		show();
		HtUtils.req("/gift.php", params, ResultBean.class, new HtUtils.OnReqSuccess() {
			@Override
			public void onReqSuccess(final ResponseInfo<String> resInfo, int resCode) {
				dismiss();
				if (resInfo != null && resInfo.bean != null && resInfo.bean instanceof ResultBean) {
					ResultBean b = (ResultBean) resInfo.bean;
					if (b.getCode() == 200) {
						UIUtils.showToastSafe("删除成功");
						Intent intent = new Intent().putExtra("base_in_data", mGift).putExtra("base_in_from",
								getIntent().getIntExtra("base_in_from", -1));
						setResult(201, intent);
						finish();
					} else {
						UIUtils.showToastSafe(b.getMsg());
					}
				} else {
					UIUtils.showToastSafe("删除失败");
				}
			}

		});
	}
}
