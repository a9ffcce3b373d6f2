/*
 * Covers the complaint flow from the all-orders list. A card already complained about reads 已投诉.
 * The button on order 1004 starts the complaint screen with that id. An empty text is refused with
 * a toast; a filled text is submitted and its success dialog confirmed, after which the screen
 * finishes and the 1004 card reads 已投诉. A second test stops the stub server and checks that a
 * submit then shows the retry toast.
 */
package com.lanvetec.srh.shangronghui.ui.activities;

import static com.lanvetec.srh.shangronghui.TestScreens.card;
import static com.lanvetec.srh.shangronghui.TestScreens.hint;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.StubServer;
import com.lanvetec.srh.shangronghui.TestScreens;
import com.lanvetec.srh.shangronghui.ui.activities.mines.MyOrderListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Complaining about an order from its card; empty text and a failed request are refused. */
@RunWith(RobolectricTestRunner.class)
public class OrderTouSuActivityTest {

    @Rule
    public final TestScreens.OrderLists orders = new TestScreens.OrderLists();

    @Test
    public void complaintFromCard_isSent_andCardReadsComplained() throws Exception {
        // Opened with 7 through the shared rule, the same list the rating test uses.
        MyOrderListActivity list = orders.open(MyOrderListActivity.class, 7);
        assertEquals("已投诉", card(list, 1003, R.id.order_button_tousu).getText().toString());
        card(list, 1004, R.id.order_button_tousu).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderTouSuActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1004L, next.getLongExtra("orderId", 0));

        OrderTouSuActivity tousu = Robolectric.buildActivity(OrderTouSuActivity.class, next).setup().get();
        tousu.findViewById(R.id.submit_button).performClick();
        // The text field is still empty here; idling the main looper lets the refusal toast appear
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请填写投诉内容", ShadowToast.getTextOfLatestToast());

        ((EditText) tousu.findViewById(R.id.content_eidt_view)).setText("会场空调故障");
        tousu.findViewById(R.id.submit_button).performClick();
        StubServer.waitFor(() -> "提交成功，平台会尽快为您处理投诉".equals(hint()));
        // Confirm is the button that closes this success dialog, where the rating flow uses
        // cancel; both leave the screen finishing.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_view).performClick();
        assertTrue(tousu.isFinishing());
        // The card's label changes only after the screen closes, so it is waited for, not read at
        // once.
        StubServer.waitFor(() -> "已投诉".equals(card(list, 1004, R.id.order_button_tousu).getText().toString()));
    }

    @Test
    public void unreachableServer_showsRetryToast() throws Exception {
        // With the server stopped, the submit gets no answer, and the screen must show its failure
        // toast.
        StubServer.stop();   // the server is gone
        // Built straight from an intent carrying order 1003, without going through the list.
        OrderTouSuActivity tousu = Robolectric.buildActivity(OrderTouSuActivity.class,
                new Intent().putExtra("orderId", 1003L)).setup().get();
        ((EditText) tousu.findViewById(R.id.content_eidt_view)).setText("车辆晚到");
        tousu.findViewById(R.id.submit_button).performClick();
        StubServer.waitFor(() -> "提交失败，请稍后尝试".equals(ShadowToast.getTextOfLatestToast()));
    }
}
