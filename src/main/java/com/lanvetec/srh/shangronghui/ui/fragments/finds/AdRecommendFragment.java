/*
 * Shows a recommendation feed: it inflates a layout, starts a loading animation and requests one
 * JSON payload. Five named arrays in that payload feed a banner, four "new" tiles, six brand
 * tiles, one ad image and a list. The request callback parses the payload on the thread it runs
 * on. It then posts all view binding to the UI thread and hides the loading layer, and on failure
 * it shows the empty view and a toast instead. Binding stores each tile's target URL, tracking id
 * and routing data in fields, which one shared click listener later reads to open the right screen
 * and report the click.
 */
package com.lanvetec.srh.shangronghui.ui.fragments.finds;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.base.BaseActivity;
import com.lanvetec.srh.shangronghui.base.BaseFragment;
import com.lanvetec.srh.shangronghui.common.ServerConstant;
import com.lanvetec.srh.shangronghui.http.DfGlideUtils;
import com.lanvetec.srh.shangronghui.http.HttpCallBack;
import com.lanvetec.srh.shangronghui.http.HttpRequestManager;
import com.lanvetec.srh.shangronghui.http.HttpResultJsonObjBean;
import com.lanvetec.srh.shangronghui.http.managers.MaiDianHttpManager;
import com.lanvetec.srh.shangronghui.http.managers.RecommendHttpManager;
import com.lanvetec.srh.shangronghui.ui.activities.AdHuoDongRecommendActivity;
import com.lanvetec.srh.shangronghui.ui.activities.HotelDetailActivity;
import com.lanvetec.srh.shangronghui.ui.activities.OtherDetailActivity;
import com.lanvetec.srh.shangronghui.ui.activities.WebActivity;
import com.lanvetec.srh.shangronghui.ui.activities.beans.RecommendFind;
import com.lanvetec.srh.shangronghui.utils.Utils;
import com.lanvetec.srh.shangronghui.view.DfBiliOne10or4ImgView;
import com.lanvetec.srh.shangronghui.view.FindMoreListView;
import com.lanvetec.srh.shangronghui.view.banner.CustomBanner;

import java.util.List;

import org.json.JSONObject;

/**
 * Fields fall into two groups: view references filled once by initView, and per-tile click data
 * written by the bind methods. mClickListener depends on both.
 */
public class AdRecommendFragment extends BaseFragment {

    /**
     * View references below are looked up once in initView and stay tied to the inflated layout.
     * initListener and the bind methods use them without null checks, so initView must run before
     * either.
     */
    private View emptyView;
    private CustomBanner bannerView;
    private ImageView adImgView;
    private ImageView newImg01View;
    private ImageView newImg02View;
    private ImageView newImg03View;
    private ImageView newImg04View;
    private ImageView pinPai01View;
    private ImageView pinPai02View;
    private ImageView pinPai03View;
    private ImageView pinPai04View;
    private ImageView pinPai05View;
    private ImageView pinPai06View;
    private TextView pinPai01TxtView;
    private TextView pinPai02TxtView;
    private TextView pinPai03TxtView;
    private TextView pinPai04TxtView;
    private TextView pinPai05TxtView;
    private TextView pinPai06TxtView;
    private TextView newImg01TxtView;
    private TextView newImg02TxtView;
    private TextView newImg03TxtView;
    private TextView newImg04TxtView;
    /**
     * Overlay holding the spinning loader; it is hidden both when data is bound and when the
     * request fails.
     */
    private View laodLayoutView;
    private ImageView loadImgView;
    private FindMoreListView findMoreListView;
    /**
     * Container of the loaded content; bindDataView fades it in with an alpha animation once every
     * section is bound.
     */
    private View recommendView;

    /**
     * Click data for the ad image and the new and brand tiles, written by the bind methods and
     * read by mClickListener. Each id is the item's recid when nonzero, otherwise its id, and each
     * URL is the item's tourl. If a section is skipped, these keep Java defaults: null URLs and 0
     * ids.
     */
    private long adImgId;
    private long newImg01Id;
    private long newImg02Id;
    private long newImg03Id;
    private long newImg04Id;
    private long pinPaiId1;
    private long pinPaiId2;
    private long pinPaiId3;
    private long pinPaiId4;
    private long pinPaiId5;
    private long pinPaiId6;
    private String adImgUrl;
    private String newImg01Url;
    private String newImg02Url;
    private String newImg03Url;
    private String newImg04Url;
    private String pinPai01Url;
    private String pinPai02Url;
    private String pinPai03Url;
    private String pinPai04Url;
    private String pinPai05Url;
    private String pinPai06Url;

