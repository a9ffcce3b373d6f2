/*
 * Holds one message entry: its id, a userid, title, fajian and desc strings, and a creation time.
 * parseJsonList reads every entry from the array under one fixed key, and parseJson fills a single
 * entry from an object. Both fill the fields through parseBaseJson, which falls back to 0 or an
 * empty string for absent keys.
 */
package com.lanvetec.srh.shangronghui.ui.activities.beans;

import com.lanvetec.srh.shangronghui.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GateUserMessages extends BaseBean {

    public long id;
    public long userid;
    public String title;
    public String fajian;
    public String desc;
    public long createtime;

    /**
     * The key is fixed as "uerMessages" rather than passed in as the other list parsers allow, so
     * the reply must use exactly that key or the list comes back empty. Elements that are not
     * objects are printed and skipped.
     */
    public static List<GateUserMessages> parseJsonList(JSONObject responseObject){
        List<GateUserMessages> list = new ArrayList<GateUserMessages>();
        JSONArray jsonArray = responseObject.optJSONArray("uerMessages");
        if (jsonArray != null && jsonArray.length()>0) {
            for (int i=0;i<jsonArray.length();i++) {
                if (jsonArray == null) continue;
                try {
                    GateUserMessages bean = new GateUserMessages();
                    bean.parseBaseJson(jsonArray.getJSONObject(i));
                    list.add(bean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    public void parseJson(JSONObject jsonObject){
        parseBaseJson(jsonObject);
    }

    private void parseBaseJson(JSONObject jsonObject){
        if(jsonObject==null){
            return;
        }
        JSONObject data = jsonObject;
        if (data!=null) {
            id = data.optLong("id");
            userid = data.optLong("userid");
            title = data.optString("title");
            fajian = data.optString("fajian");
            desc = data.optString("desc");
            createtime = data.optLong("createtime");
        }
    }

}
