/*
 * Shows a paged, filterable list of service providers for one category, picked by the
 * "server_index" extra. onCreate binds the views, builds the list adapter, requests page 1 and
 * then wires the listeners, while the filter popup is built later through a posted runnable. The
 * page number mIndex, the isLoadEnd flag and the three selected filter indexes are shared by
 * load-more, pull-to-refresh and filter selection, and each of these ends in bindNetData. Its
 * callback replaces or appends list data depending on mIndex, and ignores replies for later pages
 * that arrive after a reset to page 1.
 */
package com.lanvetec.srh.shangronghui.ui.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.base.BaseActivity;
import com.lanvetec.srh.shangronghui.common.GateConstant;
import com.lanvetec.srh.shangronghui.common.UserConstant;
import com.lanvetec.srh.shangronghui.http.HttpCallBack;
import com.lanvetec.srh.shangronghui.http.HttpConstant;
import com.lanvetec.srh.shangronghui.http.HttpRequestManager;
import com.lanvetec.srh.shangronghui.http.HttpResultJsonObjBean;
import com.lanvetec.srh.shangronghui.http.managers.ResourceHttpManager;
import com.lanvetec.srh.shangronghui.ui.activities.beans.ContentOtherBean;
import com.lanvetec.srh.shangronghui.ui.activities.dialog.CallShopPhoneDialog;
import com.lanvetec.srh.shangronghui.ui.activities.dialog.adapter.PopupItemAdapter;
import com.lanvetec.srh.shangronghui.ui.fragments.adapters.ServerOtherListAdapter;
import com.lanvetec.srh.shangronghui.utils.LoginManager;
import com.lanvetec.srh.shangronghui.utils.Utils;
import com.lanvetec.srh.shangronghui.view.CustomTitle;
import com.lanvetec.srh.shangronghui.view.DfFooterAdapter;
import com.lanvetec.srh.shangronghui.view.dialog.base.CustomDialogBusiness;
import com.lanvetec.srh.shangronghui.view.popupwindows.DfPopupWindow;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务列表页
 * 服务中心各子服务列表
 */
