/*
 * Shows one hotel's detail page. The hotel id arrives as an intent extra, then two independent
 * requests fetch the hotel record and its meeting rooms while a looping animation covers the
 * content. Each request callback parses its result and hands the view work to the UI thread. The
 * detail result is stored in hotelBean and drives bindViewData, which fills every text and image
 * and then reveals the content. If either request fails or returns a non-success code, the screen
 * shows a toast and closes. A single click listener routes taps to the photo gallery, map,
 * facilities dialog or phone dialer, and impression and phone-click events are reported with the
 * same hotel id.
 */
package com.lanvetec.srh.shangronghui.ui.activities;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.base.BaseActivity;
import com.lanvetec.srh.shangronghui.common.GateConstant;
import com.lanvetec.srh.shangronghui.http.DfGlideUtils;
import com.lanvetec.srh.shangronghui.http.HttpCallBack;
import com.lanvetec.srh.shangronghui.http.HttpConstant;
import com.lanvetec.srh.shangronghui.http.HttpRequestManager;
import com.lanvetec.srh.shangronghui.http.HttpResultJsonObjBean;
import com.lanvetec.srh.shangronghui.http.managers.MaiDianHttpManager;
import com.lanvetec.srh.shangronghui.http.managers.ResourceHttpManager;
import com.lanvetec.srh.shangronghui.ui.activities.beans.ContentHotelBean;
import com.lanvetec.srh.shangronghui.ui.activities.beans.ContentHotelRoom;
import com.lanvetec.srh.shangronghui.ui.activities.dialog.FacilitiesDialog;
import com.lanvetec.srh.shangronghui.utils.Utils;
import com.lanvetec.srh.shangronghui.view.HotelMeetListView;
import com.lanvetec.srh.shangronghui.view.TagsLinearView;

import java.util.ArrayList;
import java.util.List;

public class HotelDetailActivity extends BaseActivity {
    /**
     * Stays 0 when the extra is missing or unreadable, and is still passed as-is to both requests,
     * both events and the gallery screen.
     */
    private long       hotelId;
    /**
     * Written from the detail request's callback and read by bindViewData and the click listener.
     * It is null until that request succeeds, which the listener checks before most cases.
     */
    private ContentHotelBean hotelBean;

    private View      hotelContentView;
    private ImageView loadImgView;
    private View      laodLayoutView;

    private ImageView        mAvatarView;
    private TextView         mHotelName;
    private TextView         mItemHcmjTxt;
    private TextView         mItemRnrsTxt;
    private TextView         mItemHczsTxt;
    private TextView         mItemKfslTxt;
    private TextView         mItemAddrDetail;
    private TextView         mItemAddrDesc;
    private ImageView        itemAvatar01;
    private ImageView        itemAvatar02;
    private ImageView        itemAvatar03;
    private ImageView        itemAvatar04;
    private ImageView        itemAvatar05;
    private ImageView        itemAvatar06;
    private ImageView        itemMapView;
    private TextView         mItemOtherAddrDetail;
    private TextView         mItemOtherAddrDesc;
    private TextView         mItemKysjView;
    private TextView         mItemZjzxView;
    private TextView         mItemDescView;
    private TextView         mItemPhoneView;
    private HotelMeetListView meetListView;

