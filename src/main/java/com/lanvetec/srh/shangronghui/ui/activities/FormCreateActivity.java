/*
 * Opens the form layout for one of five services, chosen by the "server_index" extra. initView
 * looks up the title and a pair of views for each service. initData then reads the index and calls
 * getCurrentTitle, which both returns the title and makes that service's pair visible. Because of
 * this, initView must run before initData.
 */
package com.lanvetec.srh.shangronghui.ui.activities;

import android.os.Bundle;
import android.view.View;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.base.BaseActivity;
import com.lanvetec.srh.shangronghui.view.CustomTitle;

public class FormCreateActivity extends BaseActivity {
    // 会议承办
    private View hycbView;
    // 会奖旅游
    private View hjlyView;
    // 团建旅游
    private View tjlyView;
    // 活动展览
    private View hdzlView;
    // 用车租赁
    private View yczlView;

    /**
     * Second view of each service pair. It is shown together with the matching layout view
     * declared above.
     */
    private View ysHycbView;
    // 会奖旅游
    private View ysHjlyView;
    // 团建旅游
    private View ysTjlyView;
    // 活动展览
    private View ysHdzlView;
    // 用车租赁
    private View ysYczlView;

    private CustomTitle customTitle;

    /**
     * Stays 0 when the intent has no extras, and is 1 when extras exist but lack the key.
     */
    private int mCurrentServerIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_create);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        customTitle = (CustomTitle) findViewById(R.id.customTitle);

        hycbView = findViewById(R.id.form_hycb_layout);
        hjlyView = findViewById(R.id.form_hjly_layout);
        tjlyView = findViewById(R.id.form_tjly_layout);
        hdzlView = findViewById(R.id.form_hdzl_layout);
        yczlView = findViewById(R.id.form_yczl_layout);

        ysHycbView = findViewById(R.id.form_hycb_ys_view);
        ysHjlyView = findViewById(R.id.form_hjly_ys_view);
        ysTjlyView = findViewById(R.id.form_tjly_ys_view);
        ysHdzlView = findViewById(R.id.form_hdzl_ys_view);
        ysYczlView = findViewById(R.id.form_yczl_ys_view);
    }

    private void initData() {
        initBundle();
        // getCurrentTitle also changes view visibility, so this single call both titles the screen
        // and reveals the service's views.
        customTitle.setTitle(getCurrentTitle());
    }

    private void initListener() {

    }

    private void initBundle() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            mCurrentServerIndex = bundle.getInt("server_index", 1);
        }
    }

    private String getCurrentTitle() {
        String title = "";
        // Example: index 3 sets the title to 团建旅游 and shows tjlyView and ysTjlyView. This switch
        // only ever sets views to VISIBLE and hides none of them. An index outside 1 to 5 gives an
        // empty title and leaves every view unchanged.
        switch (mCurrentServerIndex) {
            case 1:
                title = "会议承办";
                hycbView.setVisibility(View.VISIBLE);
                ysHycbView.setVisibility(View.VISIBLE);
                break;
            case 2:
                title = "会奖旅游";
                hjlyView.setVisibility(View.VISIBLE);
                ysHjlyView.setVisibility(View.VISIBLE);
                break;
            case 3:
                title = "团建旅游";
                tjlyView.setVisibility(View.VISIBLE);
                ysTjlyView.setVisibility(View.VISIBLE);
                break;
            case 4:
                title = "活动展览";
                hdzlView.setVisibility(View.VISIBLE);
                ysHdzlView.setVisibility(View.VISIBLE);
                break;
            case 5:
                title = "用车租赁";
                yczlView.setVisibility(View.VISIBLE);
                ysYczlView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        return title;
    }
}
