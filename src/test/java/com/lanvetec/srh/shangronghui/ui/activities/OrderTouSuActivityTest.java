package com.lanvetec.srh.shangronghui.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.StubServer;
import com.lanvetec.srh.shangronghui.common.UserConstant;
import com.lanvetec.srh.shangronghui.ui.activities.beans.GateUserBean;
import com.lanvetec.srh.shangronghui.ui.activities.mines.MyOrderListActivity;
import com.lanvetec.srh.shangronghui.ui.fragments.adapters.OrderListAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J23: complaining about an order from its card; empty text and a failed request are refused. */
@RunWith(RobolectricTestRunner.class)
public class OrderTouSuActivityTest {

    private ActivityController<MyOrderListActivity> listController;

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
    public void complaintFromCard_isSent_andCardReadsComplained() throws Exception {
        listController = Robolectric.buildActivity(MyOrderListActivity.class).setup();
        MyOrderListActivity list = listController.get();
        StubServer.waitFor(() -> adapter(list).getDataSize() == 7);
        assertEquals("已投诉", card(list, 1003, R.id.order_button_tousu).getText().toString());
        card(list, 1004, R.id.order_button_tousu).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderTouSuActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1004L, next.getLongExtra("orderId", 0));

        OrderTouSuActivity tousu = Robolectric.buildActivity(OrderTouSuActivity.class, next).setup().get();
        tousu.findViewById(R.id.submit_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请填写投诉内容", ShadowToast.getTextOfLatestToast());

        ((EditText) tousu.findViewById(R.id.content_eidt_view)).setText("会场空调故障");
        tousu.findViewById(R.id.submit_button).performClick();
        StubServer.waitFor(() -> "提交成功，平台会尽快为您处理投诉".equals(hint()));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_view).performClick();
        assertTrue(tousu.isFinishing());
        StubServer.waitFor(() -> "已投诉".equals(card(list, 1004, R.id.order_button_tousu).getText().toString()));
    }

    @Test
    public void unreachableServer_showsRetryToast() throws Exception {
        // the server is gone (StubServer keeps its process under this property)
        ((Process) System.getProperties().get("stub.process")).destroyForcibly().waitFor();
        OrderTouSuActivity tousu = Robolectric.buildActivity(OrderTouSuActivity.class,
                new Intent().putExtra("orderId", 1003L)).setup().get();
        ((EditText) tousu.findViewById(R.id.content_eidt_view)).setText("车辆晚到");
        tousu.findViewById(R.id.submit_button).performClick();
        StubServer.waitFor(() -> "提交失败，请稍后尝试".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String hint() {
        if (ShadowDialog.getLatestDialog() == null) {
            return null;
        }
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content_layout);
        return content == null ? null : ((TextView) content.getChildAt(0)).getText().toString();
    }

    private static OrderListAdapter adapter(MyOrderListActivity a) {
        return (OrderListAdapter) ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter();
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
