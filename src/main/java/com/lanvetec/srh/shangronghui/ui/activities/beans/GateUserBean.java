/*
 * Holds the profile of one user read from a JSON reply. It covers an id, a creation time and text
 * values for name, phone, desc, addr, email, company, openid, unionid, nickname, headimgurl and
 * sex. parseJson looks for the profile nested under "gateUserInfo" and passes it to parseBaseJson,
 * which copies each field from its key.
 */
package com.lanvetec.srh.shangronghui.ui.activities.beans;

import com.lanvetec.srh.shangronghui.base.BaseBean;

import org.json.JSONObject;

public class GateUserBean extends BaseBean {

    public long id;
    public String name;
    public String phone;
    public String desc;
    public String addr;
    public String email;
    public String company;
    public String openid;
    public String unionid;
    public String nickname;
    public String headimgurl;
    public String sex;
    public long createTime;

    /**
     * The argument itself must not be null, since optJSONObject is called on it. Only the nested
     * object may be missing, and in that case no field changes.
     */
    public void parseJson(JSONObject jsonObject){
        JSONObject data = jsonObject.optJSONObject("gateUserInfo");
        parseBaseJson(data);
    }

    /**
     * Explicit fallbacks of 0 and "" are passed, so absent keys still overwrite fields with those
     * values. sex is stored as a string here, while GateUserGuWen reads its sex as an int.
     */
    private void parseBaseJson(JSONObject jsonObject){
        if(jsonObject==null){
            return;
        }
        JSONObject data = jsonObject;
        if (data!=null) {
            id = data.optLong("id",0);
            createTime = data.optLong("createTime",0);
            name = data.optString("name","");
            phone = data.optString("phone","");
            desc = data.optString("desc","");
            addr = data.optString("addr","");
            email = data.optString("email","");
            company = data.optString("company","");
            openid = data.optString("openid","");
            unionid = data.optString("unionid","");
            nickname = data.optString("nickname","");
            headimgurl = data.optString("headimgurl","");
            sex = data.optString("sex","");
        }
    }

    @Override
    public String toString() {
        return "GateUserBean{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", desc='" + desc + '\'' +
                ", addr='" + addr + '\'' +
                ", email='" + email + '\'' +
                ", company='" + company + '\'' +
                ", openid='" + openid + '\'' +
                ", unionid='" + unionid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", headimgurl='" + headimgurl + '\'' +
                ", sex='" + sex + '\'' +
                ", createTime=" + createTime +
                '}';
    }
}
