/*
 * Tests LoginManager's gate through its singleton, using a listener that counts its runs. With
 * UserConstant.userInfo set, loginEvent runs the listener at once and starts nothing. With it
 * null, LoginActivity starts and the listener runs once, after toSuccessRemoveEvent. Both statics
 * are reset before and after each test, so no singleton or user carries over.
 */
package com.lanvetec.srh.shangronghui.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lanvetec.srh.shangronghui.StubServer;
import com.lanvetec.srh.shangronghui.common.UserConstant;
import com.lanvetec.srh.shangronghui.ui.activities.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login gate: an action runs at once for a logged-in user, else waits for the login.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {

    private Activity activity;
    /**
     * JUnit makes a new instance for each test, so the count starts at 0 every time.
     */
    private int runs;
    private final LoginManager.LoginListener action = new LoginManager.LoginListener() {
        @Override
        public void loginSuccess() {
            runs++;
        }
    };

    @Before
    public void setUp() {
        LoginManager.mInstance = null;
        UserConstant.userInfo = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        LoginManager.mInstance = null;
        UserConstant.userInfo = null;
    }

    @Test
    public void loggedIn_runsAtOnce_withoutLoginScreen() {
        UserConstant.userInfo = StubServer.seededUser();

        LoginManager.getInstance().loginEvent(activity, action);

        assertEquals(1, runs);
        // Null means no activity was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void loggedOut_opensLogin_andRunsHeldActionOnceAfterLogin() {
        LoginManager.getInstance().loginEvent(activity, action);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        // The idle runs anything posted, showing that opening the login screen alone does not run
        // the action.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, runs);

        LoginManager.getInstance().toSuccessRemoveEvent();
        // The action may run through the main looper, so the count is read only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, runs);

        // The held action was removed: a second login report runs nothing.
        LoginManager.getInstance().toSuccessRemoveEvent();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, runs);
    }
}
