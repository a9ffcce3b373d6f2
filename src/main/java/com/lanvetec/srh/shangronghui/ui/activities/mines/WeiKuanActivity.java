/*
 * Shows the logged-in user's orders from the order-pay list endpoint as a paged list with
 * pull-to-refresh, load-more and per-order actions. initView finds the views, initData attaches
 * the adapter and asks for the first page, and initListener wires paging, item clicks and action
 * buttons. Every load goes through bindNetData, whose callbacks hand a parsed page to bindListView
 * or a failure to bindNetError. The fields mIndex and isLoadEnd are the shared paging state that
 * refresh, load-more, order cancel and EventBus messages all reset or advance.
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
 * @Describe 个人中心 -- 订单  -- 待付款
 */
public class WeiKuanActivity extends BaseActivity {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private OrderListAdapter orderListAdapter;
    /**
     * Loading overlay, visible until the first response or the logged-out branch hides it; nothing
     * here shows it again.
     */
    private View laodLayoutView;
    private ImageView loadImgView;

    private View emptyView;

    /**
     * One-based page number: load-more raises it, refresh, cancel and EventBus messages set it to
     * 1, and a failed later page lowers it again.
     */
    private int mIndex = 1;
    /**
     * Page size sent with each request; a page shorter than this marks the end of the list.
     */
    private int mPageSum = 10;
    /**
     * Set once a short page arrives; pull-to-refresh and any first page clear it.
     */
    private boolean isLoadEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_weikuan);

        // initView must run first, because initData and initListener use the views it finds.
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

        // The loading image's drawable must be an AnimationDrawable or this cast throws; it is
        // started here and never stopped, only hidden with its layout.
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
        // Paired with the unregister in onDestroy, so events stop once the screen is gone.
        EventBus.getDefault().register(this);

        orderListAdapter.setItemClickListener(new DfFooterAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onClickEvent(View view, int position) {
                //订单详情
                Intent intent = new Intent(WeiKuanActivity.this, OrderDetailActivity.class);
                // position indexes the adapter's own data list, so the id comes from the order
                // that was drawn at that row.
                intent.putExtra("orderId", orderListAdapter.getDatas().get(position).id);
                startActivity(intent);
                overridePendingTransition(R.anim.window_normal_in, R.anim.window_normal_out);
            }
        });
        orderListAdapter.setLoadMoreListener(new DfFooterAdapter.LoadMoreListener() {
            @Override
            public void loadMore() {
                // Skips while the spinner runs (a refresh or an order cancel) or after the last
                // page; otherwise asks for the next page, e.g. after page 1 mIndex becomes 2.
                if (swipeRefreshLayout.isRefreshing() || isLoadEnd || swipeRefreshLayout.isRefreshing())
                    return;
                mIndex++;
                bindNetData();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the end flags lets load-more work again once the fresh first page
                // replaces the list.
                orderListAdapter.setLoadEnd(false);
                mIndex = 1;
                isLoadEnd = false;
                bindNetData();
            }
        });

        orderListAdapter.setMethodClickListener(new OrderListAdapter.MethodClickListener() {
            @Override
            public void clickMehodEvent(View view, final int methodId, final int position) {
                switch (methodId) {
                    case OrderListAdapter.ORDER_METHOD_TS:
                        //订单投诉
                        Intent tousuIntent = new Intent(WeiKuanActivity.this, OrderTouSuActivity.class);
                        tousuIntent.putExtra("orderId", orderListAdapter.getDatas().get(position).id);
                        startActivity(tousuIntent);
                        overridePendingTransition(R.anim.window_normal_in, R.anim.window_normal_out);
                        break;
                    case OrderListAdapter.ORDER_METHOD_LXKF:
                        //联系客服
                        KeFuPhoneDialog dialog = new KeFuPhoneDialog.Builder(WeiKuanActivity.this)
                                .create(WeiKuanActivity.this);
                        dialog.show();
                        break;
                    case OrderListAdapter.ORDER_METHOD_ZFDD:
                        //订单支付
                        Intent payIntent = new Intent(WeiKuanActivity.this, OrderPayActivity.class);
                        startActivity(payIntent);
                        overridePendingTransition(R.anim.window_normal_in, R.anim.window_normal_out);
                        break;
                    case OrderListAdapter.ORDER_METHOD_QXHY:
                        //取消订单
                        showHintDialog("确认取消订单？", new CustomDialogBusiness.OnCheckListener() {
                            @Override
                            public void clickConfirm(Object object) {
                                //取消订单
                                cancelOrder(orderListAdapter.getDatas().get(position).id);
                            }

                            @Override
                            public void clickCancel() {
                            }
                        });
                        break;
                    case OrderListAdapter.ORDER_METHOD_WPJ:
                        //立即评价
                        Intent pingjiaIntent = new Intent(WeiKuanActivity.this, OrderPingJiaActivity.class);
                        pingjiaIntent.putExtra("orderId", orderListAdapter.getDatas().get(position).id);
                        startActivity(pingjiaIntent);
                        overridePendingTransition(R.anim.window_normal_in, R.anim.window_normal_out);
                        break;
                    case OrderListAdapter.ORDER_METHOD_KFP:
                        //发票申请
                        Intent fapiaoIntent = new Intent(WeiKuanActivity.this, OrderFaPiaoActivity.class);
                        startActivity(fapiaoIntent);
                        overridePendingTransition(R.anim.window_normal_in, R.anim.window_normal_out);
                        break;
                }
            }
        });
    }

    private void bindNetData() {
        // Without a login no request is sent; the loading layout and the refresh spinner are
        // hidden and the empty view shown.
        if (!UserConstant.isLogin()) {
            laodLayoutView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            setRefreshStatus(false);
        } else {
            // Snapshot of the page this request asks for, compared with mIndex in both callbacks:
            // if load-more asked for page 3 and a refresh then set mIndex to 1, the late page-3
            // reply sees 3 > 1 and mIndex == 1 and is ignored.
            final int index = mIndex;
            OrderHttpManager.getInstance().orderListForPayList(this,
                    mIndex, mPageSum, UserConstant.userInfo.id, new HttpCallBack() {
                        @Override
                        public void onSuccess(Object object) {
                            // A later page that comes after a refresh went back to page 1 is dropped.
                            if (index > 1 && mIndex == 1) {
                                return;
                            }
                            setRefreshStatus(false);
                            // The response text is parsed and the orders are read from the
                            // "orderIngList" array of its data.
                            HttpResultJsonObjBean jsonObjBean = HttpRequestManager
                                    .getRequestDataJObjSuccess(String.valueOf(object));

                            List<GateOrder> list = GateOrder.parseJsonList(jsonObjBean.data, "orderIngList");
                            bindListView(list);
                        }

                        @Override
                        public void onFail(int code) {
                            // Same stale-reply check as on success, so a late failure cannot step
                            // mIndex back or toast over a fresh first page.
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
                    // A first page replaces the whole list; later pages are appended below what is
                    // shown.
                    orderListAdapter.setData(list);
                } else {
                    orderListAdapter.addData(list);
                }

                // The empty view shows only when page 1 is empty; an empty later page keeps the
                // rows already listed.
                if (mIndex == 1 && list.size() <= 0) {
                    showEmptyView();
                } else {
                    hideEmptyView();
                }

                // With a page size of 10, a page of 4 rows (or 0) sets both end flags, and
                // loadMore then returns early until a first page clears them.
                if (list.size() < mPageSum) {
                    isLoadEnd = true;
                    orderListAdapter.setLoadEnd(true);
                }

                if (mIndex == 1 && list.size() > 0) {
                    // Fades the list to full opacity over 400 ms once a non-empty first page
                    // arrives.
                    recyclerView.animate()
                            .alpha(1f)
                            .setDuration(400);
                }
            }
        });
    }

    private void cancelOrder(long orderId) {
        // Turning the spinner on also blocks load-more, since loadMore checks isRefreshing, until
        // a reply turns it off.
        setRefreshStatus(true);

        OrderHttpManager.getInstance().orderCancel(this, orderId, new HttpCallBack() {
            @Override
            public void onSuccess(Object object) {
                HttpResultJsonObjBean jsonObjBean = HttpRequestManager
                        .getRequestDataJObjSuccess(String.valueOf(object));

                // Only a reply whose code equals HTTP_REQUEST_SUCCESS counts as cancelled; any
                // other code gets the failure toast and stops the spinner.
                if (jsonObjBean.code == HttpConstant.HTTP_REQUEST_SUCCESS) {
                    showToast("订单已取消");
                    //刷新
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

    private void showEmptyView() {
        // Posted to the UI thread so the network callbacks can call it whatever thread they run
        // on.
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

    /**
     * Called from the list request's onFail after the stale-reply check.
     */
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
                // E.g. a failure on page 1 with no rows yet shows the empty view, while a failed
                // page 3 keeps the listed rows and sets mIndex back to 2.
                emptyView.setVisibility(orderListAdapter.getDataSize() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void setRefreshStatus(final boolean isAct) {
        // Guards calls made before initView has found the layout; the change is posted to the UI
        // thread for network callbacks.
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
     * EventBus 收到 MessageWrap 消息时回调，按登录状态重新加载列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageWrap event) {
        //更新数据
        mIndex = 1;
        mPageSum = 10;

        // Logged in: the empty view is hidden before a reload from page 1. Logged out: no request
        // is sent and the list is cleared, so no earlier user's orders remain on screen.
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
        // Unregisters before the base teardown so no MessageWrap reaches views that are being
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
