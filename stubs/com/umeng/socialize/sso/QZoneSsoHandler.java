// Stand-in for the Umeng social SDK (sign-in and share service; not served): registers a QQ platform; with the stand-in every platform is already there.
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler {
    public QZoneSsoHandler(Activity activity, String appId, String appKey) {
    }

    public void addToSocialSDK() {
    }
}
