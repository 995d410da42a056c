/*
 * Inflates the shop-details layout with the application context and no parent, then looks up its
 * pager, indicator and four text views once in the constructor. These are exposed as public fields
 * for callers to fill, and the caller must add view to a container itself.
 */
package com.veltabex.appscan.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.veltabex.appscan.R;

import frame.utils.UIUtils;

/**
 * Holds the child views of activity_product_shop_details.
 */
public class ShopDetailsView {
	public View view;

	public ShopDetailsView() {
		view = UIUtils.inflate(R.layout.activity_product_shop_details);
		// The fields stay null until find runs, so it must follow the inflation.
		find();
	}

	private void find() {
		viewPager = (ViewPager) view.findViewById(R.id.viewPager);
		indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
		tvName = (TextView) view.findViewById(R.id.tvName);
		tvDesc = (TextView) view.findViewById(R.id.tvDesc);
		tvAddress = (TextView) view.findViewById(R.id.tvAddress);
		tvTelphone = (TextView) view.findViewById(R.id.tvTelphone);
	}

	public ViewPager viewPager;
	public CirclePageIndicator indicator;
	public TextView tvName;
	public TextView tvDesc;
	public TextView tvAddress;
	public TextView tvTelphone;
}
