/*
 * Shows the details of one order whose id arrives in the "orderId" intent extra. onCreate finds
 * every view, reads the id, asks OrderHttpManager for the order, and on success parses the
 * "orderIngDetailInfo" object into a GateOrder. It then binds that order on the main thread.
 * bindViewData picks one of five ordertype binders, which relabel and fill the shared type, city,
 * start, person, hotel and price rows, then fills the user and payment rows and hides those
 * without a value. Tapping a payment row opens OrderDetailPriceActivity with the order id and a
 * priceType, and the terms link opens WebActivity.
 */
package com.lanvetec.srh.shangronghui.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.base.BaseActivity;
import com.lanvetec.srh.shangronghui.common.GateConstant;
import com.lanvetec.srh.shangronghui.http.HttpCallBack;
import com.lanvetec.srh.shangronghui.http.HttpConstant;
import com.lanvetec.srh.shangronghui.http.HttpRequestManager;
import com.lanvetec.srh.shangronghui.http.HttpResultJsonObjBean;
import com.lanvetec.srh.shangronghui.http.managers.OrderHttpManager;
import com.lanvetec.srh.shangronghui.ui.activities.beans.GateOrder;
import com.lanvetec.srh.shangronghui.utils.Utils;

public class OrderDetailActivity extends BaseActivity {
    /**
     * Hint views are row labels that each ordertype binder rewrites, and layout views are whole
     * rows that get hidden when their value is absent.
     */
    private TextView orderPriceHintView;
    private TextView orderHotelHintView;
    private TextView orderPersonHintView;
    private View orderPersonLayout;
    private TextView orderStartHintView;
    private View orderStartLayout;
    private TextView orderCityHintView;
    private View orderCityLayout;
    private View orderTypeLayout;
    private TextView orderNumberView;
    private TextView orderStatusView;
    private TextView orderCityView;
    private TextView orderTypeView;
    private TextView orderTypeHintView;
    private TextView orderStartView;
    private TextView orderPersonView;
    private TextView orderPriceView;
    private TextView orderUserView;
    private TextView orderPhoneView;
    private TextView orderUserCompanyView;
    private TextView orderPriceYufuView;
    private TextView orderPriceWeikuanView;
    private TextView orderPriceTotalView;

    private TextView orderHotelView;

    private View orderYufuLayout;
    private View orderWeikuanLayout;
    private View orderFinalLayout;
    private View orderUserCompanyLayout;

    private View orderPriceLayout;
    private View orderHotelLayout;

    private TextView orderStatusHintView;
    private TextView orderGuiZeView;

    /**
     * Stays 0 when the intent has no extras. It is sent both to the detail request and to the
     * price screen.
     */
    private long orderId;
    /**
     * Null until a successful response is parsed, which is why each binder checks it before
     * touching any view.
     */
    private GateOrder orderInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // initView must run before initData, because the response callback writes into the view
        // fields it sets. initListener uses orderGuiZeView from initView and mClickListener, a
        // field initializer that is already set when the instance is constructed.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        orderPriceHintView = findViewById(R.id.order_item_price_title);
        orderHotelHintView = findViewById(R.id.order_item_hotel_title);
        orderPersonHintView = findViewById(R.id.order_item_person_title);
        orderPersonLayout = findViewById(R.id.order_item_person_layout);
        orderStartHintView = findViewById(R.id.order_item_start_title);
        orderStartLayout = findViewById(R.id.order_item_start_layout);
        orderCityHintView = findViewById(R.id.order_item_city_title);
        orderCityLayout = findViewById(R.id.order_item_city_layout);
        orderTypeLayout = findViewById(R.id.order_item_type_layout);
        orderNumberView = findViewById(R.id.order_item_number);
        orderStatusView = findViewById(R.id.order_status_view);
        orderStatusHintView = findViewById(R.id.order_status_hint_view);
        orderCityView = findViewById(R.id.order_item_city);
        orderTypeView = findViewById(R.id.order_item_type);
        orderTypeHintView = findViewById(R.id.order_item_type_title);
        orderStartView = findViewById(R.id.order_item_start);
        orderPersonView = findViewById(R.id.order_item_person);
        orderPriceView = findViewById(R.id.order_item_price);
        orderUserView = findViewById(R.id.order_item_username);
        orderPhoneView = findViewById(R.id.order_item_userphone);
        orderUserCompanyView = findViewById(R.id.order_item_usercompany);

