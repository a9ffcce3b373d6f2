/*
 * Opens two copies of MyOrderListActivity through the OrderLists rule, with the same argument, and
 * drives the cancel flow on order card 1001. The first list declines the confirm dialog once, then
 * confirms, and the test checks the card's status, the toast and which buttons remain. The second
 * list was never reloaded, so it still offers the cancel; confirming it must end in the failure
 * toast.
 */
package com.lanvetec.srh.shangronghui.ui.activities.mines;

import static com.lanvetec.srh.shangronghui.TestScreens.card;
import static com.lanvetec.srh.shangronghui.TestScreens.hint;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.StubServer;
import com.lanvetec.srh.shangronghui.TestScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Cancelling an order from its card, after the confirm hint; a stale card's cancel is refused. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderListCancelTest {

    @Rule
    public final TestScreens.OrderLists orders = new TestScreens.OrderLists();

    @Test
    public void confirmedCancel_reloadsWithOrderCancelled_staleCardIsRefused() throws Exception {
        MyOrderListActivity list = orders.open(MyOrderListActivity.class, 7);
        MyOrderListActivity stale = orders.open(MyOrderListActivity.class, 7);   // a second list left open behind, not refreshed

        tapCancel(list, 1001);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel_view).performClick();   // changed mind: nothing sent
        // Declining left the card on its seeded status.
        assertEquals("预定成功", card(list, 1001, R.id.order_status_view).getText().toString());

        tapCancel(list, 1001);
        assertEquals("确认取消订单？", hint());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_view).performClick();
        // The reply and the reload come after the click, so the test waits for the card to show
        // 已取消 rather than asserting at once.
        StubServer.waitFor(() -> "已取消".equals(card(list, 1001, R.id.order_status_view).getText().toString()));
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        // Once cancelled, the card hides its qxhy button and keeps its tousu button.
        assertEquals(View.GONE, card(list, 1001, R.id.order_button_qxhy).getVisibility());
        assertEquals(View.VISIBLE, card(list, 1001, R.id.order_button_tousu).getVisibility());

        // The stale card still shows order 1001 as open, so the refusal must come from the server,
        // not from the screen.
        tapCancel(stale, 1001);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_view).performClick();
        StubServer.waitFor(() -> "取消失败，请稍后尝试".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Clicks the qxhy button on the card that TestScreens.card finds for orderId in the given
     * activity.
     */
    private static void tapCancel(MyOrderListActivity a, long orderId) {
        card(a, orderId, R.id.order_button_qxhy).performClick();
    }
}
