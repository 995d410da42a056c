/*
 * Loads a paged product list for the home page from /shop.php, using the device's location.
 * createLoadSuccessView fills the list from cached first-page JSON, starts the refresh spinner and
 * asks for one location fix. The location listener stores the coordinates and calls
 * loadDataNewThread, whose loadData makes a blocking request and posts the result handling to the
 * UI thread. Page 1 replaces the list and the cache, and later pages append to it. Pull-down
 * resets to page 1 and locates again, while pull-up requests the next page through the shared page
 * field.
 */
package com.veltabex.appscan.frag;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.veltabex.appscan.ProductDetailsActivity;
import com.veltabex.appscan.R;
import com.veltabex.appscan.adapter.MainListAdapter;
import com.veltabex.appscan.frag.frame.MyLoadingPage;
import com.veltabex.appscan.model.CommodityBean;
import com.veltabex.appscan.model.CommodityBean.Commodity;
import com.veltabex.appscan.model.manager.CacheUtils;
import com.veltabex.appscan.request.HtResp;
import com.veltabex.appscan.request.HtUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import frame.model.BaseBean;
import frame.utils.LogU;
import frame.utils.StringUtils;
import frame.utils.UIUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeIndexPageCopyOf extends MyLoadingPage {

	private static final int TIME_OUT_REQ_LOACTION = 3000;

	private PullToRefreshListView mListView;

	private LocationClient mLocationClient;
	private MyLocationLiser mMyLocationLiser;

	private MainListAdapter mListAdapter;
	/**
	 * Both coordinates start at -1, meaning no fix yet. loadData skips the request while either
	 * value is below 1.
	 */
	private List<Commodity> mProducts;	private double mLat = -1;
	private double mLng = -1;
	/**
	 * Page to request next. Only page 1 clears the list and rewrites the cache.
	 */
	private int page = 1;

	public HomeIndexPageCopyOf(Context context) {
		super(context);
	}

	@Override
	protected View createLoadSuccessView() {
		View view = UIUtils.inflate(R.layout.frag_main_view);
		mListView = (PullToRefreshListView) view.findViewById(R.id.list);
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mListView.setOnRefreshListener(new OnPullLiser());
		mListView.setOnItemClickListener(new MyItemer());

		// Built only once, so a recreated view reuses the existing list and adapter instead of
		// reading the cache again.
		if (mListAdapter == null) {
			mProducts = new ArrayList<Commodity>();
			// 取缓存数据
			String cacheJson = CacheUtils.get("_cache_home_list");
			// A missing cache, an empty one, or one with no datas leaves the list empty until the
			// network answers.
			if (!StringUtils.isEmpty(cacheJson)) {
				CommodityBean cacheBean = JSON.parseObject(cacheJson, CommodityBean.class);
				if (cacheBean != null) {
					List<Commodity> datas = cacheBean.getDatas();
					if (datas != null && datas.size() > 0) {
						mProducts.addAll(datas);
					}
				}

			}

			mListAdapter = new MainListAdapter(mListView.getRefreshableView(), mProducts);
			mListView.setAdapter(mListAdapter);
		}

		// The spinner keeps running until the location listener or loadData's posted runnable
		// calls onRefreshComplete.
		mListView.setRefreshing();
		getLocationInfo();

		mState = STATE_LOADING;
		return view;
	}

	@Override
	public void onFragResume() {
		super.onFragResume();
	}

	private class MyItemer implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Positions 0 and 1 never open details. For a larger position, the item at that same
			// position in the parent's adapter is passed on. If the lookup or cast throws, the
			// stack trace is printed and null is put in the bundle.
			if (position > 1) {
				Serializable bean = null;
				try {
					bean = (Serializable) parent.getAdapter().getItem(position);
				} catch (Exception e) {
					e.printStackTrace();
				}
				dealItemClicked();
				Bundle bundle = new Bundle();
				bundle.putSerializable("base_in_data", bean);
				// 打开详情页
				UIUtils.startAct(ProductDetailsActivity.class, bundle);
			}
		}
	}

	/**
	 * Empty hook that runs just before the details page opens. Being public and non-final, it can
	 * be overridden.
	 */
	public void dealItemClicked() {
	}

	private void getLocationInfo() {

		// The client and its options are built once and reused. cancelLocation sets them to null,
		// so the next call builds them again.
		if (mLocationClient == null) {
			mLocationClient = new LocationClient(UIUtils.getContext());
			LocationClientOption option = new LocationClientOption();
			// 可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
			option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
			// 可选，默认gcj02，设置返回的定位结果坐标系，
			option.setCoorType("bd09ll");
			// 可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
			option.setScanSpan(0);

			option.setOpenGps(true);// 可选，默认false,设置是否使用gps
			option.setIsNeedAddress(true);// 可选，默认false，设置是否需要地址信息，默认不需要
			option.setNeedDeviceDirect(false);// 可选，默认false，设置是否需要设备方向结果
			option.setTimeOut(TIME_OUT_REQ_LOACTION);
			mLocationClient.setLocOption(option);
		}
		// Registered only when no listener exists, which keeps repeated refreshes from adding
		// duplicate callbacks.
		if (mMyLocationLiser == null) {
			mMyLocationLiser = new MyLocationLiser();
			mLocationClient.registerLocationListener(mMyLocationLiser);
		}
		// Runs on every call, including each pull-down, so every refresh asks for a new fix.
		mLocationClient.start();
		mLocationClient.requestLocation();
	}

	private void cancelLocation() {
		// Only a started client is torn down. A client already stopped after a fix is left alone,
		// with its listener still registered.
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.unRegisterLocationListener(mMyLocationLiser);
			mMyLocationLiser = null;
			mLocationClient.stop();
			mLocationClient = null;
		}
	}

	@Override
	public void onFragDestory() {
		LogU.i("onFragDestory");
		cancelLocation();
	}

	private class MyLocationLiser implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation loc) {
			if (loc == null || loc.getLatitude() < 1 || loc.getLongitude() < 1) {
				// With no fix, or one that loadData would not send, only the spinner ends; the list
				// keeps what it already shows.
				mListView.onRefreshComplete();
				LogU.i("homeIndexPage 定位信息==null");
			} else {
				mLat = loc.getLatitude();
				mLng = loc.getLongitude();

				// The request runs off the UI thread. The client then stops, so later fixes come
				// only from another getLocationInfo call.
				loadDataNewThread();

				if (mLocationClient != null) {
					mLocationClient.stop();
				}
			}
		}

	}

	@Override
	protected int loadData() {


		// For example, with mLat still -1 no request is made and 0 is returned.
		if (mLat < 1 || mLng < 1) {
			return 0;//没有开启定位
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("method", "getproductlist1");
		// All values are sent as strings. For example, a latitude of 31.2 becomes "31.2".
		params.put("page", this.page + "");
		params.put("lat", this.mLat + "");
		params.put("lng", this.mLng + "");

		// Blocks until the response arrives. Its code is returned at the end, possibly before the
		// posted runnable has run.
		final HtResp htResp = HtUtils.reqSync("/shop.php", params, CommodityBean.class);
		int state = htResp.getCode();

		/** 显示界面 */
		UIUtils.post(new Runnable() {
			@Override
			public void run() {
				synchronized (htResp) {
					mListView.onRefreshComplete();
					BaseBean bean = htResp.getBean();
					if (bean != null && (bean instanceof CommodityBean)) {
						CommodityBean cb = (CommodityBean) bean;
						int pageCount = cb.getPageCount();
						// On page 1 of 3, pull-up is turned on. On page 3 of 3, only pull-down
						// remains.
						if (page < pageCount) {
							// 需要激活 上拉刷新
							mListView.setMode(PullToRefreshBase.Mode.BOTH);
						} else {
							// 去掉上啦刷新
							mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						}

						List<Commodity> datas = cb.getDatas();
						if (datas != null && datas.size() > 0) {
							// An empty page keeps the current items and leaves the cache
							// untouched.
							if (page == 1) {
								// 第一次获取后，清空 mProducts,
								mProducts.clear();
								// 保持（第一页）数据到缓存
								CacheUtils.put("_cache_home_list", JSON.toJSONString(cb));
							}
							mProducts.addAll(datas);
							mListAdapter.notifyDataSetChanged();
						}

					} else if (page > 1) {
						page--;// 加载失败，下次上拉重新请求这一页
					}

				}
			}
		});
		return state;
	}

	/**
	 * 
	 * listview 刷新的监听器
	 */
	private class OnPullLiser implements PullToRefreshBase.OnRefreshListener2<ListView> {

		// 下拉刷新
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

			onFragResume();
			// Reset before locating, so the fix that follows loads page 1 and replaces the list.
			page = 1;
			getLocationInfo();
		}

		// 上拉刷新
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

			// Incremented before the request. If no bean comes back, loadData's runnable
			// decrements it again.
			page++;
			loadDataNewThread();

		}
	}

	// 点击头部返回顶部
	@Override
	public void onBotClick() {
		// Selecting row 0 jumps the list back to its top.
		mListView.getRefreshableView().setSelection(0);
		super.onBotClick();
	}
}// end class
