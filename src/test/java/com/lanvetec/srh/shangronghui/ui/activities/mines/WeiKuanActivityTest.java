/*
 * Checks WeiKuanActivity, which lists orders awaiting payment, against the stub server. The tests
 * cover row texts, the intents started by the pay and detail taps, a load-more that failed and is
 * retried, and an EventBus "update" that restarts paging after the list had ended. Each test opens
 * the screen through the OrderLists rule; the last two reseed the stub first so that more orders
 * exist than fit on one page.
 */
package com.lanvetec.srh.shangronghui.ui.activities.mines;

import static com.lanvetec.srh.shangronghui.TestScreens.loaded;
import static com.lanvetec.srh.shangronghui.TestScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.StubServer;
import com.lanvetec.srh.shangronghui.TestScreens;
import com.lanvetec.srh.shangronghui.common.MessageWrap;
import com.lanvetec.srh.shangronghui.ui.activities.OrderDetailActivity;
import com.lanvetec.srh.shangronghui.ui.activities.OrderPayActivity;
import java.io.File;
import org.greenrobot.eventbus.EventBus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeiKuanActivityTest {

    @Rule
    public final TestScreens.OrderLists orders = new TestScreens.OrderLists();

    @Test
    public void theOrdersAwaitingPaymentAreListed() throws Exception {
        WeiKuanActivity activity = orders.open(WeiKuanActivity.class, 2);
        // findViewHolderForAdapterPosition returns null until rows are bound, so the list is
        // passed through loaded before any holder is read.
        RecyclerView list = loaded(activity.findViewById(R.id.recyclerView));

        // 1006 尾款结算 and 1002 等待支付, then the footer
        assertEquals(3, list.getAdapter().getItemCount());
        View balance = list.findViewHolderForAdapterPosition(0).itemView;
        View deposit = list.findViewHolderForAdapterPosition(1).itemView;
        // The hint and the amount are separate TextViews, so their texts are joined before
        // comparing to the full line.
        assertEquals("尾款:¥ 12000", text(balance, R.id.order_yufukuan_hint) + text(balance, R.id.order_yufukuan));
        assertEquals("等待支付", text(deposit, R.id.order_status_view));
        assertEquals("预付:¥ 4000", text(deposit, R.id.order_yufukuan_hint) + text(deposit, R.id.order_yufukuan));

        deposit.findViewById(R.id.order_button_zfdd).performClick();
        // getNextStartedActivity removes the intent it returns, so the intent read after the next
        // click comes from the content tap, not from the pay tap.
        assertEquals(OrderPayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        deposit.findViewById(R.id.content_layout).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // 0 is the default for a missing extra, so an absent orderId fails here too.
        assertEquals(1002L, detail.getLongExtra("orderId", 0));
    }


    @Test
    public void aLoadMoreThatFailedIsAskedAgain() throws Exception {
        File seed = StubServer.seedTimes("orders", 6); // twelve awaiting payment
        // The restart loads the new seed before the screen opens, so the very first request
        // already sees twelve orders.
        StubServer.restart(seed);
        WeiKuanActivity activity = orders.open(WeiKuanActivity.class, 10);
        // The count reaches twelve only if the page whose load failed is asked for again.
        assertEquals(12, TestScreens.retriedLoadMore(activity, seed).getDataSize());
    }

    @Test
    public void anEventReloadPagesAgainAfterTheListHadEnded() throws Exception {
        WeiKuanActivity activity = orders.open(WeiKuanActivity.class, 2);
        RecyclerView list = loaded(activity.findViewById(R.id.recyclerView)); // a short page: the end
        // The server is replaced while the list sits at its end, so only a reload can reach the
        // extra orders.
        StubServer.stop();
        StubServer.start(StubServer.seedTimes("orders", 6)); // twelve now
        EventBus.getDefault().post(MessageWrap.getInstance("update"));
        // The event reload first brings back one page of 10.
        StubServer.waitFor(() -> TestScreens.orderAdapter(activity).getDataSize() == 10);
        loaded(list); // the footer comes into view
        // Bringing the footer into view asks for the next page, which adds the remaining 2 for 12.
        StubServer.waitFor(() -> TestScreens.orderAdapter(activity).getDataSize() > 10);
        assertEquals(12, TestScreens.orderAdapter(activity).getDataSize());
    }
}
