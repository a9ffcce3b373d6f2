/*
 * Saves a GateUserBean through SharedPreferencesUtils, then simulates a new start with restart.
 * restart clears the singleton and the in-memory user and calls App.onCreate. The first test
 * checks that each field comes back and that UserConstant.isLogin holds. The second clears the
 * saved user before restarting and expects none back, either from storage or in memory.
 */
package com.lanvetec.srh.shangronghui.utils;

import com.lanvetec.srh.shangronghui.App;
import com.lanvetec.srh.shangronghui.common.UserConstant;
import com.lanvetec.srh.shangronghui.ui.activities.beans.GateUserBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The logged-in user is kept on disk and restored by App at the next start; sign-out removes it.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesUtilsTest {

    @After
    public void tearDown() {
        // Clears the singleton so the next test does not reuse this instance.
        SharedPreferencesUtils.mInstance = null;
        UserConstant.userInfo = null;
    }

    /** A new start: fresh singletons and no user in memory, then App.onCreate. */
    private void restart() {
        // With both cleared, any user seen after onCreate must come from storage, not from memory.
        SharedPreferencesUtils.mInstance = null;
        UserConstant.userInfo = null;
        ((App) RuntimeEnvironment.getApplication()).onCreate();
    }

    @Test
    public void storedUser_isRestoredAtStart() {
        GateUserBean user = new GateUserBean();
        user.id = 42;
        user.phone = "13800000000";
        user.nickname = "nick";
        user.company = "company";
        user.email = "a@b.c";
        user.headimgurl = "http://127.0.0.1/a.jpg";
        user.createTime = 1577808000000L;
        // Every field is set, so each one's round trip through storage is checked.
        SharedPreferencesUtils.getInstance().setuserInfo(user);

        restart();

        GateUserBean restored = UserConstant.userInfo;
        assertEquals(42, restored.id);
        assertEquals("13800000000", restored.phone);
        assertEquals("nick", restored.nickname);
        assertEquals("company", restored.company);
        assertEquals("a@b.c", restored.email);
        assertEquals("http://127.0.0.1/a.jpg", restored.headimgurl);
        assertEquals(1577808000000L, restored.createTime);
        assertTrue(UserConstant.isLogin());
    }

    @Test
    public void clearedUser_isGoneAfterRestart() {
        GateUserBean user = new GateUserBean();
        user.id = 42;
        SharedPreferencesUtils.getInstance().setuserInfo(user);
        // Clearing right after saving means restart must find nothing stored.
        SharedPreferencesUtils.getInstance().clearUserInfo();

        restart();

        // geUserInfo reads from storage; null there and in memory shows the clear held across the
        // restart.
        assertNull(SharedPreferencesUtils.getInstance().geUserInfo());
        assertNull(UserConstant.userInfo);
    }
}
