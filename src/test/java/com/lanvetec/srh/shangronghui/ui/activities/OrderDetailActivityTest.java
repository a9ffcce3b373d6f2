/*
 * Robolectric tests for OrderDetailActivity, opened with an "orderId" extra. open waits until
 * order_item_number shows that id, which marks the order as loaded, and text reads views of
 * whichever activity open built last. The tests check how labels change with the order type, which
 * rows are hidden, and the intents the price rows and terms row start. They also check an unknown
 * id, which leaves the number empty.
 */
package com.lanvetec.srh.shangronghui.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.StubServer;
import com.lanvetec.srh.shangronghui.utils.Utils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    private OrderDetailActivity activity;

    /**
     * The stub is restarted once for the class, and every test reads the same orders.
     */
    @BeforeClass
    public static void stub() throws Exception {
        StubServer.restart();
    }

    @Test
    public void anOrderShowsItsAgreedTermsAndPricesWhichOpenTheirBreakdown() throws Exception {
        open(1006);
        assertEquals("状态：尾款结算", text(R.id.order_status_view));
        // Label and value sit in separate views, so they are joined before the comparison.
        assertEquals("会议主题:年度答谢会", text(R.id.order_item_type_title) + text(R.id.order_item_type));
        assertEquals("成都及周边", text(R.id.order_item_city));
        assertEquals("2026-07-15", text(R.id.order_item_start));
        assertEquals("200人", text(R.id.order_item_person));
        assertEquals("会议场地：金沙大酒店", text(R.id.order_item_hotel_title) + text(R.id.order_item_hotel));
        assertEquals(View.GONE, activity.findViewById(R.id.order_item_price_layout).getVisibility());
        assertEquals("张三 13800000012 示例会务有限公司", text(R.id.order_item_username) + " "
                + text(R.id.order_item_userphone) + " " + text(R.id.order_item_usercompany));
        assertEquals("8000 12000 20000", text(R.id.order_item_yufukuan) + " " + text(R.id.order_item_weikuan)
                + " " + text(R.id.order_item_zongjia));
        // each value sits beside its label, with room of its own
        shadowOf(Looper.getMainLooper()).idle();
        // Widths are read after the looper has idled, because a view has width 0 until layout has
        // run.
        for (int value : new int[] {R.id.order_item_type, R.id.order_item_start, R.id.order_item_zongjia}) {
            assertTrue(activity.findViewById(value).getWidth() > 0);
        }

        int[] rows = {R.id.order_item_yufukuan_layout, R.id.order_item_weikuan_layout, R.id.order_item_zongjia_layout};
        // The types match the rows in order: down payment 1, balance 2, total 0.
        int[] types = {1, 2, 0};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            Intent prices = shadowOf(activity).getNextStartedActivity();
            assertEquals(OrderDetailPriceActivity.class.getName(), prices.getComponent().getClassName());
            assertEquals(1006L, prices.getLongExtra("orderId", 0));
            // The default of -1 makes a missing extra fail, where 0 could match the total row.
            assertEquals(types[i], prices.getIntExtra("priceType", -1));
        }
        activity.findViewById(R.id.order_guize_view).performClick();
        assertEquals("订单条款", shadowOf(activity).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void requestedOrdersShowTheChoicesAndAnUnknownOrderItsMessage() throws Exception {
        // 预定成功: what was asked for, and no price rows yet
        open(1001);
        assertEquals("会议类型:经销招商/发布会", text(R.id.order_item_type_title) + text(R.id.order_item_type));
        // The start time is formatted with Utils.timeToStr, while order 1006 above compares a
        // literal date.
        assertEquals(Utils.timeToStr(1768953600000L), text(R.id.order_item_start));
        assertEquals("100-150人 3万-5万", text(R.id.order_item_person) + " " + text(R.id.order_item_price));
        assertEquals(View.GONE, activity.findViewById(R.id.order_item_hotel_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.order_item_zongjia_layout).getVisibility());

        // 用车租赁 relabels the rows for the car
        open(1005);
        assertEquals("用车方式:专车接送", text(R.id.order_item_type_title) + text(R.id.order_item_type));
        assertEquals("用车型号：考斯特11座", text(R.id.order_item_person_title) + text(R.id.order_item_person));
        assertEquals("使用时长：一天", text(R.id.order_item_hotel_title) + text(R.id.order_item_hotel));
        assertEquals("用车数量：3", text(R.id.order_item_price_title) + text(R.id.order_item_price));

        // 团建旅游 shows its destination and further wishes
        open(1003);
        assertEquals("目的地:青城山", text(R.id.order_item_city_title) + text(R.id.order_item_city));
        assertEquals("更多要求：需要拓展教练", text(R.id.order_item_person_title) + text(R.id.order_item_person));

        // This id is built directly, because open would wait forever for "9999" to show as the
        // number.
        activity = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("orderId", 9999L)).setup().get();
        StubServer.waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        // For an unknown order, the number stays empty after the toast.
        assertEquals("", text(R.id.order_item_number));
    }

    private void open(long orderId) throws Exception {
        activity = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("orderId", orderId)).setup().get();
        // Each open builds a new activity, so a number left over from the previous order cannot
        // satisfy this wait.
        StubServer.waitFor(() -> text(R.id.order_item_number).equals(String.valueOf(orderId)));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
