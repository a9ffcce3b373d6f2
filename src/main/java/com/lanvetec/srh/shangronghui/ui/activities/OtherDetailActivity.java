/*
 * Shows the detail page of one resource identified by the "otherId" extra. onCreate binds views
 * and attaches handlers, then initData reads the id and starts four steps that do not wait on each
 * other: the detail request, the image list request, the collection status lookup and a view
 * report. The detail reply fills otherBean, which the phone and map handlers read, and
 * bindViewData then fills the texts and reveals the content after a short delay. Collection state
 * lives in isCollection and the star icon. Taps flip both at once and send the change, while the
 * status lookup can also set them from the server.
 */
package com.lanvetec.srh.shangronghui.ui.activities;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.base.BaseActivity;
import com.lanvetec.srh.shangronghui.common.GateConstant;
import com.lanvetec.srh.shangronghui.common.UserConstant;
import com.lanvetec.srh.shangronghui.http.DfGlideUtils;
import com.lanvetec.srh.shangronghui.http.HttpCallBack;
import com.lanvetec.srh.shangronghui.http.HttpConstant;
import com.lanvetec.srh.shangronghui.http.HttpRequestManager;
import com.lanvetec.srh.shangronghui.http.HttpResultJsonObjBean;
import com.lanvetec.srh.shangronghui.http.managers.MaiDianHttpManager;
import com.lanvetec.srh.shangronghui.http.managers.ResourceHttpManager;
import com.lanvetec.srh.shangronghui.ui.activities.beans.ContentOtherBean;
import com.lanvetec.srh.shangronghui.utils.Utils;
import com.lanvetec.srh.shangronghui.view.HonorListView;
import com.lanvetec.srh.shangronghui.view.ResourceTagsLinearView;

import java.util.ArrayList;
import java.util.List;

public class OtherDetailActivity extends BaseActivity {

    private View otherContentView;
    private TextView titleView, hintCompanyView, hintAddrView, contentView;
    /**
     * Loading layout and its animated image. The layout is hidden only by the delayed step in
     * bindViewData.
     */
    private View laodLayoutView;
    private ImageView loadImgView;
    private HonorListView honorListView;
    private TextView companyPhone;
    private TextView serverType, serverContent;
    private ImageView companyAvatarView;
    private ImageView mapImgView;
    private TextView addrDetailView, addrDescView;
    private TextView companyName, companySignTime, companyFaRen, companyPingFen;
    /**
     * Resource id from the intent, or 0 when absent. Every request and report on this page sends
     * it.
     */
    private long otherId;
    private ResourceTagsLinearView tagsLinearView;
    private TextView callShopView;
    private ImageView collectionImgView;
    /**
     * Whether the resource is marked as collected. It picks the star icon and decides whether the
     * next tap sends 1 or 0.
     */
    private volatile boolean isCollection;

