/*
 * Checks CouponActivity, the coupon list of a logged-in user: opening it from the mine tab, each
 * row's name, end date, amount and colour, the empty view for a user with no coupons, and a finish
 * with a toast for a blank user. Paging is checked by seeding twelve coupons and calling the
 * shared retriedLoadMore helper, and a stopped stub shows that a failed first load still hides the
 * loader. The LoggedIn rule supplies UserConstant.userInfo, which the second test changes in
 * place.
 */
package com.lanvetec.srh.shangronghui.ui.activities.mines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.StubServer;
import com.lanvetec.srh.shangronghui.TestScreens;
import com.lanvetec.srh.shangronghui.common.UserConstant;
import com.lanvetec.srh.shangronghui.ui.MainActivity;
import com.lanvetec.srh.shangronghui.ui.activities.beans.GateUserBean;
import com.lanvetec.srh.shangronghui.utils.Utils;
import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** My coupons, from 我的 → 优惠券. */
@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {

    @Rule
    public final TestScreens.LoggedIn loggedIn = new TestScreens.LoggedIn();

    /**
     * Finds the view with the given id in the row bound at that adapter position; the row must be
     * laid out, or findViewHolderForAdapterPosition returns null.
     */
    private static TextView cell(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void theCouponsShowNameEndAndAmount() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.bottomView)).getChildAt(3).performClick();
        StubServer.waitFor(() -> main.findViewById(R.id.mine_item_coupon) != null);
        main.findViewById(R.id.mine_item_coupon).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CouponActivity.class.getName(), intent.getComponent().getClassName());
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class, intent).setup().get();

        RecyclerView list = coupons.findViewById(R.id.recyclerView);
        // The coupons arrive after setup, so the adapter is polled until all rows and the footer
        // are there.
        StubServer.waitFor(() -> list.getAdapter().getItemCount() == 4); // 3 coupons and the footer
        assertEquals(View.GONE, coupons.findViewById(R.id.empty_view).getVisibility());
        assertEquals("新客立减", cell(list, 0, R.id.coupon_name).getText().toString());
        // The expected text is built with the same Utils.timeToStrYm call the screen makes, so it
        // matches whatever format that call gives.
        assertEquals("有效期截止：" + Utils.timeToStrYm(1772409600000L), cell(list, 0, R.id.coupon_time).getText().toString());
        assertEquals("500", cell(list, 0, R.id.coupon_price).getText().toString());
        // The second coupon shows a discount, 9折, instead of an amount.
        assertEquals("9折", cell(list, 1, R.id.coupon_price).getText().toString());
        // a coupon not finished (finish != 1) is greyed
        assertEquals(Color.BLACK, cell(list, 0, R.id.coupon_name).getCurrentTextColor());
        assertEquals(Color.parseColor("#999999"), cell(list, 2, R.id.coupon_name).getCurrentTextColor());
    }

    @Test
    public void noCouponsShowTheEmptyViewAndNoLoginClosesTheScreen() throws Exception {
        // The user id is switched to 13, for which the stub returns no coupons, as the empty view
        // then shows.
        UserConstant.userInfo.id = 13;
        CouponActivity none = Robolectric.buildActivity(CouponActivity.class).setup().get();
        StubServer.waitFor(() -> none.findViewById(R.id.loading_status_layout).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, none.findViewById(R.id.empty_view).getVisibility());

        // A blank GateUserBean counts as not logged in, so the screen finishes during setup.
        UserConstant.userInfo = new GateUserBean();
        CouponActivity out = Robolectric.buildActivity(CouponActivity.class).setup().get();
        assertTrue(out.isFinishing());
        assertEquals("登陆状态异常，请检查", ShadowToast.getTextOfLatestToast());
    }


    @Test
    public void aLoadMoreThatFailedIsAskedAgainAndAFailedFirstLoadHidesTheLoader() throws Exception {
        File seed = StubServer.seedTimes("coupons", 4); // twelve coupons
        // The stub is restarted on the seed file before the screen is built, so the first request
        // already sees the twelve coupons.
        StubServer.restart(seed);
        CouponActivity more = Robolectric.buildActivity(CouponActivity.class).setup().get();
        assertEquals(12, TestScreens.retriedLoadMore(more, seed).getDataSize());

        StubServer.stop();
        // The count taken before the failing load lets the wait below notice a new toast without
        // depending on its text.
        int toasts = ShadowToast.shownToastCount();
        CouponActivity failed = Robolectric.buildActivity(CouponActivity.class).setup().get();
        StubServer.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        // Even after a failed first load, the loader is hidden instead of spinning on.
        assertEquals(View.GONE, failed.findViewById(R.id.loading_status_layout).getVisibility());
    }
}
