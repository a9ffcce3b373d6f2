package com.lanvetec.srh.shangronghui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.common.UserConstant;
import com.lanvetec.srh.shangronghui.http.HttpRequestManager;
import com.lanvetec.srh.shangronghui.ui.MainActivity;
import com.lanvetec.srh.shangronghui.ui.fragments.adapters.OrderListAdapter;
import com.lanvetec.srh.shangronghui.view.DfFooterAdapter;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What several tests read or do on the app's screens: texts, the hint dialog, lists and the order cards. */
public final class TestScreens {

    private TestScreens() {
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The text of the latest hint dialog (CustomHintDialog), or null while there is none. */
    public static String hint() {
        if (ShadowDialog.getLatestDialog() == null) {
            return null;
        }
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content_layout);
        return content == null ? null : ((TextView) content.getChildAt(0)).getText().toString();
    }

    /** Runs the main looper over 100 ms of the clock. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The list once its first rows came, laid out tall enough for every row. */
    public static RecyclerView loaded(RecyclerView list) throws Exception {
        StubServer.waitFor(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 8000);
        return list;
    }

    /** The item_title of a provider list's row. */
    public static String title(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_title)).getText().toString();
    }

    /**
     * Lets the load-more of page 2 of a list screen opened on that seed data fail while the stub is
     * down; then, the stub back, the footer asks again. Returns once the list passed its first page.
     */
    public static DfFooterAdapter retriedLoadMore(Activity a, File seed) throws Exception {
        RecyclerView list = a.findViewById(R.id.recyclerView);
        DfFooterAdapter adapter = (DfFooterAdapter) list.getAdapter();
        StubServer.waitFor(() -> adapter.getDataSize() == 10);
        StubServer.stop();
        int toasts = ShadowToast.shownToastCount();
        loaded(list); // the footer comes into view and asks for page 2
        StubServer.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(10, adapter.getDataSize());
        assertEquals(View.GONE, a.findViewById(R.id.empty_view).getVisibility()); // no empty view over the rows
        StubServer.start(seed);
        adapter.notifyDataSetChanged();
        loaded(list);
        StubServer.waitFor(() -> adapter.getDataSize() > 10);
        return adapter;
    }

    /** Taps a bottom tab of a started MainActivity and gives its page, the fragment tagged with its index. */
    public static View openTab(MainActivity main, int index) {
        ((ViewGroup) main.findViewById(R.id.bottomView)).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag(String.valueOf(index)).getView();
    }

    /** The Mine tab of a started MainActivity. */
    public static View mineTab(MainActivity main) throws Exception {
        ((ViewGroup) main.findViewById(R.id.bottomView)).getChildAt(3).performClick();
        StubServer.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("3") != null
                && main.getSupportFragmentManager().findFragmentByTag("3").getView() != null);
        return main.getSupportFragmentManager().findFragmentByTag("3").getView();
    }

    /**
     * Opens a screen while the stub holds its answers and takes the screen down; then the stub
     * answers, or with fail it ends so that the requests fail. Gives what the app's network threads
     * threw meanwhile; a throw on the main thread fails the test at once.
     */
    public static List<Throwable> thrownAfterClose(Callable<ActivityController<?>> open, boolean fail) throws Exception {
        List<Throwable> thrown = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown.add(e));
        try {
            StubServer.hold();
            ActivityController<?> screen = open.call();
            Thread.sleep(300); // the requests go out
            screen.pause().stop().destroy();
            if (fail) {
                StubServer.stop();
            } else {
                StubServer.release();
            }
            Field client = HttpRequestManager.class.getDeclaredField("mClient");
            client.setAccessible(true);
            Dispatcher calls = ((OkHttpClient) client.get(null)).dispatcher();
            StubServer.waitFor(() -> calls.runningCallsCount() == 0);
            Thread.sleep(200); // a callback's throw reaches the handler after its call ended
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            StubServer.release();
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        return thrown;
    }

    /** The stub afresh before each test, and nobody logged in after it. */
    public static class FreshStub extends ExternalResource {

        @Override
        protected void before() throws Throwable {
            StubServer.restart();
        }

        @Override
        protected void after() {
            UserConstant.userInfo = null;
        }
    }

    /** The stub afresh and its seeded user logged in, as App restores a stored login; logged out after. */
    public static class LoggedIn extends FreshStub {

        @Override
        protected void before() throws Throwable {
            super.before();
            UserConstant.userInfo = StubServer.storedSeededUser();
        }
    }

    /**
     * Logged in, for tests that act on the order cards; the order lists opened through it are taken
     * down after each test, so they leave EventBus.
     */
    public static class OrderLists extends LoggedIn {

        private final List<ActivityController<?>> opened = new ArrayList<>();

        @Override
        protected void after() {
            for (ActivityController<?> c : opened) {
                c.pause().stop().destroy();
            }
            super.after();
        }

        /** Starts an order list screen and waits until it holds that many orders. */
        public <T extends Activity> T open(Class<T> screen, int orders) throws Exception {
            ActivityController<T> c = Robolectric.buildActivity(screen).setup();
            opened.add(c);
            T a = c.get();
            StubServer.waitFor(() -> orderAdapter(a).getDataSize() == orders);
            return a;
        }
    }

    public static OrderListAdapter orderAdapter(Activity a) {
        return (OrderListAdapter) ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter();
    }

    /** A view of the card that shows the order, scrolled into view. */
    public static TextView card(Activity a, long orderId, int id) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        int pos = 0;
        while (orderAdapter(a).getDatas().get(pos).id != orderId) {
            pos++;
        }
        rv.scrollToPosition(pos);
        shadowOf(Looper.getMainLooper()).idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(id);
    }
}
