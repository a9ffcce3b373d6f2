/*
 * Checks the first two pages of MainActivity's 发现 tab against the stub's seed. The recommendation
 * page's banner, tiles and "more" list are filled from the seed, and the test checks the screen
 * and extras each tile starts and the ad-click report the stub logs. Other tests stop the server
 * and expect the empty view and a toast on both pages. The last test closes the app around pending
 * replies and failures and expects nothing thrown. openFind sets main, page and news, which text
 * and tap read, so it runs first in each test that uses them.
 */
package com.lanvetec.srh.shangronghui.ui.fragments.finds;

import static com.lanvetec.srh.shangronghui.TestScreens.openTab;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.StubServer;
import com.lanvetec.srh.shangronghui.TestScreens;
import com.lanvetec.srh.shangronghui.ui.MainActivity;
import com.lanvetec.srh.shangronghui.ui.activities.AdHuoDongRecommendActivity;
import com.lanvetec.srh.shangronghui.ui.activities.HotelDetailActivity;
import com.lanvetec.srh.shangronghui.ui.activities.OtherDetailActivity;
import com.lanvetec.srh.shangronghui.ui.activities.WebActivity;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdRecommendFragmentTest {

    /**
     * Set by openFind; tap reads the intents it started.
     */
    private MainActivity main;
    /**
     * Root view of pager item 0; text and tap look up ids only inside it.
     */
    private View page;
    /**
     * Root view of pager item 1, read only by the server-down test.
     */
    private View news;

    @Rule
    public final TestScreens.FreshStub stub = new TestScreens.FreshStub();

    @Test
    public void discoverShowsItsSectionsAndEachTileOpensItsScreen() throws Exception {
        openFind();
        StubServer.waitFor(() -> page.findViewById(R.id.loading_status_layout).getVisibility() == View.GONE);
        // The banner's second child holds its position as "current/total".
        TextView bannerNumber = (TextView) ((ViewGroup) page.findViewById(R.id.banner_view)).getChildAt(1);
        assertEquals("1/3", bannerNumber.getText().toString());
        // Advancing the main looper four simulated seconds turns the banner once, from 1/3 to 2/3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("2/3", bannerNumber.getText().toString());
        assertEquals("当季热门1", text(R.id.new_recommend_img01_txt));
        assertEquals("当季热门4", text(R.id.new_recommend_img04_txt));
        assertEquals("品牌商家1", text(R.id.new_recommend_shop01_txt));
        assertEquals("品牌商家6", text(R.id.new_recommend_shop06_txt));
        ViewGroup more = page.findViewById(R.id.find_more_list_view);
        // The seed gives three rows in the "more" list.
        assertEquals(3, more.getChildCount());
        assertEquals("更多推荐2", ((TextView) more.getChildAt(1).findViewById(R.id.find_title_view)).getText().toString());
        assertEquals(2, ((ViewGroup) more.getChildAt(1).findViewById(R.id.tags_layout)).getChildCount()); // 旅游,活动

        // brand tiles by showtype: 6 a venue, 7 a provider, each by its shouldid
        assertEquals(1L, tap(R.id.new_recommend_shop01, HotelDetailActivity.class).getLongExtra("hotelId", 0));
        assertEquals(101L, tap(R.id.new_recommend_shop02, OtherDetailActivity.class).getLongExtra("otherId", 0));
        // A recommendation tile opens WebActivity on the stub's page for its entry, rec20.
        assertEquals(server("rec20"), tap(R.id.new_recommend_img02, WebActivity.class).getStringExtra("url"));
        StubServer.waitFor(() -> StubServer.log().contains("pushAdClick {\"recommendId\": 20}")); // no recid: its id
        // The first "more" row's to_get_view button also starts a web page, the rec24 page.
        more.getChildAt(0).findViewById(R.id.to_get_view).performClick();
        assertEquals(server("rec24"), shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        // 0 is the default, so a missing ad_recommend_type fails as well as a wrong one.
        assertEquals(2, tap(R.id.ad_recommend_huodong, AdHuoDongRecommendActivity.class).getIntExtra("ad_recommend_type", 0));
        Intent price = tap(R.id.ad_recommend_price, WebActivity.class);
        // The price button opens an address outside srh.server, with its own title extra.
        assertEquals("https://www.meeting-portal.example/#/formzjsq", price.getStringExtra("url"));
        assertEquals("资金申请", price.getStringExtra("title"));
    }

    @Test
    public void withTheServerDownBothDiscoverPagesShowTheirEmptyViewAndAToast() throws Exception {
        // The server is stopped before openFind, so every request from both pages fails.
        StubServer.stop();
        openFind();
        // Both pages load separately, so one wait covers both empty views.
        StubServer.waitFor(() -> page.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE
                && news.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.loading_status_layout).getVisibility());
        assertEquals(View.GONE, news.findViewById(R.id.loading_status_layout).getVisibility());
        // Only the latest toast is checked.
        assertEquals("网络异常，请稍后尝试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void repliesAndFailuresAfterTheAppClosedLeaveBothDiscoverPagesAlone() throws Exception {
        // Builds MainActivity and selects tab 1, so both discover pages start their requests, then
        // hands the controller to thrownAfterClose.
        Callable<ActivityController<?>> discover = () -> {
            ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
            openTab(c.get(), 1);
            return c;
        };
        // Run with each flag value; each run must return an empty list of thrown errors.
        assertEquals(Collections.emptyList(), TestScreens.thrownAfterClose(discover, false));
        assertEquals(Collections.emptyList(), TestScreens.thrownAfterClose(discover, true));
    }

    /** MainActivity's bottom tab 发现: its pages 热门推荐 and 会议资讯. */
    private void openFind() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // openTab returns the tab's view, whose view_pager holds the two pages.
        ViewPager pager = openTab(main, 1).findViewById(R.id.view_pager);
        // This needs getItem to return the fragment already attached; a newly made one would
        // return null from getView.
        page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        news = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the view, checks the started screen by class name and returns the intent for its
     * extras. The intent is consumed, so each tap sees only its own.
     */
    private Intent tap(int id, Class<?> screen) {
        page.findViewById(id).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * server("rec20") gives the srh.server value followed by "/page/rec20".
     */
    private static String server(String page) {
        return System.getProperty("srh.server") + "/page/" + page;
    }
}
