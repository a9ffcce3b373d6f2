/*
 * Drives MainActivity through its bottom tabs to open KeFuPhoneDialog, then checks the advisor and
 * service rows it shows and the dial intents their taps start. The helper open clicks a tab, waits
 * until the button is shown, clicks it and returns the latest dialog only after asserting it is a
 * showing KeFuPhoneDialog. The first test needs the advisor to be fetched into
 * UserConstant.userGuWen after MainActivity is set up. The reset clears that static after each
 * test, so the second test sees no advisor.
 */
package com.lanvetec.srh.shangronghui.ui.activities.dialog;

import static com.lanvetec.srh.shangronghui.TestScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.StubServer;
import com.lanvetec.srh.shangronghui.TestScreens;
import com.lanvetec.srh.shangronghui.common.UserConstant;
import com.lanvetec.srh.shangronghui.ui.MainActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Phone the advisor or customer service, from the 订单 header and 我的 → 联系客服. */
@RunWith(RobolectricTestRunner.class)
public class KeFuPhoneDialogTest {

    @Rule
    public final TestScreens.FreshStub stub = new TestScreens.FreshStub();

    @After
    public void reset() {
        // userGuWen is static and outlives the test instance, so a leftover advisor would give the
        // next test his row instead of the no-advisor toast.
        UserConstant.userGuWen = null;
    }

    private static Dialog open(MainActivity main, int tab, int button) throws Exception {
        ((ViewGroup) main.findViewById(R.id.bottomView)).getChildAt(tab).performClick();
        // The tab's content may appear only after the click is handled, so the button is polled
        // until it exists and is shown; clicking earlier could hit null.
        StubServer.waitFor(() -> main.findViewById(button) != null && main.findViewById(button).isShown());
        main.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof KeFuPhoneDialog && dialog.isShowing());
        return dialog;
    }

    @Test
    public void theAdvisorFetchedOnHomeAndTheServiceLineAreDialled() throws Exception {
        UserConstant.userInfo = StubServer.storedSeededUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The order header's advisor row reads userGuWen, so opening it before this fetch lands
        // would show only 我的顾问 without the name.
        StubServer.waitFor(() -> UserConstant.userGuWen != null);

        Dialog order = open(main, 2, R.id.guwen_phone);
        assertEquals("李顾问 - 我的顾问", text(order, R.id.kefu_name));
        assertEquals("13700000002", text(order, R.id.kefu_phoen));
        order.findViewById(R.id.guwen_view).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700000002", dial.getDataString());
        // Dialling the advisor closes the dialog, and the service row below does the same.
        assertFalse(order.isShowing());

        Dialog mine = open(main, 3, R.id.mine_item_phone);
        mine.findViewById(R.id.kefu_view).performClick();
        assertEquals("tel:000-00000000", shadowOf(main).getNextStartedActivity().getDataString());
        assertFalse(mine.isShowing());
    }

    @Test
    public void withoutAnAdvisorHisRowOnlyTells() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = open(main, 3, R.id.mine_item_phone);
        assertEquals("我的顾问", text(dialog, R.id.kefu_name));
        dialog.findViewById(R.id.guwen_view).performClick();
        assertEquals("您还未有专属客服", ShadowToast.getTextOfLatestToast());
        // With no advisor the tap only toasts, and the dialog stays open, unlike the dial taps in
        // the other test.
        assertTrue(dialog.isShowing());
    }
}
