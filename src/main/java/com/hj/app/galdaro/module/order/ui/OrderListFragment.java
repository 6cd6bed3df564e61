/*
 * Shows a paged list of mall orders for one order type, fetched from the server, and lets the user
 * open, delete, cancel or pay for an order. All four requests go through RemoteCallUtil with this
 * fragment as listener, and a request code (1 list, 2 delete, 3 cancel, 4 pay) tells onSucceed and
 * onFailed which reply arrived. Deletes, cancels, failures and a confirmed pay result reload the
 * list by posting ORDER_LIST_REFRESH on EventBus, and onEventMainThread handles that by clearing
 * the list and fetching page 1. pageNo holds the last page requested and is stepped back when a
 * load-more fails or returns nothing.
 */
package com.hj.app.galdaro.module.order.ui;

import android.annotation.SuppressLint;
import app.common.ApiUrls;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.biz.mine.presenter.UserInfoPresenter;
import com.hj.app.galdaro.bridge.http.RemoteCallUtil;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.module.order.adapter.OrderListAdapter;
import com.hj.app.galdaro.module.order.bean.OrderListBean;
import com.hj.app.galdaro.ui.base.LazyFragment;
import com.hj.app.galdaro.util.JsonUtil;
import com.hj.app.galdaro.util.ToastUtil;
import com.hj.app.galdaro.util.UserInfoStore;
import com.hj.app.galdaro.view.DialogManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yolanda.nohttp.rest.Response;

