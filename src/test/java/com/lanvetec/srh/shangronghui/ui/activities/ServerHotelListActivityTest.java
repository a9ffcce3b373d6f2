/*
 * Drives the venue list, opened with a server_index extra, against a stub server restarted once
 * for the class. It covers the title and rows, the footer that ends paging, the district and
 * merchant-level filters picked from popup windows, and the empty view. It also covers back
 * closing a popup before the screen, the row tap into the venue detail, the login prompt after
 * enough logged-out taps, and a retried load-more. The helpers open and filter both wait for the
 * list to reload before returning. The After method resets the static tap counter and login
 * manager so that taps do not carry over between tests.
 */
package com.lanvetec.srh.shangronghui.ui.activities;

import static com.lanvetec.srh.shangronghui.TestScreens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.StubServer;
import com.lanvetec.srh.shangronghui.TestScreens;
import com.lanvetec.srh.shangronghui.common.UserConstant;
import com.lanvetec.srh.shangronghui.ui.activities.login.LoginActivity;
import com.lanvetec.srh.shangronghui.utils.LoginManager;
import com.lanvetec.srh.shangronghui.view.CustomTitle;
import java.io.File;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The venue list of one kind, its three filters, the end of paging and the row tap.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerHotelListActivityTest {

    /**
     * Both are set by open and reused by row and filter.
     */
    private ServerHotelListActivity activity;
    private RecyclerView list;

    @BeforeClass
    public static void stub() throws Exception {
        StubServer.restart();
    }

    @After
    public void reset() {
        // Static state shared by all tests: the tap count decides when login is asked for, and the
        // manager singleton is cleared.
        UserConstant.userClickCount = 0;
        LoginManager.mInstance = null;
    }

    /** Opened as 首页's 酒店会场 button opens it. */
    private void open(int serverIndex) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServerHotelListActivity.class);
        intent.putExtra("server_index", serverIndex);
        activity = Robolectric.buildActivity(ServerHotelListActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.recyclerView);
        // Waits for at least one item; settle is then called so rows have view holders before row
        // looks them up.
        StubServer.waitFor(() -> list.getAdapter().getItemCount() > 0);
        settle();
    }

    private String row(int position, int id) {
        // findViewHolderForAdapterPosition returns null for a position not laid out, so callers
        // must scroll and settle first.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** Opens a filter column and picks the entry with this label, then waits for the reload. */
    private void filter(int column, String label) throws Exception {
        activity.findViewById(column).performClick();
        // The popup is taken from the application's shadow as the latest popup window shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        settle();
        RecyclerView items = popup.getContentView().findViewById(R.id.recyclerView);
        // Only children currently laid out in the popup's list are searched, so an entry scrolled
        // out of view is not found.
        for (int i = 0; i < items.getChildCount(); i++) {
            if (label.equals(((TextView) items.getChildAt(i)).getText().toString())) {
                items.getChildAt(i).performClick();
                SwipeRefreshLayout refresh = activity.findViewById(R.id.swipeRefreshLayout);
                // A pick reloads through the swipe refresh, so the helper waits for it to stop,
                // then sleeps and settles so the new rows are laid out.
                StubServer.waitFor(() -> !refresh.isRefreshing());
                Thread.sleep(200);
                settle();
                return;
            }
        }
        // Reached when no laid-out entry matches the label.
        throw new AssertionError("no filter entry " + label);
    }

    @Test
    public void venuesOfTheKindShowFilterAndOpenTheDetail() throws Exception {
        open(1);

        assertEquals("酒店会场", ((CustomTitle) activity.findViewById(R.id.customTitle)).getTitle());
        // The footer is an adapter item too, so two venues count as 3.
        assertEquals(3, list.getAdapter().getItemCount()); // two venues and the footer
        assertEquals("锦城大酒店", row(0, R.id.item_name));
        assertEquals("会场面积：100-800m²", row(0, R.id.item_hcmj));
        assertEquals("容纳人数：30-500人", row(0, R.id.item_rnrs));
        assertEquals("金沙大酒店", row(1, R.id.item_name));
        // a short first page ends paging: the footer shows its end view (没有更多了)
        list.scrollToPosition(2);
        settle();
        // Position 2 is the footer; scrolling lays it out so its view holder exists.
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.end_view).getVisibility());

        filter(R.id.sort_xzq_view, "武侯区");
        assertEquals("武侯区", ((TextView) activity.findViewById(R.id.sort_xzq_txt)).getText().toString());
        // After the 武侯区 filter, one venue remains plus the footer.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("锦城大酒店", row(0, R.id.item_name));

        // back (Activity.finish) first closes an open popup, and only then the screen
        activity.findViewById(R.id.sort_fgtd_view).performClick();
        // finish stands in for the back key; the assertions show it closes the popup opened by
        // sort_fgtd_view and leaves the screen open.
        activity.finish();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertFalse(activity.isFinishing());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HotelDetailActivity.class.getName(), next.getComponent().getClassName());
        // The first row carries hotel id 1 to the detail screen.
        assertEquals(1L, next.getLongExtra("hotelId", 0));
    }

    @Test
    public void aMerchantLevelResetsTheDistrictAndAnEmptyResultShowsTheEmptyView() throws Exception {
        open(1);
        filter(R.id.sort_xzq_view, "武侯区");

        filter(R.id.sort_bdxz_view, "会员单位");
        // Picking a merchant level resets the district label to 全部.
        assertEquals("全部", ((TextView) activity.findViewById(R.id.sort_xzq_txt)).getText().toString());
        assertEquals("金沙大酒店", row(0, R.id.item_name)); // in 都江堰市, not 武侯区
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());

        filter(R.id.sort_xzq_view, "青羊区");
        // An empty result has 0 items, with no footer, and the empty view shows instead.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void theFifteenthTapWhileLoggedOutAsksForLoginFirst() throws Exception {
        open(2);
        // Starting at 13, the next tap is the fourteenth and still opens the detail, and the one
        // after is the fifteenth and starts login instead.
        UserConstant.userClickCount = 13;

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(HotelDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }


    @Test
    public void aLoadMoreThatFailedIsAskedAgain() throws Exception {
        try {
            // Builds a seed that repeats the hotel data 6 times; the trailing comment gives twelve
            // venues of each kind.
            File seed = StubServer.seedTimes("hotels", 6); // twelve of each kind
            StubServer.restart(seed);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServerHotelListActivity.class).putExtra("server_index", 1);
            activity = Robolectric.buildActivity(ServerHotelListActivity.class, intent).setup().get();
            // 12 is the whole seeded set for this kind, reached after the load-more that failed
            // was asked again.
            assertEquals(12, TestScreens.retriedLoadMore(activity, seed).getDataSize());
        } finally {
            // Restores the default seed for later tests whether or not this one failed.
            StubServer.restart();
        }
    }
}
