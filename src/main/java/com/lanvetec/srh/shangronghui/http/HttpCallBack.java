/*
 * Callback that NetCallBack drives: onSuccess receives the response body text, and onFail receives
 * either an HTTP status or HttpConstant.HTTP_REQUEST_FAIL.
 */
package com.lanvetec.srh.shangronghui.http;

public interface HttpCallBack {

    /**接口访问成功*/
    void onSuccess(Object object);

    /**接口访问失败*/
    void onFail(int code);
}
