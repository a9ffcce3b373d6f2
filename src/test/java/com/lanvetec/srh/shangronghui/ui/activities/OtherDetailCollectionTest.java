/*
 * Checks the collection star on the provider detail screen. With the seeded person set as the
 * logged-in user, the star follows the server's stored status. Each tap flips the drawable at once
 * and changes what the stub reports for that person and provider. Logged out, the star stays
 * unchecked and a tap only toasts 未登陆. The FreshStub rule provides the server, and collected reads
 * the stored state over HTTP instead of through the screen.
 */
package com.lanvetec.srh.shangronghui.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.StubServer;
import com.lanvetec.srh.shangronghui.TestScreens;
import com.lanvetec.srh.shangronghui.common.UserConstant;

import java.net.URL;
import java.util.Scanner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The star of a provider's detail collects and un-collects it for the logged-in person.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherDetailCollectionTest {

    @Rule
    public final TestScreens.FreshStub stub = new TestScreens.FreshStub();

    private static OtherDetailActivity open(long otherId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherDetailActivity.class);
        intent.putExtra("otherId", otherId);
        return Robolectric.buildActivity(OtherDetailActivity.class, intent).setup().get();
    }

    private static int star(OtherDetailActivity activity) {
        // The resource the drawable was created from tells which star image is shown, the check or
        // the nor one.
        return shadowOf(((ImageView) activity.findViewById(R.id.icon_collection_img)).getDrawable()).getCreatedFromResId();
    }

    /** What the stub holds: whether the seeded person has collected the provider. */
    private static boolean collected(long otherId) throws Exception {
        // Reads the stored status from the stub over HTTP and bypasses the screen; the system
        // property supplies the stub's base address.
        URL url = new URL(System.getProperty("srh.server") + "/wapresource/getUserCollectionStatus?userId=12&otherId=" + otherId);
        try (Scanner in = new Scanner(url.openStream(), "UTF-8")) {
            // The \A delimiter makes next return the whole response body, and a code of 2000 in it
            // counts as collected.
            return in.useDelimiter("\\A").next().contains("\"code\": 2000");
        }
    }

    @Test
    public void theStarCollectsAndUncollectsWhatTheStatusShows() throws Exception {
        UserConstant.userInfo = StubServer.seededUser();   // the seeded person, as App restores a saved login
        OtherDetailActivity seeded = open(101);
        // Provider 101 is collected in the seed, so its star must turn to the checked drawable
        // once the status arrives.
        StubServer.waitFor(() -> star(seeded) == R.drawable.icon_shoucang_check); // collected in the seed

        OtherDetailActivity activity = open(102);
        StubServer.waitFor(() -> ((TextView) activity.findViewById(R.id.title_view)).length() > 0);
        // The sleep and the always-true wait let a late status reply arrive, so the unchecked star
        // asserted next is the answered state and not the starting image.
        Thread.sleep(300);
        StubServer.waitFor(() -> true);
        assertEquals(R.drawable.icon_shoucang_nor, star(activity));

        activity.findViewById(R.id.icon_collection_img).performClick();
        assertEquals(R.drawable.icon_shoucang_check, star(activity)); // at once, before any answer
        // The stub must now report provider 102 as collected for the seeded person.
        StubServer.waitFor(() -> collected(102));

        activity.findViewById(R.id.icon_collection_img).performClick();
        assertEquals(R.drawable.icon_shoucang_nor, star(activity));
        // The second tap must clear the stored status again.
        StubServer.waitFor(() -> !collected(102));
    }

    @Test
    public void loggedOutTheStarOnlySaysNotLoggedIn() throws Exception {
        OtherDetailActivity activity = open(101);
        // This test sets no user, and the star stays unchecked even for provider 101.
        assertEquals(R.drawable.icon_shoucang_nor, star(activity)); // though the seeded person collected it

        activity.findViewById(R.id.icon_collection_img).performClick();
        assertEquals("未登陆", ShadowToast.getTextOfLatestToast());
        // The tap leaves the star unchanged.
        assertEquals(R.drawable.icon_shoucang_nor, star(activity));
    }
}
