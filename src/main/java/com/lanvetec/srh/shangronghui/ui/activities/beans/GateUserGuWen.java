/*
 * Holds one person record read straight from a JSON object: id, name, desc, two phone numbers, an
 * int sex code, avatar, wxcode and mingpian strings, and a creation time. parseJson passes the
 * object to parseBaseJson, which copies each key with 0 or "" as the fallback. A null object
 * changes nothing.
 */
package com.lanvetec.srh.shangronghui.ui.activities.beans;

import com.lanvetec.srh.shangronghui.base.BaseBean;

import org.json.JSONObject;

public class GateUserGuWen extends BaseBean {

    public long id;
    public String name;
    public String desc;
    public String phone;
    public String phone2;
    public int sex;
    public String avatar;
    public String wxcode;
    public String mingpian;
    public long createtime;

    public void parseJson(JSONObject jsonObject){
        parseBaseJson(jsonObject);
    }

    private void parseBaseJson(JSONObject jsonObject){
        if(jsonObject==null){
            return;
        }
        JSONObject data = jsonObject;
        if (data!=null) {
            id = data.optLong("id",0);
            name = data.optString("name","");
            desc = data.optString("desc","");
            phone = data.optString("phone","");
            phone2 = data.optString("phone2","");
            sex = data.optInt("sex",0);
            avatar = data.optString("avatar","");
            wxcode = data.optString("wxcode","");
            mingpian = data.optString("mingpian","");
            createtime = data.optLong("createtime",0);
        }
    }
}
