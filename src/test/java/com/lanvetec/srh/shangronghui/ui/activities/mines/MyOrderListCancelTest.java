package com.lanvetec.srh.shangronghui.ui.activities.mines;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.StubServer;
import com.lanvetec.srh.shangronghui.common.UserConstant;
import com.lanvetec.srh.shangronghui.ui.activities.beans.GateUserBean;
import com.lanvetec.srh.shangronghui.ui.fragments.adapters.OrderListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J22: cancelling an order from its card, after the confirm hint; a stale card's cancel is refused. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderListCancelTest {

    private final List<ActivityController<?>> opened = new ArrayList<>();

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
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();   // the lists leave EventBus
        }
        UserConstant.userInfo = null;
    }

    @Test
    public void confirmedCancel_reloadsWithOrderCancelled_staleCardIsRefused() throws Exception {
        MyOrderListActivity list = open();
        MyOrderListActivity stale = open();   // a second list left open behind, not refreshed

        tapCancel(list, 1001);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel_view).performClick();   // changed mind: nothing sent
        assertEquals("预定成功", card(list, 1001, R.id.order_status_view).getText().toString());

        tapCancel(list, 1001);
        assertEquals("确认取消订单？", hint());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_view).performClick();
        StubServer.waitFor(() -> "已取消".equals(card(list, 1001, R.id.order_status_view).getText().toString()));
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, card(list, 1001, R.id.order_button_qxhy).getVisibility());
        assertEquals(View.VISIBLE, card(list, 1001, R.id.order_button_tousu).getVisibility());

        tapCancel(stale, 1001);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_view).performClick();
        StubServer.waitFor(() -> "取消失败，请稍后尝试".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String hint() {
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content_layout);
        return ((TextView) content.getChildAt(0)).getText().toString();
    }

    private MyOrderListActivity open() throws Exception {
        ActivityController<MyOrderListActivity> c = Robolectric.buildActivity(MyOrderListActivity.class).setup();
        opened.add(c);
        MyOrderListActivity a = c.get();
        StubServer.waitFor(() -> adapter(a).getDataSize() == 7);
        return a;
    }

    private static OrderListAdapter adapter(MyOrderListActivity a) {
        return (OrderListAdapter) ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter();
    }

    private static void tapCancel(MyOrderListActivity a, long orderId) {
        card(a, orderId, R.id.order_button_qxhy).performClick();
    }

    /** A view of the card that shows the order, scrolled into view. */
    private static TextView card(MyOrderListActivity a, long orderId, int id) {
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
