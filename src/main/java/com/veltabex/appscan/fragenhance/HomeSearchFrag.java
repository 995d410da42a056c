/*
 * Shows location-based product search results for a keyword in a pull-to-refresh list. The first
 * load waits for a location, then fetches page 1 through HomeProtocol. Later keyword changes and
 * pulls run loadMore on a new thread and merge the page into mDatas on the UI thread. page is
 * shared by the pull listeners, refreshData and that merge, which steps it back when a later page
 * fails.
 */
package com.veltabex.appscan.fragenhance;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.veltabex.appscan.ProductDetailsActivity;
import com.veltabex.appscan.R;
import com.veltabex.appscan.adapter.ProductSearchAdapter;
import com.veltabex.appscan.model.CommodityBean;
import com.veltabex.appscan.model.MyLocationInfo;
import com.veltabex.appscan.request.protocols.HomeProtocol;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import frame.base.BaseFragment;
import frame.model.BaseBean;
import frame.utils.UIUtils;
import frame.view.LoadingPage;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>搜索结果页加载
 * 
 * 
 */
public class HomeSearchFrag extends BaseFragment {

	private int page = 1;
	private PullToRefreshListView listView;
	private List<CommodityBean.Commodity> mDatas;
	private ProductSearchAdapter adapter;
	/**
	 * Set by the location callback while load() polls it from another thread.
	 */
	private volatile MyLocationInfo.Location mLocation;
	/**
	 * True while a location request is outstanding, so the polling loop starts only one request.
	 */
	private boolean isReqLocation;
	private String key = "";

	/**
	 * Polls every 500 ms until a location exists, then fetches the current page with the current
	 * key. A null response leaves mDatas null, which refreshData takes to mean that no load has
	 * succeeded.
	 */
	@Override
	protected LoadingPage.LoadResult load() {
		while (mLocation == null) {
			if (!isReqLocation) {
				getLocatinoInfo();
			}
			SystemClock.sleep(500);
		}

		HomeProtocol protocol = new HomeProtocol();
		Map<String, Object> contentMap = new HashMap<String, Object>();
		contentMap.put("page", "" + page);
		contentMap.put("key", key);
		contentMap.put("lat", mLocation.getLat() + "");
		contentMap.put("lng", mLocation.getLng() + "");
		BaseBean bb = protocol.load(contentMap);
		mDatas = bb == null ? null : ((CommodityBean) bb).getDatas();
		return check(mDatas);
	}

	private void getLocatinoInfo() {
		isReqLocation = true;
		if (MyLocationInfo.mLocation != null) {
			mLocation = MyLocationInfo.mLocation;
			isReqLocation = false;
		} else {
			UIUtils.post(new Runnable() {
				@Override
				public void run() {
					MyLocationInfo
							.requestLocation(new BDLocationListener() {
								@Override
								public void onReceiveLocation(
										BDLocation location) {
									mLocation = com.veltabex.appscan.model.MyLocationInfo
											.createLocationBean(location);
									isReqLocation = false;
								}
							});
				}
			});
		}
	}

	@Override
	protected View createLoadedView() {
		View view = UIUtils.inflate(R.layout.layout_listview_refresh);
		listView = (PullToRefreshListView) view.findViewById(R.id.list);
		listView.setOnRefreshListener(new MineRefresher());
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.getRefreshableView().setDividerHeight(0);
		listView.setOnItemClickListener(new ItemClicker());

		// The adapter is built over mDatas, which loadMore clears and fills before calling
		// notifyDataSetChanged.
		adapter = new ProductSearchAdapter(listView.getRefreshableView(), mDatas);
		adapter.setKey(key);
		listView.setAdapter(adapter);
		// A later search with no match empties the list: the page has loaded, so its empty view shows here.
		View empty = createEmptyView();
		((ViewGroup) view).addView(empty);
		listView.getRefreshableView().setEmptyView(empty);
		return view;
	}

	/**
	 * A new keyword restarts from page 1 on a background thread. Before a first load has succeeded
	 * (still waiting for a fix, or failed) the page loads again with it instead.
	 */
	public void refreshData(String keyword) {
		setKey(keyword);
		page = 1;
		if (mDatas == null) {
			show();
			return;
		}
		loadNewThread();
	}

	private void loadNewThread() {
		new Thread() {
			public void run() {
				loadMore();
			}
		}.start();
	}

	/**
	 * Needs mLocation set and mDatas non-null, which a successful load() provides. It sends the
	 * key and page current when it starts.
	 */
	private void loadMore() {
		HomeProtocol protocol = new HomeProtocol();
		Map<String, Object> contentMap = new HashMap<String, Object>();
		contentMap.put("page", "" + page);
		contentMap.put("key", key);
		contentMap.put("lat", mLocation.getLat() + "");
		contentMap.put("lng", mLocation.getLng() + "");
		final BaseBean baseBean = protocol.load(contentMap);
		UIUtils.post(new Runnable() {
			@Override
			public void run() {
				// Page 1 clears before appending. If the response is null or not a CommodityBean,
				// the exception is swallowed, the list stays empty and a failed next page is asked
				// for again on the next pull-up.
				if (page == 1) {
					mDatas.clear();
				}
				try {
					List<CommodityBean.Commodity> resDatas =
							((CommodityBean) baseBean).getDatas();
					mDatas.addAll(resDatas);

					show();
				} catch (Exception e) {
					if (page > 1) {
						page--;
					}
				}
				if (listView != null) {
					listView.onRefreshComplete();
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * Also updates an existing adapter so it matches the new keyword.
	 */
	public void setKey(String key) {
		this.key = key;
		if (adapter != null) {
			adapter.setKey(key);
		}
	}

	@Override
	protected View createEmptyView() {
		LinearLayout ll = new LinearLayout(UIUtils.getContext());
		ll.setGravity(Gravity.CENTER);
		ll.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		ImageView iv = new ImageView(UIUtils.getContext());
		iv.setBackgroundResource(R.drawable.icon_bg_circle);
		iv.setImageResource(R.drawable.abc_ic_search_api_mtrl_alpha);
		int padding = UIUtils.dip2px(12);
		iv.setPadding(padding, padding, padding, padding);
		ll.addView(iv, 0, params);

		TextView tv = new TextView(UIUtils.getContext());
		tv.setText("没有搜索结果");
		tv.setTextColor(UIUtils.getColor(R.color.mblack));
		params.topMargin = UIUtils.dip2px(12);
		ll.addView(tv, 1, params);

		return ll;
	}

	/**
	 * Pull-down restarts at page 1, and pull-up moves to the next page. loadMore steps back a page
	 * that fails, so the next pull-up asks for it again.
	 */
	private class MineRefresher implements
			PullToRefreshBase.OnRefreshListener2<ListView> {
		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			page = 1;
			loadNewThread();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			page++;
			loadNewThread();
		}
	}

	/**
	 * Opens the details for the tapped item. If the adapter's item cannot be read as Serializable,
	 * an empty Commodity is sent instead.
	 */
	private class ItemClicker implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {

			Serializable entity = new CommodityBean.Commodity();
			try {
				entity = (Serializable) parent.getAdapter()
						.getItem(position);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Bundle data = new Bundle();
			data.putSerializable("base_in_data", entity);
			UIUtils.startAct(ProductDetailsActivity.class, data);
		}
	}
}
