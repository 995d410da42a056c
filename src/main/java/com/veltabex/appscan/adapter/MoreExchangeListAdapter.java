/*
 * Renders order rows for exchanged goods. Each row has a name, an order-time label, a price string
 * built from money and coin fields, an order-state label and a thumbnail. refreshView hands the
 * time and price text to two helpers that write only to this holder's views.
 */
package com.veltabex.appscan.adapter;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltabex.appscan.R;
import com.veltabex.appscan.model.CommodityBean;
import com.veltabex.appscan.view.manager.ImageUtils;

import frame.base.adapter.MineAdapter;
import frame.base.holder.MineHolder;
import frame.utils.StringUtils;
import frame.utils.UIUtils;
import frame.utils.VUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class MoreExchangeListAdapter extends MineAdapter<CommodityBean.Commodity> {
	public MoreExchangeListAdapter(AbsListView list, List<CommodityBean.Commodity> data) {
		super(list, data);
	}

	@Override
	public MineHolder<CommodityBean.Commodity> getViewHolder(int position) {
		return new MyHolder();
	}

	private class MyHolder extends MineHolder<CommodityBean.Commodity> {
		private ImageView ivAvatar;
		private TextView tvDesc; // 描述
		private TextView tvTime; // 时间
		private TextView tvCode;
		private TextView tvPrice;

		@Override
		public View initViews() {
			View view = UIUtils.inflate(R.layout.item_more_exchange_list);
			ivAvatar = (ImageView) view.findViewById(R.id.ivAvatar);
			tvDesc = (TextView) view.findViewById(R.id.tvName);
			tvTime = (TextView) view.findViewById(R.id.tvTime);
			tvCode = (TextView) view.findViewById(R.id.tvCode);
			tvPrice = (TextView) view.findViewById(R.id.tvPrice);
			return view;
		}

		@Override
		public void refreshView(int position) {
			final CommodityBean.Commodity data = getData();
			if (data != null) {
				tvDesc.setText(data.getName());
				setViewShowTime(data);
				setViewShowPrice(data);
				// Order states 0 to 4 run from awaiting payment, through awaiting shipment,
				// shipped and completed, to payment timed out.
				switch (data.getOrder_state()){
					case 0:
						tvCode.setText("等待支付");
						break;
					case 1:
						tvCode.setText("待发货");
						break;
					case 2:
						tvCode.setText("已发货");
						break;
					case 3:
						tvCode.setText("已完成");
						break;
					case 4:
						tvCode.setText("支付超时");
						break;
				}
				ImageUtils.setListImage(ivAvatar, data.getImgurl());
			}
		}

		/**
		 * Gives "￥price" and appends " + score枚" when a price is present, or just "score枚" when it
		 * is not; with neither field the text is empty. For example, price 10 with gabi 5 gives
		 * "￥10 + 5枚".
		 */
		private void setViewShowPrice(CommodityBean.Commodity data) {
			String money = data.getPrice();
			String score = data.getGabi();
			String show = "";
			if (!StringUtils.isEmpty(money)) {
				show += "￥" + money;
			}
			if (!StringUtils.isEmpty(score)) {
				if (!StringUtils.isEmpty(show)) {
					show += " + " + score + "枚";
				}else{
					show += score + "枚";
				}
			}
			VUtils.setText(tvPrice , "" , show);
		}

		private void setViewShowTime(final CommodityBean.Commodity data) {
			String date = "";
			try {
				long time = data.getOrdertime() * 1000L;
				long now = System.currentTimeMillis();
				// start of the current local day
				long dayStart = now - (now + TimeZone.getDefault().getOffset(now)) % (24 * 60 * 60 * 1000);
				// Example in UTC+8 at 14:00 local: (now + 8h) mod 24h is 14h, so dayStart is local
				// midnight. An order after that shows only today's hour and minute, and an earlier
				// one shows month and day.
				if(time > dayStart){
					date = "今天：" +
							new SimpleDateFormat("HH:mm" , Locale.CHINA).format(time);
				}else{
					date = "日期" +
							new SimpleDateFormat("MM-dd" , Locale.CHINA).format(time);
				}
			} catch (Exception e) {
			}
			tvTime.setText(""+date);
		}
	}
}
