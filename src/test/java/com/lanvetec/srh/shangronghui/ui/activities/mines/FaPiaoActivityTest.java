/*
 * Checks that FaPiaoActivity lists only finished orders for invoicing and that each row's invoice
 * button follows the order's state: for an invoiced order it starts nothing, while for an open one
 * it starts OrderFaPiaoActivity. A row's title opens OrderDetailActivity with that order's id.
 * Screens are opened through the OrderLists rule, and paging is checked against a seed of twelve
 * finished orders with retriedLoadMore.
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
import com.lanvetec.srh.shangronghui.ui.activities.OrderDetailActivity;
import com.lanvetec.srh.shangronghui.ui.activities.OrderFaPiaoActivity;
import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FaPiaoActivityTest {

    @Rule
    public final TestScreens.OrderLists orders = new TestScreens.OrderLists();

    @Test
    public void theFinishedOrdersAreListedForInvoicing() throws Exception {
        FaPiaoActivity activity = orders.open(FaPiaoActivity.class, 2);
        RecyclerView list = loaded(activity.findViewById(R.id.recyclerView));

        // 1007 and 1005, both 已完成, then the footer
        assertEquals(3, list.getAdapter().getItemCount());
        View invoiced = list.findViewHolderForAdapterPosition(0).itemView;
        View open = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("发票已开", text(invoiced, R.id.order_button_fapiao));
        assertEquals("申请发票", text(open, R.id.order_button_fapiao));
        // The label and the amount are separate views, joined here to compare the whole line.
        assertEquals("费用:¥ 18000", text(open, R.id.order_yufukuan_hint) + text(open, R.id.order_yufukuan));

        // an invoiced order's button does nothing; the other opens the invoice form
        invoiced.findViewById(R.id.order_button_fapiao).performClick();
        // A null next intent shows the click on an invoiced order started no activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        open.findViewById(R.id.order_button_fapiao).performClick();
        assertEquals(OrderFaPiaoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        open.findViewById(R.id.title_layout).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The id is read as a long with 0 as default, so a missing extra fails as 0 rather than
        // throwing.
        assertEquals(1005L, detail.getLongExtra("orderId", 0));
    }


    @Test
    public void aLoadMoreThatFailedIsAskedAgain() throws Exception {
        File seed = StubServer.seedTimes("orders", 6); // twelve finished orders
        // The restart on the seed comes before the screen opens, so its first page comes from the
        // twelve seeded orders.
        StubServer.restart(seed);
        FaPiaoActivity activity = orders.open(FaPiaoActivity.class, 10);
        assertEquals(12, TestScreens.retriedLoadMore(activity, seed).getDataSize());
    }
}
