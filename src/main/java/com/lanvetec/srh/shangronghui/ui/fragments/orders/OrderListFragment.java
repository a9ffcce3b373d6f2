/*
 * Shows the user's ongoing orders in a paged list with pull-to-refresh, plus a recommendation
 * strip filled from the same response. bindNetData requests page mIndex with page size mPageSum.
 * Its callback hands the parsed orders to bindListView, which replaces the adapter data on page 1
 * and appends on later pages, keeping isLoadEnd in step with the adapter footer. Load-more,
 * pull-to-refresh, a successful cancel and any MessageWrap event all drive this same fetch, each
 * setting mIndex first. Row buttons open the detail, complaint, payment, review and invoice
 * screens or the customer service phone dialog, or start a confirm-then-cancel flow.
 */
package com.lanvetec.srh.shangronghui.ui.fragments.orders;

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
import com.lanvetec.srh.shangronghui.base.BaseActivity;
import com.lanvetec.srh.shangronghui.base.BaseFragment;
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
import com.lanvetec.srh.shangronghui.ui.activities.beans.RecommendFind;
import com.lanvetec.srh.shangronghui.ui.activities.dialog.KeFuPhoneDialog;
import com.lanvetec.srh.shangronghui.ui.activities.mines.MyOrderListActivity;
import com.lanvetec.srh.shangronghui.ui.fragments.adapters.OrderListAdapter;
import com.lanvetec.srh.shangronghui.utils.LoginManager;
import com.lanvetec.srh.shangronghui.view.DfFooterAdapter;
import com.lanvetec.srh.shangronghui.view.ReourceRecommendView;
import com.lanvetec.srh.shangronghui.view.dialog.base.CustomDialogBusiness;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * des:订单列表片段
 */

public class OrderListFragment extends BaseFragment {

    /**
     * Shown for an empty first page, for a failed fetch, and after an event received while logged
     * out.
     */
    private View emptyView;
    /**
     * Heading over the recommendation strip; it is made visible only when a 2001 response carries
     * at least one recommendation.
     */
    private View titleYhView;
    private View moreOrderView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;

    private OrderListAdapter orderListAdapter;
    /**
     * Page numbers start at 1. Whenever this is 1 when a response arrives, the adapter's list is
     * replaced instead of appended to. A failed later page takes it back by one.
     */
    private int mIndex = 1;
    /**
     * Page size sent with each request and also the end-of-list threshold: a page shorter than
     * this marks the end. onEvent sets it back to 10.
     */
    private int mPageSum = 10;
    /**
     * This is set in bindListView when a short page arrives, and cleared by pull-to-refresh or by
     * a full first page of a reload.
     */
    private boolean isLoadEnd;
    private ReourceRecommendView reourceRecommendView;

