/*
 * Drives the provider list for one service kind, started with a server_index extra against a stub
 * server restarted once for the class. The first test reads the title and rows, dials a provider
 * through the call dialog, sorts by 服务热度 and checks that the called provider moves to the top,
 * then opens its detail. The second taps a filter before the first layout and checks the hint
 * dialog that closes the screen. The third reseeds the server to check a retried load-more and,
 * with the server stopped, that a failed first load hides the loader.
 */
package com.lanvetec.srh.shangronghui.ui.activities;

import static com.lanvetec.srh.shangronghui.TestScreens.hint;
import static com.lanvetec.srh.shangronghui.TestScreens.settle;
import static com.lanvetec.srh.shangronghui.TestScreens.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.StubServer;
import com.lanvetec.srh.shangronghui.TestScreens;
import com.lanvetec.srh.shangronghui.ui.activities.dialog.CallShopPhoneDialog;
import com.lanvetec.srh.shangronghui.view.CustomTitle;
import com.lanvetec.srh.shangronghui.view.dialog.CustomHintDialog;
import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The providers of one service kind, sorted, called through the call dialog, and opened.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerOtherListActivityTest {

    @BeforeClass
    public static void stub() throws Exception {
        StubServer.restart();
    }

    /** As 首页's 会展服务 button starts it. */
    private static Intent intent(int serverIndex) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServerOtherListActivity.class);
        intent.putExtra("server_index", serverIndex);
        return intent;
    }

    @Test
    public void providersOfTheKindSortCallAndOpenTheDetail() throws Exception {
        // Index 51 gives the 会展服务 kind, as the title check below shows.
        ServerOtherListActivity activity = Robolectric.buildActivity(ServerOtherListActivity.class, intent(51)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        StubServer.waitFor(() -> list.getAdapter().getItemCount() > 0);
        settle();
        assertEquals("会展服务", ((CustomTitle) activity.findViewById(R.id.customTitle)).getTitle());
        // The footer counts as an item, so two providers give 3.
        assertEquals(3, list.getAdapter().getItemCount()); // two providers and the footer
        assertEquals("会展服务团队", title(list, 0));
        assertEquals("会展服务精选", title(list, 1));

        // the row's phone icon opens the call dialog; its shop row counts a click and dials
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.call_shop).performClick();
        // The latest dialog must be the call dialog opened by the row's phone icon.
        Dialog call = ShadowDialog.getLatestDialog();
        assertTrue(call instanceof CallShopPhoneDialog && call.isShowing());
        assertEquals("商家：13900000111", ((TextView) call.findViewById(R.id.shop_phone)).getText().toString());
        call.findViewById(R.id.call_shop_layout).performClick();
        // The dial intent from the dialog's shop row carries the provider's number as a tel: URI.
        assertEquals("tel:13900000111", shadowOf(activity).getNextStartedActivity().getDataString());
        // The half-second sleep gives the counted click time to reach the stub before the sort
        // below reads it.
        Thread.sleep(500);

        // 排序方式 → 服务热度: the provider just called comes first
        activity.findViewById(R.id.sort_pxfs_view).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        settle();
        RecyclerView items = popup.getContentView().findViewById(R.id.recyclerView);
        // The second entry of the sort popup must be 服务热度 before it is tapped.
        assertEquals("服务热度", ((TextView) items.getChildAt(1)).getText().toString());
        items.getChildAt(1).performClick();
        SwipeRefreshLayout refresh = activity.findViewById(R.id.swipeRefreshLayout);
        // As in the venue list's filter helper, the refresh must stop, and then a short sleep and
        // settle lay out the new order.
        StubServer.waitFor(() -> !refresh.isRefreshing());
        Thread.sleep(200);
        settle();
        assertEquals("服务热度", ((TextView) activity.findViewById(R.id.sort_pxfx_txt)).getText().toString());
        // The provider just called was second and now leads.
        assertEquals("会展服务精选", title(list, 0));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OtherDetailActivity.class.getName(), next.getComponent().getClassName());
        // The row passes its provider id as the otherId extra.
        assertEquals(111L, next.getLongExtra("otherId", 0));
    }

    @Test
    public void aFilterTappedBeforeThePopupIsBuiltAsksToReenterAndCloses() {
        // created but not yet laid out: the popup is built in a post after the first layout
        ServerOtherListActivity activity = Robolectric.buildActivity(ServerOtherListActivity.class, intent(52)).create().get();
        activity.findViewById(R.id.sort_xzq_view).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        // A hint dialog instead of a popup shows the tap arrived with no popup built.
        assertTrue(dialog instanceof CustomHintDialog && dialog.isShowing());
        assertEquals("筛选加载异常，请退出后重进", hint());
        dialog.findViewById(R.id.dialog_confirm_view).performClick();
        // Confirming the dialog finishes the screen.
        assertTrue(activity.isFinishing());
    }


    @Test
    public void aLoadMoreThatFailedIsAskedAgainAndAFailedFirstLoadHidesTheLoader() throws Exception {
        try {
            File seed = StubServer.seedTimes("others", 6); // twelve of each kind
            StubServer.restart(seed);
            ServerOtherListActivity more = Robolectric.buildActivity(ServerOtherListActivity.class, intent(51)).setup().get();
            // The same retried load-more check as for venues, here on the twelve seeded providers.
            assertEquals(12, TestScreens.retriedLoadMore(more, seed).getDataSize());

            // With the stub stopped, the first load of a new screen fails.
            StubServer.stop();
            ServerOtherListActivity failed = Robolectric.buildActivity(ServerOtherListActivity.class, intent(51)).setup().get();
            // Any toast marks that the failed load was reported; after it, the loader must be
            // gone.
            StubServer.waitFor(() -> ShadowToast.shownToastCount() > 0);
            assertEquals(View.GONE, failed.findViewById(R.id.loading_status_layout).getVisibility());
        } finally {
            // Restores the default stub for later tests even when an assertion failed.
            StubServer.restart();
        }
    }
}
