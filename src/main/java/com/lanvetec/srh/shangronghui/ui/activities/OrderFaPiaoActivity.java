/*
 * Shows the activity_order_fapiao layout. onCreate calls initView, initData and initListener in
 * that order, but all three are empty, so the screen loads no data and registers no listeners.
 */
package com.lanvetec.srh.shangronghui.ui.activities;

import android.os.Bundle;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.base.BaseActivity;

public class OrderFaPiaoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_fapiao);
        initView(savedInstanceState);
        initData();
        initListener();
    }

    private void initView(Bundle savedInstanceState) {
    }

    private void initData() {
    }

    private void initListener() {

    }
}
