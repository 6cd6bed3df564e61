/*
 * Lists the user's orders a page at a time in a pull-to-refresh list, optionally filtered by a
 * state type and, in search mode, by a keyword. Pull-down resets pageNo to 1 and pull-up advances
 * it, and both call loadOrders. onSuccess replaces or appends the page, and pageNo is rolled back
 * when a load-more page comes back empty. Row buttons open the detail or comment screens or send
 * cancel, delete, take and complete requests. Delete, take and complete successes post an
 * OrderEvent at once, and a cancel posts one when its success dialog is confirmed; any registered
 * OrderListFragment that receives the event clears its rows and reloads page 1.
 */
package com.galdaro.custclothes.module.mall.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSONObject;
import com.galdaro.custclothes.R;
import com.galdaro.custclothes.common.base.BaseFragment2;
import com.galdaro.custclothes.common.remotecall.ApiConstants;
import com.galdaro.custclothes.common.remotecall.RemoteCallUtil;
import com.galdaro.custclothes.common.remotecall.ResponseCallback;
import com.galdaro.custclothes.common.utils.JsonUtils;
import com.galdaro.custclothes.common.utils.ToastHelper;
import com.hj.app.galdaro.view.CustomRadioGroup;
import com.galdaro.custclothes.common.view.DialogHelper;
import com.galdaro.custclothes.module.mall.adapter.OrderListAdapter;
import com.galdaro.custclothes.module.mall.bean.OrderEvent;
import com.galdaro.custclothes.module.mall.bean.OrderListBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderListFragment extends BaseFragment2 implements ResponseCallback {

    /**
     * 0 means no state filter, because loadOrders then leaves stateType out of the request.
     */
    private int stateType = 0;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ImageView emptyView;
    private OrderListAdapter adapter;
    /**
     * One-based page of the last request. It is moved before the request goes out, and moved back
     * when a load-more fails or returns nothing.
     */
    private int pageNo = 1;
    private List<OrderListBean> orders = new ArrayList<>();

    /**
     * Cleared by the first qualifying onResume. After that, reloads come only from the refresh
     * layout or an OrderEvent.
     */
    private boolean firstLoad = true;

    /**
     * Used only to fill the showPayInfoFlag extra passed to OrderDetailActivity.
     */
    private boolean showPayInfo = false;

    /**
     * Used when the system recreates the fragment; the fields are then read from the arguments in
     * initView.
     */
    public OrderListFragment() {}

    private void takeOrder(int id) {
        JSONObject object = new JSONObject();
        object.put("id", id);
        RemoteCallUtil.post(activity, "/custom/order/take", object.toJSONString(), this);
    }

    private void showCancelDialog(OrderListBean order) {
        Dialog dialog = new Dialog(activity, R.style.cc_dialog);
        View view = DialogHelper.inflate2(activity, R.layout.cc_order_cancel_dialog);
        // A one-element array lets the anonymous listeners store the choice. It stays empty until
        // one of the two listed radio buttons is checked.
        final String[] reason = {""};
        CustomRadioGroup customRadioGroup = view.findViewById(R.id.reason_rg);
        customRadioGroup.setOnCheckedChangeListener(new CustomRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CustomRadioGroup view, int checkedId) {
                // Only these two ids set a reason; any other checked id leaves the previous value
                // in place.
                if (checkedId == R.id.reason_1_rb) {
                    reason[0] = "临时决定还是不需要了";
                } else if (checkedId == R.id.reason_2_rb) {
                    reason[0] = "定制信息填写错误，重新定制";
                }
            }
        });
        TextView submit = view.findViewById(R.id.submit_btn);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting with no reason only shows a toast and keeps the dialog open.
                if (TextUtils.isEmpty(reason[0])) {
                    ToastHelper.showShortToast(activity, "请选择取消原因");
                    return;
                }
                // The dialog closes as soon as the request is sent, before the reply; a successful
                // reply opens the success dialog through onSuccess.
                cancelOrder(order.getId(), reason[0]);
                dialog.dismiss();
            }
        });
        TextView cancel = view.findViewById(R.id.cancel_btn);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        DialogHelper.showDialog(activity, dialog, view);
    }

    private void showCancelSuccessDialog() {
        Dialog dialog = new Dialog(activity, R.style.cc_dialog);
        View view = DialogHelper.inflate2(activity, R.layout.cc_order_cancel_success_dialog);
        Button submit = view.findViewById(R.id.submit_btn);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a cancel, the list refreshes only when this button is pressed. Every
                // registered OrderListFragment, this one included, then reloads.
                OrderEvent orderEvent = new OrderEvent();
                orderEvent.setOrderReflush(1);
                EventBus.getDefault().post(orderEvent);
                dialog.dismiss();
            }
        });
        DialogHelper.showDialog(activity, dialog, view);
    }

    private void showFinishDialog(OrderListBean order) {
        Dialog dialog = new Dialog(activity, R.style.cc_dialog);
        View view = DialogHelper.inflate2(activity, R.layout.cc_order_finish_dialog);
        Button submit = view.findViewById(R.id.submit_btn);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent and the dialog closes; the result arrives in onSuccess under
                // the complete path.
                completeOrder(order.getId());
                dialog.dismiss();
            }
        });

        Button cancel = view.findViewById(R.id.cancel_btn);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        DialogHelper.showDialog(activity, dialog, view);
    }

    private void cancelOrder(int id, String reason) {
        JSONObject object = new JSONObject();
        object.put("id", id);
        object.put("reason", reason);
        RemoteCallUtil.post(activity, "/custom/order/cancel", object.toJSONString(), this);
    }

    /**
     * Called straight from the row button, with no confirmation step.
     */
    private void deleteOrder(int id) {
        JSONObject object = new JSONObject();
        object.put("id", id);
        RemoteCallUtil.post(activity, "/custom/order/delete", object.toJSONString(), this);
    }

    private void completeOrder(int id) {
        JSONObject object = new JSONObject();
        object.put("id", id);
        RemoteCallUtil.post(activity, "/custom/order/complete", object.toJSONString(), this);
    }


    private void initViews(View view) {
        emptyView = (ImageView) view.findViewById(R.id.empty_iv);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout_srl);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        recyclerView = (RecyclerView) view.findViewById(R.id.listView_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new OrderListAdapter(activity, orders);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-down restarts at page 1; onSuccess clears the old rows because the layout
                // is then in the refreshing state.
                pageNo = 1;
                loadOrders();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageNo moves forward before the request. onSuccess or onError moves it back if
                // the page is empty or the call fails, so the next pull asks for the same page
                // again.
                pageNo += 1;
                loadOrders();
            }
        });
        //RecyclerView的item点击事件处理
        adapter.setListener(new OrderListAdapter.OnOrderItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes orders directly, so the adapter's rows must match this list one
                // to one.
                OrderListBean order = orders.get(position);
                Intent intent = new Intent(activity, OrderDetailActivity.class);
                intent.putExtra("OrderListBean", order);
                intent.putExtra("showPayInfoFlag", showPayInfo);
                startActivity(intent);
            }

            @Override
            public void onDeleteClick(View view, int position) {
                deleteOrder(orders.get(position).getId());
            }

            @Override
            public void onCancelClick(View view, int position) {
                showCancelDialog(orders.get(position));
            }

            @Override
            public void onCommentClick(View view, int position) {
                Intent intent = new Intent(activity, OrderCommentActivity.class);
                intent.putExtra("OrderListBean", orders.get(position));
                startActivity(intent);
            }

            @Override
            public void onFinishClick(View view, int position) {
                showFinishDialog(orders.get(position));
            }

            @Override
            public void onReceivedClick(View view, int position) {
                // Confirming receipt sends the request at once, unlike cancel and finish, which go
                // through a dialog first.
                takeOrder(orders.get(position).getId());
            }
        });
    }

    /**
     * The values are also kept in the arguments, so a fragment recreated by the system with the
     * no-arg constructor reads them back in initView.
     */
    public static OrderListFragment newInstance(int stateType, boolean showPayInfo) {
        OrderListFragment fragment = new OrderListFragment(stateType, showPayInfo);
        Bundle args = new Bundle();
        args.putInt("stateType", stateType);
        args.putBoolean("showPayInfo", showPayInfo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Like newInstance, plus searchMode, which stops onResume from loading and adds the keyword to
     * each list request.
     */
    public static OrderListFragment newSearchInstance(int stateType, boolean showPayInfo, boolean searchStatus) {
        OrderListFragment fragment = new OrderListFragment(stateType, showPayInfo, searchStatus);
        Bundle args = new Bundle();
        args.putInt("stateType", stateType);
        args.putBoolean("showPayInfo", showPayInfo);
        args.putBoolean("searchMode", searchStatus);
        fragment.setArguments(args);
        return fragment;
    }

    private String keyword = "";

    /**
     * Stores the keyword and empties the rows without sending anything; the keyword goes out with
     * the next loadOrders call. The adapter is created in initViews, so initView must have run
     * before this is called.
     */
    public void search(String keyword) {
        this.keyword = keyword;
        orders.clear();
        adapter.notifyDataSetChanged();
    }


    private boolean searchMode = false;

    @SuppressLint("ValidFragment")
    private OrderListFragment(int stateType, boolean showPayInfo) {
        this.stateType = stateType;
        this.showPayInfo = showPayInfo;
    }

    @SuppressLint("ValidFragment")
    private OrderListFragment(int stateType, boolean showPayInfo, boolean isSearch) {
        this.stateType = stateType;
        this.showPayInfo = showPayInfo;
        this.searchMode = isSearch;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cc_order_list_fragment;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Argument values win and the current fields act as defaults, so both ways of building the
        // fragment end with the same values.
        if (getArguments() != null) {
            stateType = getArguments().getInt("stateType", stateType);
            showPayInfo = getArguments().getBoolean("showPayInfo", showPayInfo);
            searchMode = getArguments().getBoolean("searchMode", searchMode);
        }
        initViews(view);
        // The guard keeps a repeated initView on the same instance from registering twice;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onSuccess(String path, String data) {
        if ("/custom/order/list".equals(path)) {
            List<OrderListBean> tempList = JsonUtils.parseArray(data, OrderListBean.class);
            // An empty page only shows a toast here; the steps below still run so the refresh
            // indicators are finished.
            if (tempList.size() == 0) {
                if (RefreshState.Refreshing == refreshLayout.getState()) {
                    ToastHelper.showShortToast(activity, "暂无数据");
                } else if (RefreshState.Loading == refreshLayout.getState()) {
                    // Example: a pull-up from page 2 asks for page 3, and an empty reply sets
                    // pageNo back to 2.
                    pageNo -= 1;
                    ToastHelper.showShortToast(activity, "没有更多数据");
                }
            }
            // Rows are replaced only on a pull-down refresh at page 1. The first load from
            // onResume runs while the layout is idle, so it appends to the list onResume just
            // cleared.
            if (RefreshState.Refreshing == refreshLayout.getState() && pageNo == 1) {
                orders.clear();
            }
            orders.addAll(tempList);
            adapter.notifyDataSetChanged();
            if (orders.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            // Both are finished because the reply does not record which gesture started it.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } else if ("/custom/order/cancel".equals(path)) {
            // For a cancel, the OrderEvent is held back until the success dialog's button is
            // pressed.
            showCancelSuccessDialog();
        } else if ("/custom/order/delete".equals(path)) {
            // The delete, take and complete branches each show a toast and post an OrderEvent with
            // refresh flag 1, which reloads every registered order list from page 1.
            ToastHelper.showShortToast(activity, "订单删除成功");
            OrderEvent orderEvent = new OrderEvent();
            orderEvent.setOrderReflush(1);
            EventBus.getDefault().post(orderEvent);
        } else if ("/custom/order/take".equals(path)) {
            ToastHelper.showShortToast(activity, "订单已确认收货");
            OrderEvent orderEvent = new OrderEvent();
            orderEvent.setOrderReflush(1);
            EventBus.getDefault().post(orderEvent);
        } else if ("/custom/order/complete".equals(path)) {
            ToastHelper.showShortToast(activity, "订单已完成");
            OrderEvent orderEvent = new OrderEvent();
            orderEvent.setOrderReflush(1);
            EventBus.getDefault().post(orderEvent);
        }
    }

    @Override
    public void onError(String path, int errorCode, String message) {
        if ("/custom/order/list".equals(path)) {
            // Only a failed load-more rolls pageNo back; a failed refresh stays at page 1.
            if (RefreshState.Loading == refreshLayout.getState()) {
                pageNo -= 1;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OrderEvent orderEvent) {
        Log.d("OrderListFragment", "onEventMainThread():EventBus事件回调");
        if (orderEvent.getOrderReflush() == 1) {
            orders.clear();
            adapter.notifyDataSetChanged();
            pageNo = 1;
            loadOrders();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads once per instance on the first resume; search-mode instances are not loaded here.
        if(pageNo == 1 && firstLoad && !searchMode) {
            firstLoad = false;
            orders.clear();
            adapter.notifyDataSetChanged();
            loadOrders();
        }
    }

    /**
     * Example: stateType 2 at page 3 outside search mode sends stateType, pageNo and pageSize.
     * With stateType 0, only pageNo and pageSize go out, plus keyword in search mode.
     */
    public void loadOrders() {
        JSONObject object = new JSONObject();
        if(stateType != 0){
            object.put("stateType", stateType);
        }
        object.put("pageNo", pageNo);
        object.put("pageSize", ApiConstants.PAGE_SIZE);
        if (searchMode) {
            object.put("keyword", keyword);
        }
        RemoteCallUtil.post(activity, "/custom/order/list", object.toJSONString(), this);
    }
}
