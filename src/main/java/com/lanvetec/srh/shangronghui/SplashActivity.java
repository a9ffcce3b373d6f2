/*
 * Shows a logo screen and, after 1.5 seconds, either opens MainActivity or fades in a splash ad
 * with a skip countdown. The ad is requested from onCreate at the same time as the wait, and only
 * a result parsed before the 1.5 second check is used. The countdown, the skip button and the ad
 * tap all lead to toMainEvent or toAd. The shared isToAd and isToMain flags stop the countdown
 * from opening MainActivity once the ad was chosen, and stop toAd after MainActivity was opened.
 */
package com.lanvetec.srh.shangronghui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.base.BaseActivity;
import com.lanvetec.srh.shangronghui.http.DfGlideUtils;
import com.lanvetec.srh.shangronghui.http.HttpCallBack;
import com.lanvetec.srh.shangronghui.http.HttpRequestManager;
import com.lanvetec.srh.shangronghui.http.HttpResultJsonObjBean;
import com.lanvetec.srh.shangronghui.http.managers.MaiDianHttpManager;
import com.lanvetec.srh.shangronghui.http.managers.RecommendHttpManager;
import com.lanvetec.srh.shangronghui.ui.MainActivity;
import com.lanvetec.srh.shangronghui.ui.activities.WebActivity;
import com.lanvetec.srh.shangronghui.ui.activities.beans.RecommendFind;
import com.lanvetec.srh.shangronghui.utils.SystemUtils;
import com.lanvetec.srh.shangronghui.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class SplashActivity extends BaseActivity implements View.OnClickListener {


    private ViewGroup logoHintLayout;
    private ViewGroup adShowLayout;
    private ImageView adImgView;
    private TextView timeView;
    private int timeCount;
    private Timer timer;
    private TimerTask task;
    private Handler handler;

    private RecommendFind recommendAdSplash;

    /**
     * Volatile because the Timer thread and the UI thread can both reach these flags.
     */
    private volatile boolean isToAd;
    private volatile boolean isToMain;

    private ViewGroup appNameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemUtils.initStatusBarFontColor(this,true);
        setContentView(R.layout.activity_splash);
        initView();
        initData();
        initLogo();
    }

    private void initView(){
        adImgView= (ImageView) findViewById(R.id.splash_recommend_img);
        timeView= (TextView) findViewById(R.id.time_view);
        logoHintLayout= (ViewGroup) findViewById(R.id.logo_hint_layout);
        adShowLayout= (ViewGroup) findViewById(R.id.ad_show_layout);
        appNameLayout= (ViewGroup) findViewById(R.id.app_name_layout);
        timeView.setOnClickListener(this);
        adShowLayout.setOnClickListener(this);
        // With ticks at 300, 1300 and 2300 ms the label shows 3, 2 and 1; at 3300 ms the count is
        // 0 and the screen navigates.
        timeCount=3;
        // The task runs on the Timer's own thread, so its body is posted to the UI thread before
        // it touches timeView.
        task=new TimerTask() {
            @Override
            public void run() {
               runOnUiThread(new Runnable() {
                   @Override
                   public void run() {
                       if(timeCount<=0){
                           timeView.setText("跳转中");
                           // timer is only created in initAdTime, so the null check guards ticks
                           // that come before it exists.
                           if(null!=timer){
                               timer.cancel();
                               toMainEvent();
                           }
                       }else {
                           timeView.setText("跳过 "+timeCount);
                           timeCount--;
                       }
                   }
               });
            }
        };
        // The cast requires timeView to sit in a FrameLayout; the margins push it below the status
        // bar and 10 dp in from the right edge.
        FrameLayout.LayoutParams layoutParams= (FrameLayout.LayoutParams) timeView.getLayoutParams();
        layoutParams.setMargins(0, Utils.getStatusBarHeight(),Utils.dip2px(this,10),0);
        timeView.setLayoutParams(layoutParams);
    }

    private void initData(){
        bindNetData();
    }

    private void bindNetData(){
        RecommendHttpManager.getInstance().recommendAdSplash(this, new HttpCallBack() {
            @Override
            public void onSuccess(Object obj) {
                // onFail does nothing, so after a failed request recommendAdSplash stays null and
                // initLogo falls through to MainActivity.
                HttpResultJsonObjBean jsonObjBean= HttpRequestManager.getRequestDataJObjSuccess(String.valueOf(obj));
                bindDataView(jsonObjBean.data);
            }

            @Override
            public void onFail(int code) {

            }


        });
    }

    private void bindDataView(JSONObject dataJObj){
        recommendAdSplash= new RecommendFind();
        recommendAdSplash.parseBaseJson(dataJObj.optJSONObject("recommendAdSplash"));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted to the UI thread so the image loads onto the view whichever thread
                // delivers the callback.
                DfGlideUtils.loadImg(SplashActivity.this,adImgView,recommendAdSplash.avatar);
            }
        });

    }

    private void initLogo(){
        handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The ad is shown only when it has a positive id, a target URL and an image;
                // otherwise the app goes straight to main.
                if(recommendAdSplash != null
                        && recommendAdSplash.id>0
                        && !Utils.isEmpty(recommendAdSplash.tourl)
                        && !Utils.isEmpty(recommendAdSplash.avatar)
                        ){
                    initAd();
                }else {
                    toMainEvent();
                }
            }
        },1500);

    }

    private void initAd(){
        // INVISIBLE rather than GONE keeps the logo's space, so the layout does not shift.
        logoHintLayout.setVisibility(View.INVISIBLE);
        // onClick accepts ad taps only at full alpha, so taps during this 400 ms fade are ignored.
        adShowLayout.animate().alpha(1f).setDuration(400);
        appNameLayout.animate().alpha(1f).setDuration(400);
        initAdTime();
    }

    private void initAdTime(){
        timer=new Timer();
        // The first tick comes after 300 ms, then one every second.
        timer.schedule(task,300,1000);
    }

    /**
     * Synchronized together with the flag check, so the tick and the skip button cannot both start
     * MainActivity.
     */
    private synchronized void toMainEvent() {
        if(!isToAd && !isToMain){
            isToMain=true;
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.window_normal_in, R.anim.window_normal_out);
            finish();
        }
    }

    private void toAd(){
        // isToAd is set by onClick before this runs, so a later tick cannot open MainActivity
        // instead.
        if(!isToMain){
            //上报广告点击数量
            MaiDianHttpManager.getInstance().pushAdClick(this,recommendAdSplash.recid,null);
            Intent toADIntent=new Intent(this, WebActivity.class);
            toADIntent.putExtra("url",recommendAdSplash.tourl);
            // Tells WebActivity that it was opened from the splash screen.
            toADIntent.putExtra("isSplash",true);
            startActivity(toADIntent);
            overridePendingTransition(R.anim.window_normal_in, R.anim.window_normal_out);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ad_show_layout:
                if(adShowLayout.getAlpha()>=1){
                    isToAd=true;
                    timeView.setText("跳转中");
                    if(null!=timer){
                        timer.cancel();
                    }
                    toAd();
                }
                break;
            case R.id.time_view:
                timeView.setText("跳转中");
                if(null!=timer){
                    timer.cancel();
                }
                toMainEvent();
                break;
        }
    }

    /**
     * Leaving the splash (Back) stops the pending logo wait and the ad countdown, so neither opens
     * MainActivity afterwards.
     */
    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback, including the 1.5 second decision.
        handler.removeCallbacksAndMessages(null);
        if(null!=timer){
            timer.cancel();
        }
        super.onDestroy();
    }
}
