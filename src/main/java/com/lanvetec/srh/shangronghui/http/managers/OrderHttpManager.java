/*
 * Gives each order endpoint in HttpConstant its own method, and all of them follow one pattern.
 * Each fills a new HashMap with the request fields, sends it through the HttpRequestManager
 * singleton, and passes an anonymous HttpCallBack that forwards onSuccess's object and onFail's
 * error code unchanged to the caller's callback. The four paged lists, the detail and the price
 * list use getDataRequest; creating, cancelling, rating and complaining use postDataRequest. The
 * caller's callback is only touched when a result or failure is delivered, so a null callback
 * throws a NullPointerException at that moment rather than at the call. Methods share no state
 * besides the singleton.
 */
package com.lanvetec.srh.shangronghui.http.managers;

import android.content.Context;

import com.lanvetec.srh.shangronghui.http.HttpCallBack;
import com.lanvetec.srh.shangronghui.http.HttpConstant;
import com.lanvetec.srh.shangronghui.http.HttpRequestManager;

import java.util.HashMap;

public class OrderHttpManager {
    /**
     * Set by the first getInstance call that finds it null and returned by later calls.
     */
    public static OrderHttpManager mInstance = null;

    private OrderHttpManager(){

    }

    /**
     * Same lazy creation as the other managers. A call that sees null creates and stores the
     * instance inside a lock on OrderHttpManager.class; otherwise the stored instance is returned.
     */
    public static OrderHttpManager getInstance(){
        if(mInstance == null){
            synchronized (OrderHttpManager.class){
                mInstance = new OrderHttpManager();
                return mInstance;
            }
        }
        else {
            return mInstance;
        }
    }

    /**
     * Sends a GET to HTTP_RESOURCE_ORDER_LIST_ACT with pageIndex, pageSum and userId exactly as
     * given. No range check happens here, so zero or negative values are passed on unchanged.
     */
    public void orderListForAct(Context context, int pageIndex, int pageSum, long userId, final HttpCallBack callBack){
        String url = HttpConstant.HTTP_RESOURCE_ORDER_LIST_ACT;
        HashMap<String,Object> params = new HashMap<>();
        //here to put params
        params.put("pageIndex",pageIndex);
        params.put("pageSum",pageSum);
        params.put("userId",userId);
        // The anonymous callback is the only link between the request and callBack, which is
        // declared final so the inner class can capture it.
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
     * Sends the order id under the key orderId, whereas orderCancel, orderPingFen and orderTouSu
     * send theirs under id. The key name therefore differs between these endpoints and must be
     * kept per method.
     */
    public void orderInfoDetail(Context context, long id, final HttpCallBack callBack){
        String url = HttpConstant.HTTP_RESOURCE_ORDER_DETAIL;
        HashMap<String,Object> params = new HashMap<>();
        //here to put params
        params.put("orderId",id);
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
     * Adds, removes and checks nothing. The caller's map object is handed on as is, not copied, so
     * the caller must already have put every field the request needs into it.
     */
    public void  orderCreatePhone(Context context,HashMap<String,Object> params, final HttpCallBack callBack){
        String url = HttpConstant.HTTP_RESOURCE_ORDER_CREATE_PHONE;
        HttpRequestManager.getInstance().postDataRequest(context, url, params, new HttpCallBack() {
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
     * Same three paging fields as orderListForAct; only the URL, HTTP_RESOURCE_ORDER_LIST_PAY,
     * differs.
     */
    public void  orderListForPayList(Context context,int pageIndex, int pageSum, long userId,final HttpCallBack callBack ){
        String url = HttpConstant.HTTP_RESOURCE_ORDER_LIST_PAY;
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

    /**
     * Requests HTTP_RESOURCE_ORDER_LIST_FAPIAO with the same pageIndex, pageSum and userId keys as
     * the other list methods.
     */
    public void  orderListForFinish(Context context,int pageIndex, int pageSum, long userId,final HttpCallBack callBack ){
        String url = HttpConstant.HTTP_RESOURCE_ORDER_LIST_FAPIAO;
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

    /**
     * Requests HTTP_RESOURCE_ORDER_LIST_ALL with the same three paging keys. The four list methods
     * differ only in URL.
     */
    public void  orderListForAll(Context context,int pageIndex, int pageSum, long userId,final HttpCallBack callBack ){
        String url = HttpConstant.HTTP_RESOURCE_ORDER_LIST_ALL;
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


    /**
     * Fetches price entries for one order by GET, keyed orderId like orderInfoDetail. priceStatus
     * is sent as the int given, with no check of its value here.
     */
    public void getPriceDetailList(Context context,long orderId, int priceStatus, final HttpCallBack callBack ){
        String url = HttpConstant.HTTP_RESOURCE_ORDER_LIST_PRICE;
        HashMap<String,Object> params = new HashMap<>();
        params.put("orderId",orderId);
        params.put("priceStatus",priceStatus);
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
     * Posts the order id under the key id. A failure code comes back only through callBack.onFail;
     * nothing is thrown or returned to the caller.
     */
    public void orderCancel(Context context,long orderId, final HttpCallBack callBack){
        String url = HttpConstant.HTTP_RESOURCE_ORDER_CANCEL;
        HashMap<String,Object> params = new HashMap<>();
        //here to put params
        params.put("id",orderId);
        HttpRequestManager.getInstance().postDataRequest(context, url, params, new HttpCallBack() {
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
     * Posts three int scores and a text for one order. For example, id 42, scores 5, 4, 3 and
     * content "ok" give {id=42, pingjiaPrice=5, pingjiaFeel=4, pingjiaReception=3,
     * pingjiaContent="ok"}. The scores are not range-checked, and a null pingjiaContent is stored
     * as a null map value, which HashMap permits.
     */
    public void orderPingFen(Context context,long id,int pingjiaPrice,
                             int pingjiaFeel,int pingjiaReception, String pingjiaContent, final HttpCallBack callBack){
        String url = HttpConstant.HTTP_RESOURCE_ORDER_PING_FEN;
        HashMap<String,Object> params = new HashMap<>();
        //here to put params
        params.put("id",id);
        params.put("pingjiaPrice",pingjiaPrice);
        params.put("pingjiaFeel",pingjiaFeel);
        params.put("pingjiaReception",pingjiaReception);
        params.put("pingjiaContent",pingjiaContent);
        HttpRequestManager.getInstance().postDataRequest(context, url, params, new HttpCallBack() {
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
     * Posts the text under pingjiaTousu, with the order id under id, the same id key that
     * orderPingFen uses.
     */
    public void orderTouSu(Context context,long id,String pingjiaTousu, final HttpCallBack callBack){
        String url = HttpConstant.HTTP_RESOURCE_ORDER_TOU_SU;
        HashMap<String,Object> params = new HashMap<>();
        //here to put params
        params.put("id",id);
        params.put("pingjiaTousu",pingjiaTousu);
        HttpRequestManager.getInstance().postDataRequest(context, url, params, new HttpCallBack() {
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