    /**
     * Stays null until the detail request returns code 2000. The phone and map handlers read it,
     * and do nothing while it is null.
     */
    private ContentOtherBean otherBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_detail);
        initView();
        initListener();
        initData();
    }


    private void initView() {

        otherContentView = findViewById(R.id.other_content_view);

        titleView = (TextView) findViewById(R.id.title_view);
        hintCompanyView = (TextView) findViewById(R.id.hint_company_view);
        hintAddrView = (TextView) findViewById(R.id.hint_addr_view);
        contentView = (TextView) findViewById(R.id.content_view);

        laodLayoutView = findViewById(R.id.loading_status_layout);
        loadImgView = (ImageView) findViewById(R.id.loading_status_view);

        honorListView = (HonorListView) findViewById(R.id.honor_list_view);

        companyPhone = (TextView) findViewById(R.id.company_phone);

        serverType = (TextView) findViewById(R.id.server_type);

        serverContent = (TextView) findViewById(R.id.server_content);

        companyAvatarView = (ImageView) findViewById(R.id.company_avatar_view);

        mapImgView = (ImageView) findViewById(R.id.hotel_map_detail_view);

        addrDetailView = (TextView) findViewById(R.id.addr_detail_view);
        addrDescView = (TextView) findViewById(R.id.addr_desc_view);

        companyName = (TextView) findViewById(R.id.company_name_txt);
        companySignTime = (TextView) findViewById(R.id.company_sign_txt);
        companyFaRen = (TextView) findViewById(R.id.company_faren_txt);
        companyPingFen = (TextView) findViewById(R.id.company_pingfen_txt);

        tagsLinearView = (ResourceTagsLinearView) findViewById(R.id.tags_layout);

        callShopView = (TextView) findViewById(R.id.call_shop);

        collectionImgView = (ImageView) findViewById(R.id.icon_collection_img);

        // The cast needs the loading image's drawable to be an AnimationDrawable. The animation is
        // started here and keeps running until the loading layout is hidden.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadImgView.getDrawable();
        animationDrawable.start();
    }

    private void initListener() {

        findViewById(R.id.call_shop_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click event is recorded before dialing. Both phone entries do this, once the
                // detail has come.
                if (otherBean != null) {
                    bindClickMaiDian();
                    Utils.callPhone(OtherDetailActivity.this, otherBean.phone);
                }
            }
        });

        findViewById(R.id.company_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (otherBean != null) {
                    bindClickMaiDian();
                    Utils.callPhone(OtherDetailActivity.this, otherBean.phone);
                }
            }
        });

        // This entry dials a fixed number straight away. It neither waits for the detail nor
        // records a click.
        findViewById(R.id.call_company_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.callPhone(OtherDetailActivity.this, "000-00000000");
            }
        });


        collectionImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users get a toast and the state is untouched. Otherwise the flag, the
                // request and the icon change together: tapping while collected sends 0 and shows
                // the normal icon, and tapping while not collected sends 1 and shows the checked
                // one.
                if (!UserConstant.isLogin()) {
                    showToast("未登陆");
                } else {
                    if (isCollection) {
                        isCollection = false;
                        bindCollectionStatus(0);
                        collectionImgView.setImageResource(R.drawable.icon_shoucang_nor);
                    } else {
                        isCollection = true;
                        bindCollectionStatus(1);
                        collectionImgView.setImageResource(R.drawable.icon_shoucang_check);
                    }
                }
            }
        });

        // Tapping an honor image opens HotelPhotoDetailActivity with that image's url under
        // "avatarUrl".
        honorListView.setItemListener(new HonorListView.HonorClickItemListener() {
            @Override
            public void clickEvent(String url) {
                Intent photoIntent = new Intent(OtherDetailActivity.this, HotelPhotoDetailActivity.class);
                photoIntent.putExtra("avatarUrl", url);
                OtherDetailActivity.this.startActivity(photoIntent);
                OtherDetailActivity.this.overridePendingTransition(R.anim.alpha_splash_in, R.anim.alpha_splash_out);
            }
        });

        // The map image and the address open the same map.
        View.OnClickListener mapClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (otherBean != null) {
                    Intent mapIntent = new Intent(OtherDetailActivity.this, MapActivity.class);
                    mapIntent.putExtra("lat", otherBean.lat);
                    mapIntent.putExtra("lon", otherBean.lon);
                    startActivity(mapIntent);
                    overridePendingTransition(R.anim.alpha_splash_in, R.anim.alpha_splash_out);
                }
            }
        };
        mapImgView.setOnClickListener(mapClickListener);
        hintAddrView.setOnClickListener(mapClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };


    private void initData() {
        // initBundle must come first because each call after it sends otherId. Without it, all of
        // them would use 0.
        initBundle();
        bindNetData();
        bindImgsData();
        bindCollectionData();
        bindShowMaiDian();
    }

    private void bindShowMaiDian() {
        // Reports a view of this resource. No callback is passed, so nothing here reacts to the
        // reply.
        MaiDianHttpManager.getInstance().pushOtherShow(this, otherId, null);
    }

    private void bindClickMaiDian() {
        // Reports a click. It is called only from the two phone handlers, just before dialing.
        MaiDianHttpManager.getInstance().pushOtherClick(this, otherId, null);
    }

    /**
     * 获取传递过来的bundleExtra数据
     */
    private void initBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            try {
                // A missing key gives 0 from getLong, and the catch also sets 0.
                otherId = bundle.getLong("otherId");
            } catch (Throwable e) {
                otherId = 0;
            }
        }
    }

    private void bindNetData() {
        ResourceHttpManager.getInstance().getOtherDetail(this, otherId, new HttpCallBack() {
            @Override
            public void onSuccess(Object object) {
                // otherBean is assigned and parsed inside the callback, before the UI runnable is
                // posted. The phone and map handlers can use it from that point. On an error code
                // or a failed request, bindViewData never runs, so the loading layout stays up.
                HttpResultJsonObjBean jsonObjBean = HttpRequestManager.getRequestDataJObjSuccess(String.valueOf(object));
                if (jsonObjBean.code == HttpConstant.HTTP_REQUEST_SUCCESS) {
                    otherBean = new ContentOtherBean();
                    otherBean.parseJson(jsonObjBean.data);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bindViewData();
                        }
                    });

                } else {
                    // The toast text is the message the server returned with its error code.
                    showToast(jsonObjBean.message);
                }
            }

            @Override
            public void onFail(int code) {
                showToast("网络异常，稍后尝试");
            }
        });
    }

    private void bindImgsData() {
        ResourceHttpManager.getInstance().otherImgsList(this, otherId, new HttpCallBack() {
            @Override
            public void onSuccess(Object object) {
                HttpResultJsonObjBean jsonObjBean = HttpRequestManager.getRequestDataJObjSuccess(String.valueOf(object));
                if (jsonObjBean.code == HttpConstant.HTTP_REQUEST_SUCCESS) {
                    // Pulls the url strings under "otherImgsRelations" out of the data and hands
                    // them to the honor list on the main thread.
                    final List<String> results = Utils.getListForJsonArray(jsonObjBean.data, "otherImgsRelations");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bindImgsViews(results);
                        }
                    });
                } else {
                    showToast(jsonObjBean.message);
                }
            }

            @Override
            public void onFail(int code) {

            }
        });
    }

    private void bindCollectionData() {
        // Logged-out users see the normal icon without a request. When logged in, a success code
        // means collected and any other code means not collected. A failed request leaves the
        // current flag and icon as they are.
        if (!UserConstant.isLogin()) {
            isCollection = false;
            collectionImgView.setImageResource(R.drawable.icon_shoucang_nor);
        } else {
            ResourceHttpManager.getInstance().getUserCollectionStatus(this, UserConstant.userInfo.id, otherId, new HttpCallBack() {
                @Override
                public void onSuccess(Object object) {
                    HttpResultJsonObjBean jsonObjBean = HttpRequestManager.getRequestDataJObjSuccess(String.valueOf(object));
                    if (jsonObjBean.code == HttpConstant.HTTP_REQUEST_SUCCESS) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                isCollection = true;
                                collectionImgView.setImageResource(R.drawable.icon_shoucang_check);
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                isCollection = false;
                                collectionImgView.setImageResource(R.drawable.icon_shoucang_nor);
                            }
                        });

                    }
                }

                @Override
                public void onFail(int code) {

                }
            });
        }
    }

    private void bindCollectionStatus(int type) {
        // type is 1 to collect and 0 to remove, as the tap handler passes. No callback is given,
        // so the reply is not read here.
        ResourceHttpManager.getInstance().userChangeCollection(this, UserConstant.userInfo.id, otherId, type, null);
    }


    /**
     * 绑定视图数据
     */
    private void bindViewData() {
        // Binding is skipped when the detail is missing or the activity is finishing. The reveal
        // below runs in either case.
        if (otherBean != null && this != null && !isFinishing()) {

            DfGlideUtils.loadImg(this, companyAvatarView, otherBean.companyavatar);
            DfGlideUtils.loadImg(this, mapImgView, otherBean.locationavatar);

            titleView.setText(otherBean.title);
            hintCompanyView.setText(otherBean.name);
            hintAddrView.setText(otherBean.addrDetail);
            // serverdesc is rendered as HTML. The service type is mapped through
            // GateConstant.getFflx, and the sign time is formatted by Utils.timeToStrYmNoDay.
            contentView.setText(Html.fromHtml(otherBean.serverdesc));
            companyPhone.setText(otherBean.phone);
            serverType.setText(GateConstant.getFflx(otherBean.cdlx));
            serverContent.setText(otherBean.tagjynr);
            addrDetailView.setText("- " + otherBean.addrDetail);
            addrDescView.setText("- " + otherBean.addrDesc);

            companyName.setText(otherBean.name);
            companySignTime.setText(Utils.timeToStrYmNoDay(otherBean.signtime));
            companyFaRen.setText(otherBean.faren);
            companyPingFen.setText(String.valueOf(otherBean.pingfen));

            callShopView.setText("商家：" + otherBean.phone);

            // The seven leavel values are passed to the tag view in this fixed order.
            tagsLinearView.setData(otherBean.leavelhydw, otherBean.leavelptrt, otherBean.leavelppsj, otherBean.leavelsnld, otherBean.leavelwnld, otherBean.leavelqysj, otherBean.leavelptrz);
        }
        // new Handler() binds to the current thread's looper, which is the main one because
        // bindViewData is reached through runOnUiThread. After 200 ms the loading layout is
        // removed and the content fades to full opacity over 400 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        laodLayoutView.setVisibility(View.GONE);
                        otherContentView.animate().alpha(1f).setDuration(400);
                    }
                });
            }
        }, 200);
    }

    private void bindImgsViews(List<String> results) {
        // Hands the urls to HonorListView, whose item taps are wired in initListener.
        honorListView.setData(results);
    }


    private List<String> getOtherTags(String tagText) {
        List<String> tags = new ArrayList<>();
        if (!Utils.isEmpty(tagText)) {
            String[] tagArray = tagText.split(",");
            for (String tag : tagArray) {
                tags.add(tag);
            }
        }
        return tags;
    }


}
