// Stand-in for the Umeng social SDK (sign-in and share service; not served): signs in as the account system property umeng.account names ("uid" or "uid:screen_name"); answers on the main thread.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.utils.OauthHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMSocialService {
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    UMSocialService() {
    }

    /**
     * Unlike the Umeng SDK, no platform app or web page is opened and the context is ignored. The
     * outcome depends only on umeng.account, read at call time, and onCancel is never called.
     */
    public void doOauthVerify(Context context, final SHARE_MEDIA media,
            final SocializeListeners.UMAuthListener listener) {
        listener.onStart(media);
        final String[] account = account();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    listener.onError(new SocializeException("no account signed in to " + media), media);
                    return;
                }
                OauthHelper.setAuthenticated(media);
                Bundle value = new Bundle();
                value.putString("uid", account[0]);
                listener.onComplete(value, media);
            }
        });
    }

    public void getPlatformInfo(Context context, SHARE_MEDIA media,
            final SocializeListeners.UMDataListener listener) {
        listener.onStart();
        final String[] account = account();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    listener.onComplete(-1, null);
                    return;
                }
                // Fixed values fill the profile where the SDK would return the platform's own:
                // gender 1, an empty picture, location and description, a fresh random access
                // token, and an openid equal to the uid.
                Map<String, Object> info = new HashMap<String, Object>();
                info.put("uid", account[0]);
                info.put("screen_name", account[1]);
                info.put("profile_image_url", "");
                info.put("gender", 1);
                info.put("location", "");
                info.put("description", "");
                info.put("access_token", UUID.randomUUID().toString().replace("-", ""));
                info.put("openid", account[0]);
                listener.onComplete(200, info);
            }
        });
    }

    /** {uid, screen_name} from umeng.account, or null when it names none. */
    private static String[] account() {
        String account = System.getProperty("umeng.account");
        if (account == null || account.trim().isEmpty()) {
            return null;
        }
        int colon = account.indexOf(':');
        if (colon < 0) {
            return new String[] {account.trim(), account.trim()};
        }
        return new String[] {account.substring(0, colon).trim(), account.substring(colon + 1).trim()};
    }
}
