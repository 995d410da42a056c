// Stand-in for the Umeng social SDK (sign-in and share service; not served): registers WeChat (chat or Moments); with the stand-in every platform is already there.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

public class UMWXHandler {
    private boolean mToCircle;

    public UMWXHandler(Context context, String appId, String appSecret) {
    }

    public void setToCircle(boolean toCircle) {
        mToCircle = toCircle;
    }

    public void addToSocialSDK() {
    }
}