    /**
     * Loading placeholder that animates from creation; the first list, empty or error result hides
     * it, and this class never shows it again.
     */
    private View laodLayoutView;
    private ImageView loadImgView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The calls run in this order because initData creates the adapter that initListener
        // attaches its listeners to; the first fetch started in initData answers asynchronously.
        View contentView = inflater.inflate(R.layout.fragment_order_list, container, false);
        initView(contentView);
        initData();
        initListener();
        return contentView;
    }

    private void initView(View contentView) {
        emptyView = contentView.findViewById(R.id.empty_view);
        titleYhView = contentView.findViewById(R.id.title_yh_view);
        moreOrderView = contentView.findViewById(R.id.more_order_view);
        swipeRefreshLayout = contentView.findViewById(R.id.swipeRefreshLayout);
        recyclerView = contentView.findViewById(R.id.recyclerView);
        reourceRecommendView = contentView.findViewById(R.id.resource_recommend_view);

        laodLayoutView= contentView.findViewById(R.id.loading_status_layout);
        loadImgView= contentView.findViewById(R.id.loading_status_view);
        // The cast needs the layout's image to hold an AnimationDrawable; the animation runs until
        // the loading layout is hidden.
        AnimationDrawable animationDrawable= (AnimationDrawable) loadImgView.getDrawable();
        animationDrawable.start();
    }

    private void initData() {
        orderListAdapter = new OrderListAdapter(getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(orderListAdapter);

        // mIndex is still 1 on a new fragment, so this first fetch replaces rather than appends.
        bindNetData();
    }

    private void initListener() {
        // This registration is paired with the unregister in onDestroy; a view made again keeps it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        orderListAdapter.setItemClickListener(new DfFooterAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onClickEvent(View view, int position) {
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                // position indexes the adapter's current data list, so the order id is read from
                // it at click time.
                intent.putExtra("orderId", orderListAdapter.getDatas().get(position).id);
                ((BaseActivity) getActivity()).startActivity(intent);
                ((BaseActivity) getActivity()).overridePendingTransition(R.anim.window_normal_in, R.anim.window_normal_out);
            }
        });

        orderListAdapter.setLoadMoreListener(new DfFooterAdapter.LoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more is ignored while the refresh spinner runs, which covers a page-1 fetch
                // and a pending cancel, and once isLoadEnd is set. Otherwise it moves to the next
                // page and fetches.
                if (swipeRefreshLayout.isRefreshing()) {

                    return;
                }

                if (!isLoadEnd) {

                } else {
                    return;
                }

                if (swipeRefreshLayout.isRefreshing()) {
                    return;
                }

                // mIndex is raised before the request so bindListView sees a page above 1 and
                // appends; onFail lowers it again.
                ++mIndex;

                bindNetData();
            }
        });


        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The footer's end state is cleared first so load-more can fire again after page 1
                // arrives; mIndex 1 makes bindListView replace the list.
                orderListAdapter.setLoadEnd(false);
                mIndex = 1;
                isLoadEnd = false;
                bindNetData();
            }
        });

        orderListAdapter.setMethodClickListener(new OrderListAdapter.MethodClickListener() {
            @Override
            public void clickMehodEvent(View view, int methodId, final int position) {
                // methodId is one of the adapter's button constants; a value with no case here
                // does nothing.
                switch (methodId) {
                    case OrderListAdapter.ORDER_METHOD_TS:
                        //跳转至投诉页面
                        Intent tousuIntent = new Intent(getActivity(), OrderTouSuActivity.class);
                        tousuIntent.putExtra("orderId", orderListAdapter.getDatas().get(position).id);
                        getActivity().startActivity(tousuIntent);
                        getActivity().overridePendingTransition(R.anim.window_normal_in, R.anim.window_normal_out);
                        break;
                    case OrderListAdapter.ORDER_METHOD_LXKF:
                        //客服电话
                        KeFuPhoneDialog dialog = new KeFuPhoneDialog.Builder(getActivity()).create(getActivity());
                        dialog.show();
                        break;
                    case OrderListAdapter.ORDER_METHOD_ZFDD:
                        //跳转至支付页面
                        Intent payIntent = new Intent(getActivity(), OrderPayActivity.class);
                        getActivity().startActivity(payIntent);
                        getActivity().overridePendingTransition(R.anim.window_normal_in, R.anim.window_normal_out);
                        break;
                    case OrderListAdapter.ORDER_METHOD_QXHY:
                        ((BaseActivity) getActivity()).showHintDialog("确认取消订单？", new CustomDialogBusiness.OnCheckListener() {
                            @Override
                            public void clickConfirm(Object object) {
                                cancelOrder(orderListAdapter.getDatas().get(position).id);
                            }

                            @Override
                            public void clickCancel() {

                            }
                        });
                        break;
                    case OrderListAdapter.ORDER_METHOD_WPJ:
                        //跳转至评价页面
                        Intent pingjiaIntent = new Intent(getActivity(), OrderPingJiaActivity.class);
                        pingjiaIntent.putExtra("orderId", orderListAdapter.getDatas().get(position).id);
                        getActivity().startActivity(pingjiaIntent);
                        getActivity().overridePendingTransition(R.anim.window_normal_in, R.anim.window_normal_out);
                        break;
                    case OrderListAdapter.ORDER_METHOD_KFP:
                        //跳转至发票页面
                        Intent fapiaoIntent = new Intent(getActivity(), OrderFaPiaoActivity.class);
                        getActivity().startActivity(fapiaoIntent);
                        getActivity().overridePendingTransition(R.anim.window_normal_in, R.anim.window_normal_out);
                        break;
                }
            }
        });

        moreOrderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The full order list opens only on loginSuccess; LoginManager decides what
                // happens for a user who is not logged in.
                LoginManager.getInstance().loginEvent(getActivity(), new LoginManager.LoginListener() {
                    @Override
                    public void loginSuccess() {
                        Intent intent=new Intent(getActivity(),MyOrderListActivity.class);
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.window_normal_in, R.anim.window_normal_out);
                    }
                });
            }
        });
    }

    private void bindNetData() {
        // Without a logged-in user, the request is still sent, with user id 1.
        long userId = 1;
        if (UserConstant.isLogin()) {
            userId = UserConstant.userInfo.id;
        }
        // The page number is captured at request time to recognise stale replies. For example,
        // page 3 is in flight and a pull-to-refresh sets mIndex to 1; the page 3 reply then sees
        // index 3 and mIndex 1 and is dropped, so it is not appended to the new first page.
        final int index = mIndex;
        OrderHttpManager.getInstance().orderListForAct(getActivity(),mIndex, mPageSum, userId, new HttpCallBack() {
            @Override
            public void onSuccess(Object object) {
                // Dropped once the fragment has left its activity, or when this later page comes
                // after a reload went back to page 1.
                if (getActivity() == null || index > 1 && mIndex == 1) {
                    return;
                }
                // The spinner is cleared before parsing, so it stops whatever the response
                // contains.
                setRefreshStatus(false);
                HttpResultJsonObjBean jsonObjBean = HttpRequestManager.getRequestDataJObjSuccess(String.valueOf(object));
                // The banner changes only when the response code is 2001. With any other code it
                // keeps its last state, while the order list below is still parsed and bound.
                if (jsonObjBean.code == 2001) {
                    final List<RecommendFind> recommendFindBanner = RecommendFind.parseJsonList(jsonObjBean.data, "recommendAdList");
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(recommendFindBanner!=null&&recommendFindBanner.size()>0){
                                titleYhView.setVisibility(View.VISIBLE);
                                reourceRecommendView.setData(recommendFindBanner);
                            }else{
                                titleYhView.setVisibility(View.GONE);
                            }
                        }
                    });
                }
                // Orders come from the same response under the key orderIngList, whatever the
                // response code.
                final List<GateOrder> list = GateOrder.parseJsonList(jsonObjBean.data, "orderIngList");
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
                setRefreshStatus(false);
                // bindNetError hides the loading placeholder and shows the empty view, then the
                // toast reports the failure.
                bindNetError();
                showToast("获取信息失败，请稍后尝试");

            }
        });

    }

    /**
     * Runs its work on the UI thread because it is called from the HTTP callback. With mPageSum
     * 10: a first page of 10 keeps paging open; a next page of 4 is appended and sets isLoadEnd,
     * which stops load-more; a first page of 0 shows the empty view and also ends paging.
     */
    private void bindListView(final List<GateOrder> list) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                laodLayoutView.setVisibility(View.GONE);
                if (mIndex == 1) {
                    orderListAdapter.setData(list);
                } else {
                    orderListAdapter.addData(list);
                }

                // Only an empty first page counts as empty; an empty later page just ends paging.
                if (mIndex == 1 && list.size() <= 0) {
                    showEmptyView();
                } else {
                    hideEmptyView();
                }

                // The field and the adapter flag are set together so loadMore and the footer
                // agree.
                if (list.size() < mPageSum) {
                    isLoadEnd = true;
                    orderListAdapter.setLoadEnd(true);
                } else if (mIndex == 1 && isLoadEnd) {
                    // A reload from page 1 (a cancel or an event) opens paging again, as a
                    // refresh does.
                    isLoadEnd = false;
                    orderListAdapter.setLoadEnd(false);
                }

                if (mIndex == 1 && list.size() > 0) {
                    // Fades the list in on a non-empty first page; this class only animates alpha
                    // up to fully opaque and never lowers it.
                    recyclerView.animate().alpha(1).setDuration(400);
                }
            }
        });
    }

    /**
     * 取消订单
     */
    private void cancelOrder(long orderId) {
        // The spinner stays on across a successful cancel because the page-1 reload clears it in
        // its own callback; only the failure paths clear it here.
        setRefreshStatus(true);
        OrderHttpManager.getInstance().orderCancel(getActivity(),orderId, new HttpCallBack() {
            @Override
            public void onSuccess(Object object) {
                if (getActivity() == null) {
                    return;
                }
                HttpResultJsonObjBean jsonObjBean = HttpRequestManager.getRequestDataJObjSuccess(String.valueOf(object));
                // Unlike the list fetch, success here is checked against
                // HttpConstant.HTTP_REQUEST_SUCCESS.
                if (jsonObjBean.code == HttpConstant.HTTP_REQUEST_SUCCESS) {
                    showToast("订单已取消");
                    // Reloading from page 1 replaces the whole list so the cancelled order's new
                    // state shows; a full first page also reopens paging.
                    mIndex = 1;
                    bindNetData();
                } else {
                    setRefreshStatus(false);
                    showToast("取消失败，请稍后尝试");
                }
            }

            @Override
            public void onFail(int code) {
                if (getActivity() == null) {
                    return;
                }
                setRefreshStatus(false);
                showToast("取消失败，请稍后尝试");
            }
        });
    }

    private void showEmptyView() {
        // runOnUiThread runs the task at once when already on the UI thread, as when called from
        // bindListView, and posts it otherwise.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                laodLayoutView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void hideEmptyView() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                emptyView.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Has the same visible result as showEmptyView, so a failed fetch is shown through the empty
     * view.
     */
    private void bindNetError() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                laodLayoutView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Every MessageWrap posted on the default bus triggers a reset, whatever its content;
     * ThreadMode.MAIN delivers it on the main thread, so views are touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageWrap event) {
        mIndex=1;
        mPageSum=10;
        if (UserConstant.isLogin()) {
            emptyView.setVisibility(View.GONE);
            bindNetData();
        } else {
            // When logged out, the list is cleared and the empty view shown without sending a
            // request.
            emptyView.setVisibility(View.VISIBLE);
            orderListAdapter.setData(new ArrayList<GateOrder>());
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initListener so the bus stops delivering events to this
        // fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Posts to the UI thread so the HTTP callbacks and cancelOrder can call it from any thread;
     * the null check skips the call before initView has bound the layout.
     */
    private void setRefreshStatus(final boolean isAct) {
        if (swipeRefreshLayout != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(isAct);
                }
            });
        }
    }

}
