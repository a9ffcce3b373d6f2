/*
 * Builds the strip at xhdpi from an attribute set carrying tab_text_size and binds it to a
 * three-title pager already on page 2. It expects each tab's TextView to get that size in pixels,
 * and only the current page's tab to get the selected colour. Rebinding to a one-title adapter
 * must rebuild the tabs, and drawing must then succeed.
 */
package com.lanvetec.srh.shangronghui.view.tabstrip;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The tab strip over a pager, at the phone's xhdpi. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class SlidingTabStripTest {

    @Test
    public void theStripKeepsItsTextSizeOnEveryTabAndFollowsThePagerItBinds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // buildAttributeSet feeds the 16sp value as if it were read from layout XML.
        SlidingTabStrip strip = new SlidingTabStrip(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.tab_text_size, "16sp").build());
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(titles("甲", "乙", "丙"));
        // The current item is set before binding, so the strip has to read it at bind time rather
        // than from a later page-change event.
        pager.setCurrentItem(2);
        strip.setViewPager(pager);
        LinearLayout page = new LinearLayout(activity);
        page.addView(strip);
        page.addView(pager);
        activity.setContentView(page);

        // The tabs are the children of the strip's first child.
        ViewGroup tabs = (ViewGroup) strip.getChildAt(0);
        // At xhdpi, density 2 and font scale 1 make 16sp equal 32 px; the 0.5 tolerance absorbs
        // rounding.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, activity.getResources().getDisplayMetrics());
        for (int i = 0; i < 3; i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            assertEquals(px, tab.getTextSize(), 0.5f);
            // This is checked both ways: tab 2 has the selected colour, and tabs 0 and 1 do not.
            assertEquals(i == 2, tab.getCurrentTextColor() == strip.getSelectedColor());
        }

        // bound again to one page, the strip draws its indicator under that page's tab
        pager.setAdapter(titles("丁"));
        strip.setViewPager(pager);
        // A 720 by 100 bitmap canvas runs the indicator drawing for the single tab, which must not
        // throw.
        strip.draw(new Canvas(Bitmap.createBitmap(720, 100, Bitmap.Config.ARGB_8888)));
        assertEquals(1, tabs.getChildCount());
        assertEquals(strip.getSelectedColor(), ((TextView) tabs.getChildAt(0)).getCurrentTextColor());
    }

    /**
     * A minimal adapter: titles come from the varargs, each page is a blank View added to the
     * container, and the view is its own key, hence the identity check.
     */
    private static PagerAdapter titles(final String... titles) {
        return new PagerAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = new View(container.getContext());
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        };
    }
}
