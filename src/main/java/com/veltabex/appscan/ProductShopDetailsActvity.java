/*
 * Shows one shop's details for the shop id and optional product id passed in the launching intent.
 * initView sizes the image pager, then getData sends a "shopinfo" request whose first returned
 * commodity is handed to setViewData. setViewData fills the text rows and refills imgurls, the
 * list that both the pager adapter and the timer task read. With two or more images a timer
 * advances the pager every three seconds on the UI thread, and onDestroy cancels it.
 */
package com.veltabex.appscan;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.veltabex.appscan.adapter.GiftMineListAdapter;
import com.veltabex.appscan.model.CommodityBean;
import com.veltabex.appscan.request.HtUtils;
import com.veltabex.appscan.view.ShopDetailsView;
import com.veltabex.appscan.view.manager.ImageUtils;
import com.lidroid.xutils.http.ResponseInfo;

import frame.utils.StringUtils;
import frame.utils.SystemUtils;
import frame.utils.UIUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ProductShopDetailsActvity extends MyActionBarActivity {
    private ShopDetailsView mView;
    public static final String SHOP_ID = "shop_id";
    public static final String PRODUCT_ID = "product_id";
    /**
     * Shared by MyPagerAdater (count and URL per page) and MyTasker (wrap point); cleared and
     * refilled only in setViewData.
     */
    private List<String> imgurls = new ArrayList<String>();
    /**
     * Stays null unless a reply carries at least two images; created at most once per activity.
     */
    private Timer timer;

    @Override
    protected void initView(Bundle savedInstanceState) {
	mView = new ShopDetailsView();
	setContentView(mView.view);
	setTitle("商家信息");
	ViewGroup.LayoutParams params = mView.viewPager.getLayoutParams();
	// Gives a 3:2 pager, e.g. a 1080 px wide screen yields a height of 720 px.
	params.height = (int) (SystemUtils.getWidthpx() / 3.0f * 2);
	mView.viewPager.setLayoutParams(params);
	getData();
    }

    @Override
    protected void setLiser() {
	findViewById(R.id.ivTopLeft).setOnClickListener(this);
	mView.tvAddress.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.ivTopLeft:
	    finish();
	    break;
	case R.id.tvAddress:
	    // Only http addresses get a tag in setViewData, so tapping a plain-text address falls
	    // through without opening anything.
	    Object tag = v.getTag();
	    if (tag instanceof String) {
		String url = (String) tag;
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		startActivity(intent);
	    }
	    break;
	}
	super.onClick(v);
    }

    private void getData() {

	String sid = getIntent().getStringExtra(SHOP_ID);
	String pid = getIntent().getStringExtra(PRODUCT_ID);

	Map<String, Object> params = new HashMap<String, Object>();
	params.put("method", "shopinfo");
	params.put("shopid", sid);
	// The product id is sent only when non-empty, so a shop-only lookup omits the "pid" key.
	if (!StringUtils.isEmpty(pid)) {
	    params.put("pid", pid);
	}
	HtUtils.req("/gshop.php", params, CommodityBean.class, new HtUtils.OnReqSuccess() {

	    @Override
	    public void onReqSuccess(ResponseInfo<String> resInfo, int resCode) {
		// A missing or wrongly typed bean gives a generic failure toast; a code other than 200 or
		// an empty list shows the server's own message.
		if (resInfo != null && resInfo.bean != null && resInfo.bean instanceof CommodityBean) {
		    CommodityBean bean = (CommodityBean) resInfo.bean;
		    if (bean.getCode() == 200) {
			if (bean.getDatas() != null && bean.getDatas().size() > 0) {
			    CommodityBean.Commodity comm = bean.getDatas().get(0);
			    setViewData(comm);
			} else {
			    UIUtils.showToastSafe(bean.getMsg());
			}
		    } else {
			UIUtils.showToastSafe(bean.getMsg());
		    }
		} else {
		    UIUtils.showToastSafe("请求失败");
		}

	    }
	});
    }

    protected void setViewData(CommodityBean.Commodity comm) {
	String telephone = comm.getTelephone();
	String name = comm.getName();
	String description = comm.getDescription();
	String addr = comm.getAddr();

	mView.tvName.setText(name);
	mView.tvDesc.setText(description);

	// An empty address hides its whole row; an http address is shown underlined and stored as the
	// view tag that onClick opens; anything else is plain text.
	if (StringUtils.isEmpty(addr)) {
	    findViewById(R.id.llAddress).setVisibility(View.GONE);
	} else if (addr.startsWith("http")) {
	    mView.tvAddress.setText(Html.fromHtml("<U>点击浏览：" + addr + "</U>"));
	    mView.tvAddress.setTag(addr);
	} else {
	    mView.tvAddress.setText(addr);
	}
	if (StringUtils.isEmpty(telephone)) {
	    findViewById(R.id.llTelphone).setVisibility(View.GONE);
	} else {
	    mView.tvTelphone.setText(telephone);
	}

	// Clearing first keeps a second call from doubling the list; entries from the URL list come
	// before the comma-split ones, so "a.jpg,b.jpg" adds two pages after them.
	imgurls.clear();
	if (comm != null) {
	    if (comm.getImgurls() != null) {
		imgurls.addAll(GiftMineListAdapter.getList(comm.getImgurls()));
	    }

	    if (!StringUtils.isEmpty(comm.getImgurl())) {
		String[] split = comm.getImgurl().split(",");
		imgurls.addAll(Arrays.asList(split));
	    }
	}
	if (imgurls.size() > 0) {
	    if (imgurls.size() > 1) {
		// Later calls reuse the running timer; its first tick comes 3000 ms after creation and
		// then every 3000 ms.
		if (timer == null) {
		    timer = new Timer();
		    timer.scheduleAtFixedRate(new MyTasker(), 3 * 1000, 3 * 1000);
		}
		mView.indicator.setVisibility(View.VISIBLE);
	    } else {
		mView.indicator.setVisibility(View.GONE);
	    }
	    // With no images no adapter is set, so the pager stays empty.
	    mView.viewPager.setAdapter(new MyPagerAdater());
	    mView.indicator.setViewPager(mView.viewPager);
	}
    }

    private class MyPagerAdater extends PagerAdapter {

	@Override
	public int getCount() {
	    return imgurls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
	    return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	    container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
	    // Each page starts with a placeholder drawable until ImageUtils replaces it with the
	    // remote image; the view itself is the page key checked in isViewFromObject.
	    ImageView iv = new ImageView(getApplicationContext());
	    iv.setImageResource(R.drawable.icon_avatar_press);
	    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
	    // Stored paths are relative, so the host prefix is added per page.
	    ImageUtils.setImage(iv, "http://www.shop.example/" + imgurls.get(position), 1);
	    container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	    return iv;
	}
    }

    private class MyTasker extends TimerTask {

	@Override
	public void run() {
	    // Timer ticks run on the timer's own thread, so the page change is posted to the UI
	    // thread.
	    UIUtils.post(new Runnable() {

		@Override
		public void run() {
		    int currentItem = mView.viewPager.getCurrentItem();
		    currentItem++;
		    // Wraps to the first page, e.g. with 3 images item 2 becomes 3, equals the size, and
		    // resets to 0.
		    if (currentItem == imgurls.size()) {
			currentItem = 0;
		    }
		    mView.viewPager.setCurrentItem(currentItem);
		}
	    });
	}
    }

    @Override
    protected void onDestroy() {
	if (timer != null) {
	    // Stops further ticks posting page changes after the screen is gone.
	    timer.cancel();
	}
	super.onDestroy();
    }
}
