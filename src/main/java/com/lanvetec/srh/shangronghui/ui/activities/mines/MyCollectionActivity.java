/*
 * Lists the signed-in user's collected items from getUserCollectionOthers, paged by mIndex and
 * mPageSum, with pull-to-refresh, load-more from the footer, and item clicks that open
 * OtherDetailActivity. onCreate builds the views, then the adapter and first request, then the
 * listeners. bindNetData sends each request: a reply with an accepted code fills the adapter on
 * the UI thread, and anything else goes through bindNetError, which steps a later page back.
 * Without a login and user info, the screen shows a toast and closes itself.
 */
package com.lanvetec.srh.shangronghui.ui.activities.mines;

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
import com.lanvetec.srh.shangronghui.common.UserConstant;
import com.lanvetec.srh.shangronghui.http.HttpCallBack;
import com.lanvetec.srh.shangronghui.http.HttpConstant;
import com.lanvetec.srh.shangronghui.http.HttpRequestManager;
import com.lanvetec.srh.shangronghui.http.HttpResultJsonObjBean;
import com.lanvetec.srh.shangronghui.http.managers.ResourceHttpManager;
import com.lanvetec.srh.shangronghui.ui.activities.OtherDetailActivity;
import com.lanvetec.srh.shangronghui.ui.activities.beans.ContentOtherBean;
import com.lanvetec.srh.shangronghui.ui.fragments.adapters.ServerOtherListAdapter;
import com.lanvetec.srh.shangronghui.view.DfFooterAdapter;

import java.util.List;

/** 我的收藏*/
public class MyCollectionActivity extends BaseActivity {
    private View emptyView;
    private RecyclerView recyclerView;
    private View laodLayoutView;
    private ImageView loadImgView;

    /**
     * Set when a short page arrives; in this class only pull-to-refresh clears it, since a first
     * page loaded in bindNetData leaves it as it is.
     */
    private boolean isLoadEnd;
    private int mIndex = 1;
    private int mPageSum = 10;
    private int mCurrentSortIndex;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ServerOtherListAdapter serverOtherListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_collection);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        emptyView = findViewById(R.id.empty_view);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        laodLayoutView = findViewById(R.id.loading_status_layout);
        loadImgView = (ImageView) findViewById(R.id.loading_status_view);
        AnimationDrawable animationDrawable = (AnimationDrawable) loadImgView.getDrawable();
        animationDrawable.start();
    }

    private void initData() {
        serverOtherListAdapter = new ServerOtherListAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(serverOtherListAdapter);

        // The first page is requested here, before initListener sets the load-more and refresh
        // listeners.
        bindNetData();
    }

    private void initListener() {
        serverOtherListAdapter.setItemClickListener(new DfFooterAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onClickEvent(View view, int position) {
                Intent intent = new Intent(MyCollectionActivity.this, OtherDetailActivity.class);
                // The "otherId" extra is the id of the item at the clicked position in the
                // adapter's data.
                intent.putExtra("otherId", serverOtherListAdapter.getDatas().get(position).id);
                startActivity(intent);
                overridePendingTransition(R.anim.window_normal_in, R.anim.window_normal_out);
            }
        });

        serverOtherListAdapter.setLoadMoreListener(new DfFooterAdapter.LoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more runs only when no refresh is showing and paging has not ended; the
                // page number is raised before the request.
                if (!swipeRefreshLayout.isRefreshing() && !isLoadEnd && !swipeRefreshLayout.isRefreshing()) {
                    mIndex++;
                    bindNetData();
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh clears the end flag in both the adapter and the activity, then reloads
                // from page 1.
                serverOtherListAdapter.setLoadEnd(false);
                mIndex = 1;
                isLoadEnd = false;
                bindNetData();
            }
        });
    }

    private void bindNetData() {
        // The request needs both the login flag and a non-null userInfo, because userInfo.id is
        // sent with it.
        if(UserConstant.isLogin() && UserConstant.userInfo!=null) {
            // index keeps the requested page so that a reply arriving after a refresh reset mIndex
            // to 1 can be dropped.
            final int index = mIndex;
            ResourceHttpManager.getInstance().getUserCollectionOthers(this, mIndex, mPageSum, UserConstant.userInfo.id, new HttpCallBack() {
                @Override
                public void onSuccess(Object object) {
                    // A later page that comes after a refresh went back to page 1 is dropped.
                    if (index > 1 && mIndex == 1) {
                        return;
                    }
                    setRefreshStatus(false);
                    HttpResultJsonObjBean jsonObjBean = HttpRequestManager.getRequestDataJObjSuccess(String.valueOf(object));
                    // Both 2000 and 2001 are treated as carrying a list. Any other code shows the
                    // server message and, like a failed request, goes through bindNetError; the
                    // list stays as it is.
                    if (jsonObjBean.code == HttpConstant.HTTP_REQUEST_SUCCESS || jsonObjBean.code == 2001) {
                        final List<ContentOtherBean> list = ContentOtherBean.parseJsonList(jsonObjBean.data, "collectionOtherList");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mIndex == 1) {
                                    // A first page replaces the data and shows the empty view only
                                    // if it holds no items; later pages are appended and leave the
                                    // empty view unchanged.
                                    serverOtherListAdapter.setData(list);
                                    emptyView.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
                                } else {
                                    serverOtherListAdapter.addData(list);
                                }

                                // A page shorter than mPageSum ends paging: with a size of 10, a
                                // page of 7 stops further load-more until the next refresh.
                                if (list.size() < mPageSum) {
                                    isLoadEnd = true;
                                    serverOtherListAdapter.setLoadEnd(true);
                                }
                                laodLayoutView.setVisibility(View.GONE);
                                if (mIndex == 1 && list.size() > 0) {
                                    // The fade to full opacity is applied to swipeRefreshLayout,
                                    // and only when the first page has items.
                                    swipeRefreshLayout.animate().alpha(1).setDuration(400);
                                }
                            }
                        });
                    } else {
                        // The spinner has already been stopped above; bindNetError only hides the
                        // loader and steps a later page back, so the rows stay as they are.
                        bindNetError();
                        showToast(jsonObjBean.message);
                    }
                }

                @Override
                public void onFail(int code) {
                    if (index > 1 && mIndex == 1) {
                        return;
                    }
                    setRefreshStatus(false);
                    bindNetError();
                    showToast("网络异常，稍后尝试");
                }
            });
        } else {
            // Without a login the activity shows a toast and finishes at once, and no request is
            // sent.
            showToast("登陆状态异常，请重试");
            finish();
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
                if (mIndex > 1) {
                    mIndex--;
                }
            }
        });
    }

    /**
     * The refresh state change is posted to the UI thread because the HTTP callbacks also call
     * this.
     */
    private void setRefreshStatus(final boolean isAct) {
        if(swipeRefreshLayout!=null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(isAct);
                }
            });
        }
    }
}
