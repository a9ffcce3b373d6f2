/*
 * Runs the app from its launch intent through the splash into MainActivity, then opens each bottom
 * tab and each of its sub pages, checking that one tab's fragment is visible and that a key view
 * of each page shows. A second test checks the double back press that leaves the app, which goes
 * by the wall clock, not the looper's. The stub is started once for both tests.
 */
package com.lanvetec.srh.shangronghui.ui;

import static com.lanvetec.srh.shangronghui.TestScreens.openTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.SplashActivity;
import com.lanvetec.srh.shangronghui.StubServer;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Per bottom tab: its sub-tab titles, then a key view of each page (or of the tab itself). */
    private static final String[][] TITLES = {{"资源导览", "平台服务"}, {"热门推荐", "会议资讯"}, {"订单列表", "问题咨询"}, {}};
    /**
     * Tabs with titles use their two ids per page in title order; the last tab has no pager, so
     * both ids are views of the tab itself.
     */
    private static final int[][] KEYS = {{R.id.server_dp01_view, R.id.manager_zy01_view},
            {R.id.ad_recommend_lipin, R.id.recyclerView}, {R.id.more_order_view, R.id.question_01_view},
            {R.id.user_info_view, R.id.mine_item_order_all}};

    @BeforeClass
    public static void stub() throws Exception {
        StubServer.restart();
    }

    @Test
    public void theLauncherRunsThroughTheSplashToEveryTabAndItsPages() throws Exception {
        // The intent the launcher would send for this package, handed to the splash.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        StubServer.waitFor(() -> {
            // Each poll also moves the looper clock 100 ms, so the splash's timers run on until it
            // finishes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return splash.isFinishing();
        });
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // MainActivity starts from the splash's own intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        FragmentManager fm = main.getSupportFragmentManager();
        for (int tab = 0; tab < 4; tab++) {
            View tabView = openTab(main, tab);
            for (int other = 0; other < 4; other++) {
                // Exactly the fragment tagged with this tab's index is present and visible; every
                // other one is missing or hidden.
                assertEquals(other == tab, fm.findFragmentByTag("" + other) != null && fm.findFragmentByTag("" + other).isVisible());
            }
            // A tab without titles has no pager: its key views are checked directly.
            if (TITLES[tab].length == 0) {
                for (int key : KEYS[tab]) {
                    assertTrue(tabView.findViewById(key).isShown());
                }
                continue;
            }
            ViewPager pager = tabView.findViewById(R.id.view_pager);
            // The strip's first child holds one title view per page, in page order.
            ViewGroup strip = (ViewGroup) ((ViewGroup) tabView.findViewById(R.id.slide_tab_strip)).getChildAt(0);
            // Pages go 1 then 0, so the tab is left on its first page.
            for (int page = 1; page >= 0; page--) {
                assertEquals(TITLES[tab][page], ((TextView) strip.getChildAt(page)).getText().toString());
                strip.getChildAt(page).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(page, pager.getCurrentItem());
                View pageView = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
                assertTrue(pageView.findViewById(KEYS[tab][page]).isShown());
            }
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesTheApp() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        // The first press only shows the hint and keeps the screen.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // too slow (the wall clock): the hint again
        Thread.sleep(2100);
        // More than two seconds after the first press, so this press counts as a first one again
        // and shows a second hint.
        main.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());

        // Right after the second hint, within the two seconds, so the screen finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
