/*
 * Holds one hotel record read from JSON into public fields and builds such records from server
 * responses. parseJsonList turns the "hotelList" array of a response into beans, while parseJson
 * fills this bean from the nested "gateHotel" object. Both go through parseBaseJson, which maps
 * each key to the field of the same name. toString prints every field together with the code and
 * message inherited from BaseBean.
 */
package com.lanvetec.srh.shangronghui.ui.activities.beans;

import com.lanvetec.srh.shangronghui.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentHotelBean extends BaseBean {

    /**
     * A key missing from the JSON leaves a numeric field at 0 and a string field at the empty
     * string, because parseBaseJson reads each field with optLong, optInt or optString and their
     * default fallbacks.
     */
    public long id;
    public String name;
    public String desc;
    public String avatar;
    public String avatarDetail;

    /**
     * Six parallel strings filled from the keys avatarDesc1 to avatarDesc6.
     */
    public String avatarDesc1;
    public String avatarDesc2;
    public String avatarDesc3;
    public String avatarDesc4;
    public String avatarDesc5;
    public String avatarDesc6;

    /**
     * Read with optInt, unlike the other addr fields, which are strings; a numeric string such as
     * "12" is coerced to 12.
     */
    public int addr;
    public String addrDesc;
    public String addrAbout;
    public String addrAvatar;
    public String publicPhone;

    /**
     * Trait values are ints; optInt truncates a fractional JSON number, e.g. 3.7 becomes 3.
     */
    public int traitMeasure;
    public int traitPerson;
    public int traitMeet;
    public int traitRoom;
    public int traitRoomTotal;
    public int traitPrice;
    public int traitCar;

    /**
     * Read as long, so values beyond the int range are kept.
     */
    public long renovationStart;
    public long renovationUpdate;
    /**
     * Coordinates are kept as the raw text from the JSON and are not converted to numbers here.
     */
    public String lat;
    public String lon;

    public String moreJdcy;
    public String moreKffw;
    public String moreHyfw;
    public String moreJdFw;
    public String moreJdtd;

    /**
     * Six per-category counts, each 0 when its key is absent.
     */
    public int imgsApperanceCount;
    public int imgsEatCount;
    public int imgsEntertainmentCount;
    public int imgsLobbyCount;
    public int imgsRoomCount;
    public int imgsSleepCount;
    public long createTime;
    public int xzq;
    public int syq;
    public int dtxl;
    public int jccz;
    public int dl;
    public int rmjd;
    public int cdlx;
    /**
     * Each start and end pair is read separately; nothing here checks that start is not above end.
     */
    public int rnrsStart;
    public int rnrsEnd;
    public int hcmjStart;
    public int hcmjEnd;
    public int hcjgStart;
    public int hcjgEnd;
    public int jdpp;
    public int leavelhydw;
    public int leavelptrt;
    public int leavelppsj;
    /**
     * Ten numbered ints read from the keys fgtd1 to fgtd10.
     */
    public int fgtd1;
    public int fgtd2;
    public int fgtd3;
    public int fgtd4;
    public int fgtd5;
    public int fgtd6;
    public int fgtd7;
    public int fgtd8;
    public int fgtd9;
    public int fgtd10;

    /**
     * jsonObject must not be null. A missing or empty "hotelList" gives an empty list, never null.
     * An element that is not a JSON object makes getJSONObject throw; the exception is printed and
     * that element skipped, so e.g. an array of five with one bad entry yields four beans.
     */
    public static List<ContentHotelBean> parseJsonList(JSONObject jsonObject){
        List<ContentHotelBean> list = new ArrayList<>();
        JSONArray jsonArray = jsonObject.optJSONArray("hotelList");
        if(jsonArray!=null&&jsonArray.length()>0){
            for (int i = 0; i < jsonArray.length(); i++) {
                try{
                    ContentHotelBean bean = new ContentHotelBean();
                    bean.parseBaseJson(jsonArray.getJSONObject(i));
                    list.add(bean);
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }
        return list;
    }
    /**
     * If "gateHotel" is missing or not an object, optJSONObject returns null and parseBaseJson
     * changes nothing, so the bean keeps its previous values.
     */
    public void parseJson(JSONObject jsonObject){
        JSONObject json = jsonObject.optJSONObject("gateHotel");
        parseBaseJson(json);
    }

    /**
     * Null input is ignored. For a non-null object every field is assigned, so reusing a bean
     * resets fields whose keys are absent to 0 or empty instead of keeping old values.
     */
    private void parseBaseJson(JSONObject json){
        if(json!=null){
            // Key lookup is case-sensitive, so a key must match the field name exactly.
            id = json.optLong("id");
            name = json.optString("name");
            desc = json.optString("desc");
            avatar = json.optString("avatar");
            avatarDetail = json.optString("avatarDetail");

            avatarDesc1 = json.optString("avatarDesc1");
            avatarDesc2 = json.optString("avatarDesc2");
            avatarDesc3 = json.optString("avatarDesc3");
            avatarDesc4 = json.optString("avatarDesc4");
            avatarDesc5 = json.optString("avatarDesc5");
            avatarDesc6 = json.optString("avatarDesc6");

            addr = json.optInt("addr");
            addrDesc = json.optString("addrDesc");
            addrAbout = json.optString("addrAbout");
            addrAvatar = json.optString("addrAvatar");
            publicPhone = json.optString("publicPhone");

            traitMeasure = json.optInt("traitMeasure");
            traitPerson = json.optInt("traitPerson");
            traitMeet = json.optInt("traitMeet");
            traitRoom = json.optInt("traitRoom");
            traitRoomTotal = json.optInt("traitRoomTotal");
            traitPrice = json.optInt("traitPrice");
            traitCar = json.optInt("traitCar");

            renovationStart = json.optLong("renovationStart");
            renovationUpdate = json.optLong("renovationUpdate");

            lat = json.optString("lat");
            lon = json.optString("lon");

            moreJdcy = json.optString("moreJdcy");
            moreKffw = json.optString("moreKffw");
            moreHyfw = json.optString("moreHyfw");
            moreJdFw = json.optString("moreJdFw");
            moreJdtd = json.optString("moreJdtd");

            imgsApperanceCount = json.optInt("imgsApperanceCount");
            imgsEatCount = json.optInt("imgsEatCount");
            imgsEntertainmentCount = json.optInt("imgsEntertainmentCount");
            imgsLobbyCount = json.optInt("imgsLobbyCount");
            imgsRoomCount = json.optInt("imgsRoomCount");
            imgsSleepCount = json.optInt("imgsSleepCount");
            createTime = json.optLong("createTime");
            xzq = json.optInt("xzq");
            syq = json.optInt("syq");
            dtxl = json.optInt("dtxl");
            jccz = json.optInt("jccz");
            dl = json.optInt("dl");
            rmjd = json.optInt("rmjd");
            cdlx = json.optInt("cdlx");
            rnrsStart = json.optInt("rnrsStart");
            rnrsEnd = json.optInt("rnrsEnd");
            hcmjStart = json.optInt("hcmjStart");
            hcmjEnd = json.optInt("hcmjEnd");
            hcjgStart = json.optInt("hcjgStart");
            hcjgEnd = json.optInt("hcjgEnd");
            jdpp = json.optInt("jdpp");
            leavelhydw = json.optInt("leavelhydw");
            leavelptrt = json.optInt("leavelptrt");
            leavelppsj = json.optInt("leavelppsj");
            fgtd1 = json.optInt("fgtd1");
            fgtd2 = json.optInt("fgtd2");
            fgtd3 = json.optInt("fgtd3");
            fgtd4 = json.optInt("fgtd4");
            fgtd5 = json.optInt("fgtd5");
            fgtd6 = json.optInt("fgtd6");
            fgtd7 = json.optInt("fgtd7");
            fgtd8 = json.optInt("fgtd8");
            fgtd9 = json.optInt("fgtd9");
            fgtd10 = json.optInt("fgtd10");
        }
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null string prints as 'null'.
        return "ContentHotelBean{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", avatar='" + avatar + '\'' +
                ", avatarDetail='" + avatarDetail + '\'' +
                ", avatarDesc1='" + avatarDesc1 + '\'' +
                ", avatarDesc2='" + avatarDesc2 + '\'' +
                ", avatarDesc3='" + avatarDesc3 + '\'' +
                ", avatarDesc4='" + avatarDesc4 + '\'' +
                ", avatarDesc5='" + avatarDesc5 + '\'' +
                ", avatarDesc6='" + avatarDesc6 + '\'' +
                ", addr=" + addr +
                ", addrDesc='" + addrDesc + '\'' +
                ", addrAbout='" + addrAbout + '\'' +
                ", addrAvatar='" + addrAvatar + '\'' +
                ", publicPhone='" + publicPhone + '\'' +
                ", traitMeasure=" + traitMeasure +
                ", traitPerson=" + traitPerson +
                ", traitMeet=" + traitMeet +
                ", traitRoom=" + traitRoom +
                ", traitRoomTotal=" + traitRoomTotal +
                ", traitPrice=" + traitPrice +
                ", traitCar=" + traitCar +
                ", renovationStart=" + renovationStart +
                ", renovationUpdate=" + renovationUpdate +
                ", lat='" + lat + '\'' +
                ", lon='" + lon + '\'' +
                ", moreJdcy='" + moreJdcy + '\'' +
                ", moreKffw='" + moreKffw + '\'' +
                ", moreHyfw='" + moreHyfw + '\'' +
                ", moreJdFw='" + moreJdFw + '\'' +
                ", moreJdtd='" + moreJdtd + '\'' +
                ", imgsApperanceCount=" + imgsApperanceCount +
                ", imgsEatCount=" + imgsEatCount +
                ", imgsEntertainmentCount=" + imgsEntertainmentCount +
                ", imgsLobbyCount=" + imgsLobbyCount +
                ", imgsRoomCount=" + imgsRoomCount +
                ", imgsSleepCount=" + imgsSleepCount +
                ", createTime=" + createTime +
                ", xzq=" + xzq +
                ", syq=" + syq +
                ", dtxl=" + dtxl +
                ", jccz=" + jccz +
                ", dl=" + dl +
                ", rmjd=" + rmjd +
                ", cdlx=" + cdlx +
                ", rnrsStart=" + rnrsStart +
                ", rnrsEnd=" + rnrsEnd +
                ", hcmjStart=" + hcmjStart +
                ", hcmjEnd=" + hcmjEnd +
                ", hcjgStart=" + hcjgStart +
                ", hcjgEnd=" + hcjgEnd +
                ", jdpp=" + jdpp +
                ", leavelhydw=" + leavelhydw +
                ", leavelptrt=" + leavelptrt +
                ", leavelppsj=" + leavelppsj +
                ", fgtd1=" + fgtd1 +
                ", fgtd2=" + fgtd2 +
                ", fgtd3=" + fgtd3 +
                ", fgtd4=" + fgtd4 +
                ", fgtd5=" + fgtd5 +
                ", fgtd6=" + fgtd6 +
                ", fgtd7=" + fgtd7 +
                ", fgtd8=" + fgtd8 +
                ", fgtd9=" + fgtd9 +
                ", fgtd10=" + fgtd10 +
                '}';
    }
}
