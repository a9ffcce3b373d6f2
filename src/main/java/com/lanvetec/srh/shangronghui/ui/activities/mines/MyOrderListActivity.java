/*
 * Lists the logged-in user's orders page by page, with pull-to-refresh, load-more at the footer
 * and per-order action buttons. bindNetData requests page mIndex with mPageSum items, and
 * bindListView replaces the adapter data on page 1 and appends on later pages; a page shorter than
 * mPageSum stops load-more. mIndex and isLoadEnd are shared by the refresh listener, the load-more
 * listener, the cancel flow and the EventBus handler. Each of these reloads sets mIndex back to 1
 * before calling bindNetData. A MessageWrap event reloads the list, or empties it once logged out;
 * the subscriber is registered in initListener and removed in onDestroy.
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
import com.lanvetec.srh.shangronghui.common.MessageWrap;
import com.lanvetec.srh.shangronghui.common.UserConstant;
import com.lanvetec.srh.shangronghui.http.HttpCallBack;
import com.lanvetec.srh.shangronghui.http.HttpConstant;
import com.lanvetec.srh.shangronghui.http.HttpRequestManager;
import com.lanvetec.srh.shangronghui.http.HttpResultJsonObjBean;
import com.lanvetec.srh.shangronghui.http.managers.OrderHttpManager;
import com.lanvetec.srh.shangronghui.ui.activities.OrderDetailActivity;
import com.lanvetec.srh.shangronghui.ui.activities.OrderFaPiaoActivity;
import com.lanvetec.srh.shangronghui.ui.activities.OrderPayActivity;
import com.lanvetec.srh.shangronghui.ui.activities.OrderPingJiaActivity;
import com.lanvetec.srh.shangronghui.ui.activities.OrderTouSuActivity;
import com.lanvetec.srh.shangronghui.ui.activities.beans.GateOrder;
import com.lanvetec.srh.shangronghui.ui.activities.dialog.KeFuPhoneDialog;
import com.lanvetec.srh.shangronghui.ui.fragments.adapters.OrderListAdapter;
import com.lanvetec.srh.shangronghui.view.DfFooterAdapter;
import com.lanvetec.srh.shangronghui.view.dialog.base.CustomDialogBusiness;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的订单
 */
public class MyOrderListActivity extends BaseActivity {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private OrderListAdapter orderListAdapter;

    /**
     * This loading overlay is visible at start and is hidden by the first response, success or
     * failure. The shown code never makes it visible again.
     */
    private View laodLayoutView;
    private ImageView loadImgView;
    private View emptyView;

