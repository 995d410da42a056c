package com.veltabex.appscan.config;

import com.alibaba.fastjson.JSON;
import com.veltabex.appscan.model.UserInfoBean;

import frame.model.ConsValue;
import frame.model.Prefer;
import frame.utils.StringUtils;

public class Config {
    private static UserInfoBean.UserInfo mUserInfo;

    /**
     * The logged-in user, null when logged out. After a restart it is read back from the JSON
     * kept under Key_user_info.
     */
    public static UserInfoBean.UserInfo userInfo() {
        if (mUserInfo == null) {
            String json = Prefer.getInstense().getString(ConsValue.KeyFile.KEY_USER_INFO, "");
            if (!StringUtils.isEmpty(json)) {
                mUserInfo = JSON.parseObject(json, UserInfoBean.UserInfo.class);
            }
        }
        return mUserInfo;
    }

    /** Keeps the user (also across restarts); null logs out. */
    public static void setUserInfo(UserInfoBean.UserInfo userInfo) {
        mUserInfo = userInfo;
        Prefer.getInstense().putString(ConsValue.KeyFile.KEY_USER_INFO,
                userInfo == null ? "" : JSON.toJSONString(userInfo));
    }

    /** Changes the user's score by n: -1 charges one scan. */
    public static void useScore(int n) {
        UserInfoBean.UserInfo userInfo = userInfo();
        if (userInfo != null) {
            userInfo.setScore(userInfo.getScore() + n);
            setUserInfo(userInfo);
        }
    }

    public static class SysConfig {
        /** 震动开关 */
        public static boolean isVibratorOpen;
    }

    public static class ToastConfig {
        /** The no-network toast was shown */
        public static boolean hasToastNetState;
        public static boolean hasToastWiFiState;
    }
}
