package com.lanvetec.srh.shangronghui.base;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * Common response envelope of status code and message; Serializable so subclasses can be
 * serialized too.
 */
public class BaseBean implements Serializable {

    public int code;
    public String message;

    /**
     * Subclasses that read themselves from a response override this; the base reads nothing.
     */
    public void parseJson(JSONObject jsonObject) {
    }
}
