/*
 * Shows a paged list of recommendation items whose type comes from the launching intent; the type
 * picks the title and which RecommendHttpManager call loads the data. Requests go through
 * bindRecommendNetData, whose callbacks hand results to successEvent or bindNetError. Those share
 * mIndex, isLoadEnd and the adapter, so page 1 replaces the list and later pages append to it.
 * Pull-to-refresh resets paging to page 1, the adapter's load-more hook asks for the next page,
 * and tapping an item reports a click and opens its tourl in WebActivity.
 */
package com.lanvetec.srh.shangronghui.ui.activities;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.base.BaseActivity;
import com.lanvetec.srh.shangronghui.http.HttpCallBack;
import com.lanvetec.srh.shangronghui.http.HttpConstant;
import com.lanvetec.srh.shangronghui.http.HttpRequestManager;
import com.lanvetec.srh.shangronghui.http.HttpResultJsonObjBean;
import com.lanvetec.srh.shangronghui.http.managers.MaiDianHttpManager;
import com.lanvetec.srh.shangronghui.http.managers.RecommendHttpManager;
import com.lanvetec.srh.shangronghui.ui.activities.beans.RecommendAll;
import com.lanvetec.srh.shangronghui.ui.fragments.adapters.AdRecommendAdapter;
import com.lanvetec.srh.shangronghui.view.CustomTitle;
import com.lanvetec.srh.shangronghui.view.DfFooterAdapter;

import java.util.List;

/**
 * 活动推荐列表页
 */

