/*
 * Checks MyOrderListActivity, the list of every order of the seeded user: row order, status, fee,
 * rating and invoice buttons, the title with the service time, and which screens the title and the
 * rating button open. A second test shows that MyOrderListActivity, WeiKuanActivity and
 * FaPiaoActivity each show the empty view, with the loader hidden and no rows at all, when no user
 * is logged in. A third checks paging over fourteen seeded orders with retriedLoadMore.
 */
package com.lanvetec.srh.shangronghui.ui.activities.mines;

import static com.lanvetec.srh.shangronghui.TestScreens.loaded;
import static com.lanvetec.srh.shangronghui.TestScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.StubServer;
import com.lanvetec.srh.shangronghui.TestScreens;
import com.lanvetec.srh.shangronghui.common.UserConstant;
import com.lanvetec.srh.shangronghui.ui.activities.OrderDetailActivity;
import com.lanvetec.srh.shangronghui.ui.activities.OrderPingJiaActivity;
import com.lanvetec.srh.shangronghui.utils.Utils;
import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyOrderListActivityTest {

    @Rule
    public final TestScreens.FreshStub stub = new TestScreens.FreshStub();

    @Test
    public void allMyOrdersAreListedNewestFirst() throws Exception {
        UserConstant.userInfo = StubServer.seededUser();
        MyOrderListActivity activity = Robolectric.buildActivity(MyOrderListActivity.class, new Intent()).setup().get();
        RecyclerView list = loaded(activity.findViewById(R.id.recyclerView));

        // the seven orders of every status, then the footer
        assertEquals(8, list.getAdapter().getItemCount());
        // Position 0 is the newest order, 1007, which is 已完成.
        View done = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("已完成", text(done, R.id.order_status_view));
        // The fee label and amount are two views, joined to compare the whole line.
        assertEquals("费用:¥ 22000", text(done, R.id.order_yufukuan_hint) + text(done, R.id.order_yufukuan));
        assertEquals("未评价", text(done, R.id.order_button_wpj));
        assertEquals("发票已开", text(done, R.id.order_button_fapiao));
        View car = list.findViewHolderForAdapterPosition(2).itemView;
        // The expected title uses the same Utils.timeToStr call as the screen, followed by the
        // service name after "， ".
        assertEquals(Utils.timeToStr(1771372800000L) + "， 专车接送", text(car, R.id.titleView));

        car.findViewById(R.id.title_layout).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The third row is order 1005, so its title opens that order's detail.
        assertEquals(1005L, detail.getLongExtra("orderId", 0));
        done.findViewById(R.id.order_button_wpj).performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderPingJiaActivity.class.getName(), rate.getComponent().getClassName());
        // The rating button of order 1007 opens the rating screen for that same order.
        assertEquals(1007L, rate.getLongExtra("orderId", 0));
    }

    @Test
    public void loggedOutTheOrderScreensShowTheEmptyViewAndAskNothing() {
        for (Class<? extends Activity> screen : new Class[] {MyOrderListActivity.class, WeiKuanActivity.class,
                FaPiaoActivity.class}) {
            Activity activity = Robolectric.buildActivity(screen, new Intent()).setup().get();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.loading_status_layout).getVisibility());
            // A count of 0 means not even a footer row is there, unlike the loaded lists, which
            // add one after the data.
            assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        }
    }


    @Test
    public void aLoadMoreThatFailedIsAskedAgain() throws Exception {
        UserConstant.userInfo = StubServer.seededUser();
        File seed = StubServer.seedTimes("orders", 2); // fourteen orders
        // The restart on the seed happens before the screen is built, so its first request sees
        // all fourteen orders.
        StubServer.restart(seed);
        MyOrderListActivity activity = Robolectric.buildActivity(MyOrderListActivity.class, new Intent()).setup().get();
        assertEquals(14, TestScreens.retriedLoadMore(activity, seed).getDataSize());
    }
}
