// Stand-in for the Umeng social SDK (sign-in and share service; not served): the platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, QQ, SINA
}
