/*
 * Shows the order records for the user id from Config.userInfo() as a pull-to-refresh list,
 * fetched page by page from /Orderrecord.php, and opens an order's details when it is tapped. The
 * base MineLoadingPage builds the list view during construction and starts the first load on a
 * pool thread. Each request callback appends its rows to mGifts, notifies the shared adapter and
 * resets the pull modes. page is the only paging state: pull-down sets it to 1, pull-up increments
 * it, and a request that gets no response steps it back. When the details screen returns a
 * commodity with result 200, that entry is removed from the list.
 */
package com.veltabex.appscan.frag;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.veltabex.appscan.ExchangeOrderDetailsActivity;
import com.veltabex.appscan.R;
import com.veltabex.appscan.adapter.MoreExchangeListAdapter;
import com.veltabex.appscan.config.Config;
import com.veltabex.appscan.frag.frame.MyLoadingPage;
import com.veltabex.appscan.model.CommodityBean;
import com.veltabex.appscan.model.CommodityBean.Commodity;
import com.veltabex.appscan.request.HtUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.ResponseInfo;

import frame.utils.UIUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreMineExchangePage extends MyLoadingPage {
    /**
     * These fields have no initializers, and that matters: createLoadSuccessView runs inside the
     * super constructor and assigns adapter, listView and mGifts before this class's initializers
     * run, so adding an explicit "= null" here would wipe them.
     */
    private BaseAdapter adapter;
    private PullToRefreshListView listView;
    private List<Commodity> mGifts;
    /**
     * While the base constructor runs, page is still 0, and the first load may already be running
     * on the pool thread by then.
     */
    private int page = 1;

    public MoreMineExchangePage() {
        super(UIUtils.getContext());
    }

    @Override
    protected View createLoadSuccessView() {
        View view = UIUtils.inflate(R.layout.layout_listview_refresh);

        listView = (PullToRefreshListView) view.findViewById(R.id.list);
        // The list starts with pull-down only. The request callback switches it to BOTH when a
        // full page arrives.
        listView.setMode(Mode.PULL_FROM_START);

        // The adapter wraps mGifts itself, so later changes to the list only need
        // notifyDataSetChanged.
        if (adapter == null) {
            mGifts = new ArrayList<Commodity>();
            adapter = new MoreExchangeListAdapter(listView.getRefreshableView(), mGifts);
        }

        listView.setAdapter(adapter);

        listView.setOnRefreshListener(new MyRefresher());

        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Commodity gift = null;
                try {
					// The item is read through the parent's adapter, which maps the clicked
					// position onto the data, including any rows the list wraps around it.
					gift = (Commodity) parent.getAdapter().getItem(position);
                } catch (Exception e) {
				}
                // The details screen reads the commodity and its count from a Bundle stored under
                // "base_in_data". Request code REQ_FROM_UNPAY must match onActivityResult.
                Bundle bundle = new Bundle();
                bundle.putSerializable("base_in_data", gift);
                bundle.putInt("in_data_count", gift.getCount());
                Intent intent = new Intent(UIUtils.getContext(), ExchangeOrderDetailsActivity.class);
                intent.putExtra("base_in_data", bundle);
                UIUtils.startActForRes(intent, ExchangeOrderDetailsActivity.REQ_FROM_UNPAY);
            }
        });

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case ExchangeOrderDetailsActivity.REQ_FROM_UNPAY: {
                // Only result code 200 with a returned commodity removes an entry. The commodity
                // comes back as a copy through the Intent, so it is matched by id, not by
                // reference.
                if (resultCode == 200 && data != null) {
                    Serializable serializableExtra = data.getSerializableExtra("base_in_data");
                    if (serializableExtra != null) {
                        Commodity commodity = (Commodity) serializableExtra;
                        // A linear search for the first entry with an equal id. If it stays at -1
                        // the commodity is not in the list, and nothing changes.
                        int index = -1;
                        for (int i = 0; i < mGifts.size(); i++) {
                            if (mGifts.get(i).getId().equals(commodity.getId())) {
                                index = i;
                                break;
                            }
                        }
                        if (index != -1) {
                            mGifts.remove(index);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            }
        }
        // Both MineLoadingPage and MyLoadingPage leave onActivityResult empty, so this call has no
        // effect at present.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int loadData() {
        // The first load can run before page's initializer has set it to 1, so 0 is treated as the
        // first page.
        if (page == 0)
            page = 1;
        final Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("method", "Orderrecord");
        reqParams.put("type", "0");
        reqParams.put("page", page + "");
        reqParams.put("uid", Config.userInfo().getId());
        HtUtils.req("/Orderrecord.php", reqParams, CommodityBean.class, new HtUtils.OnReqSuccess() {
            @Override
            public void onReqSuccess(ResponseInfo<String> resInfo, int code) {
                // A null response or a bean of another type counts as a failed request and falls
                // to the outer else branch.
                if (resInfo != null && resInfo.bean != null && resInfo.bean instanceof CommodityBean) {
                    CommodityBean giftResp = (CommodityBean) resInfo.bean;
                    if (giftResp.getCode() == 200 && giftResp.getDatas() != null) {
                        // Page 1 replaces the list, so a pull-down refresh does not duplicate
                        // rows. Later pages append.
                        if (page == 1)
                            mGifts.clear();
                        final List<Commodity> gift = giftResp.getDatas();
                        mGifts.addAll(gift);
                        adapter.notifyDataSetChanged();
                        // 15 rows count as a full page: 15 or more turn on pull-up for the next
                        // page, and fewer mean the end. For example, page 1 with 15 rows sets
                        // BOTH, a pull-up then requests page 2, and if that returns 6 rows only
                        // pull-down remains.
                        if (gift.size() >= 15) {
                            listView.setMode(Mode.BOTH);
                        } else {
                            listView.setMode(Mode.PULL_FROM_START);
                        }
                    } else {
                        // A server-side error leaves page as it is and shows the server's message.
                        listView.setMode(Mode.PULL_FROM_START);
                        UIUtils.showToastSafe(giftResp.getMsg());
                    }
                } else {
                    // A failed pull-up loads the same page next time.
                    if (page > 1)
                        page--;
                    UIUtils.showToastSafe("请求失败");
                }
                // Every branch ends the refresh indicator, so a pull never stays stuck spinning.
                onRefreshCom();
            }
        });
        // Returns MyLoadingPage's 0 without waiting for the callback. The base therefore shows the
        // success view (the list) once HtUtils.req returns, and the rows appear when the callback
        // notifies the adapter.
        return super.loadData();
    }

    public void onRefreshCom() {
        // Posted to the main thread because onRefreshComplete touches views. listView is checked
        // for null in case the success view has not been built.
        UIUtils.post(new Runnable() {
            @Override
            public void run() {
                if (listView != null)
                    listView.onRefreshComplete();
            }
        });
    }

    private class MyRefresher implements OnRefreshListener2<ListView> {
        @Override
        public void onPullDownToRefresh(
                PullToRefreshBase<ListView> refreshView) {
            // Pull-down always restarts at page 1, which the callback uses to clear the list.
            page = 1;
            loadDataNewThread();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Pull-up asks for the following page. If no response arrives, the callback steps page
            // back.
            page++;
            loadDataNewThread();
        }
    }

    @Override
    protected View createLoadingView() {
        LinearLayout view = new LinearLayout(getContext());
        view.setGravity(Gravity.CENTER);
        // A centred spinner replaces MyLoadingPage's empty loading view. LayoutParams here is
        // FrameLayout's, inherited through MineLoadingPage.
        view.addView(new ProgressBar(getContext()), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        return view;
    }

}
