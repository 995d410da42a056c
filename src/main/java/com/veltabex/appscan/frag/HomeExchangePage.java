package com.veltabex.appscan.frag;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.veltabex.appscan.ProductExchangeDeActivity;
import com.veltabex.appscan.R;
import com.veltabex.appscan.adapter.ProductExchangeAdapter;
import com.veltabex.appscan.frag.frame.MyLoadingPage;
import com.veltabex.appscan.model.CommodityBean;
import com.veltabex.appscan.request.HtUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.ResponseInfo;

import frame.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The exchange tab: exchangeable products, page by page, in a pull-to-refresh list. A row opens
 * the product's details; its button (ProductExchangeAdapter) the exchange.
 */
public class HomeExchangePage extends MyLoadingPage {
	private BaseAdapter adapter;
	private PullToRefreshListView listView;
	private List<CommodityBean.Commodity> mProducts;
	/**
	 * One-based page number. Pulling down resets it to 1 and pulling up increments it.
	 */
	private int page;

	public HomeExchangePage(Context context) {
		super(context);
	}

	@Override
	protected View createLoadSuccessView() {
		View view = UIUtils.inflate(R.layout.layout_listview_refresh);
		listView = (PullToRefreshListView) view.findViewById(R.id.list);
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// This runs from the superclass constructor, so these fields have no initializers (they
		// would run afterwards and overwrite the values set here).
		mProducts = new ArrayList<CommodityBean.Commodity>();
		adapter = new ProductExchangeAdapter(listView.getRefreshableView(), mProducts);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new MyRefresher());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CommodityBean.Commodity commodity = null;
				try {
					commodity = (CommodityBean.Commodity) parent.getAdapter().getItem(position);
				} catch (Exception e) {
				}
				// header/footer rows carry no product
				if (commodity == null) return;
				UIUtils.startAct(ProductExchangeDeActivity.class, commodity);
			}
		});
		return view;
	}

	@Override
	protected int loadData() {
		// The first load starts from the superclass constructor, while page is still 0.
		if (page == 0) page = 1;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("method", "getexchangelist");
		params.put("page", page + "");
		HtUtils.req("/exchange.php", params, CommodityBean.class, new HtUtils.OnReqSuccess() {
			@Override
			public void onReqSuccess(ResponseInfo<String> resInfo, int retCode) {
				if (resInfo != null && resInfo.bean != null && resInfo.bean instanceof CommodityBean) {
					CommodityBean bean = (CommodityBean) resInfo.bean;
					if (bean.getCode() == 200 && bean.getDatas() != null) {
						// Page 1 replaces the list and later pages append to it.
						if (page == 1) {
							mProducts.clear();
						}
						mProducts.addAll(bean.getDatas());
						adapter.notifyDataSetChanged();
						// Pull-up stays enabled while more pages remain.
						if (page < bean.getPageCount()) {
							listView.setMode(PullToRefreshBase.Mode.BOTH);
						} else {
							listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						}
					} else {
						listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						UIUtils.showToastSafe(bean.getMsg());
					}
				} else {
					// A failed pull-up loads the same page next time.
					if (page > 1) page--;
					UIUtils.showToastSafe("请求失败");
				}
				onRefreshCom();
			}
		});
		return super.loadData();
	}

	public void onRefreshCom() {
		UIUtils.post(new Runnable() {
			@Override
			public void run() {
				if (listView != null) {
					listView.onRefreshComplete();
				}
			}
		});
	}

	private class MyRefresher implements PullToRefreshBase.OnRefreshListener2<ListView> {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			page = 1;
			loadDataNewThread();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			page++;
			loadDataNewThread();
		}
	}
}
