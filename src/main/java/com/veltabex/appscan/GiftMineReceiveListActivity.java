/*
 * Lists the gifts that friends have sent to the current user. initView builds the adapter over
 * mGifts and loads once, and a pull from the top calls getData again. Each successful answer
 * replaces the whole contents of the list. Every answer, good or bad, then ends the
 * pull-to-refresh spinner.
 */
package com.veltabex.appscan;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.veltabex.appscan.adapter.GiftMineListAdapter;
import com.veltabex.appscan.config.Config;
import com.veltabex.appscan.model.CommodityBean;
import com.veltabex.appscan.request.HtUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.ResponseInfo;

import frame.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

/**
 * Gifts received from friends (/share.php getreceivegift); pulling down reloads them.
 */
public class GiftMineReceiveListActivity extends MyActionBarActivity {
    private PullToRefreshListView listView;
    private GiftMineListAdapter adapter;
    /**
     * The adapter holds this same list, so it is changed in place and never reassigned.
     */
    private List<CommodityBean.Commodity> mGifts = new ArrayList<CommodityBean.Commodity>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.layout_listview_refresh_with_header);
        setTitle("好友赠送");
        listView = getViewById(R.id.list);
        // Only pull-down is enabled, which is why onPullUpToRefresh is left empty.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        adapter = new GiftMineListAdapter(listView.getRefreshableView(), mGifts);
        listView.setAdapter(adapter);
        // The first load starts without a pull and without a progress dialog.
        getData();
    }

    @Override
    protected void setLiser() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ivTopLeft:
            finish();
            break;
        default:
            break;
        }
        super.onClick(v);
    }

    private void getData() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("method", "getreceivegift");
        // Config.userInfo() is read without a check, so a logged-in user is required.
        params.put("uid", Config.userInfo().getId());
        HtUtils.req("/share.php", params, CommodityBean.class, new HtUtils.OnReqSuccess() {
            @Override
            public void onReqSuccess(ResponseInfo<String> resInfo, int resCode) {
                if (resInfo != null && resInfo.bean != null && resInfo.bean instanceof CommodityBean) {
                    CommodityBean bean = (CommodityBean) resInfo.bean;
                    if (bean.getCode() == 200) {
                        // Clearing before adding means a reload shows only the server's current
                        // list, with no rows repeated from the previous answer; a 200 answer with
                        // no datas empties the list.
                        mGifts.clear();
                        if (bean.getDatas() != null) {
                            mGifts.addAll(bean.getDatas());
                        }
                        adapter.notifyDataSetChanged();
                        // The empty text shows from the first answer on, not while loading.
                        listView.getRefreshableView().setEmptyView(findViewById(android.R.id.empty));
                    } else {
                        // On a non-200 code the old rows stay on screen.
                        UIUtils.showToastSafe(bean.getMsg());
                    }
                } else {
                    UIUtils.showToastSafe("请求失败");
                }
                // Called on every path, so a pull never leaves the spinner turning.
                listView.onRefreshComplete();
            }
        });
    }
}
