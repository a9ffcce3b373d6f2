/*
 * Sends requests through the shared HttpRequestManager singleton and discards every reply. Each
 * method builds a fresh HashMap of parameters and posts it to its own URL from HttpConstant. The
 * anonymous HttpCallBack passed with each request has empty onSuccess and onFail bodies, so
 * neither a result nor an error code reaches the caller. Only pushMaiDian adds entries
 * conditionally, reading login state from UserConstant; the other five each send one id under a
 * key fixed for that endpoint. Apart from the lazily created instance, no state is kept between
 * calls.
 */
package com.lanvetec.srh.shangronghui.http.managers;

import android.content.Context;

import com.lanvetec.srh.shangronghui.common.UserConstant;
import com.lanvetec.srh.shangronghui.http.HttpCallBack;
import com.lanvetec.srh.shangronghui.http.HttpConstant;
import com.lanvetec.srh.shangronghui.http.HttpRequestManager;

import java.util.HashMap;

public class MaiDianHttpManager {
    /**
     * Stays null until the first getInstance call that finds it null; after that, every call
     * returns this same object while it is non-null.
     */
    public static MaiDianHttpManager mInstance = null;

    /**
     * Private, so instances can only come from getInstance.
     */
    private MaiDianHttpManager(){

    }

    /**
     * When an instance is already stored, returns it without locking. Otherwise it creates one
     * inside a block locked on the class object, stores it in mInstance and returns it from within
     * that block.
     */
    public static MaiDianHttpManager getInstance(){
        if(mInstance == null){
            synchronized (MaiDianHttpManager.class){
                mInstance = new MaiDianHttpManager();
                return mInstance;
            }
        }
        else {
            return mInstance;
        }
    }


    /**
     * Three groups of int codes follow: 1 to 11, 100 to 114 and 200 to 203. Because the ranges
     * start at 1, 100 and 200, a code's range alone shows which group it belongs to, and no two
     * constants share a value.
     */
    public static final int MAI_DIAN_NORMAL_HUIYI = 1;
    public static final int MAI_DIAN_NORMAL_HUIJIANG = 2;
    public static final int MAI_DIAN_NORMAL_TUANJIAN = 3;
    public static final int MAI_DIAN_NORMAL_HUODONG = 4;
    public static final int MAI_DIAN_NORMAL_YONGCHE = 5;
    public static final int MAI_DIAN_NORMAL_GUANGGAO = 6;
    public static final int MAI_DIAN_NORMAL_SHICHANG = 7;
    public static final int MAI_DIAN_NORMAL_SHANGJIA = 8;
    public static final int MAI_DIAN_NORMAL_HAOLI = 9;
    public static final int MAI_DIAN_NORMAL_LIANYI = 10;
    public static final int MAI_DIAN_NORMAL_ZIJIN = 11;

    /**
     * Second group: fifteen consecutive codes from 100 to 114 with no gaps.
     */
    public static final int MAI_DIAN_RESOURCE_JIUDIAN = 100;
    public static final int MAI_DIAN_RESOURCE_DUJIA = 101;
    public static final int MAI_DIAN_RESOURCE_HUIYI = 102;
    public static final int MAI_DIAN_RESOURCE_HOMEPA = 103;
    public static final int MAI_DIAN_RESOURCE_KUOZHAN = 104;
    public static final int MAI_DIAN_RESOURCE_HUIZHAN = 105;
    public static final int MAI_DIAN_RESOURCE_LVYOYU = 106;
    public static final int MAI_DIAN_RESOURCE_HUODONG = 107;
    public static final int MAI_DIAN_RESOURCE_WENHUA = 108;
    public static final int MAI_DIAN_RESOURCE_QICHE = 109;
    public static final int MAI_DIAN_RESOURCE_GUANGGAO = 110;
    public static final int MAI_DIAN_RESOURCE_SHEYING = 111;
    public static final int MAI_DIAN_RESOURCE_QICAI = 112;
    public static final int MAI_DIAN_RESOURCE_LIYI = 113;
    public static final int MAI_DIAN_RESOURCE_LIPIN = 114;

    /**
     * Third group: four consecutive codes from 200 to 203.
     */
    public static final int MAI_DIAN_SHOW_ZHUYE = 200;
    public static final int MAI_DIAN_SHOW_FAXIAN = 201;
    public static final int MAI_DIAN_SHOW_DINGDAN = 202;
    public static final int MAI_DIAN_SHOW_WODE = 203;




