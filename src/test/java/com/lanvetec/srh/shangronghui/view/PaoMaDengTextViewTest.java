/*
 * Runs the ticker against Robolectric's paused main looper. After startScroll it expects the first
 * entry at once, then the next entry every 3 seconds of looper time, wrapping after the last. An
 * empty list is expected to leave the text blank.
 */
package com.lanvetec.srh.shangronghui.view;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

/**
 * The home ticker shows its entries one by one and starts again after the last.
 */
@RunWith(RobolectricTestRunner.class)
public class PaoMaDengTextViewTest {

    @Test
    public void startScroll_showsEachEntryInTurnEveryThreeSeconds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PaoMaDengTextView ticker = new PaoMaDengTextView(activity);
        activity.setContentView(ticker);

        ticker.setList(Arrays.asList("甲", "乙"));
        ticker.startScroll();
        assertEquals("甲", ticker.getText().toString());

        // Advancing the looper clock by 3 s runs the work due by then: with two entries, 0 s shows
        // 甲, 3 s shows 乙 and 6 s shows 甲 again.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("乙", ticker.getText().toString());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("甲", ticker.getText().toString());
    }

    @Test
    public void startScroll_withEmptyList_showsNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PaoMaDengTextView ticker = new PaoMaDengTextView(activity);
        activity.setContentView(ticker);

        ticker.setList(Collections.<String>emptyList());
        ticker.startScroll();
        // A full period passes with no entries, and the text must still be empty with nothing
        // thrown.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        assertEquals("", ticker.getText().toString());
    }
}