import app.common.EventType;
import pay.PayHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderListFragment extends LazyFragment implements HttpListener {

    private View rootView;

    private ImageView emptyImage;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private OrderListAdapter adapter;
    private Activity activity;

    /**
     * Zero means no type filter: loadOrderList then leaves the "type" field out of the request.
     */
    private int orderType = 0;
    /**
     * One-based page number of the most recent list request.
     */
    private int pageNo = 1;

    /**
     * Passed to the adapter at creation and changed in place, so each change here is followed by
     * notifyDataSetChanged.
     */
    private List<OrderListBean> orderList = new ArrayList<>();
    /**
     * Makes onResume load only on the first resume; a successful list reply also clears it.
     */
    private boolean firstLoad = true;
    /**
     * Set when the pay request succeeds and read once by the next onResume.
     */
    private boolean payPending = false;
    /**
     * Counts failed replies in a row for the retry rule in onFailed; any successful reply resets
     * it to zero.
     */
    private int retryCount = 0;

    public OrderListFragment() {
    }

    /**
     * Takes the order type directly. newInstance also stores it in the arguments, so a fragment the
     * system recreates with the public no-arg constructor reads it back in onAttach. Use
     * newInstance to create it.
     */
    @SuppressLint("ValidFragment")
    private OrderListFragment(int orderType) {
        this.orderType = orderType;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept as the context for requests, dialogs, toasts and intents for the rest of the
        // fragment's life.
        activity = getActivity();
        // A value in the arguments wins over the one set by the constructor, so a recreated
        // fragment gets its type back.
        if (getArguments() != null) {
            orderType = getArguments().getInt("orderType", orderType);
        }
    }

    private void initView(View view) {
        emptyImage = view.findViewById(R.id.empty_iv);
        refreshLayout = view.findViewById(R.id.refreshLayout_srl);
        recyclerView = view.findViewById(R.id.listView_rv);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new OrderListAdapter(activity, orderList);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Old rows stay visible until the reply; onSucceed clears them only when the state
                // is Refreshing and pageNo is 1.
                pageNo = 1;
                loadOrderList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request; onSucceed or onFailed undo it if the page is
                // empty or the call fails. Example: pageNo 2 becomes 3, an empty reply sets it
                // back to 2.
                pageNo++;
                loadOrderList();
            }
        });

        adapter.setOnOrderClickListener(new OrderListAdapter.OnOrderClickListener() {
            @Override
            public void onContentClick(View view, int position) {
                // The adapter position indexes orderList directly, so row order must match list
                // order.
                OrderListBean bean = orderList.get(position);
                Intent intent = new Intent(activity, OrderDetailActivity.class);
                intent.putExtra("orderId", bean.getId());
                intent.putExtra("orderType", bean.getOrderType());
                startActivity(intent);
            }

            @Override
            public void onDeleteClick(View view, int position) {
                showDeleteDialog(orderList.get(position));
            }

            @Override
            public void onCancelClick(View view, int position) {
                showCancelDialog(orderList.get(position));
            }

            @Override
            public void onPayClick(View view, int position) {
                payOrder(orderList.get(position).getId());
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.after_sale_list_fragment, container, false);
        initView(rootView);

        lazyLoad();

        // onCreateView can run again for the same fragment instance, and EventBus rejects a second
        // register of the same subscriber, so it is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//注册监听
        }

        return rootView;
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * 加载订单列表
     */
    private void loadOrderList() {
        JSONObject jsonObject = new JSONObject();
        if (orderType != 0) jsonObject.put("type", orderType);
        jsonObject.put("pageNo", pageNo);
        // Page size is fixed at 10 for every list request.
        jsonObject.put("pageSize", 10);
        // Request code 1 sends the reply to the list branch of onSucceed and onFailed.
        RemoteCallUtil.postJsonNoView(activity, ApiUrls.mallOrderListUrl, 1, jsonObject.toJSONString(), this);
    }

    /**
     * 取消订单
     */
    private void cancelOrder(int id) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        // Code 3; on success onSucceed shows a toast and reloads the list.
        RemoteCallUtil.postJsonNoView(activity, ApiUrls.mallOrderCancelUrl, 3, jsonObject.toJSONString(), this);
    }

    /**
     * 删除订单
     */
    private void deleteOrder(int id) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        // Code 2; handled in onSucceed like a cancel, with its own toast.
        RemoteCallUtil.postJsonNoView(activity, ApiUrls.mallOrderDeleteUrl, 2, jsonObject.toJSONString(), this);
    }

    /**
     * 付款
     */
    private void payOrder(int id) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("payType", 2);
        jsonObject.put("orderId", id);
        jsonObject.put("schemeurl", "com.hj.app.galdaro");
        // Code 4; the reply body is the payment info handed to PayHelper in onSucceed.
        RemoteCallUtil.postJsonNoView(activity, ApiUrls.mallOrderPayUrl, 4, jsonObject.toJSONString(), this);
    }

    /**
     * 取消订单弹窗
     */
    private void showCancelDialog(OrderListBean bean) {
        // The dialog is shown first and its window content is then replaced with the custom
        // layout, reusing the cart delete layout with new text.
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.show();

        Window window = dialog.getWindow();
        window.setContentView(R.layout.shop_car_delete_alter_dialog);

        window.findViewById(R.id.title_iv).setVisibility(View.GONE);
        ((TextView) window.findViewById(R.id.dialog_message_2)).setText("取消");
        ((TextView) window.findViewById(R.id.dialog_message_3)).setText("此订单吗?");

        ((Button) window.findViewById(R.id.sure_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean was captured when the dialog opened; the result comes back later
                // through onSucceed, not here.
                cancelOrder(bean.getId());
                dialog.dismiss();
            }
        });
        ((Button) window.findViewById(R.id.cancel_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 删除订单弹窗
     */
    private void showDeleteDialog(OrderListBean bean) {
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.show();

        Window window = dialog.getWindow();
        // Same layout as the cancel dialog, with only the last message line changed.
        window.setContentView(R.layout.shop_car_delete_alter_dialog);

        ((TextView) window.findViewById(R.id.dialog_message_3)).setText("此订单吗?");

        ((Button) window.findViewById(R.id.sure_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteOrder(bean.getId());
                dialog.dismiss();
            }
        });
        ((Button) window.findViewById(R.id.cancel_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume loads; later resumes leave the list alone unless an event or a
        // gesture reloads it.
        if (firstLoad) {
            firstLoad = false;
            orderList.clear();
            adapter.notifyDataSetChanged();
            pageNo = 1;
            loadOrderList();
        }
        // 从支付返回后弹出支付结果
        if (payPending) {
            payPending = false;
            DialogManager.newPayResultDialog(activity, new DialogManager.IDialogButtonClickListener() {
                @Override
                public void onPositiveButtonClick() {
                    // Refreshes the cart and this list, and fetches user info only when a login
                    // token is stored.
                    EventBus.getDefault().post(EventType.ORDER_SHOP_CAR_REFRESH);
                    EventBus.getDefault().post(EventType.ORDER_LIST_REFRESH);
                    if (!TextUtils.isEmpty(UserInfoStore.getToken())) {
                        new UserInfoPresenter(activity).getUSerInfo();
                    }
                }

                @Override
                public void onNegativeButtonClick() {
                }
            });
        }
    }

    @Override
    public void onFailed(int what, Response response) {

        // Only a failed list request made by load-more rolls back pageNo, because onLoadMore
        // already incremented it.
        if (1 == what && RefreshState.Loading == refreshLayout.getState()) {
            pageNo--;
        }

        // 请求失败时最多重新刷新三次
        if (retryCount < 3) {
            // Any request code counts, and each retry is a full reload from page 1 through
            // EventBus. Example: three failures in a row give three reloads; a fourth failure
            // posts nothing until a success resets the count.
            retryCount++;
            EventBus.getDefault().post(EventType.ORDER_LIST_REFRESH);
        }

        // Only list requests start the refresh or load-more spinners, so only they stop them.
        if (1 == what) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onSucceed(int what, Response response) {
        // Any successful reply, whatever its code, restores the full retry budget.
        retryCount = 0;
        if (1 == what) {
            List<OrderListBean> list = JsonUtil.parseList((String) response.get(), OrderListBean.class);
            // The state is still Refreshing or Loading here because the finish calls come later,
            // so the toast tells which gesture found no data.
            if (list.size() == 0) {
                if (RefreshState.Refreshing == refreshLayout.getState()) {
                    ToastUtil.showToast(activity, "暂无数据");
                } else if (RefreshState.Loading == refreshLayout.getState()) {
                    pageNo--;
                    ToastUtil.showToast(activity, "没有更多数据");
                }
            }

            // Clearing only on a page-1 refresh lets load-more append; reloads from onResume or
            // events have already cleared the list before the request.
            if (RefreshState.Refreshing == refreshLayout.getState() && pageNo == 1) {
                orderList.clear();
            }
            orderList.addAll(list);
            adapter.notifyDataSetChanged();
            // The empty image depends on the whole list, not on this page, so an empty later page
            // keeps earlier rows shown.
            if (orderList.size() == 0) {
                emptyImage.setVisibility(View.VISIBLE);
            } else {
                emptyImage.setVisibility(View.GONE);
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            firstLoad = false;
        } else if (2 == what) {
            ToastUtil.showToast(activity, "订单删除成功");
            // Both delete and cancel reload the list from page 1 through the same event this
            // fragment subscribes to.
            EventBus.getDefault().post(EventType.ORDER_LIST_REFRESH);
        } else if (3 == what) {
            ToastUtil.showToast(activity, "订单取消成功");
            EventBus.getDefault().post(EventType.ORDER_LIST_REFRESH);
        } else if (4 == what) {
            // Set before the payment app opens so the next onResume, which runs when the user
            // comes back from it, shows the pay-result dialog once. Setting it after startPay
            // could miss that resume.
            payPending = true;
            String payInfo = (String) response.get();
            PayHelper.startPay(activity, payInfo);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode keeps the list and adapter changes on the UI thread even when the event is
     * posted from elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventType message) {
        Log.d("OrderListFragment", "onEventMainThread:" + message.name());
        switch (message) {
            case ORDER_LIST_REFRESH:
                // Unlike pull-to-refresh, this clears the rows right away before the request.
                orderList.clear();
                adapter.notifyDataSetChanged();
                pageNo = 1;
                loadOrderList();
                break;
            default:
                break;
        }
    }

    /**
     * Passes the type both to the constructor and into the arguments, so onAttach reads the same
     * value after the system recreates the fragment.
     */
    public static OrderListFragment newInstance(int orderType) {
        OrderListFragment fragment = new OrderListFragment(orderType);
        Bundle args = new Bundle();
        args.putInt("orderType", orderType);
        fragment.setArguments(args);
        return fragment;
    }
}
