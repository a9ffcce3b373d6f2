package com.lanvetec.srh.shangronghui.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanvetec.srh.shangronghui.App;
import com.lanvetec.srh.shangronghui.ui.activities.beans.GateUserBean;

/**
 * Keeps the logged-in user on disk, as JSON, so App can restore it at the next start.
 */
public class SharedPreferencesUtils {
    public static SharedPreferencesUtils mInstance = null;

    private static final String SP_NAME = "shangronghui";
    private static final String KEY_USER_INFO = "user_info";

    private SharedPreferencesUtils(){

    }

    public static SharedPreferencesUtils getInstance(){
        if(mInstance == null){
            synchronized (SharedPreferencesUtils.class){
                mInstance = new SharedPreferencesUtils();
                return mInstance;
            }
        }
        else {
            return mInstance;
        }
    }

    /**
     * Needs no Context: reads through App.app, so only valid once App.onCreate has set it.
     */
    private SharedPreferences getSp() {
        return App.app.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored user, or null when none is stored.
     */
    public GateUserBean geUserInfo() {
        String json = getSp().getString(KEY_USER_INFO, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, GateUserBean.class);
    }

    /**
     * Stores every field of the user, replacing the one stored before.
     */
    public void setuserInfo(GateUserBean userBean) {
        getSp().edit().putString(KEY_USER_INFO, new Gson().toJson(userBean)).apply();
    }

    public void clearUserInfo() {
        getSp().edit().remove(KEY_USER_INFO).apply();
    }
}