    /**
     * Routing data for the six brand tiles. Show type 6 opens HotelDetailActivity and 7 opens
     * OtherDetailActivity, each with the shouldid as extra. Any other value, including the default
     * 0, falls back to WebActivity with the tile URL.
     */
    private long pinPaiShouldId1;
    private long pinPaiShouldId2;
    private long pinPaiShouldId3;
    private long pinPaiShouldId4;
    private long pinPaiShouldId5;
    private long pinPaiShouldId6;
    private int pinPaiShowType1;
    private int pinPaiShowType2;
    private int pinPaiShowType3;
    private int pinPaiShowType4;
    private int pinPaiShowType5;
    private int pinPaiShowType6;

    /**
     * Setup order matters: initView must fill the view fields before initListener attaches
     * mClickListener to them. It must also run before the request started by initData can call
     * back into the bind methods that touch those views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ad_recommend, container, false);
        initView(view);
        initData();
        initListener(view);
        return view;
    }

    private void initView(View view) {
        emptyView = view.findViewById(R.id.empty_view);
        // Pushes the title view down by the status bar height so it is not drawn underneath it;
        // the cast requires the title's parent to be a FrameLayout.
        FrameLayout.LayoutParams titleViewLP = (FrameLayout.LayoutParams) view.findViewById(R.id.find_title_view).getLayoutParams();
        titleViewLP.setMargins(0, Utils.getStatusBarHeight(), 0, 0);

        bannerView = view.findViewById(R.id.banner_view);
        // Banner height is 4.5/10 of the screen width less 10dp. For example, a 1080px screen
        // where 10dp converts to 30px gives (1080 - 30) / 10 * 4.5 = 472.5, which the int cast
        // truncates to 472.
        bannerView.getLayoutParams().height = (int) ((Utils.getScreenWidth(getContext()) - Utils.dip2px(getContext(), 10.0F)) / 10 * 4.5);
        adImgView = view.findViewById(R.id.ad_recommend_adimg);
        newImg01View = view.findViewById(R.id.new_recommend_img01);
        newImg02View = view.findViewById(R.id.new_recommend_img02);
        newImg03View = view.findViewById(R.id.new_recommend_img03);
        newImg04View = view.findViewById(R.id.new_recommend_img04);
        pinPai01View = view.findViewById(R.id.new_recommend_shop01);
        pinPai02View = view.findViewById(R.id.new_recommend_shop02);
        pinPai03View = view.findViewById(R.id.new_recommend_shop03);
        pinPai04View = view.findViewById(R.id.new_recommend_shop04);
        pinPai05View = view.findViewById(R.id.new_recommend_shop05);
        pinPai06View = view.findViewById(R.id.new_recommend_shop06);
        pinPai01TxtView = view.findViewById(R.id.new_recommend_shop01_txt);
        pinPai02TxtView = view.findViewById(R.id.new_recommend_shop02_txt);
        pinPai03TxtView = view.findViewById(R.id.new_recommend_shop03_txt);
        pinPai04TxtView = view.findViewById(R.id.new_recommend_shop04_txt);
        pinPai05TxtView = view.findViewById(R.id.new_recommend_shop05_txt);
        pinPai06TxtView = view.findViewById(R.id.new_recommend_shop06_txt);

        newImg01TxtView = view.findViewById(R.id.new_recommend_img01_txt);
        newImg02TxtView = view.findViewById(R.id.new_recommend_img02_txt);
        newImg03TxtView = view.findViewById(R.id.new_recommend_img03_txt);
        newImg04TxtView = view.findViewById(R.id.new_recommend_img04_txt);
        laodLayoutView = view.findViewById(R.id.loading_status_layout);
        loadImgView = view.findViewById(R.id.loading_status_view);
        findMoreListView = view.findViewById(R.id.find_more_list_view);
        recommendView = view.findViewById(R.id.recommend_view);
        //设置加载进度转动
        AnimationDrawable animationDrawable = (AnimationDrawable) loadImgView.getDrawable();
        // The cast just above requires the drawable set on the loading image to be an
        // AnimationDrawable, otherwise it throws here. Starting it makes the loader spin from the
        // moment the view is built.
        animationDrawable.start();
    }

    /**
     * Every clickable item shares mClickListener, which tells them apart by view id. The four
     * category entries are looked up here rather than kept as fields because only their ids are
     * needed.
     */
    private void initListener(View view) {
        view.findViewById(R.id.ad_recommend_huodong).setOnClickListener(mClickListener);
        view.findViewById(R.id.ad_recommend_lianyi).setOnClickListener(mClickListener);
        view.findViewById(R.id.ad_recommend_lipin).setOnClickListener(mClickListener);
        view.findViewById(R.id.ad_recommend_price).setOnClickListener(mClickListener);

        adImgView.setOnClickListener(mClickListener);
        newImg01View.setOnClickListener(mClickListener);
        newImg02View.setOnClickListener(mClickListener);
        newImg03View.setOnClickListener(mClickListener);
        newImg04View.setOnClickListener(mClickListener);
        pinPai01View.setOnClickListener(mClickListener);
        pinPai02View.setOnClickListener(mClickListener);
        pinPai03View.setOnClickListener(mClickListener);
        pinPai04View.setOnClickListener(mClickListener);
        pinPai05View.setOnClickListener(mClickListener);
        pinPai06View.setOnClickListener(mClickListener);
    }

