/*
 * Shows the title, sender, creation time and body of a single message, taken from the extras of
 * the intent that started it. onCreate binds the four text views first and then initBundle fills
 * them. With no extras, the views keep whatever the layout gives them.
 */
package com.lanvetec.srh.shangronghui.ui.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.base.BaseActivity;
import com.lanvetec.srh.shangronghui.utils.Utils;

/**
 * DESC：消息详情
 */
public class MessageDetailActivity extends BaseActivity {

    private TextView titleView, fajianrenView, createView, descView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);

        initView();
        initData();
        initListener();
    }

    private void initView() {
        titleView = (TextView) findViewById(R.id.title_view);
        fajianrenView = (TextView) findViewById(R.id.fajianren_view);
        createView = (TextView) findViewById(R.id.createtime_view);
        descView = (TextView) findViewById(R.id.desc_view);
    }

    private void initData() {
        initBundle();
    }

    private void initBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            titleView.setText(bundle.getString("title"));
            fajianrenView.setText(bundle.getString("fajian"));
            try {
                // The "create" extra is read as a long and formatted by Utils.timeToStrYm. If that
                // throws anything, a fixed "time unknown" text is shown instead.
                createView.setText(Utils.timeToStrYm(bundle.getLong("create")));
            } catch (Throwable e) {
                createView.setText("时间未知");
            }
            descView.setText(bundle.getString("desc"));
        }
    }

    private void initListener() {

    }
}
