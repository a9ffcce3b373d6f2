/*
 * Inflates the progress layout into a new view using the given activity's inflater.
 */
package com.lanvetec.srh.shangronghui.view.widget;

import android.app.Activity;
import android.view.View;

import com.lanvetec.srh.shangronghui.R;

public class ProgressBarHelper {

    public View getView(Activity activity){
        // A null root leaves the view unattached and drops the layout's root layout parameters.
        return activity.getLayoutInflater().inflate(R.layout.item_progress_view, null);
    }
}
