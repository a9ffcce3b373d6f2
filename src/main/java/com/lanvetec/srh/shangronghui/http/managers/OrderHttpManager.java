package com.lanvetec.srh.shangronghui.http.managers;

import android.content.Context;

import com.lanvetec.srh.shangronghui.http.HttpCallBack;
import com.lanvetec.srh.shangronghui.http.HttpRequestManager;

import java.util.HashMap;

public class OrderHttpManager {
    public static OrderHttpManager mInstance = null;

    private OrderHttpManager(){

    }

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

    public void orderListForAct(Context context, int pageIndex, int pageSum, long userId, final HttpCallBack callBack){
        String url = "https://www.server.example/dfmeetserver/waporder/orderListForAct";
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

    public void orderInfoDetail(Context context, long id, final HttpCallBack callBack){
        String url = "https://www.server.example/dfmeetserver/waporder/orderInfoDetail";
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


    public void  orderCreatePhone(Context context,HashMap<String,Object> params, final HttpCallBack callBack){
        String url = "https://www.server.example/dfmeetserver/waporder/ordercreate";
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

    public void  orderListForPayList(Context context,int pageIndex, int pageSum, long userId,final HttpCallBack callBack ){
        String url = "https://www.server.example/dfmeetserver/waporder/orderListForPayList";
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

    public void  orderListForFinish(Context context,int pageIndex, int pageSum, long userId,final HttpCallBack callBack ){
        String url = "https://www.server.example/dfmeetserver/waporder/orderFpListForFinish";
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

    public void  orderListForAll(Context context,int pageIndex, int pageSum, long userId,final HttpCallBack callBack ){
        String url = "https://www.server.example/dfmeetserver/waporder/orderListForAll";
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


    public void getPriceDetailList(Context context,long orderId, int priceStatus, final HttpCallBack callBack ){
        String url = "https://www.server.example/dfmeetserver/waporder/getPriceDetailList";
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

    public void orderCancel(Context context,long orderId, final HttpCallBack callBack){
        String url = "https://www.server.example/dfmeetserver/waporder/orderCancel";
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

    public void orderPingFen(Context context,long id,int pingjiaPrice,
                             int pingjiaFeel,int pingjiaReception, String pingjiaContent, final HttpCallBack callBack){
        String url = "https://www.server.example/dfmeetserver/waporder/orderPingFen";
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

    public void orderTouSu(Context context,long id,String pingjiaTousu, final HttpCallBack callBack){
        String url = "https://www.server.example/dfmeetserver/waporder/orderTouSu";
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
