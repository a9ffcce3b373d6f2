/*
 * Robolectric tests for MessageActivity: reaching it from MainActivity's message icon, its list
 * and footer, opening MessageDetailActivity, and empty states. The LoggedIn rule surrounds each
 * test, and inbox builds the screen directly without going through the home screen. Expected dates
 * are formatted with the same Utils methods the screens use, so the list, which uses the no-day
 * form, and the detail, which uses timeToStrYm, are compared in their own formats.
 */
package com.lanvetec.srh.shangronghui.ui.activities;

import static com.lanvetec.srh.shangronghui.TestScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
import org.robolectric.RuntimeEnvironment;

/** The inbox behind the home screen's message icon, and a message's detail. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Rule
    public final TestScreens.LoggedIn loggedIn = new TestScreens.LoggedIn();

    private static MessageActivity inbox() {
        return Robolectric.buildActivity(MessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)).setup().get();
    }

    @Test
    public void theMessagesListNewestFirstAndOneOpensItsDetail() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The message icon is waited for until it exists before it is clicked.
        StubServer.waitFor(() -> main.findViewById(R.id.message_view) != null);
        main.findViewById(R.id.message_view).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), intent.getComponent().getClassName());
        // Building the inbox from the captured intent checks that the intent the home screen sends
        // opens it.
        MessageActivity inbox = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();

        RecyclerView list = inbox.findViewById(R.id.recyclerView);
        StubServer.waitFor(() -> list.getAdapter().getItemCount() == 5); // 4 messages and the "no more" footer
        assertEquals(View.GONE, inbox.findViewById(R.id.empty_view).getVisibility());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("优惠到账", text(row, R.id.email_title));
        assertEquals("新客立减券已发放。", text(row, R.id.email_desc));
        assertEquals("平台客服", text(row, R.id.fajianren_view));
        // Newest first: row 0's time 1766793600000 is 86,400,000 ms (one day) later than row 1's
        // 1766707200000.
        assertEquals(Utils.timeToStrYmNoDay(1766793600000L), text(row, R.id.createtime_view));
        // Scrolling and idling lays out row 3, so its view holder exists and is not null.
        list.scrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("欢迎加入", text(list.findViewHolderForAdapterPosition(3).itemView, R.id.email_title));

        list.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(inbox).getNextStartedActivity();
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, open).setup().get();
        View d = detail.getWindow().getDecorView();
        assertEquals("订单更新", text(d, R.id.title_view));
        assertEquals("平台客服", text(d, R.id.fajianren_view));
        assertEquals(Utils.timeToStrYm(1766707200000L), text(d, R.id.createtime_view));
        assertEquals("您的订单已进入执行阶段。", text(d, R.id.desc_view));
    }

    @Test
    public void anEmptyInboxOrNoLoginShowsTheEmptyView() throws Exception {
        // Id 13 is a user with no messages, so after loading ends the empty view is shown.
        UserConstant.userInfo.id = 13; // a user without messages
        MessageActivity none = inbox();
        StubServer.waitFor(() -> none.findViewById(R.id.loading_status_layout).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, none.findViewById(R.id.empty_view).getVisibility());

        // A new GateUserBean leaves no login. The empty view is asserted straight after setup with
        // no wait, and the adapter holds zero items, not even the footer.
        UserConstant.userInfo = new GateUserBean();
        MessageActivity out = inbox();
        assertEquals(View.VISIBLE, out.findViewById(R.id.empty_view).getVisibility());
        assertEquals(0, ((RecyclerView) out.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }


    @Test
    public void aLoadMoreThatFailedIsAskedAgain() throws Exception {
        File seed = StubServer.seedTimes("messages", 3); // twelve messages
        StubServer.restart(seed);
        // The retried load-more has to end with all twelve seeded messages in the adapter.
        assertEquals(12, TestScreens.retriedLoadMore(inbox(), seed).getDataSize());
    }
}
