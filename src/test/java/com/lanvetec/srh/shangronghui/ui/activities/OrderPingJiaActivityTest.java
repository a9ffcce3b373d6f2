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
import android.widget.RatingBar;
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

/** J24: rating an order from its card; the text is required, the three bars are sent as whole stars. */
@RunWith(RobolectricTestRunner.class)
public class OrderPingJiaActivityTest {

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
    public void ratingFromCard_isSent_andCardReadsRated() throws Exception {
        listController = Robolectric.buildActivity(MyOrderListActivity.class).setup();
        MyOrderListActivity list = listController.get();
        StubServer.waitFor(() -> adapter(list).getDataSize() == 7);
        assertEquals("未评价", card(list, 1007, R.id.order_button_wpj).getText().toString());
        card(list, 1005, R.id.order_button_wpj).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderPingJiaActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1005L, next.getLongExtra("orderId", 0));

        OrderPingJiaActivity pingjia = Robolectric.buildActivity(OrderPingJiaActivity.class, next).setup().get();
        ((RatingBar) pingjia.findViewById(R.id.rating_bar_price)).setRating(4);
        ((RatingBar) pingjia.findViewById(R.id.rating_bar_feel)).setRating(3);
        ((RatingBar) pingjia.findViewById(R.id.rating_bar_person)).setRating(5);
        pingjia.findViewById(R.id.submit_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请填写评价内容", ShadowToast.getTextOfLatestToast());

        ((EditText) pingjia.findViewById(R.id.content_eidt_view)).setText("服务周到");
        pingjia.findViewById(R.id.submit_button).performClick();
        StubServer.waitFor(() -> "提交成功，感谢您的评价".equals(hint()));
        String sent = StubServer.log();
        assertTrue(sent, sent.contains("\"pingjiaPrice\": 4") && sent.contains("\"pingjiaFeel\": 3")
                && sent.contains("\"pingjiaReception\": 5") && sent.contains("\"pingjiaContent\": \"服务周到\""));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel_view).performClick();
        assertTrue(pingjia.isFinishing());
        StubServer.waitFor(() -> "已评价".equals(card(list, 1005, R.id.order_button_wpj).getText().toString()));
        assertEquals("未评价", card(list, 1007, R.id.order_button_wpj).getText().toString());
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
