/*
 * Inflates R.layout.activity_product_details, resolves its child views into public fields and
 * adjusts the layout for the product type passed in.
 */
package com.veltabex.appscan.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltabex.appscan.R;

import frame.utils.UIUtils;

public class ProductDetailsView {
	public View view;

	/**
	 * goodtype 1 shows the exchange section, hides the shop section and relabels tvTime with fixed
	 * text. Any other value keeps the layout's defaults. find() has to run first because the
	 * fields are null until then.
	 */
	public ProductDetailsView(int goodtype) {
		view = UIUtils.inflate(R.layout.activity_product_details);
		find();

		switch (goodtype) {
		case 1:
			llExchange.setVisibility(View.VISIBLE);
			llShop.setVisibility(View.GONE);
			tvTime.setText("商品介绍");
			break;

		default:
			break;
		}
	}

	/**
	 * Each lookup casts to the declared type, so an id bound to a different widget throws
	 * ClassCastException. A missing id leaves its field null, which the goodtype 1 branch would
	 * then dereference.
	 */
	private void find() {
		tvName = (TextView) view.findViewById(R.id.tvName);
		tvCooperation = (TextView) view.findViewById(R.id.tvCooperation);
		tvEDesc = (TextView) view.findViewById(R.id.tvEDesc);
		btnShopDe = (TextView) view.findViewById(R.id.btnShopDe);
		tvScore = (TextView) view.findViewById(R.id.tvScore);
		tvMoney = (TextView) view.findViewById(R.id.tvMoney);
		tvDesc = (TextView) view.findViewById(R.id.tvDesc);
		ivShopPhone = (ImageView) view.findViewById(R.id.ivShopPhone);
		tvShopDistance = (TextView) view.findViewById(R.id.tvShopDistance);
		llShop = (LinearLayout) view.findViewById(R.id.llShop);
		llExchange = (LinearLayout) view.findViewById(R.id.llExchange);
		tvShopName = (TextView) view.findViewById(R.id.tvShopName);
		tvShopAddr = (TextView) view.findViewById(R.id.tvShopAddr);
		tvTime = (TextView) view.findViewById(R.id.tvTime);
		btnExchange = (TextView) view.findViewById(R.id.btnExchange);
		ivTopRight = (ImageView) view.findViewById(R.id.ivTopRight);
		// viewPager is only looked up here, and no adapter is attached to it in this class.
		viewPager = (ViewPager) view.findViewById(R.id.viewPager);
	}

	public ImageView ivTopRight;
	public TextView tvTime;
	public TextView btnExchange;
	public TextView btnShopDe;
	public ImageView ivShopPhone;
	public TextView tvShopAddr;
	public TextView tvShopDistance;
	public LinearLayout llShop;
	public LinearLayout llExchange;
	public TextView tvShopName;
	public TextView tvEDesc;
	public TextView tvScore;
	public TextView tvMoney;
	public TextView tvCooperation;
	public ViewPager viewPager;
	public TextView tvDesc;
	public TextView tvName;
}
