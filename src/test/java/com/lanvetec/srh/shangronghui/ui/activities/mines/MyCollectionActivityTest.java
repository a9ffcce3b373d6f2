/*
 * Checks MyCollectionActivity, the paged list of providers the seeded person collected: titles in
 * order, a row opening OtherDetailActivity with its otherId, a second page loaded when the footer
 * scrolls into view, a toast and finish when logged out, and a load more that failed being asked
 * again. The second test adds ten collections through the stub's HTTP endpoint before the screen
 * is built, which puts exactly one full page ahead of the two seeded providers.
 */
package com.lanvetec.srh.shangronghui.ui.activities.mines;

import static com.lanvetec.srh.shangronghui.TestScreens.settle;
import static com.lanvetec.srh.shangronghui.TestScreens.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.StubServer;
import com.lanvetec.srh.shangronghui.TestScreens;
import com.lanvetec.srh.shangronghui.common.UserConstant;
import com.lanvetec.srh.shangronghui.ui.activities.OtherDetailActivity;
import java.io.File;

import java.net.URL;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * 我的 → 我的收藏, the providers the person collected, paged, each opening its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest {

    @Rule
    public final TestScreens.FreshStub stub = new TestScreens.FreshStub();

    @Test
    public void theCollectedProvidersShowAndOpenTheirDetail() throws Exception {
        UserConstant.userInfo = StubServer.seededUser();   // the seeded person, as App restores a saved login
        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        StubServer.waitFor(() -> list.getAdapter().getItemCount() > 0);
        settle();

        assertEquals(3, list.getAdapter().getItemCount()); // the two seeded ones and the footer
        assertEquals("会展服务团队", title(list, 0));
        assertEquals("汽车租赁团队", title(list, 1));
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OtherDetailActivity.class.getName(), next.getComponent().getClassName());
        // The row at position 1, 汽车租赁团队, carries otherId 105.
        assertEquals(105L, next.getLongExtra("otherId", 0));
    }

    @Test
    public void aFullPageLoadsTheNextAtTheEndOfTheList() throws Exception {
        for (long otherId = 106; otherId <= 115; otherId++) { // ten more, newest first: 115 .. 106
            // The base URL is read from the srh.server system property; opening and closing the
            // stream sends the request without reading its body. Each call collects one provider
            // for user 12 with status=1.
            new URL(System.getProperty("srh.server") + "/wapresource/userChangeCollection?userId=12&status=1&otherId="
                    + otherId).openStream().close();
        }
        UserConstant.userInfo = StubServer.seededUser();   // the seeded person, as App restores a saved login
        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        StubServer.waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Eleven is ten rows plus the footer: the newest ten, 115 down to 106, fill page 1, which
        // pushes both seeded providers to page 2.
        assertEquals(11, list.getAdapter().getItemCount()); // page 1 and the footer

        list.scrollToPosition(10); // the footer comes into view and asks for page 2
        settle();
        // Thirteen is twelve rows plus the footer, once page 2 brings in the two seeded providers.
        StubServer.waitFor(() -> list.getAdapter().getItemCount() == 13);
        list.scrollToPosition(11);
        settle();
        // Positions 10 and 11 now hold the seeded providers, so the last row is the older one,
        // 汽车租赁团队.
        assertEquals("汽车租赁团队", title(list, 11));
    }

    @Test
    public void loggedOutTheScreenSaysSoAndCloses() {
        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        // The test never sets userInfo, so the screen refuses to load, toasts and finishes during
        // setup.
        assertEquals("登陆状态异常，请重试", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }


    @Test
    public void aLoadMoreThatFailedIsAskedAgain() throws Exception {
        UserConstant.userInfo = StubServer.seededUser();
        File seed = StubServer.seedTimes("collections", 6); // twelve collected
        // The stub is restarted on the twelve-item seed before the screen is built, so the retry
        // helper sees the full data set.
        StubServer.restart(seed);
        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        assertEquals(12, TestScreens.retriedLoadMore(activity, seed).getDataSize());
    }
}
