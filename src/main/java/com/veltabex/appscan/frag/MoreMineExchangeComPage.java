/*
 * Shows completed exchange orders as a paged pull-to-refresh list. The refresh listener sets page
 * to 1 or increments it, then calls loadDataNewThread. In loadData's callback, page 1 replaces the
 * list and later pages append, and pull-up is offered again only after a full page. Tapping a row
 * opens its order details for a result, and onActivityResult then updates the returned order in
 * place.
 */
package com.veltabex.appscan.frag;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.veltabex.appscan.ExchangeOrderDetailsActivity;
import com.veltabex.appscan.R;
import com.veltabex.appscan.adapter.MoreExchangeListAdapter;
import com.veltabex.appscan.config.Config;
import com.veltabex.appscan.frag.frame.MyLoadingPage;
import com.veltabex.appscan.model.CommodityBean;
import com.veltabex.appscan.request.HtUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.ResponseInfo;

import frame.utils.UIUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的兑换—已完成
 */
public class MoreMineExchangeComPage extends MyLoadingPage{
	/**
	 * mGifts is the adapter's backing list. It is created together with the adapter and afterwards
	 * only mutated, so notifyDataSetChanged sees every change.
	 */
	private BaseAdapter adapter;
	private List<CommodityBean.Commodity> mGifts;
	private PullToRefreshListView listView;
	/**
	 * The 1-based page number, shared by the refresh listener and loadData.
	 */
	private int page = 1;
	
    public MoreMineExchangeComPage() {
		super(UIUtils.getContext());
	}
    
    @Override
	protected View createLoadSuccessView() {
		final View view = UIUtils.inflate(R.layout.layout_listview_refresh);
		listView = (PullToRefreshListView) view.findViewById(R.id.list);
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// The adapter and its list outlive a rebuild of the view, so rows already loaded are
		// reattached rather than refetched.
		if(adapter==null){
			mGifts = new ArrayList<CommodityBean.Commodity>();
			adapter = new MoreExchangeListAdapter(listView.getRefreshableView(), mGifts);
		}
		listView.setAdapter(adapter);
		// Shows the refresh indicator; onRefreshCom hides it once a request finishes.
		listView.setRefreshing();
        listView.setOnRefreshListener(new MyRefresher());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CommodityBean.Commodity commodity = null;
                // The cast is wrapped so that an item that is not a Commodity yields null instead
                // of throwing.
                try{
                    commodity = (CommodityBean.Commodity) parent.getAdapter().getItem(position);
                }catch (Exception e){}
                // header/footer rows carry no order item
                if(commodity == null) return;
                // The order travels in a Bundle under base_in_data, along with its count.
                // REQ_FROM_PAYED lets onActivityResult recognise the reply.
                Bundle bundle = new Bundle();
                bundle.putSerializable("base_in_data", commodity);
                bundle.putInt("in_data_count", commodity.getCount());
                Intent intent = new Intent(UIUtils.getContext(), ExchangeOrderDetailsActivity.class);
                intent.putExtra("base_in_data", bundle);
                UIUtils.startActForRes(intent, ExchangeOrderDetailsActivity.REQ_FROM_PAYED);
            }
        });
		return view;
	}

    @Override
    protected int loadData() {
        // Resets to the first page if page was lowered to 0.
        if(page==0) page=1;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("method", "Orderrecord");
        params.put("type", "1");
        params.put("page", page+"");
        params.put("uid", Config.userInfo().getId());
        HtUtils.req("/Orderrecord.php", params, CommodityBean.class, new HtUtils.OnReqSuccess() {
            @Override
            public void onReqSuccess(ResponseInfo<String> resInfo, int retCode) {
                if(resInfo != null &&resInfo.bean!=null && resInfo.bean instanceof CommodityBean) {
                    CommodityBean bean = (CommodityBean) resInfo.bean;
                    if(bean.getCode()==200 && bean.getDatas()!=null){
                        // A page of 15 or more entries counts as full and enables pull-up through
                        // Mode.BOTH, while fewer entries mean the end was reached. For example, 15
                        // rows on page 2 allow fetching page 3, but 9 rows leave only pull-down.
                        if(page == 1) {
                            mGifts.clear();
                        }
                        List<CommodityBean.Commodity> gift = bean.getDatas();
                        mGifts.addAll(gift);
                        MoreMineExchangeComPage.this.adapter.notifyDataSetChanged();
                        if(gift.size() >= 15){
                            listView.setMode(PullToRefreshBase.Mode.BOTH);
                        }else{
                            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    }else{
                        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        UIUtils.showToastSafe(bean.getMsg());
                    }
                }else{
                    // A missing or wrongly typed response undoes the pull-up increment, so the
                    // next pull-up asks for the same page again. A non-200 code keeps the page
                    // number.
                    if(page > 1) page--;
                    UIUtils.showToastSafe("请求失败");
                }
               // Runs after every outcome so the indicator always stops.
               onRefreshCom();
            }
        });
        return super.loadData();
    }

	public void onRefreshCom() {
		UIUtils.post(new Runnable() {
			@Override
			public void run() {
				// The null check covers a callback that arrives before the list view exists.
				if(listView != null) {
					listView.onRefreshComplete();
				}
			}
		});
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case ExchangeOrderDetailsActivity.REQ_FROM_PAYED:
                // A result code of 200 with an order in base_in_data sets order state 3 on the
                // first entry whose id matches. The list is redrawn even when no id matches.
                if(resultCode==200 && data!=null){
                    Serializable obj = data.getSerializableExtra("base_in_data");
                    if(obj != null){
                        CommodityBean.Commodity com = (CommodityBean.Commodity)obj;
                        for(int i = 0 ; i < mGifts.size() ; i++){
                            CommodityBean.Commodity curBean = mGifts.get(i);
                            if(curBean.getId().equals(com.getId())){
                                curBean.setOrder_state(3);
                                break;
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Pull-down restarts at page 1, and pull-up asks for the next page.
     */
    private class MyRefresher implements PullToRefreshBase.OnRefreshListener2<ListView>{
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
