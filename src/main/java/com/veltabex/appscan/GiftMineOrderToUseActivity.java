/*
 * Shows one booked gift with its use code and order number, and lets the user use it or share it.
 * Both buttons first check the booking's status. Any status other than 2 sends the user to
 * GiftBook02Activity to pay, and a 200 result from there marks the booking paid locally and
 * refreshes the state text. Once the booking is paid, use ends the screen at once with 201. Share
 * ends it with 202 only after the server answers sharegift with code 200.
 */
package com.veltabex.appscan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltabex.appscan.adapter.GiftMineListAdapter;
import com.veltabex.appscan.config.Config;
import com.veltabex.appscan.model.CommodityBean;
import com.veltabex.appscan.request.HtUtils;
import com.veltabex.appscan.view.manager.ImageUtils;
import com.lidroid.xutils.http.ResponseInfo;

import frame.utils.StringUtils;
import frame.utils.UIUtils;
import frame.utils.VUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A paid booking (status 2) with its use code: use returns 201, share (/share.php sharegift)
 * returns 202. An unpaid booking is paid first through GiftBook02Activity.
 */
public class GiftMineOrderToUseActivity extends MyActionBarActivity {
    private static final int RES_USED = 201;
    private static final int RES_SHARED = 202;
    /**
     * Request code for the payment screen; only a 200 result from it is acted on.
     */
    private static final int REQ_TO_PAY = 3004;
    /**
     * The booking read from the intent; its status is set to 2 here after a payment, and setState
     * and both buttons read it.
     */
    private CommodityBean.Commodity mCommodity;
    private TextView tvState;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_2use_details);
        setTitle("使用礼物");
        // The caller must pass the booking as base_in_data, because the lines below read it
        // directly.
        mCommodity = (CommodityBean.Commodity) getIntent().getSerializableExtra("base_in_data");
        tvState = getViewById(R.id.tvState);

        ((TextView) getViewById(R.id.tvOrderName)).setText(mCommodity.getName());
        VUtils.setText((TextView) getViewById(R.id.tvUseCode), "使用码：", mCommodity.getUse_code());
        VUtils.setText((TextView) getViewById(R.id.tvOrderNum), "订单号：", mCommodity.getOrder_num());
        setState();

        // Image fallback order: imgurl, the first imgurls entry, then gift_img.
        String url = mCommodity.getImgurl();
        if (StringUtils.isEmpty(url) && mCommodity.getImgurls() != null) {
            List<String> list = GiftMineListAdapter.getList(mCommodity.getImgurls());
            // Only a non-empty list is used; an empty list falls through to gift_img.
            if (list.size() > 0) {
                url = list.get(0);
            }
        }
        if (StringUtils.isEmpty(url)) {
            url = mCommodity.getGift_img();
        }
        ImageUtils.setImage((ImageView) getViewById(R.id.ivOrderPic), "http://img.example//public/Uploads/Merchants/" + url, 5);
    }

    private void setState() {
        // Only status 2 counts as paid; every other value, unknown ones included, shows as unpaid.
        tvState.setText(mCommodity.getStatus() == 2 ? "已支付" : "未支付");
    }

    @Override
    protected void setLiser() {
        findViewById(R.id.btnUseGift).setOnClickListener(this);
        findViewById(R.id.btnShareGift).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ivTopLeft:
            finish();
            break;
        case R.id.btnUseGift:
            // The status is checked again on every click, so after a payment returns 200 the same
            // button goes straight on to use.
            if (mCommodity.getStatus() != 2) {
                toPay();
            } else {
                // Only the result code is returned, with no data intent.
                setResult(RES_USED);
                finish();
            }
            break;
        case R.id.btnShareGift:
            if (mCommodity.getStatus() != 2) {
                toPay();
            } else {
                shareGift();
            }
            break;
        default:
            break;
        }
        super.onClick(v);
    }

    /** The booking is both the gift and the order GiftBook02Activity pays. */
    private void toPay() {
        Bundle data = new Bundle();
        data.putSerializable("base_in_data", mCommodity);
        data.putSerializable(GiftBook02Activity.IN_DATA_ORDER, mCommodity);
        Intent intent = new Intent(this, GiftBook02Activity.class);
        intent.putExtra("base_in_data", data);
        intent.putExtra("base_in_from", GiftBook02Activity.FROM_USE_ACTIVITY);
        startActivityForResult(intent, REQ_TO_PAY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, a cancel included, leaves the status and its text unchanged; the
        // change is local and sends no request.
        if (requestCode == REQ_TO_PAY && resultCode == 200) {
            mCommodity.setStatus(2);
            setState();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void shareGift() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("method", "sharegift");
        // a booking names its gift in gid; a gift passed on from the money payment is its own id
        params.put("gid", StringUtils.isEmpty(mCommodity.getGid()) ? mCommodity.getId() : mCommodity.getGid());
        // Config.userInfo() is read without a check, so a logged-in user is required.
        params.put("uid", Config.userInfo().getId());
        show();
        HtUtils.req("/share.php", params, CommodityBean.class, new HtUtils.OnReqSuccess() {
            @Override
            public void onReqSuccess(ResponseInfo<String> resInfo, int resCode) {
                // The dialog is closed first, whatever the answer turns out to be.
                dismiss();
                if (resInfo != null && resInfo.bean != null && resInfo.bean instanceof CommodityBean) {
                    CommodityBean bean = (CommodityBean) resInfo.bean;
                    UIUtils.showToastSafe(bean.getMsg());
                    // On any other code the server's message is shown and the screen stays open,
                    // so the user can share again.
                    if (bean.getCode() == 200) {
                        setResult(RES_SHARED);
                        finish();
                    }
                } else {
                    // Covers a missing response or a body that did not parse as a CommodityBean.
                    UIUtils.showToastSafe("分享失败");
                }
            }
        });
    }
}
