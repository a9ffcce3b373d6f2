/*
 * Checks MyGuWenActivity, reached from the mine tab: it greets the user's company, shows the
 * advisor fetched for the user, offers him through KeFuPhoneDialog from the call button, and opens
 * WebActivity for a question entry. When the user has no advisor, a hint dialog appears, and
 * confirming it finishes the screen. A blank user makes the screen finish at once with a toast.
 * The reset clears the static UserConstant.userGuWen after each test.
 */
package com.lanvetec.srh.shangronghui.ui.activities.mines;

import static com.lanvetec.srh.shangronghui.TestScreens.hint;
import static com.lanvetec.srh.shangronghui.TestScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.StubServer;
import com.lanvetec.srh.shangronghui.TestScreens;
import com.lanvetec.srh.shangronghui.common.UserConstant;
import com.lanvetec.srh.shangronghui.ui.MainActivity;
import com.lanvetec.srh.shangronghui.ui.activities.WebActivity;
import com.lanvetec.srh.shangronghui.ui.activities.beans.GateUserBean;
import com.lanvetec.srh.shangronghui.ui.activities.dialog.KeFuPhoneDialog;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My advisor, from 我的 → 专属顾问. */
@RunWith(RobolectricTestRunner.class)
public class MyGuWenActivityTest {

    @Rule
    public final TestScreens.LoggedIn loggedIn = new TestScreens.LoggedIn();

    @After
    public void reset() {
        // The static advisor would otherwise survive into the next test and skip its fetch.
        UserConstant.userGuWen = null;
    }

    @Test
    public void theAdvisorShowsAndTheCallButtonOffersHim() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.bottomView)).getChildAt(3).performClick();
        StubServer.waitFor(() -> main.findViewById(R.id.mine_item_guwen) != null);
        main.findViewById(R.id.mine_item_guwen).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MyGuWenActivity.class.getName(), intent.getComponent().getClassName());
        UserConstant.userGuWen = null; // as before the home tab's silent fetch
        MyGuWenActivity guwen = Robolectric.buildActivity(MyGuWenActivity.class, intent).setup().get();

        // The greeting is checked at once, from userInfo, while the advisor's name below is polled
        // because it comes from the screen's own fetch.
        assertEquals("Hi，示例会务有限公司", text(guwen, R.id.company_name));
        StubServer.waitFor(() -> text(guwen, R.id.guwen_name).equals("李顾问"));
        assertEquals("电话：13700000002", text(guwen, R.id.guwen_phone));
        assertEquals("十年会务经验，擅长大型年会策划。", text(guwen, R.id.guwen_desc));

        guwen.findViewById(R.id.call_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof KeFuPhoneDialog && dialog.isShowing());
        // The dialog names the advisor this screen fetched, even though userGuWen was cleared
        // before the screen was built.
        assertEquals("李顾问 - 我的顾问", ((TextView) dialog.findViewById(R.id.kefu_name)).getText().toString());
        dialog.dismiss();

        guwen.findViewById(R.id.question_03_view).performClick();
        Intent web = shadowOf(guwen).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The third question entry opens the web screen titled 商家投诉.
        assertEquals("商家投诉", web.getStringExtra("title"));
    }

    @Test
    public void noAdvisorIsToldAndCloses() throws Exception {
        // Id 999 has no advisor on the stub, so the fetch ends in the hint dialog.
        UserConstant.userInfo.id = 999;
        MyGuWenActivity guwen = Robolectric.buildActivity(MyGuWenActivity.class).setup().get();
        // The hint appears only after the fetch returns, so the test polls until a dialog is
        // showing.
        StubServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("您还没有专属顾问哟", hint());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_view).performClick();
        // Confirming the hint is what closes the screen.
        assertTrue(guwen.isFinishing());

        UserConstant.userInfo = new GateUserBean();
        MyGuWenActivity out = Robolectric.buildActivity(MyGuWenActivity.class).setup().get();
        assertTrue(out.isFinishing());
        // With a blank user the screen finishes during setup, before any fetch.
        assertEquals("登陆状态异常，请重试", ShadowToast.getTextOfLatestToast());
    }
}
