/*
 * Generic result callback: onSuccess carries a result object and onFail an integer status code.
 */
package com.lanvetec.srh.shangronghui.common.interfaces;

public interface CallBack {

    void onSuccess(Object object);

    void onFail(int statusCode);
}
