// Stand-in for the Umeng social SDK (sign-in and share service; not served): remembers the platforms signed in to in this process.
package com.umeng.socialize.utils;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumSet;
import java.util.Set;

public class OauthHelper {
    private static final Set<SHARE_MEDIA> sAuthenticated = EnumSet.noneOf(SHARE_MEDIA.class);

    public static synchronized boolean isAuthenticatedAndTokenNotExpired(Context context, SHARE_MEDIA media) {
        return sAuthenticated.contains(media);
    }

    public static synchronized void setAuthenticated(SHARE_MEDIA media) {
        sAuthenticated.add(media);
    }
}
