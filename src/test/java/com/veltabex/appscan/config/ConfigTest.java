/*
 * Checks that the user Config holds survives a simulated restart and is gone after logout.
 * restart() clears only the in-memory copy, so each later Config.userInfo() has to rebuild the
 * user from what Config stored.
 */
package com.veltabex.appscan.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.veltabex.appscan.model.UserInfoBean;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    /** What a restart does: the static copy is gone, the stored settings remain. */
    private static void restart() throws Exception {
        Field f = Config.class.getDeclaredField("mUserInfo");
        f.setAccessible(true);
        f.set(null, null);
    }

    @Test
    public void loggedInUserSurvivesRestartUntilLogout() throws Exception {
        UserInfoBean.UserInfo user = new UserInfoBean.UserInfo();
        user.setId("42");
        user.setUser("13800138000");
        user.setScore(5);
        Config.setUserInfo(user);
        // useScore(-1) on a score of 5 must leave 4 after the restart, so the change has to reach
        // storage and not only the static copy.
        Config.useScore(-1);

        restart();
        assertEquals("42", Config.userInfo().getId());
        assertEquals("13800138000", Config.userInfo().getUser());
        assertEquals(4, Config.userInfo().getScore());

        // Setting null is the logout; the restart proves nothing is still stored.
        Config.setUserInfo(null);
        restart();
        assertNull(Config.userInfo());
    }
}
