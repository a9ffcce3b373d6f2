/*
 * Holds one recommended entry: ids, a title, an avatar, two int display values, shouldid, tags, a
 * click count, tourl and a creation time. Its only public entry point is parseJsonList, which
 * reads a named array and fills one bean per object element through the private parseBaseJson.
 */
package com.lanvetec.srh.shangronghui.ui.activities.beans;

import com.lanvetec.srh.shangronghui.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendAll extends BaseBean {

    public long id;
    public long recid;
    public String title;
    public String avatar;
    public int showtype;
    public int showtitle;
    public long shouldid;
    public String tags;
    public int clickcount;
    public String tourl;
    public long createtime;

    /**
     * There is no length test, but an empty array simply skips the loop. The result is then an
     * empty list, the same as for a missing key or a value that is not an array.
     */
    public static List<RecommendAll> parseJsonList(JSONObject res,String tags){
        List<RecommendAll> list = new ArrayList<RecommendAll>();
        JSONArray jsonArray = res.optJSONArray(tags);

        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    RecommendAll bean = new RecommendAll();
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
     * Absent keys give 0 for numeric fields and an empty string for text fields. The method is
     * private and is called only on freshly created beans, so no older values are overwritten.
     */
    private void parseBaseJson(JSONObject res){
        if(res!=null) {
            id = res.optLong("id");
            recid = res.optLong("recid");
            title = res.optString("title");
            avatar = res.optString("avatar");
            showtype = res.optInt("showtype");
            showtitle = res.optInt("showtitle");
            shouldid = res.optLong("shouldid");
            tags = res.optString("tags");
            clickcount = res.optInt("clickcount");
            tourl = res.optString("tourl");
            createtime = res.optLong("createtime");
        }
    }
}
