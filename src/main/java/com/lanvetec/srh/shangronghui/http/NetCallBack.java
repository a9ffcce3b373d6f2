/*
 * Adapts OkHttp's Callback to HttpCallBack and reports results only while the Context given at
 * construction is still a live BaseActivity. Failures are posted to that activity's UI thread with
 * HTTP_REQUEST_FAIL. Responses are delivered on the OkHttp thread with the body text or the HTTP
 * status code. The context is held weakly, so a pending call does not keep a closed screen in
 * memory.
 */
package com.lanvetec.srh.shangronghui.http;

import android.content.Context;

import com.lanvetec.srh.shangronghui.base.BaseActivity;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class NetCallBack implements Callback {

    private HttpCallBack callBack;
    private WeakReference<Context> context = null;

    public NetCallBack(Context context, HttpCallBack callBack) {
        this.callBack = callBack;
        if (this.context == null) {
            this.context = new WeakReference<Context>(context);
        }
    }


    @Override
    public void onFailure(Call call, IOException e) {
        // If the activity has been collected or the context is not a BaseActivity, the failure is
        // dropped and the callback is never told.
        if (context != null && context.get() != null && context.get() instanceof BaseActivity) {
            ((BaseActivity) context.get()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callBack.onFail(HttpConstant.HTTP_REQUEST_FAIL);
                }
            });
        }
    }

    @Override
    public void onResponse(Call call, Response response) {

        if (context != null && context.get() != null && context.get() instanceof BaseActivity) {
            if (response.isSuccessful()) {
                try {
                    // body().string() reads the whole body at once; a read error is reported
                    // through onFail with the response's status, for example 200.
                    callBack.onSuccess(response.body().string());
                } catch (IOException e) {
                    callBack.onFail(response.code());
                    e.printStackTrace();
                }
            } else {
                // Statuses outside 200–299, such as 404, go to onFail with that status.
                callBack.onFail(response.code());
            }
        }
        // Closed on every path, including when the result was dropped because the activity is
        // gone.
        response.close();
    }
}
