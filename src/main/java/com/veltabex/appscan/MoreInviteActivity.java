/*
 * Shows the invite-friends layout under its title. The only click it handles is the top bar's back
 * arrow, which closes the screen; the base class wires that arrow.
 */
package com.veltabex.appscan;

import android.os.Bundle;
import android.view.View;

/**
 * 邀请好友
 */
public class MoreInviteActivity extends MyActionBarActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_more_invite);
        setTitle("邀请好友");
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
