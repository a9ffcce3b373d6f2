/*
 * Shows a titled list of companies for one service type, chosen by the caller's "server_index"
 * extra. onCreate binds the views and starts the loading animation in initView, then initData
 * reads the extra, sets the title and attaches the adapter; initView must come first because
 * initData uses the views it finds. One second later testData fills the list with 24 blank
 * BaseBean items and hides the loading layout.
 */
package com.lanvetec.srh.shangronghui.ui.activities;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.base.BaseActivity;
import com.lanvetec.srh.shangronghui.base.BaseBean;
import com.lanvetec.srh.shangronghui.ui.fragments.adapters.ServerCompanyListAdapter;
import com.lanvetec.srh.shangronghui.view.CustomTitle;

import java.util.ArrayList;

/**
 * 功能描述：
 * 1.服务列表中的酒店，度假，活动，会务，拓展列表
 */
public class ServerCompanyListActivity extends BaseActivity {

    /**
     * Set by initBundle before getCurrentTitle reads it; stays 0 when the intent carries no extras
     * at all.
     */
    private int mCurrentServerIndex; // 服务的类型

    private CustomTitle customTitle;
    private RecyclerView recyclerView;

    private ImageView loadImgView; // 加载状态
    private View laodLayoutView; // 加载视图

    private ServerCompanyListAdapter serverCompanyListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_company_list);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        customTitle = (CustomTitle) findViewById(R.id.customTitle);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        laodLayoutView = findViewById(R.id.loading_status_layout);
        loadImgView = (ImageView) findViewById(R.id.loading_status_view);
        // The cast requires the loading image's drawable to be an AnimationDrawable; the animation
        // keeps running until testData hides the layout.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadImgView.getDrawable();
        animationDrawable.start();
    }

    private void initData() {
        initBundle();
        customTitle.setTitle(getCurrentTitle());

        serverCompanyListAdapter = new ServerCompanyListAdapter(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Auto-measure lets the RecyclerView size itself from the layout manager's measurement of
        // its items.
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(serverCompanyListAdapter);

        testData();
    }

    private void initListener() {

    }

    private void initBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A bundle without the key falls back to 1, the first title; a missing bundle leaves
            // the index at 0.
            mCurrentServerIndex = bundle.getInt("server_index", 1);
        }
    }

    /**
     * Indices 1–5 and 51–60 each map to one title; any other value, including 0, leaves the title
     * empty.
     */
    private String getCurrentTitle() {
        String retTitle = "";
        switch (mCurrentServerIndex) {
            case 1:
                retTitle = "酒店会场";
                break;
            case 2:
                retTitle = "度假会场";
                break;
            case 3:
                retTitle = "会议中心";
                break;
            case 4:
                retTitle = "轰趴会馆";
                break;
            case 5:
                retTitle = "拓展基地";
                break;
            case 51: // 会展服务
                retTitle = "会展服务";
                break;
            case 52: // 旅游服务
                retTitle = "旅游服务";
                break;
            case 53: // 活动软件
                retTitle = "活动软件";
                break;
            case 54: // 鲜花茶歇
                retTitle = "鲜花茶歇";
                break;
            case 55: // 汽车租赁
                retTitle = "汽车租赁";
                break;
            case 56: // 广告制作
                retTitle = "广告制作";
                break;
            case 57: // 摄影摄像
                retTitle = "摄影摄像";
                break;
            case 58: // 器材租赁
                retTitle = "器材租赁";
                break;
            case 59: // 礼仪节目
                retTitle = "礼仪节目";
                break;
            case 60: // 礼品定制
                retTitle = "礼品定制";
                break;
        }
        return retTitle;
    }

    private void testData() {
        final int testCount = 24;

        // The Handler is created on the main thread during onCreate, so run executes there after
        // 1000 ms and may touch the adapter and views directly.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ArrayList<BaseBean> datas = new ArrayList<>();
                for (int i = 0; i < testCount; i++) {
                    datas.add(new BaseBean());
                }
                serverCompanyListAdapter.setData(datas);
                laodLayoutView.setVisibility(View.GONE);
            }
        }, 1000);
    }

}
