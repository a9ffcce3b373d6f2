/*
 * Shows two agreement entries that share one click listener; it picks a URL and a title by view id
 * and opens them in WebActivity with a custom window transition.
 */
package com.lanvetec.srh.shangronghui.ui.activities.mines;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.base.BaseActivity;
import com.lanvetec.srh.shangronghui.ui.activities.WebActivity;

public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_about);
        initView();
        initData();
        initListener();
    }


    private void initView() {

    }

    private void initData() {

    }

    private void initListener() {
        findViewById(R.id.about_mzsm_view).setOnClickListener(mClickListener);
        findViewById(R.id.about_bqsm_view).setOnClickListener(mClickListener);
    }

    /**
     * Only the two ids registered in initListener reach this listener, so every click gets url and
     * title extras before the activity starts.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(AboutActivity.this, WebActivity.class);
            switch (v.getId()) {
                case R.id.about_bqsm_view:
                    intent.putExtra("url", "https://www.app-site.example/#/queyhtk");
                    intent.putExtra("title", "用户服务协议");
                    break;
                case R.id.about_mzsm_view:
                    intent.putExtra("url", "https://www.app-site.example/#/queystk");
                    intent.putExtra("title", "隐私协议");
                    break;

            }
            startActivity(intent);
            // Must follow startActivity to replace the default transition for this launch.
            overridePendingTransition(R.anim.window_normal_in, R.anim.window_normal_out);
        }
    };
}
