/*
 * Checks the pay path from a list card. The list is opened through the shared order-list rule and
 * shows the pay button on order 1006. Tapping that button on order 1002 starts the pay screen with
 * no extras. On the pay screen, the terms view starts the web screen with a title extra and a url
 * extra.
 */
package com.lanvetec.srh.shangronghui.ui.activities;

import static com.lanvetec.srh.shangronghui.TestScreens.card;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.TestScreens;
import com.lanvetec.srh.shangronghui.ui.activities.mines.WeiKuanActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 支付 on a card awaiting payment opens the pay screen (no order passed), which links to the terms. */
@RunWith(RobolectricTestRunner.class)
public class OrderPayActivityTest {

    @Rule
    public final TestScreens.OrderLists orders = new TestScreens.OrderLists();

    @Test
    public void payFromCard_opensPayScreen_withOrderTerms() throws Exception {
        // The trailing comment gives the statuses the list holds; the cards below are found by
        // order id, not by position.
        WeiKuanActivity list = orders.open(WeiKuanActivity.class, 2);   // statuses 2 and 6
        assertEquals(View.VISIBLE, card(list, 1006, R.id.order_button_zfdd).getVisibility());
        card(list, 1002, R.id.order_button_zfdd).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), next.getComponent().getClassName());
        // The pay screen gets no order id, so it is built from this bare intent next.
        assertNull(next.getExtras());

        OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, next).setup().get();
        assertFalse(pay.isFinishing());
        // The terms view should start a web screen, and getNextStartedActivity reads the intent it
        // sent.
        pay.findViewById(R.id.order_guize_view).performClick();
        Intent web = shadowOf(pay).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("订单条款", web.getStringExtra("title"));
        assertEquals("https://www.service-site.example/#/queddtk", web.getStringExtra("url"));
    }
}