    /**
     * The only data source is the network request; nothing is cached, so each newly created view
     * starts with the loader showing.
     */
    private void initData() {
        //请求服务器数据
        bindNetData();
    }

    private void bindNetData() {
        // Fires one request whose result is handled only through the callbacks below, so the
        // loading layer stays visible until one of them runs.
        RecommendHttpManager.getInstance().recommendAdFind(getActivity(), new HttpCallBack() {
            @Override
            public void onSuccess(Object object) {
                // Nothing is bound once the fragment has left its activity.
                if (getActivity() == null) {
                    return;
                }
                // The raw response is turned into a String and parsed by HttpRequestManager; its
                // data object carries all five arrays that bindDataView reads.
                HttpResultJsonObjBean httpResultJsonObjBean = HttpRequestManager.getRequestDataJObjSuccess(String.valueOf(object));
                bindDataView(httpResultJsonObjBean.data);
            }

            @Override
            public void onFail(int status) {
                // Same guard as in onSuccess, since both paths end in getActivity().runOnUiThread.
                if (getActivity() == null) {
                    return;
                }
                // Shows the empty view and a toast; no retry is made, so the page stays empty
                // until onCreateView runs again and sends a new request.
                bindNetError();
                showToast("网络异常，请稍后尝试");
            }
        });
    }

