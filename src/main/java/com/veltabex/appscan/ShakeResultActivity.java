/*
 * Shows the products from a shake around the user's avatar. initView loads the list passed under
 * "base_in_data" and sorts it by numeric distance, nearest first. setLiser shows the avatar and
 * fills five image slots in list order, each opening product details for its own commodity.
 */
package com.veltabex.appscan;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.veltabex.appscan.config.Config;
import com.veltabex.appscan.model.CommodityBean;
import com.veltabex.appscan.model.UserInfoBean;
import com.veltabex.appscan.view.manager.ImageUtils;

import frame.utils.StringUtils;
import frame.utils.UIUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ShakeResultActivity extends MyActionBarActivity {
	private List<CommodityBean.Commodity> mProducts = new ArrayList<CommodityBean.Commodity>();

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_shake_result_view);
		setTitle("摇一摇");
		Serializable data = getIntent().getSerializableExtra(
				"base_in_data");
		if (data != null) {
			// The intent extra is cast to a commodity list; a missing extra leaves the list empty.
			mProducts.addAll((List<CommodityBean.Commodity>) data);
		}
		Collections.sort(mProducts, new Comparator<CommodityBean.Commodity>() {

			@Override
			public int compare(CommodityBean.Commodity lhs, CommodityBean.Commodity rhs) {
				// A null or non-numeric distance throws inside the try and leaves the result 0, so
				// such pairs compare as equal; e.g. "0.8" against "1.5" is negative, so 0.8 sorts
				// first.
				int i = 0;
				String ld = lhs.getDistance();
				String rd = rhs.getDistance();
				try {
					float l = Float.parseFloat(ld);
					float r = Float.parseFloat(rd);
					i = Float.compare(l, r);
				} catch (Exception e) {
				}
				return i;
			}
		});
	}

	@Override
	protected void setLiser() {
		UserInfoBean.UserInfo ui = Config.userInfo();
		if (ui != null) {
			ImageView view = getViewById(R.id.ivCenter);
			String url = Config.userInfo().getImgurl();
			if (!StringUtils.isEmpty(url)) {
				// Relative avatar paths get the host prefix; full http URLs are used as they are.
				if (!url.startsWith("http")) {
					url = "http://www.shop.example/" + url;
				}
				ImageUtils.setImage(view, url, 5);
			}
		}
		// Slot i shows product i, in the order top, left top, left bottom, right bottom, right
		// top.
		List<ImageView> images = new ArrayList<ImageView>();
		images.add((ImageView) getViewById(R.id.ivTop));
		images.add((ImageView) getViewById(R.id.ivLeftTop));
		images.add((ImageView) getViewById(R.id.ivLeftBot));
		images.add((ImageView) getViewById(R.id.ivRightBot));
		images.add((ImageView) getViewById(R.id.ivRightTop));

		// 最多显示与图片位数量相同的商品
		for (int i = 0; mProducts != null && i < mProducts.size() && i < images.size(); i++) {
			// Captured by the click listener so each slot opens its own product.
			final CommodityBean.Commodity com = mProducts.get(i);
			String imgurl = com.getImgurl();
			// Only the first of several images is shown, e.g. "a.jpg,b.jpg" becomes "a.jpg".
			if (imgurl != null && imgurl.contains(",")) {
				try {
					imgurl = imgurl.split(",")[0];
				} catch (Exception e) {
				}
			}
			ImageView image = images.get(i);
			ImageUtils.setImage(image, "http://www.shop.example/"
					+ "/public/Uploads/Merchants/" + imgurl, 5);
			image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle data = new Bundle();
					// Only the tapped commodity is passed to the details screen, under the same
					// "base_in_data" key.
					data.putSerializable("base_in_data", com);
					UIUtils.startAct(ProductDetailsActivity.class, data);
				}
			});
		}
		findViewById(R.id.ivTopLeft).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivTopLeft:
			finish();
			break;
		}
		super.onClick(v);
	}
}