    /**
     * Builds one request for HTTP_MAIDIAN_NORMAL. For example, key 5, value "abc" and type 1 from
     * a logged-in user give {key=5, value="abc", type=1, fromsource=3, userid=<that user's id>}.
     * The same call while logged out sends only the first four entries. The ints are boxed into
     * the Object-valued map as Integer.
     */
    public void pushMaiDian(Context context,int key, String value, int type, HttpCallBack callBack) {
        String url = HttpConstant.HTTP_MAIDIAN_NORMAL;
        HashMap<String, Object> params = new HashMap<>();
        //here to put params
        params.put("key", key);
        params.put("value", value);
        params.put("type", type);
        // fromsource is the same literal on every call and does not depend on any argument.
        params.put("fromsource", 3);
        // userInfo.id is read only after isLogin() returns true. A logged-out session therefore
        // sends no userid key at all, rather than a null or zero value.
        if (UserConstant.isLogin()) {
            params.put("userid", UserConstant.userInfo.id);
        }
        // Tracking call; the result is ignored
        HttpRequestManager.getInstance().postDataRequest(context, url, params, new HttpCallBack() {
            @Override
            public void onSuccess(Object object) {
            }
            @Override
            public void onFail(int error) {
            }
        });
    }

    /**
     * Posts the single id under recommendId to HTTP_MAIDIAN_AD_CLICK. As in every method here, the
     * empty callback drops the outcome.
     */
    public void pushAdClick(Context context,long id, HttpCallBack callBack) {
        String url = HttpConstant.HTTP_MAIDIAN_AD_CLICK;
        HashMap<String, Object> params = new HashMap<>();
        //here to put params
        params.put("recommendId", id);
        HttpRequestManager.getInstance().postDataRequest(context, url, params, new HttpCallBack() {
            @Override
            public void onSuccess(Object object) {
            }
            @Override
            public void onFail(int error) {
            }
        });
    }



    /**
     * Sends the id under hotelId. pushHotelClick uses the same key, so the two requests differ
     * only in URL.
     */
    public void pushHotelShow(Context context,long id, HttpCallBack callBack) {
        String url = HttpConstant.HTTP_MAIDIAN_HOTEL_SHOW;
        HashMap<String, Object> params = new HashMap<>();
        //here to put params
        params.put("hotelId", id);
        HttpRequestManager.getInstance().postDataRequest(context, url, params, new HttpCallBack() {
            @Override
            public void onSuccess(Object object) {
            }
            @Override
            public void onFail(int error) {
            }
        });
    }

    /**
     * Sends the id under otherId, the same key that pushOtherClick uses.
     */
    public void pushOtherShow(Context context,long id, HttpCallBack callBack) {
        String url = HttpConstant.HTTP_MAIDIAN_OTHER_SHOW;
        HashMap<String, Object> params = new HashMap<>();
        //here to put params
        params.put("otherId", id);
        HttpRequestManager.getInstance().postDataRequest(context, url, params, new HttpCallBack() {
            @Override
            public void onSuccess(Object object) {
            }
            @Override
            public void onFail(int error) {
            }
        });
    }


    /**
     * Uses the hotelId key, like pushHotelShow, but targets HTTP_MAIDIAN_HOTEL_CLICK.
     */
    public void pushHotelClick(Context context,long id, HttpCallBack callBack) {
        String url = HttpConstant.HTTP_MAIDIAN_HOTEL_CLICK;
        HashMap<String, Object> params = new HashMap<>();
        //here to put params
        params.put("hotelId", id);
        HttpRequestManager.getInstance().postDataRequest(context, url, params, new HttpCallBack() {
            @Override
            public void onSuccess(Object object) {
            }
            @Override
            public void onFail(int error) {
            }
        });
    }

    /**
     * Uses the otherId key, like pushOtherShow, but targets HTTP_MAIDIAN_OTHER_CLICK.
     */
    public void pushOtherClick(Context context,long id, HttpCallBack callBack) {
        String url = HttpConstant.HTTP_MAIDIAN_OTHER_CLICK;
        HashMap<String, Object> params = new HashMap<>();
        //here to put params
        params.put("otherId", id);
        HttpRequestManager.getInstance().postDataRequest(context, url, params, new HttpCallBack() {
            @Override
            public void onSuccess(Object object) {
            }
            @Override
            public void onFail(int error) {
            }
        });
    }
}
