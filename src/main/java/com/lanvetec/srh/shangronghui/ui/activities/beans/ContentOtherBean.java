/*
 * Holds one record read from a JSON reply. Text fields cover names, titles, addresses, images and
 * coordinates, and numeric fields cover ids, times and several int scores. parseJsonList builds
 * one bean per object in a named array, while parseJson expects the record nested under the
 * "otherInfo" key. Both end in parseBaseJson, which copies each field from the key of the same
 * name. toString prints the inherited code and message along with most of the fields.
 */
package com.lanvetec.srh.shangronghui.ui.activities.beans;

import com.lanvetec.srh.shangronghui.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentOtherBean extends BaseBean {

    public long id;
    public String name;
    public String title;
    public String serverdesc;
    public String showavatar;
    public String companyavatar;
    public String phone;
    public long signtime;
    public String faren;
    public int pingfen;
    public String addrDetail;
    public String addrDesc;
    public String locationavatar;

    /**
     * lat and lon are kept as the strings optString returns, so a numeric JSON value arrives in
     * its text form and must be parsed before any arithmetic.
     */
    public String lat;
    public String lon;
    public long createtime;
    public long otherid;
    public int xzq;

    public int cdlx;
    public String tagjynr;
    public int leavelhydw;
    public int leavelptrt;
    public int leavelppsj;
    public int leavelsnld;
    public int leavelwnld;
    public int leavelqysj;
    public int leavelptrz;

    /**
     * Always returns a new list, empty when the key is missing or its value is not an array. Each
     * element is read flat, with no "otherInfo" wrapper. An element that is not an object makes
     * getJSONObject throw; the exception is printed and that element is skipped. For example,
     * [{...}, 7, {...}] gives two beans, and list positions no longer match array positions.
     */
    public static List<ContentOtherBean> parseJsonList(JSONObject jsonObject, String tags){
        List<ContentOtherBean> list = new ArrayList<ContentOtherBean>();
        JSONArray jsonArray = jsonObject.optJSONArray(tags);

        if (jsonArray != null && jsonArray.length()>0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    ContentOtherBean bean = new ContentOtherBean();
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
     * jsonObject itself must not be null, since optJSONObject is called on it. If "otherInfo" is
     * absent or not an object, parseBaseJson receives null and every field keeps its earlier
     * value.
     */
    public void parseJson(JSONObject jsonObject){
        JSONObject data = jsonObject.optJSONObject("otherInfo");
        parseBaseJson(data);
    }

    /**
     * Every field is overwritten from its key. An absent or non-numeric value gives 0 for int and
     * long fields, and an absent key gives an empty string for text fields, so a stored 0 cannot
     * be told apart from a missing value.
     */
    private void parseBaseJson(JSONObject data){
        if(data==null){
            return;
        }
        if (data!=null) {
            id = data.optLong("id");
            name = data.optString("name");
            title = data.optString("title");
            serverdesc = data.optString("serverdesc");
            showavatar = data.optString("showavatar");
            companyavatar = data.optString("companyavatar");
            phone = data.optString("phone");
            signtime = data.optLong("signtime");
            faren = data.optString("faren");
            pingfen = data.optInt("pingfen");
            addrDetail = data.optString("addrDetail");
            addrDesc = data.optString("addrDesc");
            locationavatar = data.optString("locationavatar");
            lat = data.optString("lat");
            lon = data.optString("lon");
            createtime = data.optLong("createtime");
            otherid = data.optLong("otherid");
            xzq = data.optInt("xzq");
            cdlx = data.optInt("cdlx");
            tagjynr = data.optString("tagjynr");
            leavelhydw = data.optInt("leavelhydw");
            leavelptrt = data.optInt("leavelptrt");
            leavelppsj = data.optInt("leavelppsj");
            leavelsnld = data.optInt("leavelsnld");
            leavelwnld = data.optInt("leavelwnld");
            leavelqysj = data.optInt("leavelqysj");
            leavelptrz = data.optInt("leavelptrz");
        }

    }

    /**
     * The text stops at tagjynr, so the seven leavel* scores do not appear here and have to be
     * read from the fields directly.
     */
    @Override
    public String toString() {
        return "ContentOtherBean{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", title='" + title + '\'' +
                ", serverdesc='" + serverdesc + '\'' +
                ", showavatar='" + showavatar + '\'' +
                ", companyavatar='" + companyavatar + '\'' +
                ", phone='" + phone + '\'' +
                ", signtime='" + signtime + '\'' +
                ", faren='" + faren + '\'' +
                ", pingfen=" + pingfen +
                ", addrDetail='" + addrDetail + '\'' +
                ", addrDesc='" + addrDesc + '\'' +
                ", locationavatar='" + locationavatar + '\'' +
                ", lat='" + lat + '\'' +
                ", lon='" + lon + '\'' +
                ", createtime=" + createtime +
                ", otherid=" + otherid +
                ", xzq=" + xzq +
                ", cdlx=" + cdlx +
                ", tagjynr='" + tagjynr + '\'' +
                '}';
    }
}
