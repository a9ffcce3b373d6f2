/*
 * Sends the app's HTTP calls. getInstance returns a shared manager backed by one OkHttpClient. The
 * GET, JSON POST and multipart upload methods each move to ThreadTool's pool to build the request,
 * then enqueue it with a NetCallBack that forwards the outcome to the caller's HttpCallBack. Every
 * request carries the header named by Authorization, with UserConstant.userToken as its value, so
 * initToken must have stored a token before calls that need one. getRequestDataJObjSuccess turns a
 * response string into an HttpResultJsonObjBean for callers to inspect.
 */
package com.lanvetec.srh.shangronghui.http;

import android.content.Context;
import android.text.TextUtils;

import com.lanvetec.srh.shangronghui.common.UserConstant;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequestManager {

    private static HttpRequestManager mHttpRequest = null;
    private static OkHttpClient mClient = null;

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType FORM_DATA = MediaType.parse("multipart/form-data");
    /**
     * Used as the header name in every request. The header value sent is UserConstant.userToken,
     * which initToken sets from the JSON "token" field.
     */
    private static volatile String Authorization = "X-Access-Token";
    private static String AuthorizationValue = "";

    public static void setAuthorizationValue(String authorizationValue) {
        AuthorizationValue = authorizationValue;
    }

    public static void initToken(JSONObject head) {
        // A head without a token field replaces the stored token with an empty one.
        UserConstant.userToken = head.optString("token");
    }

    public static String getToken() {
        return UserConstant.userToken;
    }

    // 获取单例类
    public static HttpRequestManager getInstance() {
        // Both singletons are set up here; the request methods use mClient, so reach them through
        // getInstance.
        initgHttpManager();
        initClient();
        return mHttpRequest;
    }

    // 创建单例类
    private static void initgHttpManager() {
        if (mHttpRequest == null) {
            synchronized (HttpRequestManager.class) {
                mHttpRequest = new HttpRequestManager();
            }
        }
    }

    // 创建okhttp单例类
    private static void initClient() {
        if (mClient == null){
            synchronized (HttpRequestManager.class){
                // Default builder: no custom timeouts or interceptors are added.
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                mClient = builder.build();
            }
        }
    }

    /**
     * Request 的get请求方式
     */
    public void getDataRequest(final Context context, final String url, final HashMap<String, Object> hashMap, final HttpCallBack back) {

        // The query string is built on the caller's thread, before the move to the pool.
        final String getUrl = getDataUrl(url, hashMap);
        // The pool task only builds and enqueues the request; OkHttp runs the call on its own
        // threads and answers through NetCallBack.
        ThreadTool.executorService.execute(new Runnable() {
            @Override
            public void run() {
                NetCallBack callback = new NetCallBack(context, back);
                // The token is read when the pool task runs, not when getDataRequest is called.
                Request getRequest = new Request.Builder()
                        .url(getUrl)
                        .addHeader(Authorization, UserConstant.userToken)
                        .build();

                Call newCall = mClient.newCall(getRequest);
                newCall.enqueue(callback);  //异步请求方式
            }
        });
    }


    /**
     * Request 的post请求方式
     */
    public void postDataRequest(final Context context, final String url, final HashMap<String, Object> hashMap, final HttpCallBack back) {

        ThreadTool.executorService.execute(new Runnable() {
            @Override
            public void run() {
                NetCallBack callback = new NetCallBack(context, back);
                // The whole map becomes the JSON body through Gson; a null map is sent as the JSON
                // text null.
                String postBody = new Gson().toJson(hashMap);

                RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, postBody);
                Request request = new Request.Builder()
                        .addHeader(Authorization, UserConstant.userToken)
                        .url(url)
                        .post(body)
                        .build();
                mClient.newCall(request).enqueue(callback);
            }
        });
    }


    /**
     * Request 的post请求方式
     */
    public void upFileRequest(final Context context, final String url, final File file, final HttpCallBack back) {

        ThreadTool.executorService.execute(new Runnable() {
            @Override
            public void run() {
                NetCallBack callback = new NetCallBack(context, back);
                // The file's bytes go into a multipart part named file, with the file's own name
                // as the filename.
                RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                RequestBody body = new MultipartBody.Builder()
                        .setType(FORM_DATA)
                        .addFormDataPart("file", file.getName(), fileBody)
                        .build();

                Request request = new Request.Builder()
                        .addHeader(Authorization, UserConstant.userToken)
                        .url(url)
                        .post(body)
                        .build();
                mClient.newCall(request).enqueue(callback);
            }
        });
    }


    /**
     * Appends each entry as key=value& and then drops the trailing &, so url /a with {id=3} gives
     * /a?id=3. Values are written as their toString text in HashMap iteration order, and an empty
     * url or a null or empty map returns url unchanged.
     */
    public String getDataUrl(String url, HashMap<String, Object> hashMap) {
        String getUrl = url;
        if (!TextUtils.isEmpty(url) && hashMap != null && hashMap.size() > 0) {
            getUrl = url + "?";
            Iterator<Map.Entry<String, Object>> iterator = hashMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> next = iterator.next();
                getUrl += next.getKey() + "=" + next.getValue() + "&";
            }

            getUrl = getUrl.substring(0, getUrl.length() - 1);
        }
        return getUrl;
    }

    /**
     * Never returns null: empty or unparseable text gives isSuccess false, code 0 and the bean's
     * default message and data.
     */
    public static HttpResultJsonObjBean getRequestDataJObjSuccess(String result) {
        HttpResultJsonObjBean bean = new HttpResultJsonObjBean();
        bean.isSuccess = false;
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                bean.code = jsonObject.optInt("code");
                bean.message = jsonObject.optString("message");
                // Only a JSON object under data is kept; if data exists but is not an object,
                // optJSONObject gives null and bean.data becomes null.
                if (jsonObject.has("data")) {
                    bean.data = jsonObject.optJSONObject("data");
                }
                // Codes 2000 (HTTP_REQUEST_SUCCESS) and 2001 both count as success; any other code
                // counts as failure, including a missing one read as 0.
                if (bean.code == HttpConstant.HTTP_REQUEST_SUCCESS || bean.code == 2001) {
                    bean.isSuccess = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return bean;
    }

}
