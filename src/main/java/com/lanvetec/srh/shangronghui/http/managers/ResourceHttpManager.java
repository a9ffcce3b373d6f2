/*
 * Wraps the hotel, "other", image, meets and collection endpoints named in HttpConstant. Each
 * public method copies its arguments into a fresh HashMap under fixed key strings. It then hands
 * that map, an endpoint constant and an anonymous HttpCallBack to the shared HttpRequestManager's
 * getDataRequest. The wrapper passes onSuccess objects and onFail error codes to the caller's
 * callback unchanged. Results arrive only through that callback, not as return values. The class
 * holds no request state beyond the singleton reference, and no method here depends on another
 * having run first.
 */
package com.lanvetec.srh.shangronghui.http.managers;

import android.content.Context;

import com.lanvetec.srh.shangronghui.http.HttpCallBack;
import com.lanvetec.srh.shangronghui.http.HttpConstant;
import com.lanvetec.srh.shangronghui.http.HttpRequestManager;

import java.util.HashMap;

public class ResourceHttpManager {

    /**
     * Set by the first getInstance call and returned by every later one.
     */
    public static ResourceHttpManager mInstance;

    /**
     * Private, so instances come only through getInstance.
     */
    private ResourceHttpManager(){

    }

    /**
     * Builds the instance under a lock on the class object when mInstance is still null, then
     * returns the stored reference.
     */
    public static ResourceHttpManager getInstance() {
        if (mInstance == null) {
            synchronized (ResourceHttpManager.class) {
                mInstance = new ResourceHttpManager();
            }
        }

        return mInstance;
    }

    /**
     * Requests one page of the hotel content list, with no range check on pageIndex or pageSum
     * here. For example, pageIndex 2, pageSum 10 and getType 1 give a map with pageIndex=2,
     * pageSum=10 and getType=1, plus the sortXzq, sortFgtd and sortBd values as separate Integer
     * entries.
     */
    public  void getContentHotelList(final Context context, int pageIndex, int pageSum, int getType,
                                     int sortXzq, int sortFgtd, int sortBd , final HttpCallBack back){
        // A new map per call, so separate requests never share parameters; the int arguments are
        // boxed to Integer values.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("pageIndex", pageIndex);
        paramsMap.put("pageSum", pageSum);
        paramsMap.put("getType", getType);
        paramsMap.put("sortXzq", sortXzq);
        paramsMap.put("sortFgtd", sortFgtd);
        paramsMap.put("sortBd", sortBd);

        // back is dereferenced without a null check, so a null callback throws
        // NullPointerException when either wrapper method runs.
        HttpRequestManager.getInstance().getDataRequest(context, HttpConstant.HTTP_RESOURCE_CONTENT_HOTEL, paramsMap, new HttpCallBack() {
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
     * Same paging shape as getContentHotelList but aimed at HTTP_RESOURCE_CONTENT_OTHER, with
     * sortPxfs in place of sortFgtd. The key strings are what the server receives, so renaming one
     * changes the request.
     */
    public  void getContentOtherList(final Context context,  int pageIndex, int pageSum, int getType,
                                     int sortPxfs, int sortXzq, int sortBd , final HttpCallBack back){
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("pageIndex", pageIndex);
        paramsMap.put("pageSum", pageSum);
        paramsMap.put("getType", getType);
        paramsMap.put("sortPxfs", sortPxfs);
        paramsMap.put("sortXzq", sortXzq);
        paramsMap.put("sortBd", sortBd);

        HttpRequestManager.getInstance().getDataRequest(context, HttpConstant.HTTP_RESOURCE_CONTENT_OTHER, paramsMap, new HttpCallBack() {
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
     * Fetches a single hotel record; id goes out as a Long under key id.
     */
    public void getHotelDetailV2(Context context, long id, final HttpCallBack back){
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("id", id);

        HttpRequestManager.getInstance().getDataRequest(context, HttpConstant.HTTP_RESOURCE_DETAIL_HOTEL, paramsMap, new HttpCallBack() {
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
     * Identical to getHotelDetailV2 except for the endpoint, HTTP_RESOURCE_DETAIL_OTHER, so both
     * detail calls share the id key.
     */
    public void  getOtherDetail(Context context, long id, final HttpCallBack back){

        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("id", id);

        HttpRequestManager.getInstance().getDataRequest(context, HttpConstant.HTTP_RESOURCE_DETAIL_OTHER, paramsMap, new HttpCallBack() {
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
     * otherId is sent under key id, matching the detail requests rather than the otherId key used
     * by the collection calls below.
     */
    public void otherImgsList(Context context, long otherId, final HttpCallBack back){
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("id", otherId);

        HttpRequestManager.getInstance().getDataRequest(context, HttpConstant.HTTP_RESOURCE_OTHER_IMGS, paramsMap, new HttpCallBack() {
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
     * Keyed by hotelId rather than id, unlike the detail requests.
     */
    public void getHotelMeets(Context context, long hotelId, final HttpCallBack back){
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("hotelId", hotelId);

        HttpRequestManager.getInstance().getDataRequest(context, HttpConstant.HTTP_RESOURCE_MEETS, paramsMap, new HttpCallBack() {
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
     * Same hotelId key and value as getHotelMeets; only the endpoint differs.
     */
    public void getHotelAllStrImgs(Context context, long hotelId, final HttpCallBack back){
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("hotelId", hotelId);

        HttpRequestManager.getInstance().getDataRequest(context, HttpConstant.HTTP_RESOURCE_ALL_IMGS, paramsMap, new HttpCallBack() {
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
     * Paged list for one user, using the same pageIndex and pageSum keys as the content lists plus
     * userId as a Long.
     */
    public void getUserCollectionOthers(Context context, int pageIndex, int pageSum, long userId, final HttpCallBack back){
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("pageIndex", pageIndex);
        paramsMap.put("pageSum", pageSum);
        paramsMap.put("userId", userId);

        HttpRequestManager.getInstance().getDataRequest(context, HttpConstant.HTTP_RESOURCE_GET_COLLECTION_LIST, paramsMap, new HttpCallBack() {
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
     * Asks for the collection state of one other item for one user; both ids go out as Long
     * values.
     */
    public void getUserCollectionStatus(Context context, long userId, long otherId , final HttpCallBack back){
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", userId);
        paramsMap.put("otherId", otherId);

        HttpRequestManager.getInstance().getDataRequest(context, HttpConstant.HTTP_RESOURCE_GET_COLLECTION_STATUS, paramsMap, new HttpCallBack() {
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
     * status is sent as given; this method neither checks its range nor compares it with what
     * getUserCollectionStatus returned.
     */
    public void userChangeCollection(Context context, long userId, long otherId , int status , final HttpCallBack back){
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", userId);
        paramsMap.put("otherId", otherId);
        paramsMap.put("status", status);

        HttpRequestManager.getInstance().getDataRequest(context, HttpConstant.HTTP_RESOURCE_CHANGE_COLLECTION, paramsMap, new HttpCallBack() {
            @Override
            public void onSuccess(Object object) {
                // Unlike every other method in this class, back may be null here, in which case
                // the result is simply dropped.
                if(back != null) {
                    back.onSuccess(object);
                }
            }

            @Override
            public void onFail(int errorCode) {
                if(back != null) {
                    back.onFail(errorCode);
                }
            }
        });
    }

}
