/*
 * Sets up process-wide state at application start: it stores the instance in a static field,
 * starts Bugly crash reporting and restores a saved user into UserConstant.userInfo when one
 * exists.
 */
package com.lanvetec.srh.shangronghui;

import android.app.Application;
import android.content.res.Resources;

import com.lanvetec.srh.shangronghui.common.UserConstant;
import com.lanvetec.srh.shangronghui.ui.activities.beans.GateUserBean;
import com.lanvetec.srh.shangronghui.utils.SharedPreferencesUtils;
import com.tencent.bugly.crashreport.CrashReport;

public class App extends Application {
    /**
     * Assigned only in init, so getAppResources works only after onCreate has run.
     */
    public static volatile App app;

    @Override
    public void onCreate() {
        super.onCreate();
        this.init();
    }

    private void init() {
        // Must come before initBugly, which builds its strategy from app.
        app=this;
        initBugly();
        //初始化用户
        GateUserBean userBean= SharedPreferencesUtils.getInstance().geUserInfo();
        // When nothing is stored, userInfo keeps whatever value it already had.
        if(null!=userBean){
            UserConstant.userInfo=userBean;
        }

    }


    /**
     * 初始化Bugly
     */
    private void initBugly(){
        CrashReport.UserStrategy strategy=new CrashReport.UserStrategy(app);
        strategy.setAppChannel("华为市场");
        strategy.setAppVersion("0.0.1");
        CrashReport.putUserData(app,"cuskey","cusvalue");
        strategy.setAppPackageName("com.lanvetec.srh.shangronghui");
        // The third argument turns on Bugly's debug mode.
        CrashReport.initCrashReport(getApplicationContext(),"BUGLY_APP_ID",true,strategy);
    }

    public static Resources getAppResources(){
        return app.getResources();
    }

}
