package com.lanvetec.srh.shangronghui.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.StubServer;
import com.lanvetec.srh.shangronghui.common.UserConstant;
import com.lanvetec.srh.shangronghui.ui.activities.beans.GateUserBean;
import com.lanvetec.srh.shangronghui.ui.activities.mines.FaPiaoActivity;
import com.lanvetec.srh.shangronghui.ui.fragments.adapters.OrderListAdapter;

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

    private ActivityController<FaPiaoActivity> listController;

    @Before
    public void setUp() throws Exception {
        StubServer.restart();
        GateUserBean user = new GateUserBean();   // the stub's seeded user, as App restores it
        user.id = 12;
        user.phone = "13800000012";
        user.nickname = "张三";
        user.company = "示例会务有限公司";
        UserConstant.userInfo = user;
    }

    @After
    public void tearDown() {
        if (listController != null) {
            listController.pause().stop().destroy();   // the list leaves EventBus
        }
        UserConstant.userInfo = null;
    }

    @Test
    public void invoiceFromCard_opensInvoiceScreen_issuedOneIsInert() throws Exception {
        listController = Robolectric.buildActivity(FaPiaoActivity.class).setup();
        FaPiaoActivity list = listController.get();
        StubServer.waitFor(() -> adapter(list).getDataSize() == 2);   // the finished orders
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

    private static OrderListAdapter adapter(Activity a) {
        return (OrderListAdapter) ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter();
    }

    /** A view of the card that shows the order, scrolled into view. */
    private static TextView card(Activity a, long orderId, int id) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        int pos = 0;
        while (adapter(a).getDatas().get(pos).id != orderId) {
            pos++;
        }
        rv.scrollToPosition(pos);
        shadowOf(Looper.getMainLooper()).idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(id);
    }
}
