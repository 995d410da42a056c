/*
 * Shows one commodity from the "base_in_data" extra: its name, stock, price and description, above
 * an image carousel. The images come from the commodity's list field and from its comma-separated
 * URL string. With more than one image, a Timer moves the pager one page every three seconds,
 * wrapping to the start, and onDestroy cancels that timer. The book button opens login when no
 * user info is cached, and otherwise passes the same commodity on to ProductExchangeActivity.
 */
package com.veltabex.appscan;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltabex.appscan.adapter.GiftMineListAdapter;
import com.veltabex.appscan.config.Config;
import com.veltabex.appscan.model.CommodityBean;
import com.veltabex.appscan.view.CirclePageIndicator;
import com.veltabex.appscan.view.manager.ImageUtils;

import frame.utils.StringUtils;
import frame.utils.SystemUtils;
import frame.utils.UIUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ProductExchangeDeActivity extends MyActionBarActivity {
	private TextView tvName, tvCount, tvPrice, tvDesc;
	private ViewPager viewPager;
	private List<String> imgurls = new ArrayList<String>();
	private CirclePageIndicator mIndicator;
	private Timer timer;

	@Override
	protected void initView(Bundle savedInstanceState) {
		this.setContentView(R.layout.activity_exchange_details);
		this.setTitle("兑换");
		tvName = (TextView) this.getViewById(R.id.tvName);
		tvCount = (TextView) this.getViewById(R.id.tvCount);
		tvPrice = (TextView) this.getViewById(R.id.tvPrice);
		tvDesc = (TextView) this.getViewById(R.id.tvDesc);
		viewPager = (ViewPager) this.getViewById(R.id.viewPager);
		ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
		// Makes the pager two-thirds as tall as the screen is wide, e.g. 1080 px wide gives 720
		// px.
		layoutParams.height = (int) (SystemUtils.getWidthpx() / 3f * 2);
		viewPager.setLayoutParams(layoutParams);
	}

	@Override
	protected void setLiser() {
		this.findViewById(R.id.btnbook).setOnClickListener(this);
		this.findViewById(R.id.ivTopLeft).setOnClickListener(this);
		Serializable item = this.getIntent().getSerializableExtra(
				"base_in_data");
		if (item != null) {
			CommodityBean.Commodity commodity = (CommodityBean.Commodity) item;
			tvName.setText(commodity.getName());
			tvCount.setText("剩余数量" + commodity.getRepository() + "个");
			tvDesc.setText(commodity.getDescription());
			// Money and score are joined with " + " only when both are present, e.g. "￥ 10 +
			// 50枚嘎币"; if only one is present it appears alone.
			String price="";
			if(!StringUtils.isEmpty(commodity.getMoney()))
				price+= "￥ " + commodity.getMoney();
			if(!StringUtils.isEmpty(commodity.getScore())){
				if(!StringUtils.isEmpty(price))
					price+=" + ";
				price+=commodity.getScore() + "枚嘎币";
			}
			tvPrice.setText(price);
			setViewPagerData(commodity);
		}
		super.setLiser();
	}

	private void setViewPagerData(CommodityBean.Commodity commodity) {
		// Cleared first so that calling this again replaces the images instead of adding to them.
		imgurls.clear();
		if (commodity != null) {
			if (commodity.getImgurls() != null) {
				imgurls.addAll(GiftMineListAdapter.getList(commodity
						.getImgurls()));
			}
			if (!StringUtils.isEmpty(commodity.getImgurl()))
			{
				// For example, "a.jpg,b.jpg" adds two entries after any from the list field.
				String[] urls = commodity.getImgurl().split(",");
				imgurls.addAll(Arrays.asList(urls));
			}
		}
		this.findViewById(R.id.ivTopLeft).setOnClickListener(this);

		mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		if (imgurls.size() > 1) {
			// The null check keeps repeated calls from starting a second timer. With zero or one
			// image no timer runs and the indicator is hidden.
			if (timer == null) {
				timer = new Timer();
				timer.scheduleAtFixedRate(new MyTasker(), 3000, 3000);
			}
			mIndicator.setVisibility(View.VISIBLE);
		} else {
			mIndicator.setVisibility(View.GONE);
		}
		viewPager.setAdapter(new MyPagerAdater());
		mIndicator.setViewPager(viewPager);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivTopLeft: {
			finish();
		}
			break;
		case R.id.btnbook: {
			clickSubmit();
		}

			break;

		default:
			break;
		}
		super.onClick(v);
	}

	@Override
	protected void onDestroy() {
		// Stops the carousel so no page changes are posted to the destroyed pager.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	private void clickSubmit() {
		// A null cached user means no login, so the login screen opens instead of the order form.
		if (Config.userInfo() == null) {
			UIUtils.startAct(MainLoginActivity.class);
		} else {
			UIUtils.startAct(ProductExchangeActivity.class, getIntent()
					.getSerializableExtra("base_in_data"));
		}
	}

	private class MyPagerAdater extends PagerAdapter {

		@Override
		public int getCount() {
			return imgurls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the ImageView itself as the page key, so a page matches only
			// its own view.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView iv = new ImageView(getApplicationContext());
			// The local placeholder shows until ImageUtils sets the image for this URL.
			iv.setImageResource(R.drawable.icon_avatar_press);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageUtils.setDefaultImage(iv, imgurls.get(position));
			container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			return iv;
		}
	}

	private class MyTasker extends TimerTask {
		@Override
		public void run() {
			// TimerTask runs on the timer's own thread, so the page change is posted through
			// UIUtils.post instead of touching the pager directly.
			UIUtils.post(new Runnable() {

				@Override
				public void run() {
					int vpCurPos = viewPager.getCurrentItem();
					vpCurPos++;
					// Past the last page it wraps to 0, e.g. with three images the order is 0, 1,
					// 2, 0.
					if (vpCurPos == imgurls.size()) {
						vpCurPos = 0;
					}
					viewPager.setCurrentItem(vpCurPos);
				}
			});
		}
	}
}
