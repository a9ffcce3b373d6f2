/*
 * Shows a paged news list in a RecyclerView with pull-to-refresh and tap-to-load-more.
 * onCreateView finds the views, attaches a NewsAdapter and requests page 1, then wires item
 * clicks, load-more and refresh. bindNetData asks RecommendHttpManager for page mIndex of mPageSum
 * items; the callback drops stale replies, parses the JSON into WapNew items and hands them to
 * bindListView. Page 1 replaces the adapter's data, later pages are appended, and a page shorter
 * than mPageSum ends paging. The mIndex and isLoadEnd fields are shared between the listeners and
 * the HTTP callbacks, and every view change is posted through runOnUiThread.
 */
package com.lanvetec.srh.shangronghui.ui.fragments.finds;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.base.BaseFragment;
import com.lanvetec.srh.shangronghui.http.HttpCallBack;
import com.lanvetec.srh.shangronghui.http.HttpRequestManager;
import com.lanvetec.srh.shangronghui.http.HttpResultJsonObjBean;
import com.lanvetec.srh.shangronghui.http.managers.RecommendHttpManager;
import com.lanvetec.srh.shangronghui.ui.activities.WebActivity;
import com.lanvetec.srh.shangronghui.ui.activities.beans.WapNew;
import com.lanvetec.srh.shangronghui.ui.fragments.adapters.NewsAdapter;
import com.lanvetec.srh.shangronghui.view.DfFooterAdapter;

import java.util.List;

/**
 * 资讯列表
 *
 */
public class NewsFragment extends BaseFragment {
    /**
     * Fields are bound in initView and are null until onCreateView has run.
     */
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ImageView loadImgView;
    private View laodLayoutView;
    private View emptyView;

    private NewsAdapter newsAdapter;
    /**
     * Number of the page last requested, starting at 1. A pull-to-refresh resets it to 1, each
     * load-more adds one and a failed later page takes it back. Page 1 replaces the list and
     * later pages are appended.
     */
    private int mIndex = 1;
    /**
     * Page size sent with each request; a reply with fewer items than this is taken as the last
     * page.
     */
    private int mPageSum = 10;
    /**
     * Set once a short page arrives and cleared by a refresh; while true, load-more sends no
     * request.
     */
    private boolean isLoadEnd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_news,container,false);
        // Order matters: initData needs the views found here, and initListener needs the adapter
        // that initData creates.
        initView(contentView);
        initData();
        initListener();
        return contentView;
    }

    private void initView(View contentView){
        emptyView = contentView.findViewById(R.id.empty_view);
        swipeRefreshLayout = (SwipeRefreshLayout)contentView.findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView)contentView.findViewById(R.id.recyclerView);
        laodLayoutView = contentView.findViewById(R.id.loading_status_layout);
        loadImgView = (ImageView)contentView.findViewById(R.id.loading_status_view);
        // The loading image's drawable must be an AnimationDrawable or this cast throws; it keeps
        // running until its layout is hidden.
        AnimationDrawable animationDrawable = (AnimationDrawable)loadImgView.getDrawable();
        animationDrawable.start();
    }

    private void initData(){
        newsAdapter = new NewsAdapter(getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(newsAdapter);
        // The first request for page 1 is sent before any listener is attached.
        bindNetData();
    }


    private void initListener(){
        /** 子项点击事件**/
        newsAdapter.setItemClickListener(new DfFooterAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onClickEvent(View view, int position) {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                // The position indexes the adapter's current data list, and that item's id is
                // appended to the detail address.
                intent.putExtra("url","http://www.meeting.example/#/newdetail?newId="+ newsAdapter.getDatas().get(position).id);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.window_normal_in,R.anim.window_normal_out);
            }
        });
        /** 点击加载更多事件**/
        newsAdapter.setLoadMoreListener(new DfFooterAdapter.LoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more is skipped during a refresh and after the last page, so a later page
                // never overlaps a page 1 request.
                if(!swipeRefreshLayout.isRefreshing() && !isLoadEnd && !swipeRefreshLayout.isRefreshing()){
                    mIndex++;
                    bindNetData();
                }
            }
        });
        /** 设置监听事件**/
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the end flag in both the adapter footer and the fragment before asking
                // for page 1 again.
                newsAdapter.setLoadEnd(false);
                mIndex = 1;
                isLoadEnd = false;
                bindNetData();
            }
        });

    }

    private void bindNetData(){
        // Keeps the page number of this request so the callback can spot a refresh that happened
        // meanwhile. Example: load-more asks for page 3, the user then refreshes and mIndex
        // becomes 1, so the page 3 reply has index 3 > 1 with mIndex == 1 and is ignored.
        final int index = mIndex;
        RecommendHttpManager.getInstance().newList(getActivity(), mIndex, mPageSum, new HttpCallBack() {
            @Override
            public void onSuccess(Object object) {
                // Dropped once the fragment has left its activity, or when this later page comes
                // after a refresh went back to page 1.
                if (getActivity() == null || index > 1 && mIndex == 1) {
                    return;
                }
                setRefreshStatus(false);
                // The reply object is turned into a string and parsed; its data part becomes the
                // WapNew list.
                HttpResultJsonObjBean jsonObjBean = HttpRequestManager.getRequestDataJObjSuccess(String.valueOf(object));
                List<WapNew> list = WapNew.parseJsonList(jsonObjBean.data);
                bindListView(list);
            }
            @Override
            public void onFail(int code) {
                if (getActivity() == null || index > 1 && mIndex == 1) {
                    return;
                }
                // A failed later page is asked for again by the next load-more.
                if (mIndex > 1) {
                    mIndex--;
                }
                // Stops the refresh spinner, then shows the empty view in place of the loading
                // layout.
                setRefreshStatus(false);
                bindNetError();
                showToast("网络异常，请稍后尝试");
            }
        });
    }
    private void bindListView(final List<WapNew> list){
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                laodLayoutView.setVisibility(View.GONE);
                // Chooses between replace and append from the current mIndex, not from the
                // captured page number.
                if(mIndex == 1){
                    newsAdapter.setData(list);
                }else{
                    newsAdapter.addData(list);
                }
                // Only an empty page 1 goes to showEmptyView; any other result goes to
                // hideEmptyView.
                if(mIndex == 1 && list.size() <= 0){
                    showEmptyView();
                }else{
                    hideEmptyView();
                }
                // Example: with mPageSum 10, a reply of 7 items marks the end and tells the
                // adapter footer; exactly 10 items leaves paging open, so one more request may
                // return 0 items and end it then.
                if(list.size() < mPageSum){
                    isLoadEnd = true;
                    newsAdapter.setLoadEnd(true);
                }
            }
        });
    }

    private void showEmptyView(){
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                laodLayoutView.setVisibility(View.GONE);
            }
        });
    }

    private void hideEmptyView(){
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    // 网络异常
    private void bindNetError(){
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                laodLayoutView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        });
    }


    /** 设置刷新状态**/
    private void setRefreshStatus(final boolean isAct){
        // Skipped when the views were never bound.
        if(swipeRefreshLayout != null){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(isAct);
                }
            });
        }
    }


}
