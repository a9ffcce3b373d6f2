/*
 * Drives SplashActivity under Robolectric against the stub server, stepping the main looper by
 * hand through the logo, the ad's fade-in and its countdown. Each test waits with
 * StubServer.waitFor, which idles the looper while the app's network threads answer, then reads
 * the next started activity from the shadow to see where the splash led. The last test holds the
 * stub so no ad comes while the first screen is taken down.
 */
package com.lanvetec.srh.shangronghui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanvetec.srh.shangronghui.ui.MainActivity;
import com.lanvetec.srh.shangronghui.ui.activities.WebActivity;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Runs once, so all three tests share one stub process; restart also drops EventBus's default
     * instance.
     */
    @BeforeClass
    public static void stub() throws Exception {
        StubServer.restart();
    }

    @Test
    public void theSplashAdShowsAndSkipOpensMain() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The stub's log shows that the splash asked for its ad before any looper time passes.
        StubServer.waitFor(() -> StubServer.log().contains("recommendAdSplash"));
        // Wall-clock time off the main looper, for the app's own threads; the looper clock only
        // moves in the next line.
        Thread.sleep(500);
        // 1500 ms of looper clock takes the screen past the logo, which must then be hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.logo_hint_layout).getVisibility());

        splash.findViewById(R.id.time_view).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theAdOpensItsPageOnceFadedInAndClosingThePageOpensMain() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits for the ad image itself, not just its request, since the click below needs the ad
        // shown.
        StubServer.waitFor(() -> ((ImageView) splash.findViewById(R.id.splash_recommend_img)).getDrawable() != null);
        View ad = splash.findViewById(R.id.ad_show_layout);
        // One task at a time stops the clock right where the logo hides; idleFor would jump past
        // the fade-in.
        while (splash.findViewById(R.id.logo_hint_layout).getVisibility() == View.VISIBLE) {
            shadowOf(Looper.getMainLooper()).runOneTask(); // up to the ad's start, 1.5 s in
        }
        ad.performClick(); // still fading in: ignored
        // getNextStartedActivity takes the started intents in turn, so null means the ignored
        // click started nothing.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Half a second more ends the fade-in, and the same click now counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ad.performClick();
        Intent web = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The page URL is built from the same srh.server setting that gives StubServer its port.
        assertEquals(System.getProperty("srh.server") + "/page/rec13", web.getStringExtra("url"));
        assertTrue(web.getBooleanExtra("isSplash", false));
        StubServer.waitFor(() -> StubServer.log().contains("pushAdClick {\"recommendId\": 1}")); // the ad's recid

        // The page is started with the splash's own intent, so it carries isSplash and leaves for
        // MainActivity.
        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        ((ViewGroup) page.findViewById(R.id.customTitle)).getChildAt(0).performClick(); // the title's back arrow
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void backOnTheSplashOrDuringItsAdCountdownOpensNothingLater() throws Exception {
        StubServer.hold(); // no ad comes: the logo's wait alone would open MainActivity at 1.5 s
        ActivityController<SplashActivity> early = Robolectric.buildActivity(SplashActivity.class).setup();
        try {
            // Back, then the full teardown, before the logo's wait has run out.
            early.get().onBackPressed();
            early.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            assertNull(shadowOf(early.get()).getNextStartedActivity());
        } finally {
            // In finally, so the stub never stays stopped for the next part or later tests.
            StubServer.release();
        }

        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = c.get();
        StubServer.waitFor(() -> ((ImageView) splash.findViewById(R.id.splash_recommend_img)).getDrawable() != null);
        while (splash.findViewById(R.id.logo_hint_layout).getVisibility() == View.VISIBLE) {
            shadowOf(Looper.getMainLooper()).runOneTask(); // up to the ad's countdown
        }
        splash.onBackPressed();
        c.pause().stop().destroy();
        Thread.sleep(4000); // the countdown's own thread would have reached 0
        // Runs whatever the countdown posted meanwhile, so a late start would show in the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
