/*
 * Screen that only inflates the activity_shequ_create layout when created, with no listeners, data
 * loading or state of its own.
 */
package com.lanvetec.srh.shangronghui.ui.activities;

import android.os.Bundle;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.base.BaseActivity;

public class SheQuCreateActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shequ_create);
    }
}
