/*
 * Robolectric tests that start AdHuoDongRecommendActivity with an "ad_recommend_type" extra and
 * check the RecyclerView it fills from the stub server. Each test builds its own activity, either
 * through open or from its own Intent. That call sets the screen and list fields, so title can be
 * used only after open has run. Tests that need more data restart the stub with a seeded file
 * before building the screen, so the first request already sees that data. Requests the screen
 * sends are checked by searching the stub's log text.
 */
package com.lanvetec.srh.shangronghui.ui.activities;

import static com.lanvetec.srh.shangronghui.TestScreens.loaded;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.StubServer;
import com.lanvetec.srh.shangronghui.TestScreens;
import com.lanvetec.srh.shangronghui.view.CustomTitle;
import com.lanvetec.srh.shangronghui.view.DfFooterAdapter;
import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdHuoDongRecommendActivityTest {

    private AdHuoDongRecommendActivity screen;
    private RecyclerView list;

    @Rule
    public final TestScreens.FreshStub stub = new TestScreens.FreshStub();

    @Test
    public void aCategoryListsItsRecommendationsAndARowOpensItsPage() throws Exception {
        open(2); // 发现 → 活动邀请
        assertEquals("活动邀请", ((CustomTitle) screen.findViewById(R.id.customTitle)).getTitle());
        assertEquals(4, list.getAdapter().getItemCount()); // 3 rows and the footer
        assertEquals("活动邀请1", title(0));
        assertEquals("活动邀请3", title(2));
        // Position 3 is the footer that follows the three rows; the test expects its end_view to
        // be visible.
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.end_view).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.empty_view).getVisibility());

        // Row 1 is the second recommendation, whose id is 5, so its page URL ends in /page/rec5
        // under the srh.server property.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(System.getProperty("srh.server") + "/page/rec5", web.getStringExtra("url"));
        // The click report reaches the stub only after the click, so the log is polled until the
        // line appears instead of being read once.
        StubServer.waitFor(() -> StubServer.log().contains("pushAdClick {\"recommendId\": 5}"));
    }

    @Test
    public void exclusiveGiftsComeFromTheirOwnList() throws Exception {
        open(100); // 我的 → 专属好礼
        assertEquals("专属好礼", ((CustomTitle) screen.findViewById(R.id.customTitle)).getTitle());
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("专属好礼1", title(0));
    }

    @Test
    public void aFailedRequestToasts() throws Exception {
        // Stopping the stub before the activity is built makes the very first request fail.
        StubServer.stop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdHuoDongRecommendActivity.class);
        screen = Robolectric.buildActivity(AdHuoDongRecommendActivity.class, intent.putExtra("ad_recommend_type", 1)).setup().get();
        // The toast is awaited first and then asserted again, so a timeout and a wrong text fail
        // in different ways.
        StubServer.waitFor(() -> "网络异常，稍后尝试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("网络异常，稍后尝试", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.loading_status_layout).getVisibility());
    }

    /** The screen as 发现's entries and 我的's 专属好礼 start it, its first page laid out. */
    private void open(int type) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdHuoDongRecommendActivity.class);
        screen = Robolectric.buildActivity(AdHuoDongRecommendActivity.class, intent.putExtra("ad_recommend_type", type)).setup().get();
        list = loaded(screen.findViewById(R.id.recyclerView));
    }

    /**
     * findViewHolderForAdapterPosition returns null for rows that have not been laid out, so this
     * helper only works for positions that loaded() has placed on screen.
     */
    private String title(int row) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.title_view)).getText().toString();
    }


    @Test
    public void aLoadMoreThatFailedIsAskedAgain() throws Exception {
        File seed = StubServer.seedTimes("recs", 4); // twelve of each type
        StubServer.restart(seed);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdHuoDongRecommendActivity.class);
        screen = Robolectric.buildActivity(AdHuoDongRecommendActivity.class, intent.putExtra("ad_recommend_type", 2)).setup().get();
        // The retried load-more has to bring all twelve seeded items of type 2 into the adapter's
        // data.
        assertEquals(12, TestScreens.retriedLoadMore(screen, seed).getDataSize());
    }

    @Test
    public void exclusiveGiftsComeOnceHoweverMany() throws Exception {
        StubServer.restart(StubServer.seedTimes("recs", 4)); // twelve gifts, in one unpaged list
        open(100);
        // The sleep and settle give any second request time to reach the stub before the log is
        // counted.
        Thread.sleep(500);
        TestScreens.settle();
        assertEquals(12, ((DfFooterAdapter) list.getAdapter()).getDataSize());
        // Splitting on the name gives one more piece than there are matches. A log with a single
        // "recommendAdUser" in its middle splits into 2 pieces, which counts as 1 request.
        assertEquals(1, StubServer.log().split("recommendAdUser").length - 1);
    }
}
