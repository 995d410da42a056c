/*
 * Shows the order's name, description and amount, and on the submit button hands order number and
 * amount to BillingService.pay; success sets the result and closes, failure shows a toast and
 * stays open. initView fills mOrderNum and mMoney from either input form, and onClick reads them
 * later.
 */
package com.veltabex.appscan.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.veltabex.appscan.MyActionBarActivity;
import com.veltabex.appscan.R;
import com.veltabex.appscan.model.CommodityBean;

import billing.BillingService;
import frame.utils.UIUtils;
import frame.utils.VUtils;

/**
 * Pays one order. base_in_data is a Bundle either with in_name, in_desc, in_money and
 * in_order_num (new exchange order, booked gift) or with the exchange order itself under
 * base_in_data (ExchangeOrderDetailsActivity). Result 200 means paid.
 */
public class MainPayActivity extends MyActionBarActivity {
    private String mOrderNum;
    private String mMoney;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay);
        setTitle("支付");

        // getBundleExtra gives null when the extra is absent, and data is used at once, so every
        // caller must send base_in_data.
        Bundle data = getIntent().getBundleExtra("base_in_data");
        String name;
        String desc;
        // Only the presence of in_money picks the form; such a bundle without in_order_num leaves
        // mOrderNum null.
        if (data.containsKey("in_money")) {
            name = data.getString("in_name");
            desc = data.getString("in_desc");
            mMoney = data.getString("in_money");
            mOrderNum = data.getString("in_order_num");
        } else {
            CommodityBean.Commodity order = (CommodityBean.Commodity) data.getSerializable("base_in_data");
            name = order.getName();
            // The exchange order has no separate description, so its name fills both lines.
            desc = order.getName();
            mMoney = order.getPrice();
            mOrderNum = order.getOrdernum();
        }
        ((TextView) getViewById(R.id.tvName)).setText(name);
        ((TextView) getViewById(R.id.tvDesc)).setText(desc);
        VUtils.setText((TextView) getViewById(R.id.tvMoney), "￥", mMoney);
    }

    @Override
    protected void setLiser() {
        findViewById(R.id.btnSubmit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ivTopLeft:
            finish();
            break;
        case R.id.btnSubmit:
            if (BillingService.pay(mOrderNum, mMoney)) {
                setResult(200);
                finish();
            } else {
                UIUtils.showToastSafe("支付未完成，请重试");
            }
            break;
        default:
            break;
        }
        // Runs after every case, also after finish().
        super.onClick(v);
    }
}
