// Stand-in for the Umeng social SDK (sign-in and share service; not served): registers WeChat (chat or Moments); with the stand-in every platform is already there.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

public class UMWXHandler {
    public UMWXHandler(Context context, String appId, String appSecret) {
    }

    public void setToCircle(boolean toCircle) {
    }

    public void addToSocialSDK() {
    }
}
