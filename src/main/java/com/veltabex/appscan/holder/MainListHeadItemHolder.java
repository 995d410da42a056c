/*
 * Holder for a commodity list's header row: it inflates one fixed layout, binds no item data on
 * refresh and ignores clicks.
 */
package com.veltabex.appscan.holder;

import android.view.View;

import com.veltabex.appscan.R;
import com.veltabex.appscan.model.CommodityBean;

import frame.base.holder.MineHolder;
import frame.utils.UIUtils;

public class MainListHeadItemHolder extends MineHolder<CommodityBean.Commodity> {

    @Override
    public View initViews() {
        return UIUtils.inflate(R.layout.layout_main_list_first_view_item);
    }

    @Override
    public void refreshView(int pos) {

    }

    @Override
    public void onClick(View v) {

    }

}
