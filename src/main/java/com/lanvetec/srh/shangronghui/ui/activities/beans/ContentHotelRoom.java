/*
 * Holds one meeting-room record parsed from JSON into public fields. parseJsonList builds rooms
 * from the "hotelMeetsList" array of a response. parseJson fills this bean from the object it is
 * given directly, whereas ContentHotelBean first unwraps a nested key. Both go through
 * parseBaseJson.
 */
package com.lanvetec.srh.shangronghui.ui.activities.beans;

import com.lanvetec.srh.shangronghui.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentHotelRoom extends BaseBean {
    public long id;
    /**
     * Each room carries its hotel's id and name, read from the same JSON object as the room
     * fields.
     */
    public long hotelId;
    public String name;
    public String avatar;
    public int area;
    public int price;
    /**
     * personStart and personEnd are read as two independent ints; their order is not checked.
     */
    public int personStart;
    public int personEnd;
    public int personKz;
    public int personYy;
    public int personYh;
    public int personU;
    public int personXzKz;
    public int personHr;
    public int sizeLc;
    public int sizeChang;
    public int sizeKuan;
    public int sizeGao;
    public int haveZhu;
    public int haveChuang;
    public String otherDesc;
    public long createTime;
    public String hotelName;

    /**
     * jsonObject must not be null; a missing or empty "hotelMeetsList" yields an empty list, and
     * any entry that is not an object is printed and skipped, so the list can be shorter than the
     * array.
     */
    public static List<ContentHotelRoom> parseJsonList(JSONObject jsonObject){
        List<ContentHotelRoom> list = new ArrayList<>();
        JSONArray jsonArray = jsonObject.optJSONArray("hotelMeetsList");
        if(jsonArray!=null&&jsonArray.length()>0){
            for (int i = 0; i < jsonArray.length(); i++) {
                try{
                    ContentHotelRoom bean = new ContentHotelRoom();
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
     * Takes the room object itself, not a wrapper; a null argument leaves every field untouched.
     */
    public void parseJson(JSONObject jsonObject){
        parseBaseJson(jsonObject);
    }

    private void parseBaseJson(JSONObject json){
        if(json!=null){
            // The explicit fallbacks of 0 and "" equal what optLong, optInt and optString return
            // for absent keys; because every field is reassigned, absent keys reset a reused bean
            // to these defaults.
            id = json.optLong("id",0);
            hotelId = json.optLong("hotelId",0);
            name = json.optString("name","");
            avatar = json.optString("avatar","");
            area = json.optInt("area",0);
            price = json.optInt("price",0);
            personStart = json.optInt("personStart",0);
            personEnd = json.optInt("personEnd",0);
            personKz = json.optInt("personKz",0);
            personYy = json.optInt("personYy",0);
            personYh = json.optInt("personYh",0);
            personU = json.optInt("personU",0);
            personXzKz = json.optInt("personXzKz",0);
            personHr = json.optInt("personHr",0);
            sizeLc = json.optInt("sizeLc",0);
            sizeChang = json.optInt("sizeChang",0);
            sizeKuan = json.optInt("sizeKuan",0);
            sizeGao = json.optInt("sizeGao",0);
            haveZhu = json.optInt("haveZhu",0);
            haveChuang = json.optInt("haveChuang",0);
            otherDesc = json.optString("otherDesc","");
            createTime = json.optLong("createTime",0);
            hotelName = json.optString("hotelName","");
        }
    }

    @Override
    public String toString() {
        // Includes code and message inherited from BaseBean, with string fields in single quotes
        // so null prints as 'null'.
        return "ContentHotelRoom{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", id=" + id +
                ", hotelId=" + hotelId +
                ", name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", area=" + area +
                ", price=" + price +
                ", personStart=" + personStart +
                ", personEnd=" + personEnd +
                ", personKz=" + personKz +
                ", personYy=" + personYy +
                ", personYh=" + personYh +
                ", personU=" + personU +
                ", personXzKz=" + personXzKz +
                ", personHr=" + personHr +
                ", sizeLc=" + sizeLc +
                ", sizeChang=" + sizeChang +
                ", sizeKuan=" + sizeKuan +
                ", sizeGao=" + sizeGao +
                ", haveZhu=" + haveZhu +
                ", haveChuang=" + haveChuang +
                ", otherDesc='" + otherDesc + '\'' +
                ", createTime=" + createTime +
                ", hotelName='" + hotelName + '\'' +
                '}';
    }
}