    private TextView          mItemTagTypeView;
    private TagsLinearView    tagsLinearView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hotel_detail);
        // initView must run before initListener, because the listener setup reads itemMapView and
        // the six gallery images that initView assigns. Both must come before initData so the
        // views exist when responses are bound.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        hotelContentView = findViewById(R.id.hotel_content_view);
        mAvatarView = (ImageView) findViewById(R.id.avatar_view);
        mHotelName = (TextView) findViewById(R.id.hotel_name);
        laodLayoutView = findViewById(R.id.loading_status_layout);
        loadImgView = (ImageView) findViewById(R.id.loading_status_view);

        mItemHcmjTxt = (TextView) findViewById(R.id.item_hcmj);
        mItemRnrsTxt = (TextView) findViewById(R.id.item_rnrs);
        mItemHczsTxt = (TextView) findViewById(R.id.item_hczs);
        mItemKfslTxt = (TextView) findViewById(R.id.item_kfsl);
        mItemAddrDetail = (TextView) findViewById(R.id.item_addr_detail);
        mItemAddrDesc = (TextView) findViewById(R.id.item_addr_desc);
        itemAvatar01 = (ImageView) findViewById(R.id.item_avatar_01);
        itemAvatar02 = (ImageView) findViewById(R.id.item_avatar_02);
        itemAvatar03 = (ImageView) findViewById(R.id.item_avatar_03);
        itemAvatar04 = (ImageView) findViewById(R.id.item_avatar_04);
        itemAvatar05 = (ImageView) findViewById(R.id.item_avatar_05);
        itemAvatar06 = (ImageView) findViewById(R.id.item_avatar_06);
        itemMapView = (ImageView) findViewById(R.id.hotel_map_detail_view);
        mItemOtherAddrDetail = (TextView) findViewById(R.id.item_other_addr_detail);
        mItemOtherAddrDesc = (TextView) findViewById(R.id.item_other_addr_desc);
        mItemKysjView = (TextView) findViewById(R.id.item_kysj_txt);
        mItemZjzxView = (TextView) findViewById(R.id.item_zjzx_txt);
        mItemDescView = (TextView) findViewById(R.id.item_desc_txt);
        mItemPhoneView = (TextView) findViewById(R.id.call_shop);
        mItemTagTypeView = (TextView) findViewById(R.id.tag_type_view);
        meetListView = (HotelMeetListView) findViewById(R.id.meet_list_view);
        tagsLinearView = (TagsLinearView) findViewById(R.id.tags_layout);

        // The loading image's drawable in the layout must be an AnimationDrawable, or this cast
        // throws. The animation keeps running under the loading layout until bindViewData hides
        // it.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadImgView.getDrawable();
        animationDrawable.start();
    }

    private void initListener() {

        // onClickListener is already assigned here because field initializers run before onCreate.
        // The gallery button opens the full image set by hotel id, while the six thumbnails below
        // each open one image.
        findViewById(R.id.hotel_photo_view).setOnClickListener(onClickListener);
        findViewById(R.id.hotel_map_view).setOnClickListener(onClickListener);
        findViewById(R.id.hotel_facilities_view).setOnClickListener(onClickListener);
        findViewById(R.id.item_desc_txt).setOnClickListener(onClickListener);
        findViewById(R.id.call_shop_layout).setOnClickListener(onClickListener);
        findViewById(R.id.call_company_layout).setOnClickListener(onClickListener);

        itemMapView.setOnClickListener(onClickListener);
        itemAvatar01.setOnClickListener(onClickListener);
        itemAvatar02.setOnClickListener(onClickListener);
        itemAvatar03.setOnClickListener(onClickListener);
        itemAvatar04.setOnClickListener(onClickListener);
        itemAvatar05.setOnClickListener(onClickListener);
        itemAvatar06.setOnClickListener(onClickListener);
    }

    private void initData() {
        // initBundle must run first, since the three calls after it all pass hotelId. bindNetData
        // and bindMeetsData then run in parallel and may finish in either order.
        initBundle();
        bindNetData();
        bindMeetsData();
        bindShowMaiDian();
    }

    private void bindShowMaiDian() {
        // Reports that the hotel page was shown. The null callback means the outcome is ignored,
        // so a failed report does not affect the page.
        MaiDianHttpManager.getInstance().pushHotelShow(this, hotelId, null);
    }

    private void bindClickMaiDian() {
        // Same reporting as bindShowMaiDian, but for a tap on the hotel's phone line. It is called
        // only from the call_shop_layout click.
        MaiDianHttpManager.getInstance().pushHotelClick(this, hotelId, null);
    }

    private void initBundle() {
        // Without extras, hotelId keeps its field default of 0, and the catch below also falls
        // back to 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            try {
                hotelId = bundle.getLong("hotelId");
            }catch (Throwable e){
                hotelId = 0;
            }
        }
    }

    private void bindNetData() {
        ResourceHttpManager.getInstance().getHotelDetailV2(this, hotelId, new HttpCallBack() {
            @Override
            public void onSuccess(Object object) {
                // The raw response is turned into text and parsed here, on whatever thread
                // delivers the callback. Only the view updates are posted to the UI thread.
                final HttpResultJsonObjBean resultJsonObjBean = HttpRequestManager.getRequestDataJObjSuccess(String.valueOf(object));
                // A success code leads to bindViewData. Any other code ends the screen with the
                // server's message, so the page never stays open without hotel data.
                if (resultJsonObjBean.code == HttpConstant.HTTP_REQUEST_SUCCESS) {
                    hotelBean = new ContentHotelBean();
                    hotelBean.parseJson(resultJsonObjBean.data);
                   runOnUiThread(new Runnable() {
                       @Override
                       public void run() {
                           bindViewData();
                       }
                   });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast(resultJsonObjBean.message);
                            finish();
                        }
                    });
                }
            }

            @Override
            public void onFail(int code) {
                // A transport failure also closes the screen, after a fixed network-error message.
                // The failure code is not used.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("网络异常，稍后尝试");
                        finish();
                    }
                });

            }
        });
    }


    private void bindMeetsData() {
        ResourceHttpManager.getInstance().getHotelMeets(this, hotelId, new HttpCallBack() {
            @Override
            public void onSuccess(Object object) {
                final HttpResultJsonObjBean resultJsonObjBean = HttpRequestManager.getRequestDataJObjSuccess(String.valueOf(object));
                // The meeting-room request follows the same rules as the detail request. A
                // non-success code or a failed call closes the whole screen, even if the hotel
                // detail already loaded.
                if (resultJsonObjBean.code == HttpConstant.HTTP_REQUEST_SUCCESS) {
                    // The room items are parsed from the data object here, off the UI path, and
                    // the finished list is then handed to bindMeetsView.
                    final List<ContentHotelRoom> lists = ContentHotelRoom.parseJsonList(resultJsonObjBean.data);
                   runOnUiThread(new Runnable() {
                       @Override
                       public void run() {
                           bindMeetsView(lists);
                       }
                   });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast(resultJsonObjBean.message);
                            finish();
                        }
                    });
                }
            }

            @Override
            public void onFail(int code) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("网络异常，稍后尝试");
                        finish();
                    }
                });

            }
        });
    }


    private void bindViewData(){
        // With no bean, the fields keep their layout defaults, but the loading layout below is
        // still hidden.
        if(hotelBean!=null){
            DfGlideUtils.loadImg(this, mAvatarView, hotelBean.avatar);
            DfGlideUtils.loadImg(this, itemAvatar01, hotelBean.avatarDesc1);
            DfGlideUtils.loadImg(this, itemAvatar02, hotelBean.avatarDesc2);
            DfGlideUtils.loadImg(this, itemAvatar03, hotelBean.avatarDesc3);
            DfGlideUtils.loadImg(this, itemAvatar04, hotelBean.avatarDesc4);
            DfGlideUtils.loadImg(this, itemAvatar05, hotelBean.avatarDesc5);
            DfGlideUtils.loadImg(this, itemAvatar06, hotelBean.avatarDesc6);
            DfGlideUtils.loadImg(this, itemMapView, hotelBean.addrAvatar);
            mHotelName.setText(hotelBean.name);
            // Each range is joined as start-end plus a unit. For example, hcmjStart 100 and
            // hcmjEnd 500 show as 100-500m², and rnrsStart 20 with rnrsEnd 300 show as 20-300人.
            mItemHcmjTxt.setText(hotelBean.hcmjStart + "-" + hotelBean.hcmjEnd + "m²");
            mItemRnrsTxt.setText(hotelBean.rnrsStart + "-" + hotelBean.rnrsEnd + "人");
            mItemHczsTxt.setText(hotelBean.traitMeet + "间");
            mItemKfslTxt.setText(hotelBean.traitRoomTotal+"间");
            mItemAddrDetail.setText(hotelBean.addrDesc);
            mItemAddrDesc.setText(hotelBean.addrAbout);
            // The second address block repeats addrDesc and addrAbout from the first.
            mItemOtherAddrDetail.setText(hotelBean.addrDesc);
            mItemOtherAddrDesc.setText(hotelBean.addrAbout);
            // Both dates go through Utils.timeToStrYm before their label prefix is added.
            mItemKysjView.setText("开业时间："+ Utils.timeToStrYm(hotelBean.renovationStart));
            mItemZjzxView.setText("最近装修："+Utils.timeToStrYm(hotelBean.renovationUpdate));
            mItemPhoneView.setText("电话直联："+hotelBean.publicPhone);
            // cdlx is mapped to its display name through GateConstant.getCdlx and wrapped in 【】
            // brackets.
            mItemTagTypeView.setText("【"+GateConstant.getCdlx(hotelBean.cdlx)+"】");
            mItemDescView.setText("简介："+hotelBean.desc);
            // The style tags come from getHotelFgtd, which skips unset codes.
            tagsLinearView.setData(getHotelFgtd(hotelBean));
        }
        // Hide the loading layout and fade the content in after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        laodLayoutView.setVisibility(View.GONE);
                        hotelContentView.animate().alpha(1.0f).setDuration(400);
                    }
                });
            }
        }, 200);
    }

    private void bindMeetsView(List<ContentHotelRoom> lists) {
        // Called only from the meeting-room callback's UI-thread task, with the parsed room list.
        meetListView.setData(lists, false);
    }

    /**
     * One listener serves every clickable view and dispatches by view id. Several cases read
     * hotelBean, which stays null until the detail request succeeds; until then only the gallery and
     * the company line answer.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only the gallery button and the company line avoid hotelBean, so only they work
            // before loading. Every other tap is ignored until the detail request succeeds, which
            // keeps the cases below from reading a null bean.
            if (hotelBean == null && view.getId() != R.id.hotel_photo_view && view.getId() != R.id.call_company_layout) {
                return;
            }
            Intent intent;
            switch (view.getId()) {
                case R.id.hotel_photo_view:
                    // Passing hotelId without avatarUrl makes HotelPhotoDetailActivity fetch the
                    // hotel's full image list.
                    intent = new Intent(HotelDetailActivity.this, HotelPhotoDetailActivity.class);
                    intent.putExtra("hotelId", hotelId);
                    startActivity(intent);
                    overridePendingTransition(R.anim.alpha_splash_in, R.anim.alpha_splash_out);
                    break;
                case R.id.hotel_facilities_view:
                case R.id.item_desc_txt:
                    // The facilities entry and the description text both open the same dialog,
                    // built from the whole bean.
                    FacilitiesDialog dialog = new FacilitiesDialog.Builder(HotelDetailActivity.this, hotelBean).create(HotelDetailActivity.this);
                    dialog.show();
                    break;
                case R.id.hotel_map_view:
                case R.id.hotel_map_detail_view:
                    // Both the map button and the map thumbnail open MapActivity, with the hotel's
                    // coordinates as the lat and lon extras.
                    intent = new Intent(HotelDetailActivity.this, MapActivity.class);
                    intent.putExtra("lat", hotelBean.lat);
                    intent.putExtra("lon", hotelBean.lon);
                    startActivity(intent);
                    overridePendingTransition(R.anim.alpha_splash_in, R.anim.alpha_splash_out);
                    break;
                case R.id.item_avatar_01:
                    // Each thumbnail sends only its own URL and no hotelId, so the photo screen
                    // shows that single image. Thumbnails 2 to 6 follow the same pattern with
                    // their own avatarDesc field.
                    intent = new Intent(HotelDetailActivity.this, HotelPhotoDetailActivity.class);
                    intent.putExtra("avatarUrl", hotelBean.avatarDesc1);
                    startActivity(intent);
                    overridePendingTransition(R.anim.alpha_splash_in, R.anim.alpha_splash_out);
                    break;
                case R.id.item_avatar_02:
                    intent = new Intent(HotelDetailActivity.this, HotelPhotoDetailActivity.class);
                    intent.putExtra("avatarUrl", hotelBean.avatarDesc2);
                    startActivity(intent);
                    overridePendingTransition(R.anim.alpha_splash_in, R.anim.alpha_splash_out);
                    break;
                case R.id.item_avatar_03:
                    intent = new Intent(HotelDetailActivity.this, HotelPhotoDetailActivity.class);
                    intent.putExtra("avatarUrl", hotelBean.avatarDesc3);
                    startActivity(intent);
                    overridePendingTransition(R.anim.alpha_splash_in, R.anim.alpha_splash_out);
                    break;
                case R.id.item_avatar_04:
                    intent = new Intent(HotelDetailActivity.this, HotelPhotoDetailActivity.class);
                    intent.putExtra("avatarUrl", hotelBean.avatarDesc4);
                    startActivity(intent);
                    overridePendingTransition(R.anim.alpha_splash_in, R.anim.alpha_splash_out);
                    break;
                case R.id.item_avatar_05:
                    intent = new Intent(HotelDetailActivity.this, HotelPhotoDetailActivity.class);
                    intent.putExtra("avatarUrl", hotelBean.avatarDesc5);
                    startActivity(intent);
                    overridePendingTransition(R.anim.alpha_splash_in, R.anim.alpha_splash_out);
                    break;
                case R.id.item_avatar_06:
                    intent = new Intent(HotelDetailActivity.this, HotelPhotoDetailActivity.class);
                    intent.putExtra("avatarUrl", hotelBean.avatarDesc6);
                    startActivity(intent);
                    overridePendingTransition(R.anim.alpha_splash_in, R.anim.alpha_splash_out);
                    break;
                case R.id.call_shop_layout:
                    // The click event is reported before the dialer opens with the hotel's public
                    // number.
                    bindClickMaiDian();
                    Utils.callPhone(HotelDetailActivity.this, hotelBean.publicPhone);
                    break;
                case R.id.call_company_layout:
                    // The company line dials a fixed number and needs no hotel data.
                    Utils.callPhone(HotelDetailActivity.this, "000-00000000");
                    break;
            }

        }
    };


    /**
     * Builds tag labels from up to four style codes, where 0 means unset, looking each one up in
     * GateConstant.getConditionHotelFgtdMap. For example, fgtd1 = 3, fgtd2 = 0, fgtd3 = 5 and
     * fgtd4 = 0 give two labels, for codes 3 and 5 in that order.
     */
    private List<String> getHotelFgtd(ContentHotelBean bean) {
        List<String> list = new ArrayList<>();
        if(bean.fgtd1 != 0){
            list.add(GateConstant.getConditionHotelFgtdMap().get(bean.fgtd1));
        }
        if(bean.fgtd2 != 0){
            list.add(GateConstant.getConditionHotelFgtdMap().get(bean.fgtd2));
        }
        if(bean.fgtd3 != 0){
            list.add(GateConstant.getConditionHotelFgtdMap().get(bean.fgtd3));
        }
        if(bean.fgtd4 != 0){
            list.add(GateConstant.getConditionHotelFgtdMap().get(bean.fgtd4));
        }
        return list;
    }

}
