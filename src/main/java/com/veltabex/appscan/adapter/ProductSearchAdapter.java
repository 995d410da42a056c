/*
 * Binds search results to rows and colours the search key inside each product name. The owner sets
 * the key with setKey, and markKey reads it whenever a row is bound, so rows bound after a key
 * change use the new key. Distance text comes from ProductListAdapter's formatter, and only the
 * first picture of each product is shown.
 */
package com.veltabex.appscan.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltabex.appscan.R;
import com.veltabex.appscan.model.CommodityBean.Commodity;
import com.veltabex.appscan.view.manager.ImageUtils;

import frame.base.adapter.MineAdapter;
import frame.base.holder.MineHolder;
import frame.utils.StringUtils;
import frame.utils.UIUtils;

import java.util.List;

/**
 * Search result rows (item_main_search_result); every occurrence of the search key in a name is
 * coloured.
 */
public class ProductSearchAdapter extends MineAdapter<Commodity> {
	/**
	 * Fully opaque ARGB colour for the matched text.
	 */
	private static final int KEY_COLOR = 0xFFFF5A00;
	private String mKey;

	public ProductSearchAdapter(ListView listView, List<Commodity> datas) {
		super(listView, datas);
	}

	public void setKey(String key) {
		// Rows already on screen keep their old marking until the list binds them again.
		mKey = key;
	}

	@Override
	public MineHolder<Commodity> getViewHolder(int position) {
		return new SearchHolder();
	}

	private CharSequence markKey(String name) {
		// A null name or an empty key returns the name unchanged, with no spans.
		if (name == null || StringUtils.isEmpty(mKey)) {
			return name;
		}
		SpannableString text = new SpannableString(name);
		// Matching is case-sensitive and matches never overlap: a name aaa with key aa marks only
		// characters 0 and 1, because the next search starts at index 2.
		int start = name.indexOf(mKey);
		while (start >= 0) {
			// EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at either edge
			// of the match.
			text.setSpan(new ForegroundColorSpan(KEY_COLOR), start, start + mKey.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			start = name.indexOf(mKey, start + mKey.length());
		}
		return text;
	}

	private class SearchHolder extends MineHolder<Commodity> {
		private ImageView ivPic;
		private TextView tvName;
		private TextView tvShop;
		private TextView tvDistance;

		@Override
		public View initViews() {
			View view = UIUtils.inflate(R.layout.item_main_search_result);
			ivPic = (ImageView) view.findViewById(R.id.ivPic);
			tvName = (TextView) view.findViewById(R.id.tvName);
			tvShop = (TextView) view.findViewById(R.id.tvShop);
			tvDistance = (TextView) view.findViewById(R.id.tvDistance);
			return view;
		}

		@Override
		public void refreshView(int position) {
			Commodity comm = getData();
			tvName.setText(markKey(comm.getName()));
			tvShop.setText(comm.getShop());
			tvDistance.setText(ProductListAdapter.getDistanceFromString(comm.getDistance()));
			// Only the first of several comma-separated pictures is shown.
			String url = comm.getImgurl();
			if (url != null && url.contains(",")) {
				// For example, an imgurl of a.jpg,b.jpg becomes a.jpg.
				url = url.split(",")[0];
			}
			ImageUtils.setImage(ivPic, "http://www.shop.example//public/Uploads/Merchants/" + url, 5);
		}
	}
}
