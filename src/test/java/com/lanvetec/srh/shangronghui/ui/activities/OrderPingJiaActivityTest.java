/*
 * Walks the rating flow from the all-orders list, which is opened with 7 through the shared rule.
 * The card of order 1005 starts the rating screen with that id. The screen refuses an empty text
 * with a toast, then sends the three bar values and the text to the stub server. After the success
 * dialog is cancelled, the screen finishes and the 1005 card turns to 已评价, while 1007 keeps 未评价.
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
import android.widget.RatingBar;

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

/** Rating an order from its card; the text is required, the three bars are sent as whole stars. */
@RunWith(RobolectricTestRunner.class)
public class OrderPingJiaActivityTest {

    @Rule
    public final TestScreens.OrderLists orders = new TestScreens.OrderLists();

    @Test
    public void ratingFromCard_isSent_andCardReadsRated() throws Exception {
        MyOrderListActivity list = orders.open(MyOrderListActivity.class, 7);
        assertEquals("未评价", card(list, 1007, R.id.order_button_wpj).getText().toString());
        // Only the tapped card's id is passed on as the orderId extra.
        card(list, 1005, R.id.order_button_wpj).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderPingJiaActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1005L, next.getLongExtra("orderId", 0));

        OrderPingJiaActivity pingjia = Robolectric.buildActivity(OrderPingJiaActivity.class, next).setup().get();
        ((RatingBar) pingjia.findViewById(R.id.rating_bar_price)).setRating(4);
        ((RatingBar) pingjia.findViewById(R.id.rating_bar_feel)).setRating(3);
        ((RatingBar) pingjia.findViewById(R.id.rating_bar_person)).setRating(5);
        pingjia.findViewById(R.id.submit_button).performClick();
        // Idles the main looper so the toast posted by the tap is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请填写评价内容", ShadowToast.getTextOfLatestToast());

        ((EditText) pingjia.findViewById(R.id.content_eidt_view)).setText("服务周到");
        pingjia.findViewById(R.id.submit_button).performClick();
        StubServer.waitFor(() -> "提交成功，感谢您的评价".equals(hint()));
        // The checks match JSON field text in the stub's log, and the assertion message prints the
        // whole log when a field is missing.
        String sent = StubServer.log();
        // setRating(4), (3) and (5) must appear as the whole numbers 4, 3 and 5, with no decimal
        // part.
        assertTrue(sent, sent.contains("\"pingjiaPrice\": 4") && sent.contains("\"pingjiaFeel\": 3")
                && sent.contains("\"pingjiaReception\": 5") && sent.contains("\"pingjiaContent\": \"服务周到\""));
        // Cancel on the success dialog closes the rating screen. The list card changes later,
        // which is why the next line waits.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel_view).performClick();
        assertTrue(pingjia.isFinishing());
        StubServer.waitFor(() -> "已评价".equals(card(list, 1005, R.id.order_button_wpj).getText().toString()));
        // Only the rated order changes on the list.
        assertEquals("未评价", card(list, 1007, R.id.order_button_wpj).getText().toString());
    }
}