public class AdHuoDongRecommendActivity extends BaseActivity {
    private CustomTitle customTitle;
    private RecyclerView recyclerView;
    private AdRecommendAdapter adRecommendAdapter;
    private ImageView loadImgView;
    private View laodLayoutView;
    private View emptyView;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Type read from the "ad_recommend_type" extra. It stays 0 when the intent has no extras,
     * which gives an empty title and a type-0 request.
     */
    private int mCurrentRecommendIndex;
    // 是否加载到了总页数
    private boolean isLoadEnd;
    // 请求初始 页码
    private int mIndex = 1;
    // 每页请求条数
    private int mPageSum = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_huodong);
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
        // Starts the loading-layout animation. The cast requires the image's drawable to be an
        // AnimationDrawable; any other drawable throws ClassCastException here.
        AnimationDrawable animationDrawable = (AnimationDrawable)loadImgView.getDrawable();
        animationDrawable.start();
    }

    private void initBundle() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            // Defaults to 1 when extras exist but lack the key.
            mCurrentRecommendIndex = bundle.getInt("ad_recommend_type", 1);
        }
    }

    private void initData() {
        // The type must be read before the title is set and before the first request, because both
        // depend on it.
        initBundle();

        customTitle.setTitle(getCurrentTitle());

        adRecommendAdapter = new AdRecommendAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setAutoMeasureEnabled(true);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adRecommendAdapter);

        bindRecommendNetData();
    }

    private void initListener() {
        adRecommendAdapter.setItemClickListener(new DfFooterAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onClickEvent(View view, int position) {
                // Reports recid as the ad id, falling back to id only when recid is 0; the tapped
                // item's tourl is what WebActivity opens.
                final long adId = adRecommendAdapter.getDatas().get(position).recid == 0 ? adRecommendAdapter.getDatas().get(position).id : adRecommendAdapter.getDatas().get(position).recid;
                MaiDianHttpManager.getInstance().pushAdClick(AdHuoDongRecommendActivity.this, adId, null);

                Intent intent = new Intent(AdHuoDongRecommendActivity.this, WebActivity.class);
                intent.putExtra("url", adRecommendAdapter.getDatas().get(position).tourl);
                startActivity(intent);
                overridePendingTransition(R.anim.window_normal_in, R.anim.window_normal_out);
            }
        });

        // 上拉加载更多
        adRecommendAdapter.setLoadMoreListener(new DfFooterAdapter.LoadMoreListener() {
            @Override
            public void loadMore() {
                // No next page is requested while a pull-to-refresh is running, so the two never
                // both change mIndex.
                if(swipeRefreshLayout.isRefreshing()){
                    return;
                }

                if(isLoadEnd || swipeRefreshLayout.isRefreshing()) {
                    return;
                }

                // The page advances before the request, so successEvent sees mIndex != 1 and
                // appends. A failed request steps it back in bindNetError.
                mIndex ++ ;
                bindRecommendNetData();
            }
        });

        // 下拉刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh clears the end-of-list state in both the activity and the adapter, so
                // paging can resume once page 1 loads again.
                adRecommendAdapter.setLoadEnd(false);
                mIndex = 1;
                isLoadEnd = false;
                bindRecommendNetData();
            }
        });

    }

    private void bindRecommendNetData() {
        // Type 100 calls recommendAdUser, which is not given mIndex or mPageSum, so its one list
        // ends paging in successEvent.
        if(mCurrentRecommendIndex == 100) {
            RecommendHttpManager.getInstance().recommendAdUser(this, new HttpCallBack() {
                @Override
                public void onSuccess(Object data) {
                    successEvent(data, "recommendAdUserList");
                }

                @Override
                public void onFail(int errorCode) {
                    setRefreshStatus(false);
                    bindNetError();
                    showToast("网络异常，稍后尝试");
                }
            });
        } else {
            // Captures the page this request asked for, so its callbacks can tell whether a
            // refresh has reset mIndex since the request was sent.
            final int index = mIndex;
            RecommendHttpManager.getInstance().recommendByType(this, mIndex, mPageSum, mCurrentRecommendIndex, new HttpCallBack() {
                @Override
                public void onSuccess(Object data) {
                    // A later page that comes after a refresh went back to page 1 is dropped.
                    if (index > 1 && mIndex == 1) {
                        return;
                    }
                    successEvent(data, "recommendAllList");
                }

                @Override
                public void onFail(int errorCode) {
                    // The same guard on failure keeps a stale later-page error from stopping the
                    // refresh spinner or showing a toast.
                    if (index > 1 && mIndex == 1) {
                        return;
                    }
                    setRefreshStatus(false);
                    bindNetError();
                    showToast("网络异常，稍后尝试");
                }
            });
        }

    }

    private void successEvent(Object data, String tags) {
        // The spinner stops before the response code is checked, so it stops on error codes as
        // well as on success.
        setRefreshStatus(false);
        final HttpResultJsonObjBean jsonObjBean = HttpRequestManager.getRequestDataJObjSuccess(String.valueOf(data));
        // Both HTTP_REQUEST_SUCCESS and code 2001 are treated as a usable list. Any other code
        // shows the server's message and steps a later page back.
        if(jsonObjBean.code == HttpConstant.HTTP_REQUEST_SUCCESS || jsonObjBean.code == 2001) {
            final List<RecommendAll> list = RecommendAll.parseJsonList(jsonObjBean.data, tags);
            // List changes are posted with runOnUiThread, so they reach the views on the UI thread
            // whichever thread the callback runs on.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Page 1 replaces the adapter data and toggles the empty view. Later pages
                    // append and leave the empty view as it was.
                    if(mIndex == 1) {
                        adRecommendAdapter.setData(list);
                        emptyView.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
                    } else {
                        adRecommendAdapter.addData(list);
                    }

                    // A page shorter than mPageSum ends paging. For example, 7 items with page
                    // size 10 stops load-more. A full last page of 10 leads to one more request
                    // that returns 0 items. Type 100's unpaged list always ends it.
                    if(list.size() < mPageSum || mCurrentRecommendIndex == 100) {
                        isLoadEnd = true;
                        adRecommendAdapter.setLoadEnd(true);
                    }

                    // The loading layout is hidden after any successful response, whether or not
                    // it had items.
                    laodLayoutView.setVisibility(View.GONE);

                    if(mIndex == 1 && list.size() > 0) {
                        // Fades the list in only when page 1 brought items.
                        recyclerView.animate().alpha(1f).setDuration(400);
                    }
                }
            });
        } else {
            bindNetError();
            showToast(jsonObjBean.message);
        }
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
                if(mIndex > 1) {
                    mIndex--;
                }
            }
        });
    }

    private String getCurrentTitle() {
        String title = "";
        // Maps the type to a title. Types 1, 2, 3 and 100 have fixed titles, and any other value
        // yields an empty string.
        switch (mCurrentRecommendIndex) {
            case 1:
                title = "好礼领取";
                break;
            case 2:
                title = "活动邀请";
                break;
            case 3:
                title = "公司联谊";
                break;
            case 100:
                title = "专属好礼";
                break;
            default:
                break;
        }
        return title;
    }

    private void setRefreshStatus(final boolean isAct) {
        // Skips the post when the view was not found. setRefreshing is called on the UI thread
        // either way.
        if(swipeRefreshLayout != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(isAct);
                }
            });
        }
    }
}
