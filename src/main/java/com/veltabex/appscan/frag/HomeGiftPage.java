package com.veltabex.appscan.frag;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.veltabex.appscan.adapter.GiftPagerAdapter;
import com.veltabex.appscan.config.Config;
import com.veltabex.appscan.frag.frame.MyLoadingPage;
import com.veltabex.appscan.model.CommodityBean;
import com.veltabex.appscan.request.HtResp;
import com.veltabex.appscan.request.HtUtils;

import frame.model.BaseBean;
import frame.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The gift tab: the user's gift boxes, one per page. Logged out, or without gifts, it shows the
 * empty view.
 */
public class HomeGiftPage extends MyLoadingPage {
	/**
	 * Set where the user's gifts change elsewhere (gifts won, login); the page reloads when it
	 * shows again.
	 */
	public static boolean needRefreshData;
	/** Request code GiftPagerAdapter opens GiftDetailsActivity with */
	private static final int REQ_GIFT_DETAILS = 3001;
	private GiftPagerAdapter adapter;
	private List<CommodityBean.Commodity> mGifts;

	public HomeGiftPage(Context context) {
		super(context);
		// The constructor has started the first load.
		needRefreshData = false;
	}

	@Override
	protected View createLoadSuccessView() {
		// This runs from the superclass constructor, so these fields have no initializers (they
		// would run afterwards and overwrite the values set here).
		mGifts = new ArrayList<CommodityBean.Commodity>();
		adapter = new GiftPagerAdapter(mGifts);
		ViewPager viewPager = new ViewPager(getContext());
		viewPager.setAdapter(adapter);
		return viewPager;
	}

	@Override
	protected View createLoadEmptyView() {
		TextView textView = new TextView(getContext());
		textView.setGravity(Gravity.CENTER);
		textView.setText("暂无礼物");
		return textView;
	}

	@Override
	protected int loadData() {
		final List<CommodityBean.Commodity> gifts = new ArrayList<CommodityBean.Commodity>();
		long timeDelay = 0;
		if (Config.userInfo() != null) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("method", "getgiftlist");
			params.put("uid", Config.userInfo().getId());
			HtResp resp = HtUtils.reqSync("/gift.php", params, CommodityBean.class);
			BaseBean bb = resp.getBean();
			if (bb == null || !(bb instanceof CommodityBean)) {
				return STATE_LOAD_FAIL;
			}
			CommodityBean cb = (CommodityBean) bb;
			if (cb.getCode() != 200) {
				UIUtils.showToastSafe(cb.getMsg());
				return STATE_LOAD_FAIL;
			}
			if (cb.getDatas() != null) {
				gifts.addAll(cb.getDatas());
			}
			// Local clock minus server clock (timestamp is in seconds): the details screen counts
			// a gift's 20 minutes on the server's clock.
			if (cb.getTimestamp() > 0) {
				timeDelay = System.currentTimeMillis() - cb.getTimestamp() * 1000;
			}
		}
		final long delay = timeDelay;
		UIUtils.post(new Runnable() {
			@Override
			public void run() {
				mGifts.clear();
				mGifts.addAll(gifts);
				adapter.mLoacTimeDelay = delay;
				adapter.notifyDataSetChanged();
			}
		});
		return gifts.isEmpty() ? STATE_LOAD_EMPTY : STATE_LOAD_SUCCESS;
	}

	@Override
	public void onFragResume() {
		if (needRefreshData) {
			needRefreshData = false;
			loadDataNewThread();
		}
		super.onFragResume();
	}

	/**
	 * GiftDetailsActivity answers 201 with the gift and its page (base_in_from) when the gift was
	 * deleted; any other result of 199 or more, without data, means it was booked, which the
	 * server's list shows after a reload.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQ_GIFT_DETAILS) {
			if (resultCode == 201 && data != null) {
				int position = data.getIntExtra("base_in_from", -1);
				if (position >= 0 && position < mGifts.size()) {
					mGifts.remove(position);
					adapter.notifyDataSetChanged();
					if (mGifts.isEmpty()) {
						show(STATE_LOAD_EMPTY);
					}
				}
			} else if (resultCode >= 199) {
				needRefreshData = true;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