        orderPriceYufuView = findViewById(R.id.order_item_yufukuan);
        orderPriceWeikuanView = findViewById(R.id.order_item_weikuan);
        orderPriceTotalView = findViewById(R.id.order_item_zongjia);

        orderYufuLayout = findViewById(R.id.order_item_yufukuan_layout);
        orderWeikuanLayout = findViewById(R.id.order_item_weikuan_layout);
        orderFinalLayout = findViewById(R.id.order_item_zongjia_layout);

        orderUserCompanyLayout = findViewById(R.id.order_item_usercompany_layout);
        orderPriceLayout = findViewById(R.id.order_item_price_layout);
        orderHotelView = findViewById(R.id.order_item_hotel);
        orderHotelLayout = findViewById(R.id.order_item_hotel_layout);
        orderGuiZeView = findViewById(R.id.order_guize_view);
    }

    private void initData() {
        initBundle();
        bindNetData();
    }

    private void initBundle() {
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            // Bundle.getLong returns 0 for a missing key, and the catch also falls back to 0 if
            // reading the extra throws.
            try{orderId = bundle.getLong("orderId");}catch (Throwable e){orderId=0;}
        }
    }

    private void initListener() {
        // These are the same rows held in orderYufuLayout, orderWeikuanLayout and
        // orderFinalLayout. All three share mClickListener, which tells them apart by view id.
        findViewById(R.id.order_item_yufukuan_layout).setOnClickListener(mClickListener);
        findViewById(R.id.order_item_weikuan_layout).setOnClickListener(mClickListener);
        findViewById(R.id.order_item_zongjia_layout).setOnClickListener(mClickListener);
        orderGuiZeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderDetailActivity.this, WebActivity.class);
                // WebActivity receives the page address and the screen title as the "url" and
                // "title" extras.
                intent.putExtra("url", "https://www.app.example/#/queddtk");
                intent.putExtra("title", "订单条款");
                startActivity(intent);
                overridePendingTransition(R.anim.window_normal_in, R.anim.window_normal_out);
            }
        });
    }

    private void bindNetData() {
        // The request is asynchronous, so the views are bound only later, inside the callback.
        OrderHttpManager.getInstance().orderInfoDetail(this, orderId, new HttpCallBack() {
            @Override
            public void onSuccess(Object datas) {
                // Turns the raw response text into a bean carrying code, message and the JSON data
                // object.
                HttpResultJsonObjBean resultJsonObj = HttpRequestManager.getRequestDataJObjSuccess(String.valueOf(datas));
                if(resultJsonObj.code == HttpConstant.HTTP_REQUEST_SUCCESS){
                    orderInfo = new GateOrder();
                    // orderInfo is replaced with a fresh GateOrder each time, filled from the
                    // nested detail object.
                    orderInfo.parseJson(resultJsonObj.data.optJSONObject("orderIngDetailInfo"));
                    // View updates are posted with runOnUiThread so they run on the main thread,
                    // whichever thread delivers the callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bindViewData();
                        }
                    });
                }else{
                    // A non-success code only shows the server message, and the views keep their
                    // inflated content.
                    showToast(resultJsonObj.message);
                }
            }

            @Override
            public void onFail(int code) {
                // The failure code is ignored, and the user sees a fixed network-error toast.
                showToast("网络异常，稍后尝试");
            }
        });
    }

    private void bindViewData() {
        if(orderInfo!=null){
            orderNumberView.setText(String.valueOf(orderInfo.id));
            // The status arrays are indexed 1-based, so status 2 reads element 1. A status of 0,
            // or one beyond the array length, throws ArrayIndexOutOfBoundsException here.
            orderStatusView.setText("状态："+GateConstant.ORDER_STATUS_DATAS[orderInfo.status - 1]);
            orderStatusHintView.setText(GateConstant.getOrderStatusDesc(orderInfo.status));

            // An ordertype from 1 to 5 selects exactly one binder. Any other value skips them all
            // and leaves the type, city, start, person, hotel and price rows as inflated.
            if(orderInfo.ordertype == 1){
                bindHycbData();
            }

            if(orderInfo.ordertype == 2){
                bindHjlyData();
            }

            if(orderInfo.ordertype == 3) {
                bindTjlyData();
            }

            if(orderInfo.ordertype == 4) {
                bindHdzlData();
            }

            if(orderInfo.ordertype == 5) {
                bindYczlData();
            }

            // String.valueOf renders a null name or phone as the text "null" instead of leaving
            // the field blank.
            orderUserView.setText(String.valueOf(orderInfo.userName));
            orderPhoneView.setText(String.valueOf(orderInfo.userPhone));
            if(!Utils.isEmpty(orderInfo.userCompany)) {
                orderUserCompanyView.setText(orderInfo.userCompany);
            }else{
                orderUserCompanyLayout.setVisibility(View.GONE);
            }
            // Each payment row is filled only when its amount is positive and is hidden otherwise.
            // With finalyufu 0 and finalweikuan 500, the first row is hidden and the second shows
            // 500.
            if(orderInfo.finalyufu > 0){
                orderPriceYufuView.setText(String.valueOf(orderInfo.finalyufu));
            }else{
                orderYufuLayout.setVisibility(View.GONE);
            }
            if(orderInfo.finalweikuan > 0){
                orderPriceWeikuanView.setText(String.valueOf(orderInfo.finalweikuan));
            }else{
                orderWeikuanLayout.setVisibility(View.GONE);
            }
            // The total row shows whenever either amount is positive. With 0 and 500 it shows 500,
            // and with both 0 it is hidden.
            if(orderInfo.finalyufu > 0 || orderInfo.finalweikuan > 0) {
                orderPriceTotalView.setText(String.valueOf(getFinalPrice(orderInfo.finalyufu, orderInfo.finalweikuan)));
            }else{
                orderFinalLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * For status 1 or 4, shows the requested values by mapping type, person and price through
     * GateConstant arrays at index minus one, with the start time formatted by Utils.timeToStr.
     * Any other status shows the final* fields instead, hides the budget row, and shows the venue
     * only when hotelName is non-empty. The city always comes from ADDR_DATAS[addr - 1].
     */
    private void bindHycbData() {
        if(orderInfo!=null){
            if(orderInfo.status == 1 || orderInfo.status == 4) {
                orderTypeHintView.setText("会议类型:");
                orderTypeView.setText(GateConstant.TYPE_DATAS[orderInfo.type - 1]);
            }else{
                orderTypeHintView.setText("会议主题:");
                orderTypeView.setText(orderInfo.finaltitle);
            }
            orderCityHintView.setText("会议城市:");
            orderCityView.setText(GateConstant.ADDR_DATAS[orderInfo.addr - 1]);
            if(orderInfo.status == 1 || orderInfo.status == 4) {
                orderStartHintView.setText("会议时间：");
                orderStartView.setText(Utils.timeToStr(orderInfo.startTime));
            }else{
                orderStartHintView.setText("会议时间：");
                orderStartView.setText(orderInfo.finalmeettime);
            }

            if(orderInfo.status == 1 || orderInfo.status == 4) {
                orderPersonHintView.setText("会议规模：");
                orderPersonView.setText(GateConstant.PERSON_DATAS[orderInfo.person - 1]);
            }else{
                orderPersonHintView.setText("会议规模：");
                orderPersonView.setText(String.valueOf(orderInfo.finalperson));
            }

            // The else branch sets the row VISIBLE explicitly, so the venue shows whenever the
            // status is not 1 or 4 and a hotel name exists.
            if(orderInfo.status == 1 || orderInfo.status == 4 || Utils.isEmpty(orderInfo.hotelName)){
                orderHotelLayout.setVisibility(View.GONE);
            }else{
                orderHotelLayout.setVisibility(View.VISIBLE);
                orderHotelHintView.setText("会议场地：");
                orderHotelView.setText(orderInfo.hotelName);
            }
            if (orderInfo.status == 1 || orderInfo.status == 4) {
                orderPriceHintView.setText("会议预算：");
                orderPriceView.setText(GateConstant.PRICE_DATAS[orderInfo.price - 1]);
            }else {
                orderPriceLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Like bindHycbData, but for status 1 or 4 the type text is fixed rather than looked up. The
     * destination is shown as the addrend text, not through ADDR_DATAS. The hotel row is always
     * hidden.
     */
    private void bindHjlyData() {
        if(orderInfo!=null){
            if(orderInfo.status == 1 || orderInfo.status == 4){
                orderTypeHintView.setText("活动类型:");
                orderTypeView.setText("会奖旅游");
            }else{
                orderTypeHintView.setText("会奖主题:");
                orderTypeView.setText(orderInfo.finaltitle);
            }

            orderCityHintView.setText("目的地:");
            orderCityView.setText(orderInfo.addrend);
            if(orderInfo.status == 1 || orderInfo.status == 4) {
                orderStartHintView.setText("出发时间：");
                orderStartView.setText(Utils.timeToStr(orderInfo.startTime));
            }else{
                orderStartHintView.setText("会旅时间：");
                orderStartView.setText(orderInfo.finalmeettime);
            }

            if(orderInfo.status == 1 || orderInfo.status == 4) {
                orderPersonHintView.setText("会旅规模：");
                orderPersonView.setText(GateConstant.PERSON_DATAS[orderInfo.person - 1]);
            }else{
                orderPersonHintView.setText("会旅规模：");
                orderPersonView.setText(String.valueOf(orderInfo.finalperson));
            }

            orderHotelLayout.setVisibility(View.GONE);
            if(orderInfo.status == 1 || orderInfo.status == 4) {
                orderPriceHintView.setText("会旅预算：");
                orderPriceView.setText(GateConstant.PRICE_DATAS[orderInfo.price - 1]);
            }else{
                orderPriceLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Here the person row carries otherdesc and is hidden when that is empty. The price and hotel
     * rows are hidden for every status, so no lookup array is read except through the start-time
     * formatting.
     */
    private void bindTjlyData() {
        if(orderInfo!=null){
            if(orderInfo.status == 1 || orderInfo.status == 4) {
                orderTypeHintView.setText("活动类型:");
                orderTypeView.setText("团建旅游");
            }else{
                orderTypeHintView.setText("活动主题:");
                orderTypeView.setText(orderInfo.finaltitle);
            }
            orderCityHintView.setText("目的地:");
            orderCityView.setText(orderInfo.addrend);

            if(orderInfo.status == 1 || orderInfo.status == 4) {
                orderStartHintView.setText("出发时间：");
                orderStartView.setText(Utils.timeToStr(orderInfo.startTime));
            }else{
                orderStartHintView.setText("团建时间：");
                orderStartView.setText(orderInfo.finalmeettime);
            }
            if(!Utils.isEmpty(orderInfo.otherdesc)) {
                orderPersonHintView.setText("更多要求：");
                orderPersonView.setText(orderInfo.otherdesc);
            }else{
                orderPersonLayout.setVisibility(View.GONE);
            }

            orderPriceLayout.setVisibility(View.GONE);
            orderHotelLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Follows the same status 1 or 4 versus final* split as bindHycbData, but looks the type up in
     * TYPE_ACT_DATAS, again at type minus one.
     */
    private void bindHdzlData() {
        if(orderInfo!=null){
            if(orderInfo.status == 1 || orderInfo.status == 4) {
                orderTypeHintView.setText("活动类型:");
                orderTypeView.setText(GateConstant.TYPE_ACT_DATAS[orderInfo.type - 1]);
            }else{
                orderTypeHintView.setText("活动主题:");
                orderTypeView.setText(orderInfo.finaltitle);
            }
            orderCityHintView.setText("举办地点:");
            orderCityView.setText(GateConstant.ADDR_DATAS[orderInfo.addr - 1]);
            if(orderInfo.status == 1 || orderInfo.status == 4) {
                orderStartHintView.setText("举办时间：");
                orderStartView.setText(Utils.timeToStr(orderInfo.startTime));
            }else{
                orderStartHintView.setText("举办时间：");
                orderStartView.setText(orderInfo.finalmeettime);
            }
            if(orderInfo.status == 1 || orderInfo.status == 4) {
                orderPersonHintView.setText("活动规模：");
                orderPersonView.setText(GateConstant.PERSON_DATAS[orderInfo.person - 1]);
            }else{
                orderPersonHintView.setText("活动规模：");
                orderPersonView.setText(String.valueOf(orderInfo.finalperson));
            }

            if(orderInfo.status == 1 || orderInfo.status == 4 || Utils.isEmpty(orderInfo.hotelName)){
                orderHotelLayout.setVisibility(View.GONE);
            }else{
                orderHotelLayout.setVisibility(View.VISIBLE);
                orderHotelHintView.setText("活动场地：");
                orderHotelView.setText(orderInfo.hotelName);
            }
            if(orderInfo.status == 1 || orderInfo.status == 4) {
                orderPriceHintView.setText("活动预算：");
                orderPriceView.setText(GateConstant.PRICE_DATAS[orderInfo.price - 1]);
            }else{
                orderPriceLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Labels stay the same for every status, except that the start value switches between the
     * formatted startTime and finalmeettime. The person, hotel and price rows are reused for car
     * model, duration and count. Their visibility is not changed here, so they keep whatever
     * visibility the layout gives them. The usecartype, usecarxh, usercarduration and addr fields
     * must all be at least 1, because each is used as index minus one.
     */
    private void bindYczlData() {
        if(orderInfo!=null){
            orderTypeHintView.setText("用车方式:");
            orderTypeView.setText(GateConstant.TYPE_CAR_DATAS[orderInfo.usecartype-1]);

            orderCityHintView.setText("用车地点:");
            orderCityView.setText(GateConstant.ADDR_DATAS[orderInfo.addr-1]);

            if(orderInfo.status == 1 || orderInfo.status == 4) {
                orderStartHintView.setText("使用时间：");
                orderStartView.setText(Utils.timeToStr(orderInfo.startTime));
            }else{
                orderStartHintView.setText("使用时间：");
                orderStartView.setText(orderInfo.finalmeettime);
            }
            orderPersonHintView.setText("用车型号：");
            orderPersonView.setText(GateConstant.TYPE_CAR_CX_DATAS[orderInfo.usecarxh-1]);
            orderHotelHintView.setText("使用时长：");
            orderHotelView.setText(GateConstant.DURATION_DATAS[orderInfo.usercarduration-1]);
            orderPriceHintView.setText("用车数量：");
            orderPriceView.setText(String.valueOf(orderInfo.usecarcount));
        }
    }

    /**
     * Plain int addition, for example 3000 + 7000 = 10000. bindViewData calls this only when at
     * least one amount is positive.
     */
    private int getFinalPrice(int finalyufu, int finalweikuan) {
        return finalyufu + finalweikuan;
    }

    /**
     * Every click carries orderId. The clicked row's id picks priceType: 1 for the yufukuan row, 2
     * for the weikuan row, 0 for the zongjia row. A view with any other id would launch without
     * priceType, which the price screen then reads as 0.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(OrderDetailActivity.this, OrderDetailPriceActivity.class);
            intent.putExtra("orderId", orderId);
            switch (view.getId()){
                case R.id.order_item_yufukuan_layout:
                    intent.putExtra("priceType", 1);
                    break;
                case R.id.order_item_weikuan_layout:
                    intent.putExtra("priceType", 2);
                    break;
                case R.id.order_item_zongjia_layout:
                    intent.putExtra("priceType", 0);
                    break;
            }
            startActivity(intent);
            overridePendingTransition(R.anim.window_normal_in, R.anim.window_normal_out);
        }
    };

}
