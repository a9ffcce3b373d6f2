/*
 * Parses the content items nested inside a news entry. parseJsonList reads the "newContents" array
 * of the object it is given and builds one item per element through the private parseBaseJson.
 * WapNew calls it once for each entry it parses.
 */
package com.lanvetec.srh.shangronghui.ui.activities.beans;

import com.lanvetec.srh.shangronghui.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WapNewContent extends BaseBean{
    public int id;
    public int newid;
    public int type;
    public String desc;
    public String avatar;
    public long createtime;

    /**
     * Returns an empty list when "newContents" is missing, and skips (after logging) any element
     * that is not an object.
     */
    public static List<WapNewContent> parseJsonList(JSONObject jsonObject){
        List<WapNewContent> wapNewContents =new ArrayList<>();
        JSONArray data = jsonObject.optJSONArray("newContents");
        for (int i=0;data!=null&&i<data.length();i++){
            try {
                WapNewContent wapNewContent = new WapNewContent();
                wapNewContent.parseBaseJson(data.getJSONObject(i));
                wapNewContents.add(wapNewContent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return wapNewContents;
    }
    /**
     * A missing key gives 0, 0L or an empty string. A null object leaves every field at its
     * default.
     */
    private  void parseBaseJson(JSONObject jsonObject){
        if(jsonObject==null){
            return;
        }
        if(jsonObject==null){
            return;
        }
        id=jsonObject.optInt("id");
        newid=jsonObject.optInt("newid");
        type=jsonObject.optInt("type");
        desc=jsonObject.optString("desc");
        avatar=jsonObject.optString("avatar");
        createtime=jsonObject.optLong("createtime");
    }
}
