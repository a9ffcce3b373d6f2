/*
 * Holds one recommended entry with the same fields as RecommendAll plus an int adtype, filled from
 * JSON by key. parseJsonList reads a named array into one bean per object element. parseBaseJson
 * is public here, so a caller may also fill or refill a single bean from an object.
 */
package com.lanvetec.srh.shangronghui.ui.activities.beans;

import com.lanvetec.srh.shangronghui.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendFind extends BaseBean {

    public long id;
    public long recid;
    public int adtype;
    public long createtime;
    public String title;
    public String avatar;
    public int showtype;
    public int showtitle;
    public long shouldid;
    public String tags;
    public int clickcount;
    public String tourl;

    /**
     * Returns an empty list for a missing key, a value that is not an array, or an empty array.
     * Elements that are not objects are printed and skipped, which shortens the list.
     */
    public static List<RecommendFind> parseJsonList(JSONObject res,String tags){
        List<RecommendFind> list = new ArrayList<RecommendFind>();
        JSONArray jsonArray = res.optJSONArray(tags);

        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    RecommendFind bean = new RecommendFind();
                    bean.parseBaseJson(jsonArray.getJSONObject(i));
                    list.add(bean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    /**
     * A null argument leaves all fields untouched. Otherwise every field is overwritten, with 0 or
     * an empty string for absent keys, so refilling a bean from a sparser object clears its older
     * values.
     */
    public void parseBaseJson(JSONObject res){
        if(res!=null) {
            id = res.optLong("id");
            recid = res.optLong("recid");
            adtype = res.optInt("adtype");
            createtime = res.optLong("createtime");
            title = res.optString("title");
            avatar = res.optString("avatar");
            showtype = res.optInt("showtype");
            showtitle = res.optInt("showtitle");
            shouldid = res.optLong("shouldid");
            tags = res.optString("tags");
            clickcount = res.optInt("clickcount");
            tourl = res.optString("tourl");
        }
    }}
