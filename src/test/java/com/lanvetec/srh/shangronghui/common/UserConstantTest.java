/*
 * Checks UserConstant's two static checks: isLogin wants a user with a nonzero id, a phone, a
 * nickname and a company, and isNeedLogin says yes only from its fifteenth call while logged out.
 */
package com.lanvetec.srh.shangronghui.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanvetec.srh.shangronghui.StubServer;
import com.lanvetec.srh.shangronghui.ui.activities.beans.GateUserBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserConstantTest {

    @Before
    public void reset() {
        // Both fields are static, so each test starts from no user and a zero count.
        UserConstant.userInfo = null;
        UserConstant.userClickCount = 0;
    }

    @Test
    public void loginNeedsIdPhoneNicknameAndCompany() {
        assertFalse(UserConstant.isLogin());
        GateUserBean user = new GateUserBean();
        user.id = 5;
        user.phone = "13800000000";
        user.nickname = "Li";
        UserConstant.userInfo = user;
        assertFalse(UserConstant.isLogin());
        user.company = "Acme";
        assertTrue(UserConstant.isLogin());
        // An id of 0 counts as no id.
        user.id = 0;
        assertFalse(UserConstant.isLogin());
    }

    @Test
    public void needLoginOnlyFromTheFifteenthCallWhileLoggedOut() {
        // Calls 1 to 14 say no; the count starts at 0 from reset.
        for (int i = 1; i < 15; i++) {
            assertFalse(UserConstant.isNeedLogin());
        }
        assertTrue(UserConstant.isNeedLogin());

        // Once logged in, the answer is no even past the fifteenth call.
        UserConstant.userInfo = StubServer.seededUser();
        assertFalse(UserConstant.isNeedLogin());
    }
}
