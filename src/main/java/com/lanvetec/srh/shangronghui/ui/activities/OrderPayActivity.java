/*
 * Shows the order payment screen, where the order terms view is the one control given a tap
 * handler. Tapping it opens WebActivity with a fixed page address and title passed as the "url"
 * and "title" extras. The launch uses the window_normal enter and exit animations.
 */
package com.lanvetec.srh.shangronghui.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.base.BaseActivity;

public class OrderPayActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);
        initView(savedInstanceState);
        initData();
        initListener();
    }

    private void initView(Bundle savedInstanceState) {
    }

    private void initData() {
    }

    private void initListener() {

        findViewById(R.id.order_guize_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderPayActivity.this,WebActivity.class);
                intent.putExtra("url","https://www.service-site.example/#/queddtk");
                intent.putExtra("title","订单条款");
                startActivity(intent);
                // overridePendingTransition has to follow startActivity so that it replaces the
                // default transition for this one launch.
                overridePendingTransition(R.anim.window_normal_in,R.anim.window_normal_out);
            }
        });

    }

}
