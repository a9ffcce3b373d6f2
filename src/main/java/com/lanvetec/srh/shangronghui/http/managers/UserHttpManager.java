/*
 * Sends user account requests: number code, phone login, user info read and update, messages, two
 * further per-user lookups and an image upload. Each method turns its arguments into a fresh
 * HashMap, or for the upload a File, and passes it with an HttpConstant endpoint to the shared
 * HttpRequestManager. Login and update use postDataRequest, the upload uses upFileRequest and the
 * rest use getDataRequest. Results reach the caller only through its HttpCallBack, wrapped so
 * success objects and error codes pass through unchanged. No method here checks back for null.
 */
package com.lanvetec.srh.shangronghui.http.managers;

import android.content.Context;

import com.lanvetec.srh.shangronghui.http.HttpCallBack;
import com.lanvetec.srh.shangronghui.http.HttpConstant;
import com.lanvetec.srh.shangronghui.http.HttpRequestManager;

import java.io.File;
import java.util.HashMap;

public class UserHttpManager {

    /**
     * Set by the first getInstance call and shared by every caller afterwards.
     */
    public static UserHttpManager mInstance;

    private UserHttpManager(){

    }

    /**
     * Creates the instance inside a lock on the class object when mInstance is null, then returns
     * it.
     */
    public static UserHttpManager getInstance() {
        if (mInstance == null) {
            synchronized (UserHttpManager.class) {
                mInstance = new UserHttpManager();
            }
        }

        return mInstance;
    }

    /**
     * 获取短信验证码
     *
     * @param context
     * @param phone
     * @param code
     * @param back
     */
    public void getNumberCode(Context context, String phone, String code, final HttpCallBack back){
        // phone and code are sent as given, with no empty or null check; a null argument is stored
        // in the map as a null value.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("phone", phone);
        paramsMap.put("code", code);

        HttpRequestManager.getInstance().getDataRequest(context, HttpConstant.HTTP_RESOURCE_USER_NUMBER_CODE, paramsMap, new HttpCallBack() {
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

    /**
     * 手机号登录
     *
     * @param context
     * @param phone
     * @param back
     */
    public void userLoginByPhone(final Context context, String phone, final HttpCallBack back){
        // Only the phone goes out, via postDataRequest; this request carries no code from
        // getNumberCode.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("phone", phone);

        HttpRequestManager.getInstance().postDataRequest(context, HttpConstant.HTTP_RESOURCE_USER_LOGIN_BY_PHONE, paramsMap, new HttpCallBack() {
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

    /**
     * 获取用户信息
     *
     * @param context
     * @param userId
     * @param back
     */
    public void userInfoById(final Context context, long userId, final HttpCallBack back){
        // userId is sent as a Long under key userId.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", userId);

        HttpRequestManager.getInstance().getDataRequest(context, HttpConstant.HTTP_RESOURCE_USER_INFO_BY_ID, paramsMap, new HttpCallBack() {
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

    /**
     * The record is selected by id, not userId, and nickName is sent under the lower-case key
     * nickname. Every string argument is put into the map, including nulls.
     */
    public void userUpdateById(Context context, long id, String phone, String addr, String email,
                               String company, String nickName, String headimgurl, final HttpCallBack back) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("id", id);
        paramsMap.put("phone", phone);
        paramsMap.put("addr", addr);
        paramsMap.put("email", email);
        paramsMap.put("company", company);
        paramsMap.put("nickname", nickName);
        paramsMap.put("headimgurl", headimgurl);

        HttpRequestManager.getInstance().postDataRequest(context, HttpConstant.HTTP_RESOURCE_USER_UPDATE_BY_ID, paramsMap, new HttpCallBack() {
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




    /**
     * Same paging keys as the resource list requests, plus the owning userId.
     */
    public void getUserMessages(Context context, int pageIndex, int pageSum, long userId, final HttpCallBack back){
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("pageIndex", pageIndex);
        paramsMap.put("pageSum", pageSum);
        paramsMap.put("userId", userId);


        HttpRequestManager.getInstance().getDataRequest(context, HttpConstant.HTTP_RESOURCE_USER_MESSAGE, paramsMap, new HttpCallBack() {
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

    /**
     * getUserGuWen and getUserZhStatus both send only userId and differ solely in their endpoint
     * constant.
     */
    public void getUserGuWen(Context context,  long userId, final HttpCallBack back){
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", userId);

        HttpRequestManager.getInstance().getDataRequest(context, HttpConstant.HTTP_RESOURCE_USER_GUWEN, paramsMap, new HttpCallBack() {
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


    public void getUserZhStatus(Context context,  long userId, final HttpCallBack back){
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", userId);

        HttpRequestManager.getInstance().getDataRequest(context, HttpConstant.HTTP_RESOURCE_USER_ZHANGHU, paramsMap, new HttpCallBack() {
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


    /**
     * 上传图片文件
     * @param context
     * @param imgFile
     * @param back
     */
    public void updateImgFile(Context context, File imgFile, final HttpCallBack back){

        // The file is passed straight to upFileRequest with no parameter map, so no user id
        // accompanies it; this method does not check that imgFile exists.
        HttpRequestManager.getInstance().upFileRequest(context, HttpConstant.HTTP_RESOURCE_UPDATE_USER_TOUXIANG, imgFile, new HttpCallBack() {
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
