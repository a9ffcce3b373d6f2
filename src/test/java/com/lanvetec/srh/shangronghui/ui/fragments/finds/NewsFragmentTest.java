/*
 * Pages the 会议资讯 list of the 发现 tab to its end against the stub, then checks row texts, the
 * footer's end marker and the web page a row opens. The test lays the list out by hand with
 * layOut, which binds the footer and so requests the next page. The stub is restarted once for the
 * whole class, not for each test.
 */
package com.lanvetec.srh.shangronghui.ui.fragments.finds;

import static com.lanvetec.srh.shangronghui.TestScreens.openTab;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.StubServer;
import com.lanvetec.srh.shangronghui.ui.MainActivity;
import com.lanvetec.srh.shangronghui.ui.activities.WebActivity;
import com.lanvetec.srh.shangronghui.utils.Utils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    /**
     * Set once the news page is found; layOut and text both work on it.
     */
    private RecyclerView list;

    @BeforeClass
    public static void stub() throws Exception {
        // @BeforeClass runs once, before any test in the class, so all tests share this stub
        // state.
        StubServer.restart();
    }

    @Test
    public void theNewsListPagesToTheEndAndARowOpensItsDetailPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View find = openTab(main, 1); // 发现
        ((ViewGroup) ((ViewGroup) find.findViewById(R.id.slide_tab_strip)).getChildAt(0)).getChildAt(1).performClick(); // 会议资讯
        ViewPager pager = find.findViewById(R.id.view_pager);
        // Pager item 1 is the news page; its recyclerView is the list paged below.
        list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.recyclerView);
        // The first page arrives after setup, so the count is read only once rows exist.
        StubServer.waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(11, list.getAdapter().getItemCount()); // a full page of 10 and the footer

        // the footer comes into view: the next page, 1 more, ends the list
        layOut();
        // The 10 rows, 1 more and the footer make 12 items.
        StubServer.waitFor(() -> list.getAdapter().getItemCount() == 12);
        // A second layout binds the new row and the footer, so their holders can be read below.
        layOut();
        assertEquals("行业资讯1", text(0, R.id.title_view));
        assertEquals("会务市场动态1", text(0, R.id.desc_view));
        // The expected date goes through the same Utils formatter, so the check holds whatever its
        // format or time zone.
        assertEquals(Utils.timeToStrYm(1766966400000L), text(0, R.id.time_view));
        assertEquals("行业资讯11", text(10, R.id.title_view));
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.end_view).getVisibility());

        // Row 1 is the second news item, so its URL carries newId=2.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.meeting.example/#/newdetail?newId=2", web.getStringExtra("url"));
    }

    private void layOut() {
        // A measure spec of 0 is UNSPECIFIED. The 1000 by 20000 pixel layout is tall enough that
        // every row is bound and findViewHolderForAdapterPosition finds it.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 20000);
    }

    private String text(int row, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }
}
