package com.veltabex.appscan.adapter;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltabex.appscan.R;
import com.veltabex.appscan.model.CommodityBean.Commodity;
import com.veltabex.appscan.view.manager.ImageUtils;

import frame.base.adapter.MineAdapter;
import frame.base.holder.MineHolder;
import frame.utils.UIUtils;

import java.util.List;
import java.util.Locale;

/**
 * Product rows (item_main_list_new_view): picture, name, shop and distance.
 */
public class ProductListAdapter extends MineAdapter<Commodity> {

	public ProductListAdapter(AbsListView listView, List<Commodity> datas) {
		super(listView, datas);
	}

	@Override
	public MineHolder<Commodity> getViewHolder(int position) {
		return new ProductHolder();
	}

	/**
	 * The distance comes in metres as text: below 1000 it shows as whole metres ("850m"), from
	 * 1000 on as kilometres with one decimal ("1.2km"). Text that is no number shows as "".
	 */
	public static String getDistanceFromString(String distance) {
		try {
			float metre = Float.parseFloat(distance);
			if (metre < 1000) {
				return (int) metre + "m";
			}
			return String.format(Locale.US, "%.1fkm", metre / 1000);
		} catch (Exception e) {
			return "";
		}
	}

	public class ProductHolder extends MineHolder<Commodity> {
		private ImageView ivPic;
		private TextView tvTitle;
		private TextView tvShop;
		private TextView tvDistance;

		@Override
		public View initViews() {
			View view = UIUtils.inflate(R.layout.item_main_list_new_view);
			ivPic = (ImageView) view.findViewById(R.id.ivPic);
			tvTitle = (TextView) view.findViewById(R.id.tvTitle);
			tvShop = (TextView) view.findViewById(R.id.tvShop);
			tvDistance = (TextView) view.findViewById(R.id.tvDistance);
			return view;
		}

		@Override
		public void refreshView(int position) {
			Commodity comm = getData();
			tvTitle.setText(comm.getName());
			tvShop.setText(comm.getShop());
			tvDistance.setText(getDistanceFromString(comm.getDistance()));
			// Only the first of several comma-separated pictures is shown.
			String url = comm.getImgurl();
			if (url != null && url.contains(",")) {
				url = url.split(",")[0];
			}
			ImageUtils.setImage(ivPic, "http://www.appshop.example//public/Uploads/Merchants/" + url, 5);
		}
	}
}
