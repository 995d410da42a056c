/*
 * Renders the user's gift rows: name, expiry date, thumbnail, and colours and icons that depend on
 * the adapter's type. Type 0 rows get red/pink text, a status label and an unfinished icon; any
 * other type gets grey text and a finished icon. getList parses the JSON image-path field that the
 * thumbnail lookup falls back on.
 */
package com.veltabex.appscan.adapter;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltabex.appscan.R;
import com.veltabex.appscan.model.CommodityBean;
import com.veltabex.appscan.view.manager.ImageUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import frame.base.adapter.MineAdapter;
import frame.base.holder.MineHolder;
import frame.utils.StringUtils;
import frame.utils.UIUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class GiftMineListAdapter extends MineAdapter<CommodityBean.Commodity> {
	/**
	 * Stays 0 for both constructors that take no type.
	 */
	private int type;
	public GiftMineListAdapter(AbsListView list, List<CommodityBean.Commodity> data) {
		super(list, data);
	}

	public GiftMineListAdapter(PullToRefreshListView list, List<CommodityBean.Commodity> data) {
		super(list.getRefreshableView(), data);
	}
	public GiftMineListAdapter(PullToRefreshListView list, List<CommodityBean.Commodity> data,int type) {
		super(list.getRefreshableView(), data);
		this.type = type;
	}

	@Override
	public MineHolder<CommodityBean.Commodity> getViewHolder(int position) {
		return new MyHolder();
	}

	private class MyHolder extends MineHolder<CommodityBean.Commodity> {
		private ImageView ivAvatar;// 头像
		private TextView tvDesc;// 描述
		private TextView tvTime;// 时间
		private TextView tvCode;
		private ImageView tvType;
		private TextView tvState;
		private View llTail;

		@Override
		public View initViews() {
			View view = UIUtils.inflate(R.layout.item_gift_list);
			ivAvatar = (ImageView) view.findViewById(R.id.ivAvatar);
			tvDesc = (TextView) view.findViewById(R.id.tvDesc);
			tvTime = (TextView) view.findViewById(R.id.tvTime);
			tvCode = (TextView) view.findViewById(R.id.tvCode);
			tvType = (ImageView) view.findViewById(R.id.tvType);
			tvState = (TextView) view.findViewById(R.id.tvState);
			llTail = view.findViewById(R.id.llTail);
			return view;
		}

		@Override
		public void refreshView(int position) {
			CommodityBean.Commodity data = getData();
			if (data != null) {
				tvDesc.setText(data.getName());
				String date = "";
				tvTime.setText("使用有效期至：");
				try {
					String use_end_time = data.getUse_end_time();
					// use_end_time holds seconds as a string. Empty or "0" leaves the date blank,
					// and for "60" the formatter gets 60000 ms. A non-numeric value throws, the
					// exception is swallowed, and date stays empty.
					if(!StringUtils.isEmpty(use_end_time) && !"0".equals(use_end_time)){
						date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Long.parseLong(use_end_time)*1000L);
					}
				} catch (Exception e) {
				}
				tvCode.setText(date);
				llTail.setVisibility(View.GONE);
				if(type == 0){
					int status = data.getStatus();//状态1未支付2已支付
					switch (status){
						case 0:
							tvState.setText("");
							break;
						case 1:
							tvState.setText("未支付");
							break;
						case 2:
							tvState.setText("已支付");
							break;
					}
					tvDesc.setTextColor(UIUtils.getColor(R.color.mred));
					tvTime.setTextColor(UIUtils.getColor(R.color.mpink2));
					tvCode.setTextColor(UIUtils.getColor(R.color.mpink2));
					// A from_loc of 1 picks the eb icon and any other value the es icon. The same
					// rule picks the finished icons below.
					tvType.setImageResource(
							data.getFrom_loc()==1?
							R.drawable.ic_eb_unfinish
							:R.drawable.ic_es_unfinish);
				}else{
					tvType.setImageResource(
							data.getFrom_loc()==1?
									R.drawable.ic_eb_finish
									:R.drawable.ic_es_finish);
					tvDesc.setTextColor(UIUtils.getColor(R.color.mgraym));
					tvTime.setTextColor(UIUtils.getColor(R.color.mgraym));
					tvCode.setTextColor(UIUtils.getColor(R.color.mgraym));
				}
				String url = data.getImgurl();
				// Without braces this if guards the whole try. Only an empty imgurl falls back to
				// the first entry of the imgurls array. An empty or unparsable array makes get(0)
				// throw; the exception is caught and url stays empty.
				if(StringUtils.isEmpty(url))
				try {
					List<String> urls = getList(data.getImgurls());
					url = urls.get(0);
				} catch (Exception e) {
				}
				// Last fallback is gift_img, reached only when both earlier sources gave nothing.
				if(StringUtils.isEmpty(url))
				try {
					url = data.getGift_img();
				} catch (Exception e) {
				}
				ImageUtils.setImage(ivAvatar , "http://www.imgshop.example//public/Uploads/Merchants/" + url, 5);
			}
		}
	}

	/**
	 * Parses a JSON array string into its entries as strings, so ["a.jpg","b.jpg"] gives [a.jpg,
	 * b.jpg]. Invalid JSON is logged and an empty list is returned.
	 */
	public static List<String> getList(String imgs) {
		List<String> list = new ArrayList<String>();
		try {
			JSONArray jarr = new JSONArray(imgs);
			if (null != jarr) {
				for (int i = 0; i < jarr.length(); i++) {
					list.add(jarr.getString(i));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
