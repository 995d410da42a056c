/*
 * Shows one product, building its content view only once the product, or its absence, is known.
 * With base_in_from 2, initView first lays out an empty view and asks /goods.php for the product.
 * setViewData then runs again with the first entry of the answer and replaces the whole content
 * view. setViewData picks the layout through goodtype, wires the clicks, fills in the texts and
 * gathers the image paths into imgurls for the pager adapter. Every click handler except the back
 * arrow checks mCommodity, so those clicks do nothing while the product is loading or after
 * loading fails.
 */
package com.veltabex.appscan;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.veltabex.appscan.adapter.GiftMineListAdapter;
import com.veltabex.appscan.adapter.ProductListAdapter;
import com.veltabex.appscan.config.Config;
import com.veltabex.appscan.model.CommodityBean;
import com.veltabex.appscan.model.MyLocationInfo;
import com.veltabex.appscan.request.HtUtils;
import com.veltabex.appscan.view.ProductDetailsView;
import com.veltabex.appscan.view.ZLDialog;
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

/**
 * Product details. Started with the product (base_in_data = Commodity), or with base_in_from 2
 * and the product id, in which case /goods.php produceinfo supplies the product. A product
 * without a shop is an exchange item: ProductDetailsView's goodtype 1 shows its exchange block,
 * 0 the shop block.
 */
