/*
 * Shows the share-settings title over a shared layout with a title bar. The only click it handles
 * is the back arrow, which closes the screen.
 */
package com.veltabex.appscan;

import android.os.Bundle;
import android.view.View;

/**
 * 分享设置
 */
public class MoreShareSettingActivity extends MyActionBarActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.layout_container_with_title);
        setTitle("分享设置");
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
