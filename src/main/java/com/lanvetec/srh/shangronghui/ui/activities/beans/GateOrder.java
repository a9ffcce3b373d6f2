/*
 * Models one order as read from a JSON reply, with two lists of GateOrderPrice items. Its fields
 * hold ids, a title, many int codes, several int amounts, long time stamps, rating and invoice
 * values, the user's contact details and a hotel name. parseJsonList turns a named array into
 * orders, and parseJson reads a single order from the object it is given. Both go through
 * parseBaseJson, which copies the scalar fields by key and then builds the two price lists by
 * handing each array element to GateOrderPrice.parseJson. toString prints every field, including
 * the nested price items through their own toString.
 */
package com.lanvetec.srh.shangronghui.ui.activities.beans;

import com.lanvetec.srh.shangronghui.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GateOrder extends BaseBean {

    public long id;
    public long userId;
    public long hotelId;
    public String title;
    public int ordertype;
    public int usecartype;
    public int usecarxh;
    public int usecarcount;
    public int usercarduration;
    public int typehj;
    public int typehd;
    public int typetj;
    public int typeyc;

    public String addrend;
    public String otherdesc;
    public int type;
    public int addr;
    public int duration;
    public int person;
    public int price;
    public int more;
    public int other;
    public int status;
    public int source;

    /**
     * These three values are read with optInt, so they are whole numbers and a missing key reads
     * as 0. finalmeettime, finaltitle and finalperson below are kept as strings exactly as sent.
     */
    public int finalprice;
    public int finalyufu;
    public int finalweikuan;
    public String finalmeettime;
    public String finaltitle;
    public String finalperson;

    /**
     * The three checkHotel values are stored as single strings as sent; nothing in this class
     * splits them into separate ids or names.
     */
    public String checkHotelIds;
    public String checkHotelNames;
    public String checkHotelMores;
    /**
     * The six time values are longs read with optLong, so a time that was not sent reads as 0.
     */
    public long startTime;
    public long createTime;
    public long planTime;
    public long payTime;
    public long completeTime;
    public long updateTime;
    public String pingjiaTousu;
    public String pingjiaContent;

    public int pingjiaHave;
    public int pingjiaPrice;
    public int pingjiaFeel;
    public int pingjiaReception;
    public int pingjiaTousuHave;
    public int fapiaohave;

    public String openId;
    public String userName;
    public String userPhone;
    public String userDesc;
    public String userAddr;
    public String userEmail;
    public String userCompany;
    public String hotelName;
    public String accessToken;
    /**
     * Both price lists stay null until a non-null object has been parsed. After that, each one is
     * a fresh list, which is empty when its key is missing or does not hold an array.
     */
    public List<GateOrderPrice> yuFuPriceList;
    public List<GateOrderPrice> weiKuanPriceList;

    /**
     * Returns a new list, empty when the key is missing or does not hold an array. Each element is
     * a complete order object passed straight to parseBaseJson. Elements that are not objects are
     * printed and skipped, which shortens the list.
     */
    public static List<GateOrder> parseJsonList(JSONObject responseObject, String orderlist){
        List<GateOrder> list = new ArrayList<GateOrder>();
        JSONArray jsonArray = responseObject.optJSONArray(orderlist);
        if (jsonArray != null && jsonArray.length()>0) {
            for (int i=0;i<jsonArray.length();i++) {
                if (jsonArray == null) continue;
                try {
                    GateOrder bean = new GateOrder();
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
     * Reads the order from the given object itself, with no wrapper key. A null argument leaves
     * every field as it was.
     */
    public void parseJson(JSONObject jsonObject){
        parseBaseJson(jsonObject);
    }

    /**
     * Scalar fields are copied first and the two lists are built last. Absent keys overwrite
     * fields with 0 or an empty string rather than keeping old values, so re-parsing a bean from a
     * sparser object clears what it held.
     */
    private void parseBaseJson(JSONObject jsonObject){
        if(jsonObject==null){
            return;
        }
        JSONObject data = jsonObject;
        if (data!=null) {
            id = data.optLong("id");
            userId = data.optLong("userId");
            hotelId = data.optLong("hotelId");
            title = data.optString("title");
            type =data.optInt("type");
            addr =data.optInt("addr");
            duration =data.optInt("duration");
            person=data.optInt("person");
            price=data.optInt("price");
            more=data.optInt("more");
            other=data.optInt("other");
            status=data.optInt("status");
            source=data.optInt("source");
            finalprice = data.optInt("finalprice");
            finalyufu = data.optInt("finalyufu");
            finalweikuan = data.optInt("finalweikuan");
            finalmeettime = data.optString("finalmeettime");
            finaltitle = data.optString("finaltitle");
            finalperson = data.optString("finalperson");
            checkHotelIds=data.optString("checkHotelIds");
            checkHotelNames=data.optString("checkHotelNames");
            checkHotelMores=data.optString("checkHotelMores");
            startTime=data.optLong("startTime");
            createTime=data.optLong("createTime");
            planTime=data.optLong("planTime");
            payTime=data.optLong("payTime");
            completeTime=data.optLong("completeTime");
            updateTime=data.optLong("updateTime");
            pingjiaTousu=data.optString("pingjiaTousu");
            pingjiaContent=data.optString("pingjiaContent");
            pingjiaTousuHave=data.optInt("pingjiaTousuHave");
            pingjiaHave=data.optInt("pingjiaHave");
            pingjiaPrice=data.optInt("pingjiaPrice");
            pingjiaFeel=data.optInt("pingjiaFeel");
            pingjiaReception=data.optInt("pingjiaReception");
            fapiaohave=data.optInt("fapiaohave");
            addrend=data.optString("addrend");
            otherdesc=data.optString("otherdesc");
            ordertype=data.optInt("ordertype");
            typehj=data.optInt("typehj");
            typetj=data.optInt("typetj");
            typehd=data.optInt("typehd");
            typeyc=data.optInt("typeyc");
            usecartype=data.optInt("usecartype");
            usecarxh=data.optInt("usecarxh");
            usecarcount=data.optInt("usecarcount");
            usercarduration=data.optInt("usercarduration");

            openId=data.optString("openId");
            userName=data.optString("userName");
            userPhone=data.optString("userPhone");
            userDesc=data.optString("userDesc");
            userAddr=data.optString("userAddr");
            userEmail=data.optString("userEmail");
            userCompany=data.optString("userCompany");
            hotelName=data.optString("hotelName");
            accessToken=data.optString("accessToken");

            // The list is replaced on every parse rather than appended to, so parsing the same
            // bean twice does not double its items.
            JSONArray yuFuJsonArray = data.optJSONArray("yuFuPriceList");
            yuFuPriceList = new ArrayList<>();
            if(yuFuJsonArray!=null && yuFuJsonArray.length()>0){
                for(int i=0;i<yuFuJsonArray.length();i++) {
                    try {
                        GateOrderPrice yufuPrice = new GateOrderPrice();
                        // GateOrderPrice.parseJson fills all seven price fields from this
                        // element's own keys.
                        yufuPrice.parseJson(yuFuJsonArray.getJSONObject(i));
                        yuFuPriceList.add(yufuPrice);
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }
            }

            // Built the same way as the yuFu list, but from the "weiKuanPriceList" key; the key
            // match is case-sensitive.
            JSONArray weiKaunJsonArray = data.optJSONArray("weiKuanPriceList");
            weiKuanPriceList = new ArrayList<>();
            if(weiKaunJsonArray!=null && weiKaunJsonArray.length()>0){
                for(int i=0;i<weiKaunJsonArray.length();i++) {
                    try {
                        GateOrderPrice weiKuanPrice = new GateOrderPrice();
                        weiKuanPrice.parseJson(weiKaunJsonArray.getJSONObject(i));
                        weiKuanPriceList.add(weiKuanPrice);
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * The lists print through ArrayList.toString, which calls GateOrderPrice.toString on each
     * item, so nested items appear as GateOrderPrice{...} entries inside square brackets.
     */
    @Override
    public String toString() {
        return "GateOrder{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", id=" + id +
                ", userId=" + userId +
                ", hotelId=" + hotelId +
                ", title='" + title + '\'' +
                ", ordertype=" + ordertype +
                ", typehj=" + typehj +
                ", typetj=" + typetj +
                ", typehd=" + typehd +
                ", typeyc=" + typeyc +
                ", addrend='" + addrend + '\'' +
                ", otherdesc='" + otherdesc + '\'' +
                ", type=" + type +
                ", addr=" + addr +
                ", duration=" + duration +
                ", person=" + person +
                ", price=" + price +
                ", more=" + more +
                ", other=" + other +
                ", status=" + status +
                ", source=" + source +
                ", finalprice=" + finalprice +
                ", finalyufu=" + finalyufu +
                ", finalweikuan=" + finalweikuan +
                ", finalmeettime='" + finalmeettime + '\'' +
                ", finaltitle='" + finaltitle + '\'' +
                ", finalperson='" + finalperson + '\'' +
                ", checkHotelIds='" + checkHotelIds + '\'' +
                ", checkHotelNames='" + checkHotelNames + '\'' +
                ", checkHotelMores='" + checkHotelMores + '\'' +
                ", startTime=" + startTime +
                ", createTime=" + createTime +
                ", planTime=" + planTime +
                ", payTime=" + payTime +
                ", completeTime=" + completeTime +
                ", updateTime=" + updateTime +
                ", pingjiaTousu='" + pingjiaTousu + '\'' +
                ", pingjiaContent='" + pingjiaContent + '\'' +
                ", pingjiaTousuHave=" + pingjiaTousuHave +
                ", pingjiaHave=" + pingjiaHave +
                ", pingjiaPrice=" + pingjiaPrice +
                ", pingjiaFeel=" + pingjiaFeel +
                ", pingjiaReception=" + pingjiaReception +
                ", fapiaohave=" + fapiaohave +
                ", usecartype=" + usecartype +
                ", usecarxh=" + usecarxh +
                ", usecarcount=" + usecarcount +
                ", usercarduration=" + usercarduration +
                ", openId='" + openId + '\'' +
                ", userName='" + userName + '\'' +
                ", userPhone='" + userPhone + '\'' +
                ", userDesc='" + userDesc + '\'' +
                ", userAddr='" + userAddr + '\'' +
                ", userEmail='" + userEmail + '\'' +
                ", userCompany='" + userCompany + '\'' +
                ", hotelName='" + hotelName + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", yuFuPriceList=" + yuFuPriceList +
                ", weiKuanPriceList=" + weiKuanPriceList +
                '}';
    }
}
