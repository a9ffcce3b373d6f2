package com.lanvetec.srh.shangronghui.ui.activities;

import static com.lanvetec.srh.shangronghui.TestScreens.card;
import static com.lanvetec.srh.shangronghui.TestScreens.openOrders;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.StubServer;
import com.lanvetec.srh.shangronghui.TestScreens;
import com.lanvetec.srh.shangronghui.common.UserConstant;
import com.lanvetec.srh.shangronghui.ui.activities.mines.FaPiaoActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J26: 申请发票 on a finished card opens the invoice screen (no order passed); an issued invoice's button is inert. */
@RunWith(RobolectricTestRunner.class)
public class OrderFaPiaoActivityTest {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        StubServer.restart();
        UserConstant.userInfo = StubServer.seededUser();
    }

    @After
    public void tearDown() {
        TestScreens.close(opened);   // the list leaves EventBus
        UserConstant.userInfo = null;
    }

    @Test
    public void invoiceFromCard_opensInvoiceScreen_issuedOneIsInert() throws Exception {
        FaPiaoActivity list = openOrders(FaPiaoActivity.class, 2, opened);   // the finished orders
        TextView issued = card(list, 1007, R.id.order_button_fapiao);
        assertEquals("发票已开", issued.getText().toString());
        issued.performClick();
        assertNull(shadowOf(list).getNextStartedActivity());

        TextView apply = card(list, 1005, R.id.order_button_fapiao);
        assertEquals("申请发票", apply.getText().toString());
        apply.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderFaPiaoActivity.class.getName(), next.getComponent().getClassName());
        assertNull(next.getExtras());

        OrderFaPiaoActivity fapiao = Robolectric.buildActivity(OrderFaPiaoActivity.class, next).setup().get();
        assertFalse(fapiao.isFinishing());
    }
}
