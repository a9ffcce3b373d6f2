/*
 * Shows a paged list of the logged-in user's messages, with pull-to-refresh and load-more, and
 * opens a detail screen for a tapped item. onCreate builds the views, sets up the adapter, fires
 * the first request, then attaches listeners. bindNetData asks for page mIndex of mPageSum items,
 * and its callback hands off to bindDataView or bindNetError, which switch between the loading,
 * empty and list views on the UI thread. mIndex and isLoadEnd are the shared paging state: refresh
 * resets both, load-more advances mIndex, and a short page sets isLoadEnd so no further pages are
 * requested.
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
import com.lanvetec.srh.shangronghui.common.UserConstant;
import com.lanvetec.srh.shangronghui.http.HttpCallBack;
import com.lanvetec.srh.shangronghui.http.HttpRequestManager;
import com.lanvetec.srh.shangronghui.http.HttpResultJsonObjBean;
import com.lanvetec.srh.shangronghui.http.managers.UserHttpManager;
import com.lanvetec.srh.shangronghui.ui.activities.beans.GateUserMessages;
import com.lanvetec.srh.shangronghui.ui.fragments.adapters.MessageAdapter;
import com.lanvetec.srh.shangronghui.view.DfFooterAdapter;

import java.util.List;

/**
 * DESC：系统消息
 */
public class MessageActivity extends BaseActivity {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private View laodLayoutView;
    private ImageView loadImgView;
    private View emptyView;
    private MessageAdapter messageAdapter;

    /**
     * Page number of the current request, starting at 1; page 1 replaces the list and later pages
     * are appended to it.
     */
    private int mIndex = 1;
    /**
     * Page size sent with every request; a reply with fewer items than this marks the end of the
     * list.
     */
    private int mPageSum = 10;
    /**
     * Set once a short page arrives; load-more does nothing while it is true, and only a refresh
     * clears it.
     */
    private boolean isLoadEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        // Order matters: initData creates the adapter that initListener registers on, so running
        // initListener first would use a null adapter.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        laodLayoutView = (View) findViewById(R.id.loading_status_layout);
        loadImgView = (ImageView) findViewById(R.id.loading_status_view);
        emptyView = (View) findViewById(R.id.empty_view);

        // The loading image's drawable is cast to AnimationDrawable and started, so the spinner
        // runs until a reply hides the loading layout.
        AnimationDrawable drawable = (AnimationDrawable) loadImgView.getDrawable();
        drawable.start();
    }

    private void initData() {
        messageAdapter = new MessageAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(messageAdapter);

        bindNetData();
    }

    private void initListener() {
        messageAdapter.setItemClickListener(new DfFooterAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onClickEvent(View view, int position) {

                Intent intent = new Intent(MessageActivity.this, MessageDetailActivity.class);
                // Extras are read from the adapter's current list at the clicked position; the
                // keys must match the ones MessageDetailActivity reads, where "create" is read as
                // a long.
                intent.putExtra("title", messageAdapter.getDatas().get(position).title);
                intent.putExtra("fajian", messageAdapter.getDatas().get(position).fajian);
                intent.putExtra("create", messageAdapter.getDatas().get(position).createtime);
                intent.putExtra("desc", messageAdapter.getDatas().get(position).desc);
                startActivity(intent);
                overridePendingTransition(R.anim.window_normal_in, R.anim.window_normal_out);

            }
        });
        messageAdapter.setLoadMoreListener(new DfFooterAdapter.LoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more is skipped during a pull-to-refresh, so a later-page request is not
                // sent while page 1 is being reloaded.
                if (swipeRefreshLayout.isRefreshing()) {
                    return;
                }
                if (isLoadEnd) {
                    return;
                }
                if (swipeRefreshLayout.isRefreshing()) {
                    return;
                }
                // The page is advanced before the request, for example from 1 to 2; bindNetError
                // steps it back if that request fails.
                mIndex += 1;
                bindNetData();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh clears the footer's end state, the page and the end flag, so a list that
                // had ended can page further again.
                messageAdapter.setLoadEnd(false);
                mIndex = 1;
                isLoadEnd = false;
                bindNetData();
            }
        });
    }

    /**
     * 请求网络数据
     */
    private void bindNetData() {
        // Without a login no request is made: the loading layout is hidden, the empty view is
        // shown and the refresh spinner is stopped.
        if (!UserConstant.isLogin()) {
            laodLayoutView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            setRefreshStatus(false);
            return;
        }

        // The page number is captured at request time so the callback can compare it with mIndex
        // after a refresh may have reset it.
        final int index = mIndex;
        UserHttpManager.getInstance().getUserMessages(this, mIndex, mPageSum, UserConstant.userInfo.id, new HttpCallBack() {
            @Override
            public void onSuccess(Object object) {
                // A later page that comes after a refresh went back to page 1 is dropped.
                if (index > 1 && mIndex == 1) {
                    return;
                }

                setRefreshStatus(false);

                // The raw response is turned into a string and unwrapped to its data part, which
                // is then parsed into message beans.
                HttpResultJsonObjBean resultJsonObjBean = HttpRequestManager.getRequestDataJObjSuccess(String.valueOf(object));
                final List<GateUserMessages> messageList = GateUserMessages.parseJsonList(resultJsonObjBean.data);

                bindDataView(messageList);
            }

            @Override
            public void onFail(int code) {
                if (index > 1 && mIndex == 1) {
                    return;
                }
                setRefreshStatus(false);

                bindNetError();
                showToast("获取信息失败，请稍后尝试");
            }
        });

    }

    private void bindDataView(final List<GateUserMessages> messageList) {
        // View changes run inside runOnUiThread, so this works whichever thread the HTTP callback
        // arrives on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                laodLayoutView.setVisibility(View.GONE);
                if (mIndex == 1) {
                    messageAdapter.setData(messageList);
                } else {
                    messageAdapter.addData(messageList);
                }

                // The empty view appears only when page 1 comes back empty; an empty later page
                // leaves the existing list showing.
                if (mIndex == 1 && messageList.size() <= 0) {
                    showEmptyView();
                } else {
                    hideEmptyView();
                }

                // With mPageSum 10, a page of 7 sets the end flag and footer. A full page of 10
                // keeps loading open, so exactly 10 messages cause one more request, which returns
                // 0 items and then ends the list.
                if (messageList.size() < mPageSum) {
                    isLoadEnd = true;
                    messageAdapter.setLoadEnd(true);
                }

                if (mIndex == 1 && messageList.size() > 0) {
                    // On a non-empty first page the list is faded to full opacity over 400 ms.
                    recyclerView.animate().alpha(1f).setDuration(400);
                }
            }
        });
    }

    private void showEmptyView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                laodLayoutView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void hideEmptyView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                emptyView.setVisibility(View.GONE);
            }
        });
    }

    private void bindNetError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                laodLayoutView.setVisibility(View.GONE);
                // A failed later page is stepped back so the next load-more asks for it again; the
                // empty view shows only when nothing is listed.
                if (mIndex > 1) {
                    mIndex--;
                }
                emptyView.setVisibility(messageAdapter.getDataSize() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void setRefreshStatus(final boolean isAct) {
        // Returns early when initView has not yet assigned the layout.
        if (swipeRefreshLayout == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(isAct);
            }
        });
    }
}
