/*
 * Parses news entries from JSON, each with a nested list of content items. parseJsonList walks the
 * "newList" array and fills one WapNew per element. Each entry sets its own scalar fields, then
 * passes the same element to WapNewContent.parseJsonList to build newContents.
 */
package com.lanvetec.srh.shangronghui.ui.activities.beans;

import com.lanvetec.srh.shangronghui.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WapNew extends BaseBean{
    public int id;
    public String avatar;
    public String title;
    public String desc;
    public long starttime;
    public long createtime;
    public List<WapNewContent> newContents;

    /**
     * Reads only the fixed key "newList". A missing or empty array gives an empty list, and an
     * element that is not an object is logged and dropped.
     */
    public static List<WapNew> parseJsonList(JSONObject jsonObject){
        List<WapNew> wapNews =new ArrayList<>();
        JSONArray data = jsonObject.optJSONArray("newList");
        if(data!=null&&data.length()>0){
            for (int i = 0; i < data.length(); i++) {
                try {
                    WapNew wapNew=new WapNew();
                    wapNew.parseBaseJson(data.getJSONObject(i));
                    wapNews.add(wapNew);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return wapNews;

    }

    /**
     * Parses a single entry through the base-bean hook, with the same result as one element
     * handled by parseJsonList.
     */
    @Override
    public void parseJson(JSONObject jsonObject) {
        parseBaseJson(jsonObject);
    }
    private void parseBaseJson(JSONObject jsonObject){
        if(jsonObject==null){
            return;
        }
            id=jsonObject.optInt("id");
            avatar=jsonObject.optString("avatar");
            title=jsonObject.optString("title");
            desc = jsonObject.optString("desc");
            starttime=jsonObject.optLong("starttime");
            createtime=jsonObject.optLong("createtime");

        // newContents is replaced by a new list on every non-null parse. It ends up empty rather
        // than null when the entry has no "newContents" array.
        List<WapNewContent> wapNewContents = WapNewContent.parseJsonList(jsonObject);
        newContents=new ArrayList<>();
        if(wapNewContents!=null){
            newContents.addAll(wapNewContents);
        }
    }
}
