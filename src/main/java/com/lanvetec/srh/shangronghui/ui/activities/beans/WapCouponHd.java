/*
 * Turns a JSON response into a list of WapCouponHd records. parseJsonList reads the array stored
 * under a key the caller chooses and creates one object per element, which the private
 * parseBaseJson fills field by field. A missing key inside an element leaves that field at its
 * default instead of failing the whole parse.
 */
package com.lanvetec.srh.shangronghui.ui.activities.beans;

import com.lanvetec.srh.shangronghui.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WapCouponHd extends BaseBean{
    public int id;
    public int hdid;
    public int couponid;
    public long userid;
    public int usercouponid;
    public int finish;
    public String hdname;
    public String couponname;
    public int position;
    public int sum;
    public int type;
    public int pricejian;
    public int pricezhe;
    public long createtime;
    public long endtime;

    /**
     * Returns an empty list, never null, when the key is absent or does not hold an array. An
     * element that is not a JSON object is logged and skipped, so the list can be shorter than the
     * array: an array of three whose second entry is a number yields two records.
     */
    public static List<WapCouponHd> parseJsonList(JSONObject jsonObject,String tags){
        List<WapCouponHd> wapCouponHds =new ArrayList<>();
        JSONArray data = jsonObject.optJSONArray(tags);
        for (int i=0;data!=null&&i<data.length();i++){
            try {
                WapCouponHd wapTicket = new WapCouponHd();
                wapTicket.parseBaseJson(data.getJSONObject(i));
                wapCouponHds.add(wapTicket);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return wapCouponHds;
    }
    /**
     * Every read uses an opt call, so a missing key gives 0 for numbers and an empty string for
     * text. A null argument leaves all fields unchanged.
     */
    private  void parseBaseJson(JSONObject jsonObject){
        if(jsonObject==null){
            return;
        }
        id=jsonObject.optInt("id");
        hdid=jsonObject.optInt("hdid");
        couponid=jsonObject.optInt("couponid");
        // userid, createtime and endtime are read as long; all other numeric fields are read as
        // int.
        userid=jsonObject.optLong("userid");
        usercouponid=jsonObject.optInt("usercouponid");
        finish=jsonObject.optInt("finish");
        hdname=jsonObject.optString("hdname");
        couponname=jsonObject.optString("couponname");
        position=jsonObject.optInt("position");
        sum=jsonObject.optInt("sum");
        type=jsonObject.optInt("type");
        pricejian=jsonObject.optInt("pricejian");
        pricezhe=jsonObject.optInt("pricezhe");
        createtime=jsonObject.optLong("createtime");
        endtime=jsonObject.optLong("endtime");
    }
}
