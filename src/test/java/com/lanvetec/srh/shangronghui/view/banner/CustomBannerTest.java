/*
 * Checks the looping banner: toRealPosition maps a pager page to an item index, and setPages
 * builds a pager with one copy page at each end, opens on the first real item and reports taps
 * with the item index.
 */
package com.lanvetec.srh.shangronghui.view.banner;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The Discover banner: pager pages map round onto the items, and a tap reports the item's
 * position and the item.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomBannerTest {

    @Test
    public void pagerPositions_loopRoundTheItems() {
        // 3 items: page 0 copies the last, pages 1-3 are the items, page 4 copies the first
        assertEquals(2, CustomBanner.toRealPosition(0, 3));
        // Pages 1 and 4 both give item 0 and pages 0 and 3 both give item 2; all four values agree
        // with (page - 1 + 3) mod 3.
        assertEquals(0, CustomBanner.toRealPosition(1, 3));
        assertEquals(2, CustomBanner.toRealPosition(3, 3));
        assertEquals(0, CustomBanner.toRealPosition(4, 3));
    }

    @Test
    public void setPages_showsFirstItemAndTapReportsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomBanner<String> banner = new CustomBanner<>(activity);
        // A fixed 400 by 160 size lets the pager measure and lay out its pages.
        activity.setContentView(banner, new ViewGroup.LayoutParams(400, 160));
        final List<String> clicks = new ArrayList<>();

        banner.setPages(new CustomBanner.ViewCreator<String>() {
            @Override
            public View createView(Context context, int position) {
                return new TextView(context);
            }

            @Override
            public void updateUI(Context context, View convertView, int position, String item) {
                ((TextView) convertView).setText(item);
            }
        }, Arrays.asList("a", "b", "c")).setOnPageClickListener(new CustomBanner.OnPageClickListener<String>() {
            @Override
            public void onPageClick(int position, String item) {
                clicks.add(position + ":" + item);
            }
        });
        // Runs pending main-thread work so the pager's pages exist before they are read.
        ShadowLooper.idleMainLooper();

        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // 5 is 3 items plus 2 copy pages, and page 1 is the first real item.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // With the pager's default offscreen limit of one, pages 0 to 2 exist and show c, a and b,
        // so only one child shows a and gets clicked.
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView page = (TextView) pager.getChildAt(i);
            if ("a".contentEquals(page.getText())) {
                page.performClick();
            }
        }
        // The reported position is item index 0, not pager page 1.
        assertEquals(Arrays.asList("0:a"), clicks);
    }
}
