/*
 * Checks MainActivity's 订单 tab, opened as tab 2 by openOrderTab, against the stub's seeded orders.
 * The test reads row titles, status and amounts, a six-digit code for the action buttons each row
 * shows, and the banner, then checks the screens started by the row, the pay button and the more
 * link. A second test runs logged out and then with the server down. A third detaches and
 * reattaches the order fragment, then closes the app before a reply. openOrderTab sets main, tab
 * and list, and every test calls it before reading them.
 */
package com.lanvetec.srh.shangronghui.ui.fragments.orders;

import static com.lanvetec.srh.shangronghui.TestScreens.loaded;
import static com.lanvetec.srh.shangronghui.TestScreens.openTab;
import static com.lanvetec.srh.shangronghui.TestScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.StubServer;
import com.lanvetec.srh.shangronghui.TestScreens;
import com.lanvetec.srh.shangronghui.common.UserConstant;
import com.lanvetec.srh.shangronghui.ui.MainActivity;
import com.lanvetec.srh.shangronghui.ui.activities.OrderDetailActivity;
import com.lanvetec.srh.shangronghui.ui.activities.OrderPayActivity;
import com.lanvetec.srh.shangronghui.ui.activities.mines.MyOrderListActivity;
import com.lanvetec.srh.shangronghui.utils.Utils;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderListFragmentTest {

    private MainActivity main;
    private View tab;
    private RecyclerView list;

    @Rule
    public final TestScreens.FreshStub stub = new TestScreens.FreshStub();

    @Test
    public void theOrderTabListsCurrentOrdersWithTheirActionsAndTheBanner() throws Exception {
        // The user is set before the tab opens, so the first request already asks for this user's
        // orders.
        UserConstant.userInfo = StubServer.seededUser();
        openOrderTab();
        // Rows must be bound before row() can find their holders.
        loaded(list);

        // newest first: 1006 尾款结算, 1004 已取消, 1003 活动进行中, 1002 等待支付, 1001 预定成功, then the footer
        assertEquals(6, list.getAdapter().getItemCount());
        View balance = row(0);
        // The title joins the formatted time, "， " and the event name.
        assertEquals(Utils.timeToStr(1771977600000L) + "， 年度答谢会", text(balance, R.id.titleView));
        assertEquals("尾款结算", text(balance, R.id.order_status_view));
        assertEquals("尾款:¥ 12000", text(balance, R.id.order_yufukuan_hint) + text(balance, R.id.order_yufukuan));
        // Read in shown's button order, "001100" means only 联系客服 and 支付.
        assertEquals("001100", shown(balance));
        // 1004 shows 投诉 and 联系客服, 1003 shows 投诉 and 取消, 1002 shows 支付 and 取消, and 1001 shows 联系客服
        // and 取消.
        assertEquals("101000", shown(row(1)));
        assertEquals("100010", shown(row(2)));
        assertEquals("000110", shown(row(3)));
        assertEquals("001010", shown(row(4)));
        assertEquals("已投诉", text(row(2), R.id.order_button_tousu));
        assertEquals(Utils.timeToStr(1768953600000L) + "， 经销招商/发布会， 100-150人", text(row(4), R.id.titleView));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.title_yh_view).getVisibility());
        // The seed gives one banner row.
        assertEquals(1, ((ViewGroup) tab.findViewById(R.id.resource_recommend_view)).getChildCount());

        // Row 3 is order 1002, so the detail intent carries that id.
        row(3).findViewById(R.id.content_layout).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1002L, detail.getLongExtra("orderId", 0));
        // Each getNextStartedActivity call removes the intent it returns, so this one belongs to
        // the pay click alone.
        row(3).findViewById(R.id.order_button_zfdd).performClick();
        assertEquals(OrderPayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tab.findViewById(R.id.more_order_view).performClick();
        assertEquals(MyOrderListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedOutTheTabStillAsksAndAFailureShowsTheEmptyViewAndAToast() throws Exception {
        // logged out the list is asked for user 1, who has no orders; the 2001 reply still brings the banner
        openOrderTab();
        StubServer.waitFor(() -> tab.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.title_yh_view).getVisibility());

        // The stop applies to the rest of this test; finally restarts the stub whether or not the
        // assertions pass.
        StubServer.stop();
        try {
            // Builds a new activity and replaces all three fields.
            openOrderTab();
            StubServer.waitFor(() -> "获取信息失败，请稍后尝试".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.VISIBLE, tab.findViewById(R.id.empty_view).getVisibility());
            assertEquals(View.GONE, tab.findViewById(R.id.loading_status_layout).getVisibility());
        } finally {
            StubServer.restart();
        }
    }

    @Test
    public void theListOutlivesItsViewAndAReplyAfterTheAppClosed() throws Exception {
        openOrderTab();
        Fragment orders = ((FragmentPagerAdapter) ((ViewPager) tab.findViewById(R.id.view_pager)).getAdapter()).getItem(0);
        // detach drops the fragment's view and attach builds a new one; commitNow applies each at
        // once.
        orders.getFragmentManager().beginTransaction().detach(orders).commitNow();
        orders.getFragmentManager().beginTransaction().attach(orders).commitNow();
        // getView is read on each poll, since the view is no longer the one built first.
        StubServer.waitFor(() -> orders.getView().findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);

        assertEquals(Collections.emptyList(), TestScreens.thrownAfterClose(() -> {
            ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
            openTab(c.get(), 2);
            return c;
        }, false));
    }

    private void openOrderTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab = openTab(main, 2);
        list = tab.findViewById(R.id.recyclerView);
    }

    private View row(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Which of 投诉, 发票, 联系客服, 支付, 取消, 评价 the row shows, as 1s. */
    private static String shown(View row) {
        String s = "";
        for (int id : new int[] {R.id.order_button_tousu, R.id.order_button_fapiao, R.id.order_button_lxkf,
                R.id.order_button_zfdd, R.id.order_button_qxhy, R.id.order_button_wpj}) {
            // A visible button adds "1"; GONE or INVISIBLE adds "0", giving one digit per id in
            // array order.
            s += row.findViewById(id).getVisibility() == View.VISIBLE ? "1" : "0";
        }
        return s;
    }
}
