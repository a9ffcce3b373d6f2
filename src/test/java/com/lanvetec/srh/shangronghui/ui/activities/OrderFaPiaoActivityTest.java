/*
 * Opens the invoice list through the shared order-list rule and checks the invoice button on two
 * cards. Tapping the card that reads 发票已开 starts nothing. Tapping the 申请发票 card starts the invoice
 * screen with no extras. That screen stays open when it is built from that same intent.
 */
package com.lanvetec.srh.shangronghui.ui.activities;

import static com.lanvetec.srh.shangronghui.TestScreens.card;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.TestScreens;
import com.lanvetec.srh.shangronghui.ui.activities.mines.FaPiaoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 申请发票 on a finished card opens the invoice screen (no order passed); an issued invoice's button is inert. */
@RunWith(RobolectricTestRunner.class)
public class OrderFaPiaoActivityTest {

    @Rule
    public final TestScreens.OrderLists orders = new TestScreens.OrderLists();

    @Test
    public void invoiceFromCard_opensInvoiceScreen_issuedOneIsInert() throws Exception {
        // The 2 is handed to the rule's open together with the screen class; the trailing comment
        // ties it to the finished orders.
        FaPiaoActivity list = orders.open(FaPiaoActivity.class, 2);   // the finished orders
        TextView issued = card(list, 1007, R.id.order_button_fapiao);
        assertEquals("发票已开", issued.getText().toString());
        issued.performClick();
        // getNextStartedActivity returns null when no activity was started, so the tap on the
        // issued invoice was ignored.
        assertNull(shadowOf(list).getNextStartedActivity());

        TextView apply = card(list, 1005, R.id.order_button_fapiao);
        assertEquals("申请发票", apply.getText().toString());
        apply.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderFaPiaoActivity.class.getName(), next.getComponent().getClassName());
        // No order id or any other extra travels with the intent.
        assertNull(next.getExtras());

        OrderFaPiaoActivity fapiao = Robolectric.buildActivity(OrderFaPiaoActivity.class, next).setup().get();
        // The screen is built from the captured bare intent, and not finishing shows that it does
        // not close itself when started this way.
        assertFalse(fapiao.isFinishing());
    }
}
