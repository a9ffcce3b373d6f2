/*
 * Lists the logged-in user's coupons a page at a time: bindNetData requests page mIndex of
 * mPageSum items, and its callback either replaces the adapter data (page 1) or appends to it
 * (later pages). Pull-to-refresh resets to page 1, and the adapter's load-more callback advances
 * the page until a short page marks the end. mIndex, isLoadEnd and the refresh spinner are shared
 * between these paths, and a failed load rolls the page back so the next load retries it.
 */
package com.lanvetec.srh.shangronghui.ui.activities.mines;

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
import com.lanvetec.srh.shangronghui.http.managers.RecommendHttpManager;
import com.lanvetec.srh.shangronghui.ui.activities.beans.WapCouponHd;
import com.lanvetec.srh.shangronghui.ui.fragments.adapters.CouponAdapter;
import com.lanvetec.srh.shangronghui.view.DfFooterAdapter;

import java.util.List;

public class CouponActivity extends BaseActivity {
    private View emptyView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private CouponAdapter couponAdapter;
    //------加载状态显示------
    private View laodLayoutView;
    private ImageView loadImgView;

    //---------数据---------
    private int mCurrentSortIndex;
    /**
     * 1-based; bumped before a load-more request and decremented again in bindNetError when that
     * request fails.
     */
    private int mIndex=1;//当前页数
    private int mPageSum=10;//每页查询数量
    /**
     * Set when a page returns fewer than mPageSum items; cleared only by refresh.
     */
    private boolean isLoadEnd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_coupon);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        emptyView=findViewById(R.id.empty_view);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        laodLayoutView=findViewById(R.id.loading_status_layout);
        loadImgView= (ImageView) findViewById(R.id.loading_status_view);
        // The cast requires the loading image's drawable to be an AnimationDrawable; the animation
        // keeps running until the first response hides its layout.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadImgView.getDrawable();
        //通过 AnimationDrawable 来播放动画
        animationDrawable.start();
    }

    private void initData() {
        couponAdapter = new CouponAdapter(this);
        // 设置排列方式
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(couponAdapter);

        bindNetData();
    }

    private void initListener() {
        couponAdapter.setItemClickListener(new DfFooterAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onClickEvent(View view, int position) {
            }
        });

        //上拉自动加载更多
        couponAdapter.setLoadMoreListener(new DfFooterAdapter.LoadMoreListener() {
            @Override
            public void loadMore() {
                // Skips while a refresh is in flight, so a later-page request cannot race the
                // page-1 reload, and skips after the last page.
                if(swipeRefreshLayout.isRefreshing()||isLoadEnd) return;
                if(swipeRefreshLayout.isRefreshing()) return;
                mIndex++;
                bindNetData();
            }
        });
        //刷新重新加载数据
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the adapter's end state and isLoadEnd together; the page-1 response then
                // decides again whether the list has ended.
                couponAdapter.setLoadEnd(false);
                mIndex=1;
                isLoadEnd=false;
                bindNetData();
            }
        });
    }

    private void bindNetData(){
        // Without a logged-in user with a positive id there is nothing to query, so the screen
        // closes.
        if(!UserConstant.isLogin()||UserConstant.userInfo==null||UserConstant.userInfo.id<=0){
            showToast("登陆状态异常，请检查");
            finish();
            return;
        }
        // Captures the page this request was sent for, since mIndex can change before the callback
        // arrives.
        final int index = mIndex;
        RecommendHttpManager.getInstance().getCouponListById(this, mIndex, mPageSum, UserConstant.userInfo.id, new HttpCallBack() {
            @Override
            public void onSuccess(Object responseInfo) {
                // A later page that comes after a refresh went back to page 1 is dropped.
                if (index > 1 && mIndex == 1) {
                    return;
                }
                setRefreshStatus(false);
                HttpResultJsonObjBean resultBean = HttpRequestManager.getRequestDataJObjSuccess(String.valueOf(responseInfo));
                // A result code of 2001 is handled the same as the success constant.
                if (resultBean.code == HttpConstant.HTTP_REQUEST_SUCCESS||resultBean.code == 2001) {
                    final List<WapCouponHd> list=WapCouponHd.parseJsonList(resultBean.data,"couponList");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(mIndex==1){
                                couponAdapter.setData(list);
                                emptyView.setVisibility(list.size()==0?View.VISIBLE:View.GONE);
                            }else {
                                couponAdapter.addData(list);
                            }
                            // With mPageSum 10, a page of 7 sets the end flag and stops load-more,
                            // while a full page of 10 allows one more request even if that one
                            // comes back empty.
                            if(list.size()<mPageSum){
                                isLoadEnd=true;
                                couponAdapter.setLoadEnd(true);
                            }
                            laodLayoutView.setVisibility(View.GONE);
                            // Fades the list in only when page 1 has items; an empty first page
                            // leaves just the empty view showing.
                            if(mIndex==1&&list.size()>0){
                                swipeRefreshLayout.animate()
                                        .alpha(1.0f)
                                        .setDuration(400);
                            }
                        }
                    });
                } else {
                    bindNetError();
                    showToast(resultBean.message);
                }
            }

            @Override
            public void onFail(int code) {
                // The stale check also stops a failed old page from turning off the spinner and
                // showing a toast while the refreshed page 1 is still loading.
                if (index > 1 && mIndex == 1) {
                    return;
                }
                setRefreshStatus(false);
                bindNetError();
                showToast("网络异常，稍后尝试");
            }
        });
    }
    //请求失败：隐藏加载状态，后续页回退页码以便重新加载
    private void bindNetError(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                laodLayoutView.setVisibility(View.GONE);
                // Rolls back the page a failed load-more advanced: if page 3 fails, mIndex returns
                // to 2 and the next load-more asks for 3 again; page 1 is never rolled back.
                if(mIndex>1) mIndex--;
            }
        });
    }
    /**
     * Goes through runOnUiThread so the HTTP callbacks can call it from whichever thread they run
     * on; it runs at once when already on the UI thread.
     */
    private void setRefreshStatus(final boolean isAct){
        if(swipeRefreshLayout!=null){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(isAct);
                }
            });
        }
    }

}
