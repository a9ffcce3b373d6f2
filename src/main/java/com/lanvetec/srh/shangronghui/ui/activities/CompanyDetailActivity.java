/*
 * Shows the company detail layout and attaches one shared click listener to five of its views.
 * onCreate calls initView first, then initListener and initData.
 */
package com.lanvetec.srh.shangronghui.ui.activities;

import android.os.Bundle;
import android.view.View;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.base.BaseActivity;

public class CompanyDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_detail);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        // Every view below gets the same listener instance, so a handler would have to tell them
        // apart by the clicked view.
        findViewById(R.id.hotel_photo_view).setOnClickListener(onClickListener);
        findViewById(R.id.hotel_map_view).setOnClickListener(onClickListener);
        findViewById(R.id.hotel_facilities_view).setOnClickListener(onClickListener);
        findViewById(R.id.hotel_room_view).setOnClickListener(onClickListener);
        findViewById(R.id.hotel_map_detail_view).setOnClickListener(onClickListener);
    }

    private void initListener() {

    }

    private void initData() {

    }

    /**
     * As a field initializer, this listener is created during construction, before onCreate runs.
     * That is why initView can attach it even though the field is declared later in the class.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };
}
