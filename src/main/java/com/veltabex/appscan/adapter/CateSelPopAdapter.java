/*
 * Fills a category pop-up list in which each row shows one commodity's name. Every row except the
 * first shows a divider, and the last row gets its own background drawable.
 */
package com.veltabex.appscan.adapter;

import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.veltabex.appscan.R;
import com.veltabex.appscan.model.CommodityBean;

import frame.base.adapter.MineAdapter;
import frame.base.holder.MineHolder;
import frame.utils.UIUtils;

import java.util.List;

public class CateSelPopAdapter extends MineAdapter<CommodityBean.Commodity> {
	public CateSelPopAdapter(AbsListView list, List<CommodityBean.Commodity> data) {
		super(list, data);
	}

	@Override
	public MineHolder<CommodityBean.Commodity> getViewHolder(int position) {
		return new MineHolder<CommodityBean.Commodity>() {
			private TextView tv;
			private View vLine;

			@Override
			public View initViews() {
				View view = UIUtils.inflate(R.layout.item_product_list_cate_menu);
				tv = (TextView) view.findViewById(R.id.tv);
				vLine = view.findViewById(R.id.vLine);
				return view;
			}

			@Override
			public void refreshView(int position) {
				// Both branches set visibility, so a recycled row view never keeps the divider
				// state of the row it showed before.
				vLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
				CommodityBean.Commodity bean = getData();
				if (bean != null) {
					tv.setText(bean.getName());
				}
				// Compared against the adapter's shared list size. With a single item, row 0 is
				// both first (no divider) and last (tail background).
				if(position == mDatas.size()-1){
					tv.setBackgroundResource(R.drawable.btn_cate_tail_white_orange_selector);
				}else{
					tv.setBackgroundResource(R.drawable.cd_btn_white_orange_selector);
				}
			}
		};
	}
}
