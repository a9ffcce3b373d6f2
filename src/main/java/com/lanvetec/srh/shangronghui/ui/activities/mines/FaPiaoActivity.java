/*
 * Shows the signed-in user's orders from orderListForFinish, paged by mPageSum, with
 * pull-to-refresh, load-more from the list footer, and per-item actions that open other screens or
 * cancel an order. onCreate builds the views, then the adapter and first request, then the
 * listeners. Every request goes through bindNetData, whose callbacks pass results to bindListView
 * or bindNetError. mIndex is the page number that all paths share: refresh, cancelOrder and
 * onEvent set it to 1, load-more raises it, and a failed later page lowers it again. View changes
 * from callbacks are posted through runOnUiThread, and the EventBus registration made in
 * initListener is undone in onDestroy.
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
 * 我的发票
 */
public class FaPiaoActivity extends BaseActivity {
    private View emptyView;
    private RecyclerView recyclerView;
    private View laodLayoutView;
    private ImageView loadImgView;

    /**
     * One-based number of the page last requested; the stale-reply checks in bindNetData and the
     * replace-or-append choice in bindListView both compare against it.
     */
    private int mIndex = 1;
    /**
     * Page size sent with each request; a reply with fewer items than this marks the end of
     * paging. onEvent sets it back to 10.
     */
    private int mPageSum = 10;
    private SwipeRefreshLayout swipeRefreshLayout;
    private OrderListAdapter orderListAdapter;
    /**
     * Set when a short page arrives. Pull-to-refresh and any first page (after cancelOrder or
     * onEvent too) clear it.
     */
    private boolean isLoadEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_fapiao);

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
        // The cast needs loading_status_view's drawable to be an AnimationDrawable, or a
        // ClassCastException is thrown here.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadImgView.getDrawable();
        animationDrawable.start();
    }

    private void initData() {
        orderListAdapter = new OrderListAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(orderListAdapter);

        // The first page is requested here, before initListener sets the listeners and registers
        // with EventBus.
        bindNetData();
    }

    private void initListener() {
        EventBus.getDefault().register(this);
        orderListAdapter.setItemClickListener(new DfFooterAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onClickEvent(View view, int position) {
                Intent intent = new Intent(FaPiaoActivity.this, OrderDetailActivity.class);
                // position indexes the adapter's data list, so the order id comes from the row
                // that was clicked.
                intent.putExtra("orderId", orderListAdapter.getDatas().get(position).id);
                startActivity(intent);
                overridePendingTransition(R.anim.window_normal_in, R.anim.window_normal_out);
            }
        });

        orderListAdapter.setLoadMoreListener(new DfFooterAdapter.LoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more runs only while no refresh spinner is showing and paging has not
                // ended; the page number is raised before the request, so after page 1 the request
                // asks for page 2.
                if (!swipeRefreshLayout.isRefreshing() && !isLoadEnd && !swipeRefreshLayout.isRefreshing()) {
                    mIndex++;
                    bindNetData();
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the end flag in both the adapter and the activity lets the footer
                // trigger load-more again after a refresh.
                orderListAdapter.setLoadEnd(false);
                mIndex = 1;
                isLoadEnd = false;
                bindNetData();
            }
        });

        orderListAdapter.setMethodClickListener(new OrderListAdapter.MethodClickListener() {
            @Override
            public void clickMehodEvent(View view, int methodId, final int position) {
                switch (methodId) {
                    case OrderListAdapter.ORDER_METHOD_TS: {
                        //投诉
                        Intent tousuIntent = new Intent(FaPiaoActivity.this, OrderTouSuActivity.class);
                        tousuIntent.putExtra("orderId", orderListAdapter.getDatas().get(position).id);
                        startActivity(tousuIntent);
                        overridePendingTransition(R.anim.window_normal_in, R.anim.window_normal_out);
                        break;
                    }
                    case OrderListAdapter.ORDER_METHOD_LXKF: {
                        //拨打电话
                        KeFuPhoneDialog dialog = new KeFuPhoneDialog.Builder(FaPiaoActivity.this).create(FaPiaoActivity.this);
                        dialog.show();
                        break;
                    }
                    case OrderListAdapter.ORDER_METHOD_ZFDD: {
                        //支付
                        Intent payIntent = new Intent(FaPiaoActivity.this, OrderPayActivity.class);
                        startActivity(payIntent);
                        overridePendingTransition(R.anim.window_normal_in, R.anim.window_normal_out);
                        break;
                    }
                    case OrderListAdapter.ORDER_METHOD_QXHY:
                        // Cancelling an order needs a confirm in the dialog; pressing cancel there
                        // does nothing.
                        showHintDialog("确认取消订单？", new CustomDialogBusiness.OnCheckListener() {
                            @Override
                            public void clickConfirm(Object params) {
                                // position is final, so the order id is read from the adapter when
                                // the confirm is pressed, not when the row was clicked.
                                cancelOrder(orderListAdapter.getDatas().get(position).id);
                            }

                            @Override
                            public void clickCancel() {

                            }
                        });
                        break;
                    case OrderListAdapter.ORDER_METHOD_WPJ: {
                        //订单评价
                        Intent pingjiaIntent = new Intent(FaPiaoActivity.this, OrderPingJiaActivity.class);
                        pingjiaIntent.putExtra("orderId", orderListAdapter.getDatas().get(position).id);
                        startActivity(pingjiaIntent);
                        overridePendingTransition(R.anim.window_normal_in, R.anim.window_normal_out);
                        break;
                    }
                    case OrderListAdapter.ORDER_METHOD_KFP: {
                        //发票
                        Intent fapiaoIntent = new Intent(FaPiaoActivity.this, OrderFaPiaoActivity.class);
                        startActivity(fapiaoIntent);
                        overridePendingTransition(R.anim.window_normal_in, R.anim.window_normal_out);
                        break;
                    }
                }
            }
        });
    }

    private void bindNetData() {
        // Without a login no request is sent: the loader is hidden, the empty view shown and the
        // spinner stopped, while the adapter's data is left unchanged.
        if (!UserConstant.isLogin()) {
            laodLayoutView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            setRefreshStatus(false);
        } else {
            // index keeps the page this request asked for, so each callback can compare it with
            // mIndex as it stands when the reply arrives.
            final int index = mIndex;
            OrderHttpManager.getInstance().orderListForFinish(this, mIndex, mPageSum, UserConstant.userInfo.id, new HttpCallBack() {
                @Override
                public void onSuccess(Object object) {
                    // A later page that comes after a refresh went back to page 1 is dropped.
                    if (index > 1 && mIndex == 1) {
                        return;
                    }
                    //解析数据
                    setRefreshStatus(false);
                    // The reply text is parsed and the "orderIngList" array in its data becomes
                    // the GateOrder list for this page.
                    HttpResultJsonObjBean jsonObjBean = HttpRequestManager.getRequestDataJObjSuccess(String.valueOf(object));
                    List<GateOrder> list = GateOrder.parseJsonList(jsonObjBean.data, "orderIngList");
                    bindListView(list);
                }

                @Override
                public void onFail(int code) {
                    // The same stale-page check as in onSuccess: a later page that fails after a
                    // refresh reset mIndex to 1 must not step the page back or show an error.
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
                // A first page replaces the adapter's data; any later page is appended to it.
                if (mIndex == 1) {
                    // A first page, whichever reload asked for it, starts paging afresh.
                    isLoadEnd = false;
                    orderListAdapter.setLoadEnd(false);
                    orderListAdapter.setData(list);
                } else {
                    orderListAdapter.addData(list);
                }

                // The empty view shows only for an empty first page; an empty later page keeps the
                // rows already listed.
                if (mIndex == 1 && list.size() <= 0) {
                    showEmptyView();
                } else {
                    hideEmptyView();
                }

                // A short page ends paging. With mPageSum 10, a page 3 holding 4 items sets the
                // end flag, while a page of exactly 10 does not, so the next load-more asks for
                // page 4 and an empty reply ends paging then.
                if (list.size() < mPageSum) {
                    isLoadEnd = true;
                    orderListAdapter.setLoadEnd(true);
                }
                if (mIndex == 1 && list.size() > 0) {
                    // The list fades to full opacity over 400 ms, but only when the first page has
                    // rows.
                    recyclerView.animate().alpha(1).setDuration(400);
                }
            }
        });
    }

    /**
     * 取消订单
     *
     * @param orderId
     */
    private void cancelOrder(long orderId) {
        // The spinner shows while the cancel runs, and because loadMore checks isRefreshing, no
        // load-more can start in that time.
        setRefreshStatus(true);
        OrderHttpManager.getInstance().orderCancel(this, orderId, new HttpCallBack() {
            @Override
            public void onSuccess(Object object) {
                HttpResultJsonObjBean jsonObjBean = HttpRequestManager.getRequestDataJObjSuccess(String.valueOf(object));
                // Only HTTP_REQUEST_SUCCESS counts as cancelled; the list then reloads from page
                // 1, and that request's callback stops the spinner.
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

    /**
     * A network failure shows the same empty view as a list with no data, while nothing is listed.
     */
    private void bindNetError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                laodLayoutView.setVisibility(View.GONE);
                // A failed later page is stepped back so the next load-more asks for it again; the
                // empty view shows only when nothing is listed.
                if (mIndex > 1) {
                    // Example: load-more raised mIndex from 2 to 3 and page 3 failed, so mIndex
                    // goes back to 2 and the next load-more asks for page 3 again.
                    mIndex--;
                }
                emptyView.setVisibility(orderListAdapter.getDataSize() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void setRefreshStatus(final boolean isAct) {
        // swipeRefreshLayout is assigned in initView; the state change is posted to the UI thread
        // because network callbacks also call this.
        if (swipeRefreshLayout != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(isAct);
                }
            });
        }
    }

    //====================EventBus=====================
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageWrap event) {
        // The event's content is not read; any MessageWrap resets paging to page 1 with size 10.
        // When signed in, the list reloads; otherwise it is cleared and the empty view shown. The
        // subscription runs on the main thread.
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
        // Unregistering before super.onDestroy stops further events from reaching this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
