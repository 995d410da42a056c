/*
 * Puts one header row at position 0 in front of the product rows of ProductListAdapter, so each
 * data position moves down by one.
 */
package com.veltabex.appscan.adapter;

import android.widget.AbsListView;

import com.veltabex.appscan.holder.MainListHeadItemHolder;
import com.veltabex.appscan.model.CommodityBean;
import com.veltabex.appscan.model.CommodityBean.Commodity;

import frame.base.holder.MineHolder;

import java.util.List;

public class MainListAdapter extends ProductListAdapter {

	public MainListAdapter(AbsListView listView, List<Commodity> datas) {
		super(listView, datas);
	}

	// 第 0 项为头部，其余为商品
	@Override
	public MineHolder<Commodity> getViewHolder(int position) {
		return getItemViewType(position) == 0 ? new MainListHeadItemHolder() : new ProductHolder();
	}

	@Override
	public int getItemViewType(int position) {
		// Type 0 is the header and type 1 is any product. This matches the two types from
		// getViewTypeCount, so headers and products are recycled separately.
		return position == 0 ? 0 : 1;
	}

	@Override
	public int getCount() {
		return super.getCount() + 1;
	}

	@Override
	public CommodityBean.Commodity getItem(int position) {
		// The header has no data item and returns null. For example, position 3 maps to list
		// element 2.
		return position == 0 ? null : super.getItem(position - 1);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

}
