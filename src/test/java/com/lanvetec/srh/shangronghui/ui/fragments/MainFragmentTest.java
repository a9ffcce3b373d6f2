/*
 * Tests the version check that MainActivity runs at start. When the stub's seed carries a higher
 * version code than the app's, an upgrade dialog appears. That dialog ignores touches outside it,
 * opens the download page from its button and closes on back. With the unchanged seed no dialog
 * appears. None appears either when the app closes before the reply, checked through
 * TestScreens.thrownAfterClose, or when the home fragment tagged "0" is removed while the dialog's
 * post is still queued.
 */
package com.lanvetec.srh.shangronghui.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentManager;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.StubServer;
import com.lanvetec.srh.shangronghui.TestScreens;
import com.lanvetec.srh.shangronghui.ui.MainActivity;
import com.lanvetec.srh.shangronghui.ui.activities.dialog.SysVersonDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    @Rule
    public final TestScreens.FreshStub stub = new TestScreens.FreshStub();

    @Test
    public void aNewerVersionOnTheServerShowsTheUpgradeDialogThatOpensTheDownload() throws Exception {
        stubWithNewerVersion();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dialog only exists once the stub has replied, so the test waits for it instead of
        // asserting at once.
        StubServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SysVersonDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // With this flag false, a touch outside the dialog leaves it open; the button or back must
        // be used.
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());

        dialog.findViewById(R.id.update_button).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The download address is built on the srh.server system property, the same base the stub
        // serves its pages from.
        assertEquals(System.getProperty("srh.server") + "/page/app-latest", open.getDataString());

        // Back still closes the dialog, although touches outside do not.
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theCurrentVersionShowsNoDialog() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The wait ends when the stub log shows the version request together with its reply line.
        StubServer.waitFor(() -> StubServer.log().contains("getVersonStatus?versonCode=202000101 -> 200 2000"));
        // The sleep gives the reply time to post its result to the main looper. The idle then runs
        // that post, so a dialog, if one were posted, would exist before the null check.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aNewerVersionReportedAfterTheAppClosedShowsNothing() throws Exception {
        stubWithNewerVersion();
        assertEquals(Collections.emptyList(),
                TestScreens.thrownAfterClose(() -> Robolectric.buildActivity(MainActivity.class).setup(), false));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void anUpdateDialogStillQueuedWhenTheHomePageLeavesShowsNothing() throws Exception {
        stubWithNewerVersion();
        StubServer.hold();
        // The activity is built between hold and release, and only its fragment manager is kept
        // for the removal below.
        FragmentManager fragments = Robolectric.buildActivity(MainActivity.class).setup().get().getSupportFragmentManager();
        StubServer.release();
        // Polls up to 500 times at 20 ms, about ten seconds, for the version request in the log;
        // if it never appears, the loop ends without failing.
        for (int i = 0; i < 500 && !StubServer.log().contains("getVersonStatus"); i++) {
            Thread.sleep(20);
        }
        Thread.sleep(300); // the reply posts the dialog, and the main looper has not run it yet
        // commitNowAllowingStateLoss removes the home fragment at once, before the queued dialog
        // post has run.
        fragments.beginTransaction().remove(fragments.findFragmentByTag("0")).commitNowAllowingStateLoss();
        // The queued post runs only now, after the fragment has left.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** The stub afresh on its port, its seed carrying a newer version than the app's 202000101. */
    private static void stubWithNewerVersion() throws Exception {
        // The edited seed goes into a temp file that deleteOnExit removes when the JVM ends.
        File data = File.createTempFile("data", ".json");
        data.deleteOnExit();
        String seed = new String(Files.readAllBytes(Paths.get("stubs/data.json")), StandardCharsets.UTF_8);
        // A plain string replace raises the code from 202000101 to 202000102, one above the app's;
        // if the seed lacks that exact text, the copy comes out unchanged.
        Files.write(data.toPath(), seed.replace("\"code\":202000101", "\"code\":202000102").getBytes(StandardCharsets.UTF_8));
        StubServer.restart(data);
    }
}
