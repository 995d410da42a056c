// Stand-in for the Umeng social SDK (sign-in and share service; not served): registers a share channel; with the stand-in there is nothing to register.
package com.umeng.socialize.sso;

public class EmailHandler {
    public void addToSocialSDK() {
    }
}
