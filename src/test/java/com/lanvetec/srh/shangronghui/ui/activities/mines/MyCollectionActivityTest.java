package com.lanvetec.srh.shangronghui.ui.activities.mines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.StubServer;
import com.lanvetec.srh.shangronghui.common.UserConstant;
import com.lanvetec.srh.shangronghui.ui.activities.OtherDetailActivity;
import com.lanvetec.srh.shangronghui.ui.activities.beans.GateUserBean;

import java.net.URL;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * J9: 我的 → 我的收藏, the providers the person collected, paged, each opening its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest {

    @Before
    public void stub() throws Exception {
        StubServer.restart();
    }

    @After
    public void logOut() {
        UserConstant.userInfo = null;
    }

    /** The stub's seeded person, as App restores a saved login. */
    private static void logIn() {
        GateUserBean user = new GateUserBean();
        user.id = 12;
        user.phone = "13800000012";
        user.nickname = "张三";
        user.company = "示例会务有限公司";
        UserConstant.userInfo = user;
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_title)).getText().toString();
    }

    @Test
    public void theCollectedProvidersShowAndOpenTheirDetail() throws Exception {
        logIn();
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
        assertEquals(105L, next.getLongExtra("otherId", 0));
    }

    @Test
    public void aFullPageLoadsTheNextAtTheEndOfTheList() throws Exception {
        for (long otherId = 106; otherId <= 115; otherId++) { // ten more, newest first: 115 .. 106
            new URL(System.getProperty("srh.server") + "/wapresource/userChangeCollection?userId=12&status=1&otherId="
                    + otherId).openStream().close();
        }
        logIn();
        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        StubServer.waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(11, list.getAdapter().getItemCount()); // page 1 and the footer

        list.scrollToPosition(10); // the footer comes into view and asks for page 2
        settle();
        StubServer.waitFor(() -> list.getAdapter().getItemCount() == 13);
        list.scrollToPosition(11);
        settle();
        assertEquals("汽车租赁团队", title(list, 11));
    }

    @Test
    public void loggedOutTheScreenSaysSoAndCloses() {
        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        assertEquals("登陆状态异常，请重试", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
