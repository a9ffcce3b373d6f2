/*
 * Robolectric tests for HotelDetailActivity, opened with a "hotelId" extra, and for the
 * HotelPhotoDetailActivity it leads to. The stub is restarted once for the whole class, so every
 * test reads the same stub data. The main test polls until the venue name and its room rows have
 * arrived. It then checks the text fields and the room list, followed by the facilities dialog and
 * the intents that map, photo and call taps start. One test holds the stub's answers to show that
 * taps do nothing before the detail has come, and it releases them in finally so later tests are
 * not left waiting.
 */
package com.lanvetec.srh.shangronghui.ui.activities;

import static com.lanvetec.srh.shangronghui.TestScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.StubServer;
import com.lanvetec.srh.shangronghui.ui.activities.beans.ContentHotelRoom;
import com.lanvetec.srh.shangronghui.ui.activities.dialog.FacilitiesDialog;
import com.lanvetec.srh.shangronghui.view.HotelMeetListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A venue's detail with its meeting rooms, facilities, map, photos and calls.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelDetailActivityTest {

    /**
     * Runs once before all tests, so no test here gets a stub of its own.
     */
    @BeforeClass
    public static void stub() throws Exception {
        StubServer.restart();
    }

    /** Opened as a row of the venue list opens it. */
    private static HotelDetailActivity open(long hotelId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelDetailActivity.class);
        intent.putExtra("hotelId", hotelId);
        return Robolectric.buildActivity(HotelDetailActivity.class, intent).setup().get();
    }

    @Test
    public void theVenueShowsItsRoomsAndOpensFacilitiesMapPhotosAndCalls() throws Exception {
        HotelDetailActivity activity = open(1);
        ViewGroup rooms = activity.findViewById(R.id.meet_list_view);
        // The name and the rooms are both waited for, because checking only one could read the
        // other before it is filled.
        StubServer.waitFor(() -> text(activity.getWindow().getDecorView(), R.id.hotel_name).length() > 0 && rooms.getChildCount() > 0);
        // Advancing the main looper clock by 300 ms runs work that was posted with a delay before
        // the views are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertEquals("锦城大酒店", text(activity.getWindow().getDecorView(), R.id.hotel_name));
        assertEquals("100-800m²", text(activity.getWindow().getDecorView(), R.id.item_hcmj));
        assertEquals("30-500人", text(activity.getWindow().getDecorView(), R.id.item_rnrs));
        assertEquals("3间", text(activity.getWindow().getDecorView(), R.id.item_hczs));
        assertEquals("120间", text(activity.getWindow().getDecorView(), R.id.item_kfsl));
        assertEquals("【5星酒店】", text(activity.getWindow().getDecorView(), R.id.tag_type_view));
        assertEquals("电话直联：028-86001001", text(activity.getWindow().getDecorView(), R.id.call_shop));
        assertEquals(View.GONE, activity.findViewById(R.id.loading_status_layout).getVisibility());
        assertEquals(2, rooms.getChildCount());
        assertEquals("多功能厅", text(rooms.getChildAt(0), R.id.meet_name));
        // The description joins area, size and capacity with " | ".
        assertEquals("600m | 40 * 15 * 6m | 500人", text(rooms.getChildAt(0), R.id.meet_desc));
        // the same list given ten rooms shows seven and the more row
        List<ContentHotelRoom> ten = new ArrayList<>();
        // The ten rooms are empty beans, because only the number of rows and the more row are
        // checked.
        for (int i = 0; i < 10; i++) {
            ten.add(new ContentHotelRoom());
        }
        ((HotelMeetListView) rooms).setData(ten, false);
        // Ten rooms give seven room rows plus one more row, which is 8 children. The more row
        // counts the remaining 10 − 7 = 3.
        assertEquals(8, rooms.getChildCount());
        assertEquals("查看更多（3）", ((TextView) rooms.getChildAt(7)).getText().toString());

        activity.findViewById(R.id.hotel_facilities_view).performClick();
        Dialog facilities = ShadowDialog.getLatestDialog();
        assertTrue(facilities instanceof FacilitiesDialog && facilities.isShowing());
        assertEquals("适合会议与宴会", text(facilities.getWindow().getDecorView(), R.id.item_hotel_desc_view));
        // The facilities dialog holds one child for each facility.
        assertEquals(2, ((ViewGroup) facilities.findViewById(R.id.factilit_hotel_sheshi)).getChildCount()); // 停车场,WIFI

        activity.findViewById(R.id.hotel_map_view).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        // The coordinates travel as strings, not as numbers.
        assertEquals("30.55", map.getStringExtra("lat"));
        assertEquals("104.02", map.getStringExtra("lon"));

        activity.findViewById(R.id.item_avatar_02).performClick();
        Intent one = shadowOf(activity).getNextStartedActivity();
        // Tapping the second avatar passes only that photo's URL.
        assertTrue(one.getStringExtra("avatarUrl").endsWith("/img/hotel1-2.png"));

        activity.findViewById(R.id.hotel_photo_view).performClick();
        Intent all = shadowOf(activity).getNextStartedActivity();
        assertEquals(HotelPhotoDetailActivity.class.getName(), all.getComponent().getClassName());
        // The photo screen is built from the captured intent, so this also checks that the intent
        // carries what that screen needs.
        HotelPhotoDetailActivity photos = Robolectric.buildActivity(HotelPhotoDetailActivity.class, all).setup().get();
        StubServer.waitFor(() -> "1 / 3".equals(text(photos.getWindow().getDecorView(), R.id.page_view)));
        ((ViewPager) photos.findViewById(R.id.view_pager)).setCurrentItem(1);
        // ViewPager items start at 0, so item 1 is shown as page "2 / 3".
        assertEquals("2 / 3", text(photos.getWindow().getDecorView(), R.id.page_view));

        activity.findViewById(R.id.call_shop_layout).performClick();
        assertEquals("tel:028-86001001", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.call_company_layout).performClick();
        // Each call row starts an intent whose data is a tel: URI made from its number.
        assertEquals("tel:000-00000000", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void anUnknownVenueToastsTheServerMessageAndCloses() throws Exception {
        HotelDetailActivity activity = open(999);
        // For id 999 the screen shows the server's message and finishes.
        StubServer.waitFor(activity::isFinishing);
        assertEquals("酒店不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapsThatNeedTheDetailDoNothingBeforeItCame() throws Exception {
        StubServer.hold();
        try {
            HotelDetailActivity activity = open(1);
            for (int id : new int[] {R.id.hotel_facilities_view, R.id.hotel_map_view, R.id.item_avatar_01, R.id.call_shop_layout}) {
                activity.findViewById(id).performClick();
            }
            // Only started activities are checked, so a dialog opened by the facilities tap would
            // not be caught here.
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            StubServer.release();
        }
    }

    @Test
    public void aVenueWithoutPhotosSaysSo() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelPhotoDetailActivity.class);
        intent.putExtra("hotelId", 10L);
        HotelPhotoDetailActivity photos = Robolectric.buildActivity(HotelPhotoDetailActivity.class, intent).setup().get();
        StubServer.waitFor(() -> "没有酒店图集".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("没有酒店图集", ShadowToast.getTextOfLatestToast());
        // With no photos the page label shows "- / -" in place of numbers.
        assertEquals("- / -", text(photos.getWindow().getDecorView(), R.id.page_view));
    }
}
