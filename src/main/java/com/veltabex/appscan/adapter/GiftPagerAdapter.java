/*
 * Pages through gifts, showing each as its picture once read or as a closed box, and lets the user
 * open them. Tapping an unopened gift (status 0) plays a scale-and-fade first; when it ends,
 * openGift asks the server to open the gift. On success the gift is updated in place and the
 * details activity is started for a result. Already opened gifts skip the animation and go
 * straight to details, while exchanged ones (status 2) do nothing. notifyDataSetChanged and
 * getItemPosition work as a pair so that every page is rebuilt after a data change.
 */
package com.veltabex.appscan.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veltabex.appscan.GiftDetailsActivity;
import com.veltabex.appscan.R;
import com.veltabex.appscan.config.Config;
import com.veltabex.appscan.model.CommodityBean;
import com.veltabex.appscan.model.ResultBean;
import com.veltabex.appscan.request.HtUtils;
import com.veltabex.appscan.view.manager.ImageUtils;
import com.lidroid.xutils.http.ResponseInfo;

import frame.base.ActManager;
import frame.utils.StringUtils;
import frame.utils.UIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftPagerAdapter extends PagerAdapter {
	/**
	 * The constructor replaces this with the caller's own list, so changes the caller makes appear
	 * after notifyDataSetChanged.
	 */
	private List<CommodityBean.Commodity> mGifts = new ArrayList<CommodityBean.Commodity>();
	private List<Integer> mBoxResIds = new ArrayList<Integer>();
	/**
	 * Counts how many more getItemPosition calls must still answer POSITION_NONE.
	 */
	private int mChildCount = 0;
	/**
	 * Handed unchanged to the details activity as in_time_delay.
	 */
	public long mLoacTimeDelay;
	private Dialog mProgressDlog;

	public GiftPagerAdapter(List<CommodityBean.Commodity> data) {
		List<Integer> ids = new ArrayList<Integer>();
		ids.add(R.drawable.gift_box);
		ids.add(R.drawable.gift_box);
		ids.add(R.drawable.gift_box);
		ids.add(R.drawable.gift_box);
		ids.add(R.drawable.gift_box);
		ids.add(R.drawable.gift_box);
		Collections.shuffle(ids);
		mBoxResIds.addAll(ids);
		mGifts = data;
	}

	@Override
	public int getCount() {
		return mGifts.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {
		View view = UIUtils.inflate(R.layout.item_gift_list_pager);
		View rlImgOpen = view.findViewById(R.id.rlImgOpen);
		TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
		ImageView ivImage = (ImageView) view.findViewById(R.id.image);
		ImageView imageOpen = (ImageView) view.findViewById(R.id.imageOpen);
		final CommodityBean.Commodity gift = mGifts.get(position);
		ivImage.setVisibility(View.GONE);
		rlImgOpen.setVisibility(View.GONE);
		if (gift.isRead()) {
			rlImgOpen.setVisibility(View.VISIBLE);
			tvTitle.setText(gift.getName());
			String imgurl = gift.getImgurl();
			// imgurl may hold several comma-separated paths. Only the first is shown, and gift_img
			// is used when that part is empty.
			if(imgurl != null && imgurl.contains(",")){
				try {
					imgurl = imgurl.split(",")[0];
				} catch (Exception e) {
				}
			}
			if(StringUtils.isEmpty(imgurl)){
				imgurl = gift.getGift_img();
			}
			ImageUtils.setImage(imageOpen , "http://www.imgshop.example//public/Uploads/Merchants/" + imgurl, 1);
		} else {
			ivImage.setVisibility(View.VISIBLE);
			ivImage.setImageResource(R.drawable.gift_box);
		}
		View.OnClickListener l = new View.OnClickListener() {
			// Guard kept per page. It is set when the animation starts and cleared after openGift
			// returns, so taps during the animation are ignored.
			private boolean isAnimRunning;
			@Override
			public void onClick(View v) {
				if (!isAnimRunning) {
					AnimationSet set=new AnimationSet(false);

					ScaleAnimation sa = new ScaleAnimation(1.0f,1.2f,1.0f,1.2f,
							Animation.RELATIVE_TO_SELF,0.5f,
							Animation.RELATIVE_TO_SELF,0.5f);
					sa.setDuration(200);
					set.addAnimation(sa);

					AlphaAnimation aa = new AlphaAnimation(1, 0.1f);
					aa.setDuration(200);
					set.addAnimation(aa);
					set.setFillAfter(false);
					set.setDuration(500);

					set.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
							isAnimRunning = true;
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public synchronized void onAnimationEnd(Animation animation) {
							// openGift marks the gift opened only when the server accepts.
							openGift(gift, position);
							isAnimRunning = false;
						}
					});
					// Only unopened gifts animate. For any other status, openGift runs at once and
					// decides by that status.
					if (gift.getStatus() == 0) {
						v.startAnimation(set);
					}else{
						openGift(gift,position);
					}
				}
			}
		};
		imageOpen.setOnClickListener(l);
		ivImage.setOnClickListener(l);
		container.addView(view, -1, -1);
		return view;
	}

	private void openGift(final CommodityBean.Commodity gift, final int position) {
		// Status 2 returns at once. Any other non-zero status opens details without a request, so
		// only status 0 reaches the server.
		if (gift.getStatus()==2) {// 0未开,1已开,2兑换
			return;
		}
		if (gift.getStatus()!=0) {
			jumpDetailsActivity(gift,position);
			return;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("method", "doopengift");
		params.put("gid", gift.getId());
		params.put("uid", Config.userInfo().getId());
		// The dialog is shown before the request. It is dismissed on the UI thread as the first
		// step of handling the response, whatever that response is.
		show();
		HtUtils.req("/gift.php", params, ResultBean.class, new HtUtils.OnReqSuccess() {
			@Override
			public void onReqSuccess(final ResponseInfo<String> resInfo, int resCode) {
				UIUtils.post(new Runnable() {
					@Override
					public void run() {
						dismiss();
						synchronized (gift) {
							if (resInfo != null && resInfo.bean != null && resInfo.bean instanceof ResultBean) {
								ResultBean b = (ResultBean) resInfo.bean;
								// Code 200 sets status 1 and opentime in Unix seconds, so a later
								// tap goes straight to details. Other codes toast the server
								// message, and a missing or mistyped bean toasts a generic error.
								if (b.getCode() == 200) {
									gift.setStatus(1);
									gift.setFirst_open(1);
									gift.setOpentime((int) (System.currentTimeMillis() / 1000));
									jumpDetailsActivity(gift, position);
								} else {
									UIUtils.showToastSafe(b.getMsg());
								}
							} else {
								UIUtils.showToastSafe("请求错误");
							}
						}
					}
				});
			}
		});
	}

	private void jumpDetailsActivity(CommodityBean.Commodity gift, int position) {
		Intent intent = new Intent(UIUtils.getContext(), GiftDetailsActivity.class);
		intent.putExtra("base_in_data", gift);
		intent.putExtra("base_in_from", position);
		intent.putExtra("in_time_delay", mLoacTimeDelay);
		// Request code 3001 tags the result when the details activity returns; the page position
		// travels as base_in_from.
		UIUtils.startActForRes(intent, 3001);
	}

	protected void show() {
		// The dialog is built once, on whichever activity is in the foreground at the first call,
		// and reused after that.
		if (mProgressDlog == null) {
			mProgressDlog = new Dialog(ActManager.getForegroundActivity() , R.style.mineProgressDialog);
			ProgressBar progressBar = new ProgressBar(UIUtils.getContext());
			mProgressDlog.setContentView(progressBar);
		}
		mProgressDlog.show();
	}

	protected void dismiss() {
		if (mProgressDlog != null && mProgressDlog.isShowing()) {
			mProgressDlog.dismiss();
		}
	}

	@Override
	public void notifyDataSetChanged() {
		// Takes a snapshot of the page count: that many following getItemPosition calls return
		// POSITION_NONE, which makes the ViewPager destroy and re-instantiate those pages. With 3
		// gifts, three calls return POSITION_NONE and later ones use the default.
		mChildCount = getCount();
		super.notifyDataSetChanged();
	}

	@Override
	public int getItemPosition(Object object) {
		if (mChildCount > 0) {
			mChildCount--;
			return POSITION_NONE;
		}
		return super.getItemPosition(object);
	}
}
