/*
 * Shows the shop details layout titled as shop information. The top-left image finishes the
 * activity, and every click is still passed on to the base activity's onClick.
 */
package com.veltabex.appscan;

import android.os.Bundle;
import android.view.View;

public class ShopDetailsActivity extends MyActionBarActivity {
	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_shop_details);
		setTitle("商家信息");

	}

	@Override
	protected void setLiser() {
		findViewById(R.id.ivTopLeft).setOnClickListener(this);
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
}
