/*
 * Holds the child views of the activity_gift_order_money layout as public fields. The view is
 * built either by inflating that layout or by wrapping an existing view, and every field is looked
 * up once in find().
 */
package com.veltabex.appscan.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltabex.appscan.R;

import frame.utils.UIUtils;

public class GiftDetailsMoneyView {
	public View view;
	public Context context;

	/**
	 * Inflation goes through UIUtils, and the context argument is only stored for callers.
	 */
	public GiftDetailsMoneyView(Context context) {
		view = UIUtils.inflate(R.layout.activity_gift_order_money);
		this.context = context;

		find();
	}

	/**
	 * Wraps a view inflated elsewhere, which should contain the same ids, or the matching fields
	 * stay null.
	 */
	public GiftDetailsMoneyView(View v, Context ctx) {
		this.view = v;
		this.context = ctx;

		find();
	}

	/**
	 * Runs once from each constructor, after view is assigned. The fields are not refreshed if the
	 * view hierarchy changes later.
	 */
	private void find() {
		tvGoodMoney = (TextView) view.findViewById(R.id.tvGoodMoney);
		tvEndTime = (TextView) view.findViewById(R.id.tvEndTime);
		ivHead = (ImageView) view.findViewById(R.id.ivHead);
		tvGoodTime = (TextView) view.findViewById(R.id.tvGoodTime);
		llServer = (LinearLayout) view.findViewById(R.id.llServer);
		ivPic = (ImageView) view.findViewById(R.id.ivPic);
		tvAddr = (TextView) view.findViewById(R.id.tvAddr);
		llTel = (LinearLayout) view.findViewById(R.id.llTel);
		// lineOrder is kept as a plain View, so a view of any type with this id works.
		lineOrder = view.findViewById(R.id.lineOrder);
		tvName = (TextView) view.findViewById(R.id.tvName);
		llAddr = (LinearLayout) view.findViewById(R.id.llAddr);
		tvUseCode = (TextView) view.findViewById(R.id.tvUseCode);
		llShopInfo = (LinearLayout) view.findViewById(R.id.llShopInfo);
		ivAnim = (ImageView) view.findViewById(R.id.ivAnim);
		tvShop = (TextView) view.findViewById(R.id.tvShop);
		tvGoodName = (TextView) view.findViewById(R.id.tvGoodName);
		layFirstView = (LinearLayout) view.findViewById(R.id.layFirstView);
	}

	public TextView tvGoodMoney;
	public TextView tvEndTime;
	public ImageView ivHead;
	public TextView tvGoodTime;
	public LinearLayout llServer;
	public ImageView ivPic;
	public TextView tvAddr;
	public LinearLayout llTel;
	public View lineOrder;
	public TextView tvName;
	public LinearLayout llAddr;
	public TextView tvUseCode;
	public LinearLayout llShopInfo;
	public ImageView ivAnim;
	public TextView tvShop;
	public TextView tvGoodName;
	public LinearLayout layFirstView;
}
