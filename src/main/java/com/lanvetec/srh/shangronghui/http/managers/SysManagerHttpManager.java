/*
 * Reports the app's version to the server through a single call. getVersonStatus builds a
 * one-entry parameter map and passes it with HTTP_SYSMANAGER_VERSON_STATUS to the shared
 * HttpRequestManager's getDataRequest. The outcome is relayed to the caller's HttpCallBack
 * unchanged.
 */
package com.lanvetec.srh.shangronghui.http.managers;

import android.content.Context;

import com.lanvetec.srh.shangronghui.common.GateConstant;
import com.lanvetec.srh.shangronghui.http.HttpCallBack;
import com.lanvetec.srh.shangronghui.http.HttpConstant;
import com.lanvetec.srh.shangronghui.http.HttpRequestManager;

import java.util.HashMap;

public class SysManagerHttpManager {

    /**
     * Created by the first getInstance call, then reused.
     */
    public static SysManagerHttpManager mInstance;

    private SysManagerHttpManager(){

    }

    /**
     * Creates the instance under a lock on the class when none exists yet, then returns it.
     */
    public static SysManagerHttpManager getInstance() {
        if (mInstance == null) {
            synchronized (SysManagerHttpManager.class) {
                mInstance = new SysManagerHttpManager();
            }
        }

        return mInstance;
    }


    /**
     * 获取版本状态
     *
     * @param context
     * @param back
     */
    public void getVersonStatus(Context context, HttpCallBack back) {
        // The map carries only the versonCode entry; no user or device data goes with the request.
        HashMap<String, Object> paramsMap = new HashMap<>();

        // The version code is GateConstant.CURRENT_VERSON and is not read from the app package. The
        // same value is reported until that constant is edited.
        paramsMap.put("versonCode", GateConstant.CURRENT_VERSON);

        // back must be non-null, because both forwarded outcomes call it directly.
        HttpRequestManager.getInstance().getDataRequest(context, HttpConstant.HTTP_SYSMANAGER_VERSON_STATUS, paramsMap, new HttpCallBack() {
            @Override
            public void onSuccess(Object object) {
                back.onSuccess(object);
            }

            @Override
            public void onFail(int errorCode) {
                back.onFail(errorCode);
            }
        });
    }

}