public class ProductDetailsActivity extends MyActionBarActivity {
    private ProductDetailsView mView;
    private CommodityBean.Commodity mCommodity;
    /**
     * Shared with MyPagerAdater, and rebuilt on each setViewData call before a new adapter is set.
     */
    private List<String> imgurls = new ArrayList<String>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Any other value, a missing extra included, treats base_in_data as a serialized product.
        if (getIntent().getIntExtra("base_in_from", 0) == 2) {
            // An empty view is laid out first, so the top bar and its back arrow work while the
            // request runs.
            setViewData(null);
            // On this path base_in_data is a String id, not a product.
            getData(getIntent().getStringExtra("base_in_data"));
        } else {
            setViewData((CommodityBean.Commodity) getIntent().getSerializableExtra("base_in_data"));
        }
    }

    private void getData(String id) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("method", "produceinfo");
        params.put("productid", id);
        MyLocationInfo.Location loc = MyLocationInfo.mLocation;
        // Coordinates are sent as text, and only when a location is known.
        if (loc != null) {
            params.put("lat", loc.getLat() + "");
            params.put("lng", loc.getLng() + "");
        }
        show();
        HtUtils.req("/goods.php", params, CommodityBean.class, new HtUtils.OnReqSuccess() {
            @Override
            public void onReqSuccess(ResponseInfo<String> resInfo, int resCode) {
                dismiss();
                if (resInfo != null && resInfo.bean != null && resInfo.bean instanceof CommodityBean) {
                    CommodityBean bean = (CommodityBean) resInfo.bean;
                    // Only the first product of a 200 answer is used; an empty list counts as a
                    // failure and shows the server's message.
                    if (bean.getCode() == 200 && bean.getDatas() != null && bean.getDatas().size() > 0) {
                        setViewData(bean.getDatas().get(0));
                    } else {
                        UIUtils.showToastSafe(bean.getMsg());
                    }
                } else {
                    UIUtils.showToastSafe("请求失败");
                }
            }
        });
    }

    /** Builds the content for the product's type and fills it; null leaves it empty. */
    private void setViewData(CommodityBean.Commodity comm) {
        mCommodity = comm;
        // A new view is built on every call, so the call made after loading drops the empty view,
        // and its listeners are set again below.
        mView = new ProductDetailsView(goodtype(comm));
        setContentView(mView.view);
        setTitle("商品详情");
        // The base class pads only once, right after initView, so the content view set after the
        // request needs its own call.
        setPadding(true);
        ViewGroup.LayoutParams params = mView.viewPager.getLayoutParams();
        // The pager is two thirds of the screen width high: on a screen 1080 pixels wide, 1080 /
        // 3.0 * 2 = 720 pixels.
        params.height = (int) (SystemUtils.getWidthpx() / 3.0f * 2);
        mView.viewPager.setLayoutParams(params);

        // The base class wires ivTopLeft only during init, so each new content view needs it wired
        // again.
        findViewById(R.id.ivTopLeft).setOnClickListener(this);
        mView.btnShopDe.setOnClickListener(this);
        mView.tvShopAddr.setOnClickListener(this);
        mView.ivShopPhone.setOnClickListener(this);
        mView.btnExchange.setOnClickListener(this);
        // Without a product, the listeners are still set, but each handler's mCommodity check
        // makes a click do nothing.
        if (comm == null) {
            return;
        }

        mView.tvName.setText(comm.getName());
        mView.tvCooperation.setText(comm.getCooperation());
        mView.tvDesc.setText(comm.getDescription());
        // An exchange item shows its money, score and remaining stock, while a shop product shows
        // the shop, address and distance and hides the phone icon when there is no number.
        if (goodtype(comm) == 1) {
            mView.tvMoney.setText("￥ " + comm.getMoney());
            mView.tvScore.setText(comm.getScore() + "枚嘎币");
            mView.tvEDesc.setText("剩余数量" + comm.getRepository() + "个");
        } else {
            mView.tvShopName.setText(comm.getShop());
            mView.tvShopAddr.setText(comm.getAddr());
            mView.tvShopDistance.setText(ProductListAdapter.getDistanceFromString(comm.getDistance()));
            if (StringUtils.isEmpty(comm.getTelephone())) {
                mView.ivShopPhone.setVisibility(View.GONE);
            }
        }

        // Images from the imgurls list come before the comma-separated imgurl entries.
        imgurls.clear();
        if (comm.getImgurls() != null) {
            imgurls.addAll(GiftMineListAdapter.getList(comm.getImgurls()));
        }
        // For example, an imgurls list giving c.jpg and an imgurl of a.jpg,b.jpg put c.jpg, a.jpg
        // and b.jpg in the pager, in that order.
        if (!StringUtils.isEmpty(comm.getImgurl())) {
            imgurls.addAll(Arrays.asList(comm.getImgurl().split(",")));
        }
        // A new adapter is set each time, so the pager reads the count of the freshly filled list.
        mView.viewPager.setAdapter(new MyPagerAdater());
    }

    /**
     * A null product gives 0, so the empty view uses the shop layout.
     */
    private static int goodtype(CommodityBean.Commodity comm) {
        return comm != null && StringUtils.isEmpty(comm.getShopid()) ? 1 : 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ivTopLeft:
            finish();
            break;
        case R.id.btnShopDe:
            if (mCommodity != null) {
                Intent intent = new Intent(this, ProductShopDetailsActvity.class);
                // The shop screen receives both the shop id and the product id.
                intent.putExtra(ProductShopDetailsActvity.SHOP_ID, mCommodity.getShopid());
                intent.putExtra(ProductShopDetailsActvity.PRODUCT_ID, mCommodity.getId());
                startActivity(intent);
            }
            break;
        case R.id.tvShopAddr:
            if (mCommodity != null) {
                // The whole product is handed to MapActivity.
                UIUtils.startAct(MapActivity.class, mCommodity);
            }
            break;
        case R.id.ivShopPhone:
            if (mCommodity != null) {
                // The number is read once and captured for the dialog button's listener.
                final String tel = mCommodity.getTelephone();
                new ZLDialog(this).setMessage("拨打商家电话：\n" + tel).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + tel));
                        UIUtils.startAct(intent);
                    }
                }).show();
            }
            break;
        case R.id.btnExchange:
            if (mCommodity != null) {
                // Without user info the login screen opens instead of the exchange screen.
                if (Config.userInfo() == null) {
                    UIUtils.startAct(MainLoginActivity.class);
                } else {
                    UIUtils.startAct(ProductExchangeActivity.class, mCommodity);
                }
            }
            break;
        default:
            break;
        }
        super.onClick(v);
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
            ImageView iv = new ImageView(getApplicationContext());
            // The placeholder shows until ImageUtils sets the picture.
            iv.setImageResource(R.drawable.icon_avatar_press);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Exchange products carry raw paths, shop products merchant upload paths.
            if (goodtype(mCommodity) == 1) {
                ImageUtils.setDefaultImage(iv, imgurls.get(position));
            } else {
                ImageUtils.setImage(iv, "http://www.shop.example//public/Uploads/Merchants/" + imgurls.get(position), 1);
            }
            // The same view is added to the pager and returned as the page key, which is why
            // isViewFromObject compares by identity and destroyItem removes that object.
            container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return iv;
        }
    }
}
