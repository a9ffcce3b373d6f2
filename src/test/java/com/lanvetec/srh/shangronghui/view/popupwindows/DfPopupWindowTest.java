package com.lanvetec.srh.shangronghui.view.popupwindows;

import android.app.Activity;
import android.view.ViewGroup;

import com.lanvetec.srh.shangronghui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * The venue and provider filters fill the list that the popup's layout holds.
 */
@RunWith(RobolectricTestRunner.class)
public class DfPopupWindowTest {

    @Test
    public void create_findsTheListOfTheSortLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        DfPopupWindow popup = new DfPopupWindow.Builder(activity)
                .setView(R.layout.popup_resource_sort_view)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOutsideTouchable(false)
                .create();

        assertNotNull(popup.getRecyclerView());
        assertFalse(popup.isOutsideTouchable());
    }
}
