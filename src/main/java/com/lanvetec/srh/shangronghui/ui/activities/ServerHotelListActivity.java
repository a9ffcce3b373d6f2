/*
 * Pages a server-supplied hotel list for the service type given by the "server_index" extra,
 * narrowed by three filter headers. bindNetData asks for page mIndex of mPageSum items with the
 * three selected filter ids. Page 1 replaces the list, later pages are appended, and a short page
 * marks the end. Pull-to-refresh, a filter pick and load-more each adjust mIndex and isLoadEnd
 * before calling bindNetData, and the callbacks compare the page they were sent for with the
 * current mIndex to drop stale results. A shared popup shows one header's options at a time, and
 * item taps open HotelDetailActivity, behind a login when one is required.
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
import com.lanvetec.srh.shangronghui.ui.activities.beans.ContentHotelBean;
import com.lanvetec.srh.shangronghui.ui.activities.dialog.adapter.PopupItemAdapter;
import com.lanvetec.srh.shangronghui.ui.fragments.adapters.ServerHotelListAdapter;
import com.lanvetec.srh.shangronghui.utils.LoginManager;
import com.lanvetec.srh.shangronghui.view.CustomTitle;
import com.lanvetec.srh.shangronghui.view.DfFooterAdapter;
import com.lanvetec.srh.shangronghui.view.dialog.base.CustomDialogBusiness;
import com.lanvetec.srh.shangronghui.view.popupwindows.DfPopupWindow;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：
 * 1.服务列表中的酒店，度假，活动，会务，拓展列表
 */
public class ServerHotelListActivity extends BaseActivity {

    /**
     * 1-based page number: reset to 1 by refresh or a filter pick, raised by load-more, lowered
     * again by bindNetError when a later page fails.
     */
    private int mIndex = 1;
    /**
     * Page size sent with each request; a response with fewer items than this ends paging.
     */
    private int mPageSum = 10;

    private int mCurrentServerIndex; // 服务的类型

    /**
     * Selected option id for each filter header, sent with every request; 0 is the key of the "全部"
     * entry that initPopupDatas adds.
     */
    private int mCheckXzq;
    private int mCheckFgtd;
    private int mCheckBdxz;
    /**
     * Set when a page comes back short; load-more is ignored until a refresh or a filter pick
     * clears it.
     */
    private boolean isLoadEnd;

    /**
     * Header (1–3) that the popup was last opened or toggled for; 0 before any tap.
     */
    private int mCurrentSortIndex;
    private CustomTitle customTitle;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;

    private View emptyView; // 空数据

    private View sortXzqView;
    private View sortFgtdView;
    private View sortBdxzView;

    private TextView sortXzqTxt;
    private TextView sortFgtdTxt;
    private TextView sortBdxzTxt;

    private ImageView sortXzqImg;
    private ImageView sortFgtdImg;
    private ImageView sortBdxzImg;

    private ImageView loadImgView; // 加载状态
    private View laodLayoutView; // 加载视图

