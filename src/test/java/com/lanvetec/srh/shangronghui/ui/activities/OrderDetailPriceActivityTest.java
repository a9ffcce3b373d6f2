/*
 * Tests the price-breakdown screen against a stub server that is restarted once for the class.
 * Each test starts the screen with an orderId and a priceType extra, then reads back its title,
 * its key/value rows and its total. The helper open replaces the shared activity field and waits
 * until the total text is non-empty, so the assertions after it see loaded data. The helpers rows
 * and text always read from the activity opened last.
 */
package com.lanvetec.srh.shangronghui.ui.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailPriceActivityTest {

    /**
     * Overwritten by every open call and by the direct build of the unknown order, so the helpers
     * read the latest screen.
     */
    private OrderDetailPriceActivity activity;

    @BeforeClass
    public static void stub() throws Exception {
        StubServer.restart();
    }

    @Test
    public void theDepositBreakdownListsItsItemsAndTheirSum() throws Exception {
        open(1006, 1);
        assertEquals("预付款费用清单明细", text(R.id.order_status_view));
        // rows writes each child as "key: value" and puts ", " between them, so two rows give
        // exactly this string.
        assertEquals("场地费: 4800, 服务费: 3200", rows());
        assertEquals("8000", text(R.id.price_total_view));
    }

    @Test
    public void theBalanceAndWholeOrderHaveTheirOwnTitlesAndAnUnknownOrderItsMessage() throws Exception {
        open(1006, 2);
        assertEquals("尾款费用清单明细", text(R.id.order_status_view));
        assertEquals("场地费: 7200, 服务费: 4800", rows());
        open(1006, 0);
        assertEquals("订单费用清单明细", text(R.id.order_status_view));
        assertEquals("20000", text(R.id.price_total_view));

        // Built here instead of through open, because open waits for a non-empty total and an
        // unknown order leaves the total empty; this test waits for the toast instead.
        activity = Robolectric.buildActivity(OrderDetailPriceActivity.class,
                new Intent().putExtra("orderId", 9999L).putExtra("priceType", 1)).setup().get();
        StubServer.waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(R.id.price_total_view));
    }

    private void open(long orderId, int priceType) throws Exception {
        activity = Robolectric.buildActivity(OrderDetailPriceActivity.class,
                new Intent().putExtra("orderId", orderId).putExtra("priceType", priceType)).setup().get();
        // Without this wait, setup returns before the reply has filled the title, rows and total.
        StubServer.waitFor(() -> !text(R.id.price_total_view).isEmpty());
    }

    private String rows() {
        ViewGroup list = activity.findViewById(R.id.orderPriceListView);
        String s = "";
        for (int i = 0; i < list.getChildCount(); i++) {
            // The separator is only added from the second child on, so an empty list yields "".
            s += (i > 0 ? ", " : "") + ((TextView) list.getChildAt(i).findViewById(R.id.key_view)).getText() + ": "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.value_view)).getText();
        }
        return s;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