public class ServerOtherListActivity extends BaseActivity {
    private CustomTitle customTitle;
    private View emptyView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private ServerOtherListAdapter serverOtherListAdapter;
    private View laodLayoutView;
    private ImageView loadImgView;
    private View sortPxfsView,sortXzqView,sortBdxzView;
    private TextView sortPxfsTxt,sortXzqTxt,sortBdxzTxt;
    private ImageView sortPxfsImg,sortXzqImg,sortBdxzImg;
    private DfPopupWindow dfPopupWindow;
    //筛选适配器 && 排序方式单选按钮点击下标
    private PopupItemAdapter popupItemAdapter;
    /**
     * Selected index of each filter group, where 0 is the "全部" entry that initPopupDatas always
     * puts first; all three are sent with every request. mCurrentSortIndex is the group (1 to 3)
     * last handled by initPopupShow, and 0 before any.
     */
    private int mCheckPxfs,mCheckXzq,mCheckBdxz,mCurrentSortIndex;
    /**
     * 1-based page number: set back to 1 by refresh and filter changes, raised by load-more, and
     * lowered again by bindNetError when a later page fails.
     */
    private int mIndex=1;
    /**
     * Page size sent to the server; a reply with fewer items than this marks the last page.
     */
    private int mPageSum = 10;
    /**
     * Once true, load-more does nothing until refresh or a filter change clears it again.
     */
    private boolean isLoadEnd;
    /**
     * Category code read in initBundle; it picks the title and is sent with each request. It stays
     * 0 when there are no extras, which gives an empty title.
     */
    private int mCurrentServerIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_other_list);
        initView();
        initData();
        initListener();
    }

    private void initView(){
        customTitle = (CustomTitle) findViewById(R.id.customTitle);
        emptyView = findViewById(R.id.empty_view);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        laodLayoutView = findViewById(R.id.loading_status_layout);
        loadImgView = (ImageView) findViewById(R.id.loading_status_view);
        sortPxfsView = findViewById(R.id.sort_pxfs_view);
        sortXzqView = findViewById(R.id.sort_xzq_view);
        sortBdxzView = findViewById(R.id.sort_bdxz_view);
        sortPxfsTxt = (TextView) findViewById(R.id.sort_pxfx_txt);
        sortXzqTxt = (TextView) findViewById(R.id.sort_xzq_txt);
        sortBdxzTxt = (TextView) findViewById(R.id.sort_bdxz_txt);
        sortPxfsImg = (ImageView) findViewById(R.id.sort_pxfs_img);
        sortXzqImg = (ImageView) findViewById(R.id.sort_xzq_img);
        sortBdxzImg = (ImageView) findViewById(R.id.sort_bdxz_img);
        // The loading image's drawable must be an AnimationDrawable for this cast; the animation
        // is started here and its layout is hidden once the first reply or failure arrives.
        final AnimationDrawable animationDrawable = (AnimationDrawable) loadImgView.getDrawable();
        animationDrawable.start();
        // The popup is built in a posted runnable, so it is created only after the activity's
        // views are attached. Until then dfPopupWindow is null, and popupSortListener shows an
        // error dialog instead of opening it.
        sortPxfsView.post(new Runnable() {
            @Override
            public void run() {
                if(dfPopupWindow == null){
                    dfPopupWindow = new DfPopupWindow.Builder(ServerOtherListActivity.this).setView(R.layout.popup_resource_sort_view).setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT) .setOutsideTouchable(false).create();
                    popupItemAdapter = new PopupItemAdapter(ServerOtherListActivity.this);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ServerOtherListActivity.this);
                    linearLayoutManager.setAutoMeasureEnabled(true);
                    dfPopupWindow.getRecyclerView().setLayoutManager(linearLayoutManager);
                    dfPopupWindow.getRecyclerView().setAdapter(popupItemAdapter);
                    // Taps on popup rows go to pupupListener, which applies the choice and reloads
                    // the list.
                    popupItemAdapter.setDialogClickListener(pupupListener);
                }
            }
        });
    }

    private void initData(){
        // Must run before getCurrentTitle and bindNetData, because both read mCurrentServerIndex.
        initBundle();
        customTitle.setTitle(getCurrentTitle());
        serverOtherListAdapter = new ServerOtherListAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(serverOtherListAdapter);
        // First request: page 1, with all three filters at 0.
        bindNetData();
    }

    private void initListener(){
        sortPxfsView.setOnClickListener(popupSortListener);
        sortXzqView.setOnClickListener(popupSortListener);
        sortBdxzView.setOnClickListener(popupSortListener);

        serverOtherListAdapter.setItemClickListener(new DfFooterAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onClickEvent(View view, final int position) {
                // When login is needed, the detail screen opens only from the loginSuccess
                // callback, using the position captured at click time.
                if(UserConstant.isNeedLogin()){
                    LoginManager.getInstance().loginEvent(ServerOtherListActivity.this, new LoginManager.LoginListener() {
                        @Override
                        public void loginSuccess() {
                            toOtherDetail(position);
                        }
                    });
                }else {
                    toOtherDetail(position);
                }
            }
        });

        serverOtherListAdapter.setCallPhoneListener(new ServerOtherListAdapter.OnCallPhoneListener() {
            @Override
            public void onCallPhoneEvent(View view, int position) {
                // Phone and id come from the adapter's current data at the tapped position.
                String phone = serverOtherListAdapter.getDatas().get(position).phone;
                long businessId = serverOtherListAdapter.getDatas().get(position).id;
                if(Utils.isEmpty(phone)){
                    showHintDialog("当前商家暂无电话",null);
                }else {
                    CallShopPhoneDialog callShopPhoneDialog = new CallShopPhoneDialog.Builder(ServerOtherListActivity.this, businessId, phone).create(ServerOtherListActivity.this);
                    callShopPhoneDialog.show();
                }
            }
        });

        serverOtherListAdapter.setLoadMoreListener(new DfFooterAdapter.LoadMoreListener() {
            @Override
            public void loadMore() {
                if (swipeRefreshLayout.isRefreshing() || isLoadEnd){
                    return;
                }
                if (!swipeRefreshLayout.isRefreshing()) {//swipeRefreshLayout刷新过程不加载加载更多
                    // The page is advanced before the request is sent; if the request fails,
                    // bindNetError steps it back so the same page is asked for again.
                    mIndex++;
                    bindNetData();
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears both end flags so load-more works again, and asks for page 1, whose reply
                // replaces the list.
                serverOtherListAdapter.setLoadEnd(false);
                mIndex=1;
                isLoadEnd = false;
                bindNetData();
            }
        });
    }

    private View.OnClickListener popupSortListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // All three must exist, and they are set together in the posted runnable. Before that,
            // any filter tap shows a dialog that closes the screen on either button.
            if(dfPopupWindow != null && dfPopupWindow.getRecyclerView() != null && popupItemAdapter != null){
                switch (v.getId()) {
                    case R.id.sort_pxfs_view://排序方式
                        // The data is set before initPopupShow because initPopupDatas compares
                        // type with mCurrentSortIndex, which initPopupShow then overwrites.
                        initPopupDatas(1);
                        initPopupShow(1);
                        break;
                    case R.id.sort_xzq_view://行政区
                        initPopupDatas(2);
                        initPopupShow(2);
                        break;
                    case R.id.sort_bdxz_view://星级
                        initPopupDatas(3);
                        initPopupShow(3);
                        break;
                }
            }else {
                showHintDialog("筛选加载异常，请退出后重进", new CustomDialogBusiness.OnCheckListener() {
                    @Override
                    public void clickConfirm(Object o) {
                        finish();
                    }

                    @Override
                    public void clickCancel() {
                        finish();
                    }
                });
            }
        }
    };

    private void toOtherDetail(int position){
        Intent intent = new Intent(this,OtherDetailActivity.class);
        // The id is passed as a long extra under "otherId".
        intent.putExtra("otherId", serverOtherListAdapter.getDatas().get(position).id);
        startActivity(intent);
        overridePendingTransition(R.anim.window_normal_in, R.anim.window_normal_out);
    }

    private void initBundle(){
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            // A bundle without the key falls back to 1.
            mCurrentServerIndex = bundle.getInt("server_index", 1);
        }
    }

    private void bindNetData(){
        // The page number is captured at request time so the callback can tell a stale reply from
        // a current one. For example, load-more asks for page 3, the user then pulls to refresh so
        // mIndex becomes 1, and the page-3 reply arrives with index 3 while mIndex is 1, so it is
        // ignored.
        final int index = mIndex;
        ResourceHttpManager.getInstance().getContentOtherList(this, mIndex, mPageSum, mCurrentServerIndex, mCheckPxfs, mCheckXzq, mCheckBdxz, new HttpCallBack() {
            @Override
            public void onSuccess(Object resultStr) {
                // A later page that comes after a refresh went back to page 1 is dropped.
                if (index > 1 && mIndex == 1) {
                    return;
                }
                // Any reply that is not ignored stops the refresh spinner, whether or not the code
                // means success.
                setRefreshStatus(false);
                final HttpResultJsonObjBean httpResultJsonObjBean = HttpRequestManager
                                .getRequestDataJObjSuccess(String.valueOf(resultStr));
                // Both 2000 and 2001 count as success. Any other code shows the server message
                // and, like a failed request, goes through bindNetError; the list stays unchanged.
                if (httpResultJsonObjBean.code == HttpConstant.HTTP_REQUEST_SUCCESS || httpResultJsonObjBean.code == 2001) {//请求成功
                    // Items are parsed from the "otherList" key of the reply's data object.
                    final List<ContentOtherBean> list = ContentOtherBean.parseJsonList(httpResultJsonObjBean.data, "otherList");
                    // List and view changes are posted to the UI thread, and mIndex is read when
                    // the runnable runs, not when the reply arrived.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Page 1 replaces the list and shows the empty view only when it has
                            // no items; later pages are appended.
                            if (mIndex == 1) {
                                serverOtherListAdapter.setData(list);
                                emptyView.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
                            } else {
                                serverOtherListAdapter.addData(list);
                            }
                            // With mPageSum 10, a reply of 7 items ends paging. A reply of exactly
                            // 10 does not, so the next load-more asks for one more page, which may
                            // be empty and then ends paging.
                            if(list.size()<mPageSum){
                                isLoadEnd = true;
                                serverOtherListAdapter.setLoadEnd(true);
                            }
                            // The loading layout, with its started animation, is hidden here or in
                            // bindNetError.
                            laodLayoutView.setVisibility(View.GONE);
                            // Only a non-empty first page fades the list to full opacity over 400
                            // ms.
                            if (mIndex == 1 && list.size() > 0) {
                                recyclerView.animate().alpha(1.0f).setDuration(400);
                            }
                        }
                    });
                }else {
                    // On an unknown code the page is stepped back and the server's message is
                    // shown as a toast.
                    bindNetError();
                    showToast(httpResultJsonObjBean.message);
                }
            }

            @Override
            public void onFail(int code) {
                // The same stale-page check as in onSuccess, so a late failure of an old page does
                // not lower a page number that a refresh already reset.
                if (index > 1 && mIndex == 1) {
                    return;
                }
                setRefreshStatus(false);
                bindNetError();
                showToast("网络异常，稍后尝试");
            }
        });
    }

    /**
     * A failed request hides the loading layout and steps a later page back, so the next
     * load-more asks for it again.
     */
    private void bindNetError(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                laodLayoutView.setVisibility(View.GONE);
                // Page 1 is never lowered, so a failed first load or refresh leaves mIndex at 1.
                if (mIndex > 1) {
                    mIndex--;
                }
            }
        });
    }

    /**
     * 获取标题
     */
    private String getCurrentTitle(){
        // Any code not listed below, including 0, leaves the title empty.
        String title = "";
        switch (mCurrentServerIndex){
            case 1://酒店会场
                title = "酒店会场";
                break;
            case 2://度假会场
                title = "度假会场";
                break;
            case 3://会议中心
                title = "会议中心";
                break;
            case 4://轰趴会馆
                title = "轰趴会馆";
                break;
            case 5://拓展基地
                title = "拓展基地";
                break;
            case 51://会展服务
                title = "会展服务";
                break;
            case 52://旅游服务
                title = "旅游服务";
                break;
            case 53://活动软件
                title = "活动软件";
                break;
            case 54://鲜花茶歇
                title = "鲜花茶歇";
                break;
            case 55://汽车租赁
                title = "汽车租赁";
                break;
            case 56://广告制作
                title = "广告制作";
                break;
            case 57://摄影摄像
                title = "摄影摄像";
                break;
            case 58://器材租赁
                title = "器材租赁";
                break;
            case 59://礼仪节目
                title = "礼仪节目";
                break;
            case 60://礼品定制
                title = "礼品定制";
                break;
        }
        return title;
    }

    //重置选中值,并设置
    private void initCheckEvent(int type,int checkIndex,String checkTitle){
        // Stores the chosen index and shows its label on that group's button.
        switch (type){
            case 1:
                mCheckPxfs = checkIndex;
                sortPxfsTxt.setText(checkTitle);
                break;
            case 2:
                mCheckXzq = checkIndex;
                sortXzqTxt.setText(checkTitle);
                break;
            case 3:
                if(checkIndex != 0){//星级非全部，重置行政区
                    mCheckXzq = 0;
                    sortXzqTxt.setText("全部");
                }
                mCheckBdxz = checkIndex;
                sortBdxzTxt.setText(checkTitle);
                break;
        }
        // A filter change shows the spinner, clears the end flags and goes back to page 1, so the
        // reply replaces the list with results for the new filters.
        setRefreshStatus(true);
        serverOtherListAdapter.setLoadEnd(false);
        isLoadEnd = false;
        mIndex = 1;
        bindNetData();
    }
    //初始数据
    private void initPopupDatas(int type){
        // The rows are rebuilt when another group is chosen or the popup is hidden. Tapping the
        // group that is already open skips the rebuild, since initPopupShow will only close the
        // popup.
        if(type != mCurrentSortIndex || !dfPopupWindow.isShowing()){
            Map<Integer, String> datas = new HashMap<>();
            datas.put(0, "全部");//默认全部,且首
            // The current selection of the group is passed with the data so the adapter can mark
            // it.
            int showPosition = 0;
            switch (type){
                case 1:
                    datas.putAll(GateConstant.getConditionSortMethodMap());
                    showPosition = mCheckPxfs;
                    break;
                case 2:
                    datas.putAll(GateConstant.getConditionHotelXzqMap());
                    showPosition = mCheckXzq;
                    break;
                case 3:
                    datas.putAll(GateConstant.getConditionSortBdxzMap());
                    showPosition = mCheckBdxz;
                    break;
            }
            popupItemAdapter.setData(datas,showPosition);
        }
    }
    //控制筛选器弹窗的显示隐藏
    private void initPopupShow(int type){
        // Three cases: the same group while open closes the popup; any group while closed opens
        // it; another group while open keeps the popup and only moves the highlight, since
        // initPopupDatas has already swapped the rows.
        if(type == mCurrentSortIndex && dfPopupWindow.isShowing()){//显示→隐藏
            initCheckTxtEvent(type,false);
            dfPopupWindow.dismiss();
        }else if(!dfPopupWindow.isShowing()){//隐藏→显示
            initCheckTxtEvent(type,true);
            // Every group anchors the popup under the first filter button, so it always drops from
            // the same place.
            dfPopupWindow.showAsDropDown(sortPxfsView);
        }else{//从一个切换到另个
            initCheckTxtEvent(type,true);
        }
        // Recorded after the checks above, which compare against the previous value.
        mCurrentSortIndex = type;
    }

    //界面关闭，如果筛选弹窗正在显示，则先关闭
    @Override
    public void finish() {
        // While the popup is showing, finish only closes it and resets the highlight, so a second
        // call is needed to close the screen.
        if(dfPopupWindow != null && dfPopupWindow.isShowing()){
            initCheckTxtEvent(mCurrentSortIndex,false);
            dfPopupWindow.dismiss();
        }else {
            super.finish();
        }
    }

    //设置选中显示效果
    private void initCheckTxtEvent(int type,boolean isShowPopup){
        // The group whose popup is shown gets red text and an up arrow; the other two are always
        // reset to grey with down arrows.
        switch (type){
            case 1:
                sortPxfsTxt.setTextColor(isShowPopup ? Color.parseColor("#ff0000") : Color.parseColor("#333333"));
                sortXzqTxt.setTextColor(Color.parseColor("#333333"));
                sortBdxzTxt.setTextColor(Color.parseColor("#333333"));
                sortPxfsImg.setImageResource(isShowPopup ? R.drawable.icon_normal_jt_shang : R.drawable.icon_normal_jt_xia);
                sortXzqImg.setImageResource(R.drawable.icon_normal_jt_xia);
                sortBdxzImg.setImageResource(R.drawable.icon_normal_jt_xia);
                break;
            case 2:
                sortPxfsTxt.setTextColor(Color.parseColor("#333333"));
                sortXzqTxt.setTextColor(isShowPopup ? Color.parseColor("#ff0000") : Color.parseColor("#333333"));
                sortBdxzTxt.setTextColor(Color.parseColor("#333333"));
                sortPxfsImg.setImageResource(R.drawable.icon_normal_jt_xia);
                sortXzqImg.setImageResource(isShowPopup ? R.drawable.icon_normal_jt_shang : R.drawable.icon_normal_jt_xia);
                sortBdxzImg.setImageResource(R.drawable.icon_normal_jt_xia);
                break;
            case 3:
                sortPxfsTxt.setTextColor(Color.parseColor("#333333"));
                sortXzqTxt.setTextColor(Color.parseColor("#333333"));
                sortBdxzTxt.setTextColor(isShowPopup ? Color.parseColor("#ff0000") : Color.parseColor("#333333"));
                sortPxfsImg.setImageResource(R.drawable.icon_normal_jt_xia);
                sortXzqImg.setImageResource(R.drawable.icon_normal_jt_xia);
                sortBdxzImg.setImageResource(isShowPopup ? R.drawable.icon_normal_jt_shang : R.drawable.icon_normal_jt_xia);
                break;
        }
    }

    //筛选列表点击事件
    private PopupItemAdapter.OnDialogClickListener pupupListener = new PopupItemAdapter.OnDialogClickListener() {
        @Override
        public void dialogClickEvent(int checkIndex,String checkTitle) {
            // Called with the open group while the popup is showing, so it takes the closing
            // branch and resets the highlight before the choice is applied and the list reloads.
            initPopupShow(mCurrentSortIndex);
            initCheckEvent(mCurrentSortIndex,checkIndex,checkTitle);
            dfPopupWindow.dismiss();
        }
    };

    /**
     * Posted to the UI thread because it is also called from network callbacks; it does nothing if
     * the layout was never bound.
     */
    private void setRefreshStatus(final boolean isAct){
        if(swipeRefreshLayout != null){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(isAct);
                }
            });
        }
    }

}
