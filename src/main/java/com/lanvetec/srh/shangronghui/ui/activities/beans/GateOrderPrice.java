/*
 * Holds one price item belonging to an order: its own id, the id of its order, a title, three int
 * values and a creation time, all filled from JSON by key. parseJsonList builds items from a named
 * array in a reply, and parseJson fills one item from an object. GateOrder uses parseJson for each
 * element of its two price lists.
 */
package com.lanvetec.srh.shangronghui.ui.activities.beans;

import com.lanvetec.srh.shangronghui.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GateOrderPrice extends BaseBean {

    public long id;
    public long orderid;
    public String pricetitle;
    public int pricetype;
    public int pricedata;
    public int pricestatus;
    public long createTime;

    /**
     * Returns an empty list, not null, when the key is missing or does not hold an array. Elements
     * that are not objects are printed and skipped, so the list can be shorter than the array.
     */
    public static List<GateOrderPrice> parseJsonList(JSONObject responseObject, String orderlist){
        List<GateOrderPrice> list = new ArrayList<GateOrderPrice>();
        JSONArray jsonArray = responseObject.optJSONArray(orderlist);
        if (jsonArray != null && jsonArray.length()>0) {
            for (int i=0;i<jsonArray.length();i++) {
                if (jsonArray == null) continue;
                try {
                    GateOrderPrice bean = new GateOrderPrice();
                    bean.parseBaseJson(jsonArray.getJSONObject(i));
                    list.add(bean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    public void parseJson(JSONObject jsonObject){
        parseBaseJson(jsonObject);
    }

    /**
     * Missing keys give 0 for the numeric fields and an empty string for pricetitle. These values
     * overwrite anything set by an earlier parse.
     */
    private void parseBaseJson(JSONObject jsonObject){
        if(jsonObject==null){
            return;
        }
        JSONObject data = jsonObject;
        if (data!=null) {
            id = data.optLong("id");
            orderid = data.optLong("orderid");
            pricetitle = data.optString("pricetitle");
            pricetype = data.optInt("pricetype");
            pricedata = data.optInt("pricedata");
            pricestatus = data.optInt("pricestatus");
            createTime = data.optLong("createTime");
        }
    }

    /**
     * Also prints the inherited code and message, and this is the form each item takes inside
     * GateOrder.toString.
     */
    @Override
    public String toString() {
        return "GateOrderPrice{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", id=" + id +
                ", orderid=" + orderid +
                ", pricetitle='" + pricetitle + '\'' +
                ", pricetype=" + pricetype +
                ", pricedata=" + pricedata +
                ", pricestatus=" + pricestatus +
                ", createTime=" + createTime +
                '}';
    }
}
