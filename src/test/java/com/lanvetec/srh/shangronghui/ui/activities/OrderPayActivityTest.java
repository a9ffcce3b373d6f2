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
import com.lanvetec.srh.shangronghui.ui.activities.mines.WeiKuanActivity;
import com.lanvetec.srh.shangronghui.ui.fragments.adapters.OrderListAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J25: 支付 on a card awaiting payment opens the pay screen (no order passed), which links to the terms. */
@RunWith(RobolectricTestRunner.class)
public class OrderPayActivityTest {

    private ActivityController<WeiKuanActivity> listController;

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
    public void payFromCard_opensPayScreen_withOrderTerms() throws Exception {
        listController = Robolectric.buildActivity(WeiKuanActivity.class).setup();
        WeiKuanActivity list = listController.get();
        StubServer.waitFor(() -> adapter(list).getDataSize() == 2);   // statuses 2 and 6
        assertEquals(View.VISIBLE, card(list, 1006, R.id.order_button_zfdd).getVisibility());
        card(list, 1002, R.id.order_button_zfdd).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), next.getComponent().getClassName());
        assertNull(next.getExtras());

        OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, next).setup().get();
        assertFalse(pay.isFinishing());
        pay.findViewById(R.id.order_guize_view).performClick();
        Intent web = shadowOf(pay).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("订单条款", web.getStringExtra("title"));
        assertEquals("https://www.service-site.example/#/queddtk", web.getStringExtra("url"));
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