    /**
     * 分页
     */
    private int mIndex = 1;
    /**
     * Page size, and also the threshold for a short page: fewer items than this ends paging.
     * onEvent sets it back to 10.
     */
    private int mPageSum = 10;
    /**
     * Set once a short page arrives; cleared by pull-to-refresh and by any first page.
     */
    private boolean isLoadEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_order_list);


        initView();
        initData();
        initListener();
    }

    private void initView() {
        emptyView = findViewById(R.id.empty_view);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        recyclerView = findViewById(R.id.recyclerView);

        laodLayoutView = findViewById(R.id.loading_status_layout);
        loadImgView = findViewById(R.id.loading_status_view);

        // The cast requires the layout to give this image view an AnimationDrawable; any other
        // drawable makes onCreate throw ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadImgView.getDrawable();
        animationDrawable.start();
    }

    private void initData() {

        orderListAdapter = new OrderListAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(orderListAdapter);

        bindNetData();
    }

    private void initListener() {
        // Registration happens in onCreate and pairs with unregister in onDestroy, so onEvent only
        // runs while the activity exists.
        EventBus.getDefault().register(this);

        orderListAdapter.setItemClickListener(new DfFooterAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onClickEvent(View view, int position) {
                Intent intent = new Intent(MyOrderListActivity.this, OrderDetailActivity.class);
                // position indexes the adapter's data list directly, so it must match the list as
                // currently shown. The order id goes to OrderDetailActivity as the orderId extra.
                intent.putExtra("orderId", orderListAdapter.getDatas().get(position).id);
                startActivity(intent);
                overridePendingTransition(R.anim.window_normal_in, R.anim.window_normal_out);
            }
        });

        orderListAdapter.setLoadMoreListener(new DfFooterAdapter.LoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more is ignored while the refresh spinner shows, which includes a running
                // cancelOrder, and after a short page. Otherwise the page number is advanced
                // before the request, and bindNetError steps it back if that request fails.
                if (!swipeRefreshLayout.isRefreshing() && !isLoadEnd) {
                    if (!swipeRefreshLayout.isRefreshing()) {
                        mIndex++;
                        bindNetData();
                    }
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Setting mIndex to 1 makes the guard in bindNetData's callbacks drop any later
                // page that is still in flight.
                orderListAdapter.setLoadEnd(false);
                mIndex = 1;
                isLoadEnd = false;
                bindNetData();
            }
        });


        // Each action button reports its kind as methodId. Complaint and rating pass the order id
        // as an extra and cancel passes it to cancelOrder, while pay and invoice open their
        // screens without it.
        orderListAdapter.setMethodClickListener(new OrderListAdapter.MethodClickListener() {
            @Override
            public void clickMehodEvent(View methodView, int methodId, final int position) {
                switch (methodId) {
                    case OrderListAdapter.ORDER_METHOD_TS://投诉
                        Intent tousuIntent = new Intent(MyOrderListActivity.this, OrderTouSuActivity.class);
                        tousuIntent.putExtra("orderId", orderListAdapter.getDatas().get(position).id);
                        startActivity(tousuIntent);
                        overridePendingTransition(R.anim.window_normal_in, R.anim.window_normal_out);
                        break;

                    case OrderListAdapter.ORDER_METHOD_LXKF://客服
                        KeFuPhoneDialog.Builder keFuBuilder = new KeFuPhoneDialog.Builder(MyOrderListActivity.this);
                        KeFuPhoneDialog dialog = keFuBuilder.create(MyOrderListActivity.this);
                        dialog.show();
                        break;

                    case OrderListAdapter.ORDER_METHOD_ZFDD://付款
                        Intent payIntent = new Intent(MyOrderListActivity.this, OrderPayActivity.class);
                        startActivity(payIntent);
                        overridePendingTransition(R.anim.window_normal_in, R.anim.window_normal_out);
                        break;

                    case OrderListAdapter.ORDER_METHOD_QXHY://取消
                        // position is captured final and read again only on confirm, so it indexes
                        // the list as it stands at that moment.
                        showHintDialog("确认取消订单？", new CustomDialogBusiness.OnCheckListener() {
                            @Override
                            public void clickConfirm(Object object) {
                                cancelOrder(orderListAdapter.getDatas().get(position).id);
                            }

                            @Override
                            public void clickCancel() {

                            }
                        });
                        break;

                    case OrderListAdapter.ORDER_METHOD_WPJ://评价
                        Intent pingjiaIntent = new Intent(MyOrderListActivity.this, OrderPingJiaActivity.class);
                        pingjiaIntent.putExtra("orderId", orderListAdapter.getDatas().get(position).id);
                        startActivity(pingjiaIntent);
                        overridePendingTransition(R.anim.window_normal_in, R.anim.window_normal_out);
                        break;

                    case OrderListAdapter.ORDER_METHOD_KFP://发票
                        Intent fapiaoIntent = new Intent(MyOrderListActivity.this, OrderFaPiaoActivity.class);
                        startActivity(fapiaoIntent);
                        overridePendingTransition(R.anim.window_normal_in, R.anim.window_normal_out);
                        break;
                }
            }
        });
    }

    /**
     * 网络请求
     */
    private void bindNetData() {
        // Logged out: no request; the loader and the refresh spinner are hidden and the empty
        // view shown.
        if (!UserConstant.isLogin()) {
            laodLayoutView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            setRefreshStatus(false);

        } else {
            // The requested page is captured because mIndex may change before the reply arrives.
            // Example: load-more sets mIndex to 3, then a pull-to-refresh sets it to 1. The page-3
            // reply then sees index 3 and mIndex 1 and returns at once, keeping stale rows out of
            // the refreshed list.
            final int index = mIndex;
            OrderHttpManager.getInstance().orderListForAll(this, mIndex, mPageSum, UserConstant.userInfo.id, new HttpCallBack() {
                @Override
                public void onSuccess(Object object) {
                    // A later page that comes after a refresh went back to page 1 is dropped.
                    if (index > 1 && mIndex == 1) {
                        return;
                    }
                    setRefreshStatus(false);

                    HttpResultJsonObjBean jsonObjBean = HttpRequestManager.getRequestDataJObjSuccess(String.valueOf(object));
                    // Orders are read from the orderIngList array inside the response data.
                    final List<GateOrder> list = GateOrder.parseJsonList(jsonObjBean.data,"orderIngList");

                    bindListView(list);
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

    }

    private void bindListView(final List<GateOrder> list) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                laodLayoutView.setVisibility(View.GONE);
                if (mIndex == 1) {
                    // A first page, whichever reload asked for it, starts paging afresh.
                    isLoadEnd = false;
                    orderListAdapter.setLoadEnd(false);
                    orderListAdapter.setData(list);
                } else {
                    orderListAdapter.addData(list);
                }

                // The empty view depends only on page 1, so an empty later page leaves the orders
                // already listed on screen.
                if (mIndex == 1 && list.size() <= 0) {
                    showEmptyView();
                } else {
                    hideEmptyView();
                }

                // Example: with mPageSum 10, a page of 7 sets the end flag here and in the
                // adapter. A page of exactly 10 leaves it clear, so one more request is made, and
                // that returns the short or empty page that ends paging.
                if (list.size() < mPageSum) {
                    isLoadEnd = true;
                    orderListAdapter.setLoadEnd(true);
                }

                if (mIndex == 1 && list.size() > 0) {
                    // A non-empty first page fades the list to full opacity over 400 ms.
                    recyclerView.animate().alpha(1).setDuration(400);
                }
            }
        });
    }

    /**
     * The refresh spinner shows for the whole cancel, which also blocks load-more. On a success
     * code the list reloads from page 1 and that reload's callback hides the spinner; on any other
     * code or on failure the spinner is hidden here.
     */
    private void cancelOrder(long id){
        setRefreshStatus(true);
        OrderHttpManager.getInstance().orderCancel(this, id, new HttpCallBack() {
            @Override
            public void onSuccess(Object object) {
                HttpResultJsonObjBean jsonObjBean = HttpRequestManager.getRequestDataJObjSuccess(String.valueOf(object));

                if (jsonObjBean.code == HttpConstant.HTTP_REQUEST_SUCCESS) {
                    showToast("订单已取消");
                    mIndex = 1;
                    bindNetData();
                } else {
                    setRefreshStatus(false);
                    showToast("取消失败，请稍后尝试");
                }
            }

            @Override
            public void onFail(int code) {
                setRefreshStatus(false);
                showToast("取消失败，请稍后尝试");
            }
        });
    }

    /**
     * Each visibility helper posts to the UI thread, so it can be called from the HTTP callbacks
     * as well as from the main thread.
     */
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
                emptyView.setVisibility(orderListAdapter.getDataSize() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * The null check covers calls made before initView has run. The change is posted to the UI
     * thread so HTTP callbacks can call this method.
     */
    private void setRefreshStatus(final boolean isAct) {
        if (swipeRefreshLayout != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(isAct);
                }
            });
        }
    }

    /**
     * Runs on the main thread, so it changes views directly. When logged in it hides the empty
     * view and requests page 1. When logged out it empties the adapter and shows the empty view
     * without a request. isLoadEnd is not reset here, but a page-1 result clears it in
     * bindListView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageWrap event) {
        mIndex = 1;
        mPageSum = 10;
        if (UserConstant.isLogin()) {
            emptyView.setVisibility(View.GONE);
            bindNetData();
        } else {
            emptyView.setVisibility(View.VISIBLE);
            orderListAdapter.setData(new ArrayList<GateOrder>());
        }
    }



    @Override
    public void onDestroy() {
        // Unregistering first means events posted from now on no longer reach onEvent.
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

}