    private ServerHotelListAdapter hotelListAdapter;
    /**
     * Stays null until the runnable posted in initView builds it, which popupSortListener checks.
     */
    private DfPopupWindow dfPopupWindow;
    private PopupItemAdapter popupItemAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_hotel_list);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        customTitle = (CustomTitle) findViewById(R.id.customTitle);
        emptyView = findViewById(R.id.empty_view);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        laodLayoutView = findViewById(R.id.loading_status_layout);
        loadImgView = (ImageView) findViewById(R.id.loading_status_view);
        sortXzqView = findViewById(R.id.sort_xzq_view);
        sortFgtdView = findViewById(R.id.sort_fgtd_view);
        sortBdxzView = findViewById(R.id.sort_bdxz_view);
        sortXzqTxt = (TextView) findViewById(R.id.sort_xzq_txt);
        sortFgtdTxt = (TextView) findViewById(R.id.sort_fgtd_txt);
        sortBdxzTxt = (TextView) findViewById(R.id.sort_bdxz_txt);
        sortXzqImg = (ImageView) findViewById(R.id.sort_xzq_img);
        sortFgtdImg = (ImageView) findViewById(R.id.sort_fgtd_img);
        sortBdxzImg = (ImageView) findViewById(R.id.sort_bdxz_img);

        AnimationDrawable animationDrawable = (AnimationDrawable) loadImgView.getDrawable();
        animationDrawable.start();

        // Posting defers building the popup until the header view is attached; a tap before that
        // finds the popup null and gets the exit dialog.
        sortXzqView.post(new Runnable() {
            @Override
            public void run() {
                if(dfPopupWindow==null){
                    dfPopupWindow = new DfPopupWindow.Builder(ServerHotelListActivity.this)
                            .setView(R.layout.popup_resource_sort_view)
                            .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            .setOutsideTouchable(false)
                            .create();
                    popupItemAdapter = new PopupItemAdapter(ServerHotelListActivity.this);

                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ServerHotelListActivity.this);
                    linearLayoutManager.setAutoMeasureEnabled(true);
                    dfPopupWindow.getRecyclerView().setLayoutManager(linearLayoutManager);
                    dfPopupWindow.getRecyclerView().setAdapter(popupItemAdapter);
                    // Choosing an option in the popup goes through pupupListener.
                    popupItemAdapter.setDialogClickListener(pupupListener);
                }
            }
        });
    }

    private void initData() {
        initBundle();
        customTitle.setTitle(getCurrentTitle());

        hotelListAdapter = new ServerHotelListAdapter(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(hotelListAdapter);

        // Requests page 1; the loading layout stays visible until a response or error hides it.
        bindNetData();
    }

    private void initListener() {
        sortXzqView.setOnClickListener(popupSortListener);
        sortFgtdView.setOnClickListener(popupSortListener);
        sortBdxzView.setOnClickListener(popupSortListener);
        // The tapped position reaches toHotelDetail either at once or only after LoginManager
        // reports a successful login.
        hotelListAdapter.setItemClickListener(new DfFooterAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onClickEvent(View view, final int position) {
                if(UserConstant.isNeedLogin()){
                    LoginManager.getInstance().loginEvent(ServerHotelListActivity.this, new LoginManager.LoginListener() {
                        @Override
                        public void loginSuccess() {
                            toHotelDetail(position);
                        }
                    });
                }else{
                    toHotelDetail(position);
                }
            }
        });
        hotelListAdapter.setLoadMoreListener(new DfFooterAdapter.LoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more runs only while no refresh spinner is showing and the last page hasn't
                // arrived; mIndex is raised first so bindNetData asks for the next page.
                if (!swipeRefreshLayout.isRefreshing() && !isLoadEnd) {
                    if(!swipeRefreshLayout.isRefreshing()){
                        mIndex++;
                        bindNetData();
                    }
                }
            }

        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 and clears the end state in both the activity and
                // the adapter footer.
                hotelListAdapter.setLoadEnd(false);
                mIndex = 1;
                isLoadEnd = false;
                bindNetData();
            }
        });
    }

    private void toHotelDetail(int position) {
        Intent intent = new Intent(this, HotelDetailActivity.class);
        // position indexes the adapter's data list of ContentHotelBean items. The id is passed
        // under the "hotelId" extra.
        intent.putExtra("hotelId", hotelListAdapter.getDatas().get(position).id);
        startActivity(intent);
        // Uses the app's own enter and exit animations for the detail screen.
        overridePendingTransition(R.anim.window_normal_in, R.anim.window_normal_out);
    }

    private void initBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Same defaults as elsewhere: a missing key gives 1, no extras at all leaves 0.
            mCurrentServerIndex = bundle.getInt("server_index", 1);
        }
    }

    private void bindNetData() {
        // Captures the page this request is for. Example: load-more asks for page 3, then the user
        // refreshes so mIndex becomes 1; when page 3 arrives, index is 3 and mIndex is 1, so it is
        // discarded.
        final int index = mIndex;
        ResourceHttpManager.getInstance().getContentHotelList(this, mIndex, mPageSum, mCurrentServerIndex, mCheckXzq, mCheckFgtd, mCheckBdxz,
                new HttpCallBack() {

                    @Override
                    public void onSuccess(Object object) {
                        // A later page that comes after a refresh went back to page 1 is dropped.
                        if (index > 1 && mIndex == 1) {
                            return;
                        }
                        // The refresh spinner stops whatever the response to the current query is.
                        setRefreshStatus(false);
                        HttpResultJsonObjBean jsonObjBean = HttpRequestManager.getRequestDataJObjSuccess(String.valueOf(object));
                        // Codes 2000 and 2001 both count as success. Any other code shows the
                        // server's message and, like a failed request, goes through bindNetError;
                        // the list stays as it was.
                        if (jsonObjBean.code == HttpConstant.HTTP_REQUEST_SUCCESS || jsonObjBean.code == 2001) {
                            // The adapter and views are updated through runOnUiThread, which runs
                            // at once on the UI thread and posts the work otherwise.
                            final List<ContentHotelBean> list = ContentHotelBean.parseJsonList(jsonObjBean.data);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // mIndex is read when the runnable runs: page 1 replaces the
                                    // data and shows the empty view if nothing came back, while
                                    // later pages append.
                                    if (mIndex == 1) {
                                        hotelListAdapter.setData(list);
                                        emptyView.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
                                    } else {
                                        hotelListAdapter.addData(list);
                                    }

                                    // Example: with mPageSum 10, a page of 7 items ends paging; a
                                    // full page of 10 leaves it open, so the next load-more may
                                    // return 0 items and end it then.
                                    if (list.size() < mPageSum) {
                                        isLoadEnd = true;
                                        hotelListAdapter.setLoadEnd(true);
                                    }

                                    laodLayoutView.setVisibility(View.GONE);
                                    if (mIndex == 1 && list.size() > 0) {
                                        // Fades the list to full opacity over 400 ms once the
                                        // first page has items.
                                        recyclerView.animate().alpha(1.0f).setDuration(400);
                                    }
                                }
                            });
                        } else {
                            bindNetError();
                            showToast(jsonObjBean.message);
                        }
                    }

                    @Override
                    public void onFail(int code) {
                        // A failure for a page superseded by a refresh is ignored, just like a
                        // success.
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
    private void bindNetError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                laodLayoutView.setVisibility(View.GONE);
                // Page 1 is never lowered, so a failed first page or refresh retries from page 1.
                if (mIndex > 1) {
                    mIndex--;
                }
            }
        });
    }

    /**
     * Indices 1–5 and 51–60 each map to one title; any other value leaves the title empty.
     */
    private String getCurrentTitle() {
        String retTitle = "";
        switch (mCurrentServerIndex) {
            case 1:
                retTitle = "酒店会场";
                break;
            case 2:
                retTitle = "度假会场";
                break;
            case 3:
                retTitle = "会议中心";
                break;
            case 4:
                retTitle = "轰趴会馆";
                break;
            case 5:
                retTitle = "拓展基地";
                break;
            case 51: // 会展服务
                retTitle = "会展服务";
                break;
            case 52: // 旅游服务
                retTitle = "旅游服务";
                break;
            case 53: // 活动软件
                retTitle = "活动软件";
                break;
            case 54: // 鲜花茶歇
                retTitle = "鲜花茶歇";
                break;
            case 55: // 汽车租赁
                retTitle = "汽车租赁";
                break;
            case 56: // 广告制作
                retTitle = "广告制作";
                break;
            case 57: // 摄影摄像
                retTitle = "摄影摄像";
                break;
            case 58: // 器材租赁
                retTitle = "器材租赁";
                break;
            case 59: // 礼仪节目
                retTitle = "礼仪节目";
                break;
            case 60: // 礼品定制
                retTitle = "礼品定制";
                break;
        }
        return retTitle;
    }

    /**
     * 记录选中的筛选条件并从第一页重新加载
     */
    private void initCheckEvent(int sortIndex, int checkId, String sortValue) {
        // sortIndex matches the header, 1 to 3. A non-zero choice in the third header resets the
        // first to id 0 ("全部"), so the two are not sent together; choosing 0 there leaves the
        // first as it was.
        switch (sortIndex) {
            case 1:
                mCheckXzq = checkId;
                sortXzqTxt.setText(sortValue);
                break;
            case 2:
                mCheckFgtd = checkId;
                sortFgtdTxt.setText(sortValue);
                break;
            case 3:
                if (checkId != 0) {
                    mCheckXzq = 0;
                    sortXzqTxt.setText("全部");
                }
                mCheckBdxz = checkId;
                sortBdxzTxt.setText(sortValue);
                break;
        }
        // The spinner is turned on by hand, which also makes loadMore ignore requests;
        // setRefreshing does not fire the OnRefreshListener, so the page-1 reload is started here.
        setRefreshStatus(true);
        hotelListAdapter.setLoadEnd(false);
        isLoadEnd = false;
        mIndex = 1;
        bindNetData();
    }

    private View.OnClickListener popupSortListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // All three must exist. Until the posted runnable has built them, any header tap shows
            // a dialog whose buttons both call finish, which closes the activity because no popup
            // is showing.
            boolean isShowPopup = dfPopupWindow != null && dfPopupWindow.getRecyclerView() != null && popupItemAdapter != null;
            if (isShowPopup) {
                switch (view.getId()) {
                    case R.id.sort_xzq_view:
                        // Options are loaded before initPopupShow decides whether to open, close
                        // or keep the popup.
                        initPopupDatas(1);
                        initPopupShow(1);
                        break;
                    case R.id.sort_fgtd_view:
                        initPopupDatas(2);
                        initPopupShow(2);
                        break;
                    case R.id.sort_bdxz_view:
                        initPopupDatas(3);
                        initPopupShow(3);
                        break;
                }
            } else {
                showHintDialog("筛选加载异常，请退出后重进", new CustomDialogBusiness.OnCheckListener() {
                    @Override
                    public void clickConfirm(Object item) {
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

    private void initPopupDatas(int showType) {
        // Options are rebuilt only when switching to another header or when the popup is closed;
        // tapping the header that is already open skips this, since initPopupShow will close it.
        boolean isNeedRefresh = showType != mCurrentSortIndex || !dfPopupWindow.isShowing();
        if (isNeedRefresh) {
            Map<Integer, String> dataMap = new HashMap<>();
            int checkId = 0;
            dataMap.put(0, "全部");
            switch (showType) {
                case 1:
                    dataMap.putAll(GateConstant.getConditionHotelXzqMap());
                    checkId = mCheckXzq;
                    break;
                case 2:
                    dataMap.putAll(GateConstant.getConditionSortHotelPxfsMap());
                    checkId = mCheckFgtd;
                    break;
                case 3:
                    dataMap.putAll(GateConstant.getConditionSortJdBdxzMap());
                    checkId = mCheckBdxz;
                    break;
            }
            // checkId marks the header's current selection in the option list.
            popupItemAdapter.setData(dataMap, checkId);
        }
    }

    private PopupItemAdapter.OnDialogClickListener pupupListener = new PopupItemAdapter.OnDialogClickListener() {
        @Override
        public void dialogClickEvent(int checkId, String value) {
            // With the current header and the popup open, initPopupShow takes its first branch and
            // returns the header's colour and arrow to the closed state.
            initPopupShow(mCurrentSortIndex);
            initCheckEvent(mCurrentSortIndex, checkId, value);
            dfPopupWindow.dismiss();
        }
    };

    /**
     * Three cases: tapping the open header closes the popup, tapping while it is closed highlights
     * the header and opens the popup, and tapping another header while it is open only moves the
     * highlight. The popup stays open with the options initPopupDatas just loaded. showType is
     * recorded each time.
     */
    private void initPopupShow(int showType) {
        if (showType == mCurrentSortIndex && dfPopupWindow.isShowing()) {
            initCheckTxtEvent(showType, false);
            dfPopupWindow.dismiss();
        } else if (!dfPopupWindow.isShowing()) {
            initCheckTxtEvent(showType, true);
            // Every header anchors the popup to the first header's view, so it always drops down
            // from the same place.
            dfPopupWindow.showAsDropDown(sortXzqView);
        } else {
            initCheckTxtEvent(showType, true);
        }
        mCurrentSortIndex = showType;
    }

    /**
     * isCheck true paints the given header red with an up arrow; the other two always go back to
     * gray with down arrows.
     */
    private void initCheckTxtEvent(int showType, boolean isCheck) {
        switch (showType) {
            case 1:
                sortXzqTxt.setTextColor(isCheck ? Color.parseColor("#ff0000") : Color.parseColor("#333333"));
                sortFgtdTxt.setTextColor(Color.parseColor("#333333"));
                sortBdxzTxt.setTextColor(Color.parseColor("#333333"));

                sortXzqImg.setImageResource(isCheck ? R.drawable.icon_normal_jt_shang : R.drawable.icon_normal_jt_xia);
                sortFgtdImg.setImageResource(R.drawable.icon_normal_jt_xia);
                sortBdxzImg.setImageResource(R.drawable.icon_normal_jt_xia);
                break;
            case 2:
                sortXzqTxt.setTextColor(Color.parseColor("#333333"));
                sortFgtdTxt.setTextColor(isCheck ? Color.parseColor("#ff0000") : Color.parseColor("#333333"));
                sortBdxzTxt.setTextColor(Color.parseColor("#333333"));

                sortXzqImg.setImageResource(R.drawable.icon_normal_jt_xia);
                sortFgtdImg.setImageResource(isCheck ? R.drawable.icon_normal_jt_shang : R.drawable.icon_normal_jt_xia);
                sortBdxzImg.setImageResource(R.drawable.icon_normal_jt_xia);
                break;
            case 3:
                sortXzqTxt.setTextColor(Color.parseColor("#333333"));
                sortFgtdTxt.setTextColor(Color.parseColor("#333333"));
                sortBdxzTxt.setTextColor(isCheck ? Color.parseColor("#ff0000") : Color.parseColor("#333333"));

                sortXzqImg.setImageResource(R.drawable.icon_normal_jt_xia);
                sortFgtdImg.setImageResource(R.drawable.icon_normal_jt_xia);
                sortBdxzImg.setImageResource(isCheck ? R.drawable.icon_normal_jt_shang : R.drawable.icon_normal_jt_xia);
                break;
        }
    }

    @Override
    public void finish() {
        // While the popup is open, back or finish only closes it and resets its header; a second
        // call then finishes the activity.
        if (dfPopupWindow != null && dfPopupWindow.isShowing()) {
            initCheckTxtEvent(mCurrentSortIndex, false);
            dfPopupWindow.dismiss();
        } else {
            super.finish();
        }
    }

    /**
     * Callers can be on any thread, since the change is passed through runOnUiThread; the null
     * check covers calls made before initView has run.
     */
    private void setRefreshStatus(final boolean refreshStatus) {
        if (swipeRefreshLayout != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(refreshStatus);
                }
            });
        }
    }

}
