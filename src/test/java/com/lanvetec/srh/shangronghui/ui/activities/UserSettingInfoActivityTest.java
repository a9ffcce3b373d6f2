/*
 * Robolectric tests for the screen that edits one profile field. A settings row starts it with a
 * set_type extra, and a tap on 修改 submits the field. settings() builds the settings screen and
 * waits for the server's profile, marked by the email being filled. edit() taps a row, builds the
 * screen that the tap started, types a value and submits it. The tests check that saved values
 * show on the settings screen, are stored and persist on the server. They also check that a blank
 * value is refused, that the landline row closes without changing the profile, and that both a
 * refused update and a missing login are reported.
 */
package com.lanvetec.srh.shangronghui.ui.activities;

import static com.lanvetec.srh.shangronghui.TestScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.StubServer;
import com.lanvetec.srh.shangronghui.TestScreens;
import com.lanvetec.srh.shangronghui.common.UserConstant;
import com.lanvetec.srh.shangronghui.ui.activities.beans.GateUserBean;
import com.lanvetec.srh.shangronghui.utils.SharedPreferencesUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Edit one profile field from the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class UserSettingInfoActivityTest {

    @Rule
    public final TestScreens.LoggedIn loggedIn = new TestScreens.LoggedIn();

    private static UserSettingActivity settings() throws Exception {
        UserSettingActivity set = Robolectric.buildActivity(UserSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserSettingActivity.class)).setup().get();
        // Waiting for the server's copy means the edits below start from it rather than racing its
        // arrival.
        StubServer.waitFor(() -> text(set, R.id.content_email).length() > 0);
        return set;
    }

    /** Taps a settings row, opens the edit screen it starts, types the value and taps 修改. */
    private static UserSettingInfoActivity edit(UserSettingActivity set, int row, String value) {
        set.findViewById(row).performClick();
        Intent intent = shadowOf(set).getNextStartedActivity();
        UserSettingInfoActivity info = Robolectric.buildActivity(UserSettingInfoActivity.class, intent).setup().get();
        ((EditText) info.findViewById(R.id.content_view)).setText(value);
        info.findViewById(R.id.item_update).performClick();
        return info;
    }

    @Test
    public void aNewCompanyAndAddressAreSavedAndShown() throws Exception {
        UserSettingActivity set = settings();
        set.findViewById(R.id.item_company).performClick();
        Intent intent = shadowOf(set).getNextStartedActivity();
        // The company row starts the edit screen with set_type 4.
        assertEquals(4, intent.getIntExtra("set_type", 0));
        UserSettingInfoActivity info = Robolectric.buildActivity(UserSettingInfoActivity.class, intent).setup().get();
        // The current company appears as the hint, so the field itself starts empty.
        assertEquals("示例会务有限公司", ((EditText) info.findViewById(R.id.content_view)).getHint().toString());
        ((EditText) info.findViewById(R.id.content_view)).setText("新会务公司");
        info.findViewById(R.id.item_update).performClick();
        // A successful update finishes the edit screen, and the settings screen that is still open
        // shows the new value.
        StubServer.waitFor(info::isFinishing);
        assertEquals("新会务公司", text(set, R.id.content_company));

        UserSettingInfoActivity addr = edit(set, R.id.item_addr, "成都市高新区");
        StubServer.waitFor(addr::isFinishing);
        assertEquals("成都市高新区", text(set, R.id.content_addr));
        // The stored profile holds the company saved by the first edit.
        assertEquals("新会务公司", SharedPreferencesUtils.getInstance().geUserInfo().company);

        // the server kept both: a new settings screen shows its copy once it arrives
        UserConstant.userInfo.company = "";
        UserSettingActivity again = settings();
        StubServer.waitFor(() -> "新会务公司".equals(text(again, R.id.content_company)));
        assertEquals("成都市高新区", text(again, R.id.content_addr));
    }

    @Test
    public void aBlankValueStaysToBeFilledAndTheLandlineChangesNothingYetCloses() throws Exception {
        UserSettingActivity set = settings();
        // A value of spaces alone counts as blank: the screen shows a toast and stays open.
        UserSettingInfoActivity blank = edit(set, R.id.item_nicheng, "   ");
        assertEquals("请输入修改内容", ShadowToast.getTextOfLatestToast());
        assertFalse(blank.isFinishing());
        // The landline row finishes its screen, while the nickname and company stay as they were.
        UserSettingInfoActivity zuoji = edit(set, R.id.item_zuoji, "028-12345678");
        StubServer.waitFor(zuoji::isFinishing);
        assertEquals("张三", text(set, R.id.content_nicheng));
        assertEquals("示例会务有限公司", UserConstant.userInfo.company);
    }

    @Test
    public void aRefusedUpdateOrNoLoginIsTold() throws Exception {
        UserSettingActivity set = settings();
        // With this id the update is refused, as the toast the test waits for shows.
        UserConstant.userInfo.id = 999;
        UserSettingInfoActivity refused = edit(set, R.id.item_email, "new@example.com");
        StubServer.waitFor(() -> "登陆失败，请稍后尝试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(refused.isFinishing());
        // The refused update leaves the in-memory email as the server last gave it.
        assertEquals("zhangsan@example.com", UserConstant.userInfo.email);

        // A fresh GateUserBean carries no login, and the edit screen finishes during setup and
        // shows the status toast.
        UserConstant.userInfo = new GateUserBean();
        UserSettingInfoActivity out = Robolectric.buildActivity(UserSettingInfoActivity.class,
                new Intent().putExtra("set_type", 1)).setup().get();
        assertTrue(out.isFinishing());
        assertEquals("登陆状态异常，请重试", ShadowToast.getTextOfLatestToast());
    }
}
