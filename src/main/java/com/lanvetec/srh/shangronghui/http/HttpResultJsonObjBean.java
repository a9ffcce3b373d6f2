/*
 * Response envelope filled by getRequestDataJObjSuccess; message and data start non-null, so an
 * unparsed response reads as an empty message and an empty object.
 */
package com.lanvetec.srh.shangronghui.http;

import org.json.JSONObject;

public class HttpResultJsonObjBean {

    public boolean isSuccess;
    public int code;
    public String message = "";
    public JSONObject data = new JSONObject();
}
