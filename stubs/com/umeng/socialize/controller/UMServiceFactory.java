// Stand-in for the Umeng social SDK (sign-in and share service; not served): hands out the service.
package com.umeng.socialize.controller;

public class UMServiceFactory {
    public static UMSocialService getUMSocialService(String descriptor) {
        return new UMSocialService();
    }
}
