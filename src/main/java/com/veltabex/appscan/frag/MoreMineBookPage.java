package com.veltabex.appscan.frag;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.veltabex.appscan.GiftMineOrderDetailsActivity;
import com.veltabex.appscan.GiftMineOrderDetailsMoneyActivity;
import com.veltabex.appscan.R;
import com.veltabex.appscan.adapter.GiftMineListAdapter;
import com.veltabex.appscan.config.Config;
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
 * 我的预订—预订: the user's current bookings with pull-to-refresh. A row opens the booking's
 * details.
 */
public class MoreMineBookPage extends MyLoadingPage {
	private BaseAdapter adapter;
	private List<CommodityBean.Commodity> mBooks;
	private PullToRefreshListView listView;

	public MoreMineBookPage(Context context) {
		super(context);
	}

	/**
	 * "0" current bookings, "1" history. Called from the superclass constructor, so it reads no
	 * field.
	 */
	protected String getType() {
		return "0";
	}

	@Override
	protected View createLoadSuccessView() {
		View view = UIUtils.inflate(R.layout.layout_listview_refresh);
		listView = (PullToRefreshListView) view.findViewById(R.id.list);
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// This runs from the superclass constructor, so these fields have no initializers (they
		// would run afterwards and overwrite the values set here).
		mBooks = new ArrayList<CommodityBean.Commodity>();
		adapter = new GiftMineListAdapter(listView, mBooks, "0".equals(getType()) ? 0 : 1);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadDataNewThread();
			}

			// the list is not paged: pull-up stays off
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CommodityBean.Commodity book = null;
				try {
					book = (CommodityBean.Commodity) parent.getAdapter().getItem(position);
				} catch (Exception e) {
				}
				// header/footer rows carry no booking
				if (book == null) return;
				// from_loc 1 (online shop) is a gift sent to the user's address; any other is
				// used in the shop with its use code.
				if (book.getFrom_loc() == 1) {
					UIUtils.startAct(GiftMineOrderDetailsActivity.class, book);
				} else {
					UIUtils.startAct(GiftMineOrderDetailsMoneyActivity.class, book);
				}
			}
		});
		return view;
	}

	@Override
	protected int loadData() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("method", "getbooklist");
		params.put("uid", Config.userInfo().getId());
		params.put("type", getType());
		HtUtils.req("/gift.php", params, CommodityBean.class, new HtUtils.OnReqSuccess() {
			@Override
			public void onReqSuccess(ResponseInfo<String> resInfo, int retCode) {
				if (resInfo != null && resInfo.bean != null && resInfo.bean instanceof CommodityBean) {
					CommodityBean bean = (CommodityBean) resInfo.bean;
					if (bean.getCode() == 200 && bean.getDatas() != null) {
						mBooks.clear();
						mBooks.addAll(bean.getDatas());
						adapter.notifyDataSetChanged();
					} else {
						UIUtils.showToastSafe(bean.getMsg());
					}
				} else {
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
}
