/*
 * Checks MainActivity's home page, the fragment tagged "0". With the stub up, it shows two
 * recommendation rows, a visible hint and a ticker that moves to its next message after three
 * seconds. A row tap opens its web page and reports the click to the stub. With the stub down, the
 * hint hides, no rows are added and the ticker still shows text. Closing the app before a failing
 * reply must throw nothing.
 */
package com.lanvetec.srh.shangronghui.ui.fragments.mains;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.StubServer;
import com.lanvetec.srh.shangronghui.TestScreens;
import com.lanvetec.srh.shangronghui.ui.MainActivity;
import com.lanvetec.srh.shangronghui.ui.activities.WebActivity;

import java.time.Duration;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourcesFragmentTest {

    private MainActivity main;
    private View home;

    @Rule
    public final TestScreens.FreshStub stub = new TestScreens.FreshStub();

    @Test
    public void homeShowsTheRecommendationRowsAndTheTickerAndARowOpensItsPage() throws Exception {
        openHome();
        ViewGroup rows = home.findViewById(R.id.resource_recommend_view);
        TextView ticker = home.findViewById(R.id.paomadeng_view);
        // Rows and ticker are filled by different replies, so the wait covers both.
        StubServer.waitFor(() -> rows.getChildCount() == 2 && ticker.length() > 0);
        assertEquals("年会季特惠", ((TextView) rows.getChildAt(0).findViewById(R.id.title_view)).getText().toString());
        assertEquals("会奖旅游推荐", ((TextView) rows.getChildAt(1).findViewById(R.id.title_view)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.resource_recommend_hint_view).getVisibility());
        assertEquals("【张***公司】刚刚预定了【会议承办】服务", ticker.getText().toString());
        // idleFor runs the main-looper tasks due within three simulated seconds, by which time the
        // ticker shows its second entry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("【王***集团】刚刚预定了【会奖旅游】服务", ticker.getText().toString());

        // The second row opens rec15 yet reports id 4, so the page and the reported id come from
        // different fields of the row.
        rows.getChildAt(1).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(System.getProperty("srh.server") + "/page/rec15", web.getStringExtra("url"));
        StubServer.waitFor(() -> StubServer.log().contains("pushAdClick {\"recommendId\": 4}")); // the row's recid
    }

    @Test
    public void withTheServerDownTheHintHidesAndTheTickerShowsItsPlaceholders() throws Exception {
        StubServer.stop();
        openHome();
        TextView ticker = home.findViewById(R.id.paomadeng_view);
        StubServer.waitFor(() -> ticker.length() > 0 && home.findViewById(R.id.resource_recommend_hint_view).getVisibility() == View.GONE);
        // Even with no reply, the ticker fills with text that does not come from the stub.
        assertEquals("【示例甲***企业】刚刚浏览了【汽车租赁】资源", ticker.getText().toString());
        // A failed request adds no rows.
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.resource_recommend_view)).getChildCount());
    }

    @Test
    public void aRecommendationFailingAfterTheAppClosedLeavesHomeAlone() throws Exception {
        assertEquals(Collections.emptyList(),
                TestScreens.thrownAfterClose(() -> Robolectric.buildActivity(MainActivity.class).setup(), true));
    }

    /** The launcher's MainActivity opens on 首页, its first page 资源导览. */
    private void openHome() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Looks up the home fragment by tag "0" in the support manager; its root view is where the
        // lookups happen.
        home = main.getSupportFragmentManager().findFragmentByTag("0").getView();
    }
}
