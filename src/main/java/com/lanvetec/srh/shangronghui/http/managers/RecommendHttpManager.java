/*
 * Gives each endpoint in HttpConstant that this class uses its own method. Each fills a fresh
 * HashMap, issues a GET through getDataRequest on the HttpRequestManager singleton, and forwards
 * the result object or error code unchanged to the caller's callback. None of the methods posts.
 * Four of them send an empty map and differ only in URL; the rest send paging fields, an id or a
 * type. Because the caller's callback is invoked from inside the anonymous HttpCallBack, it must
 * be non-null when a result or failure arrives.
 */
package com.lanvetec.srh.shangronghui.http.managers;

import android.content.Context;

import com.lanvetec.srh.shangronghui.http.HttpCallBack;
import com.lanvetec.srh.shangronghui.http.HttpConstant;
import com.lanvetec.srh.shangronghui.http.HttpRequestManager;

import java.util.HashMap;

public class RecommendHttpManager {

    /**
     * Created on first use by getInstance and reused afterwards.
     */
    public static RecommendHttpManager mInstance = null;

    private RecommendHttpManager(){

    }

    /**
     * Same pattern as the other managers. A call that sees null creates the instance under a lock
     * on RecommendHttpManager.class; otherwise the stored instance is returned.
     */
    public static RecommendHttpManager getInstance(){
        if(mInstance == null){
            synchronized (RecommendHttpManager.class){
                mInstance = new RecommendHttpManager();
                return mInstance;
            }
        }
        else {
            return mInstance;
        }
    }

    /**
     * Sends only pageIndex and pageSum, with no userId, unlike getCouponListById.
     */
    public void newList(Context context, int pageIndex, int pageSum, final HttpCallBack callBack){
        String url = HttpConstant.HTTP_RESOURCE_NEWS_LIST;
        HashMap<String,Object> params = new HashMap<>();
        //here to put params
        params.put("pageIndex",pageIndex);
        params.put("pageSum",pageSum);
        HttpRequestManager.getInstance().getDataRequest(context, url, params, new HttpCallBack() {
            @Override
            public void onSuccess(Object object) {
                callBack.onSuccess(object);
            }
            @Override
            public void onFail(int error) {
                callBack.onFail(error);
            }
        });
    }

    /**
     * Takes the id as an int, where the order methods take long ids, and sends it under the key
     * newId.
     */
    public void newDetail(Context context, int id, final HttpCallBack callBack){
        String url = HttpConstant.HTTP_RESOURCE_ENWS_DETAIL;
        HashMap<String,Object> params = new HashMap<>();
        //here to put params
        params.put("newId",id);
        HttpRequestManager.getInstance().getDataRequest(context, url, params, new HttpCallBack() {
            @Override
            public void onSuccess(Object object) {
                callBack.onSuccess(object);
            }
            @Override
            public void onFail(int error) {
                callBack.onFail(error);
            }
        });
    }

    /**
     * The type argument goes out under the key showType, not type. For example, pageIndex 1,
     * pageSum 10 and type 2 give {pageIndex=1, pageSum=10, showType=2}.
     */
    public void recommendByType(Context context, int pageIndex, int pageSum, int type, final HttpCallBack callBack){
        String url = HttpConstant.HTTP_RESOURCE_REC_BY_TYPE;
        HashMap<String,Object> params = new HashMap<>();
        //here to put params
        params.put("pageIndex",pageIndex);
        params.put("pageSum",pageSum);
        params.put("showType",type);
        HttpRequestManager.getInstance().getDataRequest(context, url, params, new HttpCallBack() {
            @Override
            public void onSuccess(Object object) {
                callBack.onSuccess(object);
            }
            @Override
            public void onFail(int error) {
                callBack.onFail(error);
            }
        });
    }

