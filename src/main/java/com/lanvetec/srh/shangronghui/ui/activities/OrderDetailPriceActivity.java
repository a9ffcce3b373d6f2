/*
 * Lists the priced items of one order for the priceType passed in by OrderDetailActivity, and
 * shows their sum. onCreate finds the views, then reads orderId and priceType and sets the title
 * to match. It fetches the list through OrderHttpManager and binds it on the main thread.
 */
package com.lanvetec.srh.shangronghui.ui.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.base.BaseActivity;
import com.lanvetec.srh.shangronghui.http.HttpCallBack;
import com.lanvetec.srh.shangronghui.http.HttpConstant;
import com.lanvetec.srh.shangronghui.http.HttpRequestManager;
import com.lanvetec.srh.shangronghui.http.HttpResultJsonObjBean;
import com.lanvetec.srh.shangronghui.http.managers.OrderHttpManager;
import com.lanvetec.srh.shangronghui.ui.activities.beans.GateOrderPrice;
import com.lanvetec.srh.shangronghui.view.OrderPriceListView;

import java.util.List;

public class OrderDetailPriceActivity extends BaseActivity {
    private OrderPriceListView orderPriceListView;
    private TextView finalPriceView;
    private TextView titleView;

    private long orderId;
    private int priceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail_price);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        titleView = findViewById(R.id.order_status_view);
        finalPriceView = findViewById(R.id.price_total_view);
        orderPriceListView = findViewById(R.id.orderPriceListView);
    }

    private void initData() {
        initBundle();
        bindNetData();
    }

    /**
     * This must run after initView, because it writes to titleView. Without extras, orderId and
     * priceType stay 0 and the title keeps its layout text.
     */
    private void initBundle() {
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            try{orderId = bundle.getLong("orderId");}catch (Throwable e){orderId=0;}
            try{priceType = bundle.getInt("priceType");}catch (Throwable e){priceType=0;}
            // priceType 1 and 2 each get their own title, and 0 or any other value gets the
            // general order title.
            if(priceType == 1){
                titleView.setText("预付款费用清单明细");
            }else if(priceType == 2){
                titleView.setText("尾款费用清单明细");
            }else {
                titleView.setText("订单费用清单明细");
            }
        }
    }

    private void initListener() {

    }

    private void bindNetData() {
        // priceType is passed through to the request, so the server chooses which items are
        // returned.
        OrderHttpManager.getInstance().getPriceDetailList(this, orderId, priceType, new HttpCallBack() {
            @Override
            public void onSuccess(Object datas) {
                HttpResultJsonObjBean resultJsonObj = HttpRequestManager.getRequestDataJObjSuccess(String.valueOf(datas));
                if(resultJsonObj.code == HttpConstant.HTTP_REQUEST_SUCCESS){
                    // The item list is read from the "priceDetailList" key of the data object.
                    List<GateOrderPrice> priceList = GateOrderPrice.parseJsonList(resultJsonObj.data, "priceDetailList");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bindViewData(priceList);
                        }
                    });
                }else{
                    showToast(resultJsonObj.message);
                }
            }

            @Override
            public void onFail(int code) {
                showToast("网络异常，稍后尝试");
            }
        });
    }

    private void bindViewData(List<GateOrderPrice> priceDetailList) {
        // A null or empty list leaves both the list view and the total unchanged.
        if(priceDetailList!=null && priceDetailList.size()>0){
            orderPriceListView.setData(priceDetailList);
            int price =0;
            // The total is the int sum of each item's pricedata, for example 200 + 300 = 500.
            for (int i=0; i< priceDetailList.size(); i++){
                price+=priceDetailList.get(i).pricedata;
            }
            finalPriceView.setText(String.valueOf(price));
        }
    }

    private int getFinalPrice(int finalyufu, int finalweikuan) {
        return finalyufu + finalweikuan;
    }

}