    /**
     * 数据获取失败，隐藏加载框，显示空页面
     */
    private void bindNetError() {
        // Posted to the UI thread because the callback gives no guarantee of running there. The
        // loading layer is removed and the empty view shown in the same step.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                laodLayoutView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 请求服务器成功，绑定数据
     */
    private void bindDataView(JSONObject jsonObject) {
        // Parsing stays on the calling thread and only view work is posted. Each bind method
        // checks its own list for null or too few items, so one short section leaves the others
        // bound.
        List<RecommendFind> recommendFindBanner = RecommendFind.parseJsonList(jsonObject, "recommendFindBanner");
        List<RecommendFind> recommendFindNow = RecommendFind.parseJsonList(jsonObject, "recommendFindNow");
        List<RecommendFind> recommendFindAdImg = RecommendFind.parseJsonList(jsonObject, "recommendFindAdImg");
        List<RecommendFind> recommendFindAdList = RecommendFind.parseJsonList(jsonObject, "recommendFindAdList");
        List<RecommendFind> recommendFindPinPai = RecommendFind.parseJsonList(jsonObject, "recommendFindPinPai");
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bindBannerView(recommendFindBanner);
                bindNewView(recommendFindNow);
                bindPinPaiView(recommendFindPinPai);
                bindAdImgView(recommendFindAdImg);
                bindAdListView(recommendFindAdList);
                // The loading layer is hidden only after every section has been bound, then the
                // content fades to full opacity over 400 ms.
                laodLayoutView.setVisibility(View.GONE);
                recommendView.animate().alpha(1).setDuration(400);
            }
        });
    }

    /**
     * 绑定轮播图片
     */
    private void bindBannerView(final List<RecommendFind> recommendFindBanner) {
        // A null or empty list leaves the banner without pages and without auto-turning.
        if (recommendFindBanner == null || recommendFindBanner.size() <= 0) {
            return;
        }
        bannerView.setPages(new CustomBanner.ViewCreator<RecommendFind>() {
            @Override
            public View createView(Context context, int position) {
                // Each page is a fresh DfBiliOne10or4ImgView with the banner background drawable
                // behind it. updateUI below casts it to ImageView, so this view type must remain
                // an ImageView.
                DfBiliOne10or4ImgView view = new DfBiliOne10or4ImgView(context);
                 view.setBackground(getActivity().getDrawable(R.drawable.shape_banner_bg));
                return view;
            }

            @Override
            public void updateUI(Context context, View convertView, int position, RecommendFind recommendFind) {
                ImageView itemImg = (ImageView) convertView;
                // Reuses the page view and loads the item's avatar into it; the activity must be a
                // BaseActivity for this cast.
                DfGlideUtils.loadImg((BaseActivity) getActivity(), itemImg, recommendFind.avatar);
            }
        }, recommendFindBanner).setIndicatorStyle(CustomBanner.IndicatorStyle.NUMBER)
                .setIndicatorInterval(20)
                .setScrollDuration(500)
                .startTurning(4000)
                .setOnPageClickListener(new CustomBanner.OnPageClickListener() {
                    @Override
                    public void onPageClick(int position, Object clickBean) {
                        // The tracking id is recid when nonzero, else id: recid 0 with id 42
                        // reports 42, and recid 7 reports 7. The position indexes the same list
                        // passed to setPages, so clickBean is not needed.
                        long id = recommendFindBanner.get(position).recid == 0
                                ? recommendFindBanner.get(position).id : recommendFindBanner.get(position).recid;
                        // The click is reported before the web page opens, with null passed as the
                        // callback.
                        MaiDianHttpManager.getInstance().pushAdClick(getActivity(), id, null);
                        Intent intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("url", recommendFindBanner.get(position).tourl);
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.window_normal_in, R.anim.window_normal_out);
                    }
                });
    }

    private void bindNewView(List<RecommendFind> recommendFindNow) {
        // Needs at least four items because all four tiles are filled together. With three, the
        // whole section is skipped, and items past the fourth are ignored.
        if (recommendFindNow == null || recommendFindNow.size() < 4) {
            return;
        }
        newImg01Url = recommendFindNow.get(0).tourl;
        newImg02Url = recommendFindNow.get(1).tourl;
        newImg03Url = recommendFindNow.get(2).tourl;
        newImg04Url = recommendFindNow.get(3).tourl;

        // Same recid-else-id rule as the banner, applied per tile by index.
        newImg01Id = recommendFindNow.get(0).recid == 0 ? recommendFindNow.get(0).id
                : recommendFindNow.get(0).recid;
        newImg02Id = recommendFindNow.get(1).recid == 0 ? recommendFindNow.get(1).id
                : recommendFindNow.get(1).recid;
        newImg03Id = recommendFindNow.get(2).recid == 0 ? recommendFindNow.get(2).id
                : recommendFindNow.get(2).recid;
        newImg04Id = recommendFindNow.get(3).recid == 0 ? recommendFindNow.get(3).id
                : recommendFindNow.get(3).recid;

        // Images are loaded through DfGlideUtils, which requires the host activity to be a
        // BaseActivity.
        DfGlideUtils.loadImg((BaseActivity) getActivity(), newImg01View, recommendFindNow.get(0).avatar);
        DfGlideUtils.loadImg((BaseActivity) getActivity(), newImg02View, recommendFindNow.get(1).avatar);
        DfGlideUtils.loadImg((BaseActivity) getActivity(), newImg03View, recommendFindNow.get(2).avatar);
        DfGlideUtils.loadImg((BaseActivity) getActivity(), newImg04View, recommendFindNow.get(3).avatar);

        // A title is shown only when showtitle is 1. This method never hides a title, so otherwise
        // the text view stays as the layout defines it.
        if (recommendFindNow.get(0).showtitle == 1) {
            newImg01TxtView.setVisibility(View.VISIBLE);
            newImg01TxtView.setText(recommendFindNow.get(0).title);
        }

        if (recommendFindNow.get(1).showtitle == 1) {
            newImg02TxtView.setVisibility(View.VISIBLE);
            newImg02TxtView.setText(recommendFindNow.get(1).title);
        }

        if (recommendFindNow.get(2).showtitle == 1) {
            newImg03TxtView.setVisibility(View.VISIBLE);
            newImg03TxtView.setText(recommendFindNow.get(2).title);
        }

        if (recommendFindNow.get(3).showtitle == 1) {
            newImg04TxtView.setVisibility(View.VISIBLE);
            newImg04TxtView.setText(recommendFindNow.get(3).title);
        }

    }

    private void bindPinPaiView(List<RecommendFind> recommendFindPinPai) {
        // The six brand tiles are filled all-or-nothing: fewer than six items skips the section,
        // and extras are ignored.
        if (recommendFindPinPai == null || recommendFindPinPai.size() < 6) {
            return;
        }
        pinPai01Url = recommendFindPinPai.get(0).tourl;
        pinPai02Url = recommendFindPinPai.get(1).tourl;
        pinPai03Url = recommendFindPinPai.get(2).tourl;
        pinPai04Url = recommendFindPinPai.get(3).tourl;
        pinPai05Url = recommendFindPinPai.get(4).tourl;
        pinPai06Url = recommendFindPinPai.get(5).tourl;

        // shouldid and showtype decide in mClickListener whether the tile opens a native detail
        // screen or a web page.
        pinPaiShouldId1 = recommendFindPinPai.get(0).shouldid;
        pinPaiShouldId2 = recommendFindPinPai.get(1).shouldid;
        pinPaiShouldId3 = recommendFindPinPai.get(2).shouldid;
        pinPaiShouldId4 = recommendFindPinPai.get(3).shouldid;
        pinPaiShouldId5 = recommendFindPinPai.get(4).shouldid;
        pinPaiShouldId6 = recommendFindPinPai.get(5).shouldid;
        pinPaiShowType1 = recommendFindPinPai.get(0).showtype;
        pinPaiShowType2 = recommendFindPinPai.get(1).showtype;
        pinPaiShowType3 = recommendFindPinPai.get(2).showtype;
        pinPaiShowType4 = recommendFindPinPai.get(3).showtype;
        pinPaiShowType5 = recommendFindPinPai.get(4).showtype;
        pinPaiShowType6 = recommendFindPinPai.get(5).showtype;
        // Tracking id per brand tile, recid when nonzero, else id; it is reported on click
        // regardless of which screen opens.
        pinPaiId1 = recommendFindPinPai.get(0).recid == 0 ? recommendFindPinPai.get(0).id
                : recommendFindPinPai.get(0).recid;
        pinPaiId2 = recommendFindPinPai.get(1).recid == 0 ? recommendFindPinPai.get(1).id
                : recommendFindPinPai.get(1).recid;
        pinPaiId3 = recommendFindPinPai.get(2).recid == 0 ? recommendFindPinPai.get(2).id
                : recommendFindPinPai.get(2).recid;
        pinPaiId4 = recommendFindPinPai.get(3).recid == 0 ? recommendFindPinPai.get(3).id
                : recommendFindPinPai.get(3).recid;
        pinPaiId5 = recommendFindPinPai.get(4).recid == 0 ? recommendFindPinPai.get(4).id
                : recommendFindPinPai.get(4).recid;
        pinPaiId6 = recommendFindPinPai.get(5).recid == 0 ? recommendFindPinPai.get(5).id
                : recommendFindPinPai.get(5).recid;
        DfGlideUtils.loadImg((BaseActivity) getActivity(), pinPai01View, recommendFindPinPai.get(0).avatar);
        DfGlideUtils.loadImg((BaseActivity) getActivity(), pinPai02View, recommendFindPinPai.get(1).avatar);
        DfGlideUtils.loadImg((BaseActivity) getActivity(), pinPai03View, recommendFindPinPai.get(2).avatar);
        DfGlideUtils.loadImg((BaseActivity) getActivity(), pinPai04View, recommendFindPinPai.get(3).avatar);
        DfGlideUtils.loadImg((BaseActivity) getActivity(), pinPai05View, recommendFindPinPai.get(4).avatar);
        DfGlideUtils.loadImg((BaseActivity) getActivity(), pinPai06View, recommendFindPinPai.get(5).avatar);

        // Brand titles are always set, unlike the new tiles, whose titles depend on showtitle.
        pinPai01TxtView.setText(recommendFindPinPai.get(0).title);
        pinPai02TxtView.setText(recommendFindPinPai.get(1).title);
        pinPai03TxtView.setText(recommendFindPinPai.get(2).title);
        pinPai04TxtView.setText(recommendFindPinPai.get(3).title);
        pinPai05TxtView.setText(recommendFindPinPai.get(4).title);
        pinPai06TxtView.setText(recommendFindPinPai.get(5).title);
    }

    /**
     * 绑定广告推荐，只要第一个
     */
    private void bindAdImgView(List<RecommendFind> recommendFindAdImg) {
        if (recommendFindAdImg == null || recommendFindAdImg.size() <= 0) {
            return;
        }
        // The URL and id saved here are what the ad image click uses; the displayed image comes
        // from the separate avatar field.
        adImgUrl = recommendFindAdImg.get(0).tourl;
        adImgId = recommendFindAdImg.get(0).recid == 0 ? recommendFindAdImg.get(0).id
                : recommendFindAdImg.get(0).recid;
        String imgUrl = recommendFindAdImg.get(0).avatar;
        DfGlideUtils.loadImg((BaseActivity) getActivity(), adImgView, imgUrl);
    }

    /**
     * 绑定精彩推荐的数据
     */
    private void bindAdListView(List<RecommendFind> recommendFindAdList) {
        if (recommendFindAdList == null || recommendFindAdList.size() <= 0) {
            return;
        }
        // An empty or null list returns before setData, so the list view is not given any items.
        findMoreListView.setData(recommendFindAdList);
    }


    /**
     * Created with the fragment instance, so it already exists when initListener registers it.
     * Every branch sets intent, and the shared tail after the switch starts it.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = null;
            switch (v.getId()) {
                case R.id.ad_recommend_lipin:
                    intent = new Intent(getActivity(), AdHuoDongRecommendActivity.class);
                    // The three category entries open the same activity and differ only in the
                    // ServerConstant value passed as ad_recommend_type.
                    intent.putExtra("ad_recommend_type", ServerConstant.SERVER_RECOMMEND_HLLQ);
                    break;
                case R.id.ad_recommend_huodong:
                    intent = new Intent(getActivity(), AdHuoDongRecommendActivity.class);
                    intent.putExtra("ad_recommend_type", ServerConstant.SERVER_RECOMMEND_HDYQ);
                    break;
                case R.id.ad_recommend_lianyi:
                    intent = new Intent(getActivity(), AdHuoDongRecommendActivity.class);
                    intent.putExtra("ad_recommend_type", ServerConstant.SERVER_RECOMMEND_GSLY);
                    break;
                case R.id.ad_recommend_price:
                    // The funding entry opens a fixed web page with its own title extra and sends
                    // no click report.
                    intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("url", "https://www.meeting-portal.example/#/formzjsq");
                    intent.putExtra("title", "资金申请");
                    break;
                case R.id.ad_recommend_adimg:
                    intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("url", adImgUrl);
                    // The ad image and the new tiles report the click with their stored tracking
                    // id; the shared tail then opens the web page.
                    MaiDianHttpManager.getInstance().pushAdClick(getActivity(), adImgId, null);
                    break;
                case R.id.new_recommend_img01:
                    intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("url", newImg01Url);
                    MaiDianHttpManager.getInstance().pushAdClick(getActivity(), newImg01Id, null);
                    break;
                case R.id.new_recommend_img02:
                    intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("url", newImg02Url);
                    MaiDianHttpManager.getInstance().pushAdClick(getActivity(), newImg02Id, null);
                    break;
                case R.id.new_recommend_img03:
                    intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("url", newImg03Url);
                    MaiDianHttpManager.getInstance().pushAdClick(getActivity(), newImg03Id, null);
                    break;
                case R.id.new_recommend_img04:
                    intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("url", newImg04Url);
                    MaiDianHttpManager.getInstance().pushAdClick(getActivity(), newImg04Id, null);
                    break;
                case R.id.new_recommend_shop01:
                    // Show type 6 or 7 routes to a native detail screen keyed by shouldid, and any
                    // other type opens the tile's tourl in WebActivity. The click is reported
                    // whichever route is taken.
                    if (pinPaiShowType1 == 6) {
                        intent = new Intent(getActivity(), HotelDetailActivity.class);
                        intent.putExtra("hotelId", pinPaiShouldId1);
                    } else if (pinPaiShowType1 == 7) {
                        intent = new Intent(getActivity(), OtherDetailActivity.class);
                        intent.putExtra("otherId", pinPaiShouldId1);
                    } else {
                        intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("url", pinPai01Url);
                    }
                    MaiDianHttpManager.getInstance().pushAdClick(getActivity(), pinPaiId1, null);
                    break;
                case R.id.new_recommend_shop02:
                    if (pinPaiShowType2 == 6) {
                        intent = new Intent(getActivity(), HotelDetailActivity.class);
                        intent.putExtra("hotelId", pinPaiShouldId2);
                    } else if (pinPaiShowType2 == 7) {
                        intent = new Intent(getActivity(), OtherDetailActivity.class);
                        intent.putExtra("otherId", pinPaiShouldId2);
                    } else {
                        intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("url", pinPai02Url);
                    }
                    MaiDianHttpManager.getInstance().pushAdClick(getActivity(), pinPaiId2, null);
                    break;
                case R.id.new_recommend_shop03:
                    if (pinPaiShowType3 == 6) {
                        intent = new Intent(getActivity(), HotelDetailActivity.class);
                        intent.putExtra("hotelId", pinPaiShouldId3);
                    } else if (pinPaiShowType3 == 7) {
                        intent = new Intent(getActivity(), OtherDetailActivity.class);
                        intent.putExtra("otherId", pinPaiShouldId3);
                    } else {
                        intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("url", pinPai03Url);
                    }
                    MaiDianHttpManager.getInstance().pushAdClick(getActivity(), pinPaiId3, null);
                    break;
                case R.id.new_recommend_shop04:
                    if (pinPaiShowType4 == 6) {
                        intent = new Intent(getActivity(), HotelDetailActivity.class);
                        intent.putExtra("hotelId", pinPaiShouldId4);
                    } else if (pinPaiShowType4 == 7) {
                        intent = new Intent(getActivity(), OtherDetailActivity.class);
                        intent.putExtra("otherId", pinPaiShouldId4);
                    } else {
                        intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("url", pinPai04Url);
                    }
                    MaiDianHttpManager.getInstance().pushAdClick(getActivity(), pinPaiId4, null);
                    break;
                case R.id.new_recommend_shop05:

                    // Same routing as the first brand tile, using the fifth tile's show type,
                    // shouldid, URL and tracking id.
                    if (pinPaiShowType5 == 6) {
                        intent = new Intent(getActivity(), HotelDetailActivity.class);
                        intent.putExtra("hotelId", pinPaiShouldId5);
                    } else if (pinPaiShowType5 == 7) {
                        intent = new Intent(getActivity(), OtherDetailActivity.class);
                        intent.putExtra("otherId", pinPaiShouldId5);
                    } else {
                        intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("url", pinPai05Url);
                    }
                    MaiDianHttpManager.getInstance().pushAdClick(getActivity(), pinPaiId5, null);
                    break;
                case R.id.new_recommend_shop06:
                    if (pinPaiShowType6 == 6) {
                        intent = new Intent(getActivity(), HotelDetailActivity.class);
                        intent.putExtra("hotelId", pinPaiShouldId6);
                    } else if (pinPaiShowType6 == 7) {
                        intent = new Intent(getActivity(), OtherDetailActivity.class);
                        intent.putExtra("otherId", pinPaiShouldId6);
                    } else {
                        intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("url", pinPai06Url);
                    }
                    MaiDianHttpManager.getInstance().pushAdClick(getActivity(), pinPaiId6, null);
                    break;
            }
            // Shared tail for every case: start the chosen screen, then apply the same enter and
            // exit animations as the banner click, right after starting it.
            getActivity().startActivity(intent);
            getActivity().overridePendingTransition(R.anim.window_normal_in, R.anim.window_normal_out);
        }
    };
}