    /**
     * Sends an empty map, so the request carries no parameters from this class. The URL alone
     * selects what is returned.
     */
    public void recommendAdFind(Context context, final HttpCallBack callBack){
        String url = HttpConstant.HTTP_RESOURCE_REC_AD_FIND;
        HashMap<String,Object> params = new HashMap<>();
        HttpRequestManager.getInstance().getDataRequest(context, url, params, new HttpCallBack() {
            @Override
            public void onSuccess(Object object) {
                callBack.onSuccess(object);
            }
            @Override
            public void onFail(int error) {
                callBack.onFail(error);
            }
        });
    }

    /**
     * Empty parameter map; only the URL, HTTP_RESOURCE_REC_PAOMADENG, differs from
     * recommendAdFind.
     */
    public void recommendPaoMaDeng(Context context, final HttpCallBack callBack){
        String url = HttpConstant.HTTP_RESOURCE_REC_PAOMADENG;
        HashMap<String,Object> params = new HashMap<>();
        HttpRequestManager.getInstance().getDataRequest(context, url, params, new HttpCallBack() {
            @Override
            public void onSuccess(Object object) {
                callBack.onSuccess(object);
            }
            @Override
            public void onFail(int error) {
                callBack.onFail(error);
            }
        });
    }

    /**
     * Empty parameter map sent to HTTP_RESOURCE_REC_AD_MAIN.
     */
    public void recommendAdMain(Context context, final HttpCallBack callBack){
        String url = HttpConstant.HTTP_RESOURCE_REC_AD_MAIN;
        HashMap<String,Object> params = new HashMap<>();
        HttpRequestManager.getInstance().getDataRequest(context, url, params, new HttpCallBack() {
            @Override
            public void onSuccess(Object object) {
                callBack.onSuccess(object);
            }
            @Override
            public void onFail(int error) {
                callBack.onFail(error);
            }
        });
    }

    /**
     * Empty parameter map sent to HTTP_RESOURCE_REC_AD_USER. No user id is added even though other
     * requests in this class carry one.
     */
    public void recommendAdUser(Context context, final HttpCallBack callBack){
        String url = HttpConstant.HTTP_RESOURCE_REC_AD_USER;
        HashMap<String,Object> params = new HashMap<>();
        HttpRequestManager.getInstance().getDataRequest(context, url, params, new HttpCallBack() {
            @Override
            public void onSuccess(Object object) {
                callBack.onSuccess(object);
            }
            @Override
            public void onFail(int error) {
                callBack.onFail(error);
            }
        });
    }

    /**
     * Empty parameter map sent to HTTP_RESOURCE_REC_AD_SPLASH.
     */
    public void recommendAdSplash(Context context, final HttpCallBack callBack){
        String url = HttpConstant.HTTP_RESOURCE_REC_AD_SPLASH;
        HashMap<String,Object> params = new HashMap<>();
        HttpRequestManager.getInstance().getDataRequest(context, url, params, new HttpCallBack() {
            @Override
            public void onSuccess(Object object) {
                callBack.onSuccess(object);
            }
            @Override
            public void onFail(int error) {
                callBack.onFail(error);
            }
        });
    }

    /**
     * Uses the same three keys, pageIndex, pageSum and userId, as the order list methods, but
     * sends them to HTTP_RESOURCE_REC_USER_COUPON. The values are passed through without checks.
     */
    public void getCouponListById(Context context,int pageIndex, int pageSum,long userId,final HttpCallBack callBack ){
        String url = HttpConstant.HTTP_RESOURCE_REC_USER_COUPON;
        HashMap<String,Object> params = new HashMap<>();
        //here to put params
        params.put("pageIndex",pageIndex);
        params.put("pageSum",pageSum);
        params.put("userId",userId);
        HttpRequestManager.getInstance().getDataRequest(context, url, params, new HttpCallBack() {
            @Override
            public void onSuccess(Object object) {
                callBack.onSuccess(object);
            }
            @Override
            public void onFail(int error) {
                callBack.onFail(error);
            }
        });
    }
}
