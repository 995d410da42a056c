/*
 * Shows the payment-help title over a shared layout with a title bar. The only click it handles is
 * the back arrow, which closes the screen.
 */
package com.veltabex.appscan;

import android.os.Bundle;
import android.view.View;

/**
 * 支付帮助
 */
public class MorePayHelpActivity extends MyActionBarActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.layout_container_with_title);
        setTitle("支付帮助");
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
