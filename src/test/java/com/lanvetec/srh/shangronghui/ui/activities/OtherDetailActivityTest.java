/*
 * Opens the provider detail screen with an otherId extra, against a stub server restarted once for
 * the class, and checks three paths. A known provider fills its text fields, honour images, map
 * link and two call rows. An unknown id toasts the server's message and leaves the loading layout
 * visible. Taps made while the server holds its reply start nothing. Each tap's effect is read
 * from the next intent the activity started.
 */
package com.lanvetec.srh.shangronghui.ui.activities;

import static com.lanvetec.srh.shangronghui.TestScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.StubServer;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A provider's detail with its honour images, map and calls.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherDetailActivityTest {

    @BeforeClass
    public static void stub() throws Exception {
        StubServer.restart();
    }

    /** Opened as a row of the provider list opens it. */
    private static OtherDetailActivity open(long otherId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherDetailActivity.class);
        intent.putExtra("otherId", otherId);
        return Robolectric.buildActivity(OtherDetailActivity.class, intent).setup().get();
    }

    @Test
    public void theProviderShowsItsDetailHonoursMapAndCalls() throws Exception {
        OtherDetailActivity activity = open(101);
        // The honour list's first child is itself a ViewGroup holding one view per image, so the
        // images are counted one level down.
        ViewGroup honours = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.honor_list_view)).getChildAt(0);
        // Waiting for both the title and at least one honour view means the assertions below see
        // both the detail and the images filled.
        StubServer.waitFor(() -> text(activity, R.id.title_view).length() > 0 && honours.getChildCount() > 0);
        // Advances the main looper by 300 ms so that delayed UI work posted during loading has run
        // before the fields are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertEquals("会展服务团队", text(activity, R.id.title_view));
        assertEquals("星辰会展服务公司", text(activity, R.id.hint_company_view));
        // trim drops whitespace left around the text after the HTML rendering.
        assertEquals("会展服务一站式", text(activity, R.id.content_view).trim()); // serverdesc as HTML
        assertEquals("会展服务", text(activity, R.id.server_type));
        assertEquals("2010年01月", text(activity, R.id.company_sign_txt));
        assertEquals("王强", text(activity, R.id.company_faren_txt));
        assertEquals("3", text(activity, R.id.company_pingfen_txt));
        assertEquals("- 高新区", text(activity, R.id.addr_desc_view));
        assertEquals("商家：13900000101", text(activity, R.id.call_shop));
        assertEquals(View.GONE, activity.findViewById(R.id.loading_status_layout).getVisibility());
        // Provider 101 has two honour images; the second one is tapped next.
        assertEquals(2, honours.getChildCount());

        honours.getChildAt(1).performClick();
        Intent honour = shadowOf(activity).getNextStartedActivity();
        assertEquals(HotelPhotoDetailActivity.class.getName(), honour.getComponent().getClassName());
        // Only the end of the path is compared, so the check does not depend on the server's base
        // address.
        assertTrue(honour.getStringExtra("avatarUrl").endsWith("/img/honor101-2.png"));

        activity.findViewById(R.id.hint_addr_view).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        // The coordinates travel as string extras, not as numbers.
        assertEquals("30.60", map.getStringExtra("lat"));
        assertEquals("104.05", map.getStringExtra("lon"));

        activity.findViewById(R.id.call_shop_layout).performClick();
        // Each call row starts a dial intent whose data is a tel: URI of the matching number.
        assertEquals("tel:13900000101", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.call_company_layout).performClick();
        assertEquals("tel:000-00000000", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void anUnknownProviderToastsTheServerMessageAndKeepsLoading() throws Exception {
        OtherDetailActivity activity = open(999);
        StubServer.waitFor(() -> "服务商不存在".equals(ShadowToast.getTextOfLatestToast()));
        // After the toast arrives, the extra 300 ms checks that no later toast replaces it and
        // that the loader stays up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("服务商不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading_status_layout).getVisibility());
    }

    @Test
    public void tapsOnThePhonesOrTheMapBeforeTheDetailCameDoNothing() throws Exception {
        // hold keeps the stub from answering until release, so the screen has no detail when the
        // four taps happen.
        StubServer.hold();
        try {
            OtherDetailActivity activity = open(101);
            activity.findViewById(R.id.call_shop_layout).performClick();
            activity.findViewById(R.id.company_phone).performClick();
            activity.findViewById(R.id.hotel_map_detail_view).performClick();
            activity.findViewById(R.id.hint_addr_view).performClick();
            // Null means none of the four taps started a map or dial intent.
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            // In finally so that a failed assertion does not leave the server held for later
            // tests.
            StubServer.release();
        }
    }
}
