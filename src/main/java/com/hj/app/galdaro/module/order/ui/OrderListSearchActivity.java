/*
 * Searches the user's mall orders by keyword and lets each listed order be opened, cancelled,
 * deleted or paid. Every server call goes through RemoteCallUtil with this activity as the
 * listener. onSucceed and onFailed dispatch on the request code: 1 loads a page of orders, 2
 * deletes, 3 cancels and 4 starts payment. Paging state lives in pageNo and orderList, which the
 * adapter holds by reference. Successful deletes and cancels post ORDER_LIST_REFRESH on EventBus,
 * and this activity receives that event itself to reload from page 1, between registering in
 * onCreate and unregistering in onDestroy.
 */
package com.hj.app.galdaro.module.order.ui;

import android.app.AlertDialog;
import app.common.ApiUrls;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bridge.http.RemoteCallUtil;
import com.hj.app.galdaro.biz.mine.presenter.UserInfoPresenter;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.module.order.adapter.OrderListAdapter;
import com.hj.app.galdaro.module.order.bean.OrderListBean;
import com.hj.app.galdaro.ui.base.BaseFragmentActivity;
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

public class OrderListSearchActivity extends BaseFragmentActivity implements HttpListener, View.OnClickListener {

    private ImageView titleLeftIv;
    private TextView titleTv, titleRightTv;
    private ImageView titleSearchIv;
    private EditText searchEt;

    private ImageView emptyIv;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView listView;
    private OrderListAdapter adapter;
    /**
     * The same list instance is handed to OrderListAdapter, so it is cleared or appended in place,
     * never reassigned, and each change is followed by notifyDataSetChanged.
     */
    private List<OrderListBean> orderList = new ArrayList<>();
    /**
     * 1-based page index sent to the server; load-more increments it before the request, and a
     * failed or empty load-more rolls it back.
     */
    private int pageNo = 1;

    /**
     * Set when a pay request succeeds and external payment starts; onResume consumes it once to
     * show the pay result dialog when the user comes back.
     */
    private boolean payPending = false;//是否在支付处理中

    /**
     * Request code 4; on success onSucceed passes the response string to PayHelper.startPay.
     */
    private void payOrder(int orderId) {
        JSONObject postData = new JSONObject();
        postData.put("payType", 2);
        postData.put("orderId", orderId);
        postData.put("schemeurl", "com.hj.app.galdaro");
        RemoteCallUtil.postJsonNoView(OrderListSearchActivity.this, ApiUrls.mallOrderPayUrl, 4, postData.toJSONString(), this);
    }

    /**
     * Reads the search box at call time and sends it with pageNo and a fixed page size of 10 under
     * request code 1, so a refresh or load-more uses whatever text is in the box at that moment.
     */
    private void loadOrderList() {
        JSONObject postData = new JSONObject();
        postData.put("keyword", searchEt.getText().toString());
        postData.put("pageNo", pageNo);
        postData.put("pageSize", 10);
        RemoteCallUtil.postJsonNoView(OrderListSearchActivity.this, ApiUrls.mallOrderListUrl, 1, postData.toJSONString(), this);
    }

    /**
     * Asks before cancelling; only the sure button calls cancelOrder, then both buttons close the
     * dialog.
     */
    private void showCancelDialog(OrderListBean bean) {
        AlertDialog alertDialog = new AlertDialog.Builder(OrderListSearchActivity.this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        // setContentView follows show() so the custom layout replaces the content the dialog sets
        // up when it is first shown.
        window.setContentView(R.layout.shop_car_delete_alter_dialog);
        window.findViewById(R.id.title_iv).setVisibility(View.GONE);
        ((TextView) window.findViewById(R.id.dialog_message_2)).setText("取消");
        ((TextView) window.findViewById(R.id.dialog_message_3)).setText("此订单吗?");
        Button sure_btn = (Button) window.findViewById(R.id.sure_btn);
        sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                cancelOrder(bean.getId());
                alertDialog.dismiss();
            }
        });
        Button cancel_btn = (Button) window.findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Uses the same layout as the cancel prompt, but the title icon and second message line keep
     * their layout defaults; the sure button calls deleteOrder.
     */
    private void showDeleteDialog(OrderListBean bean) {
        AlertDialog alertDialog = new AlertDialog.Builder(OrderListSearchActivity.this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.shop_car_delete_alter_dialog);
        ((TextView) window.findViewById(R.id.dialog_message_3)).setText("此订单吗?");
        Button sure_btn = (Button) window.findViewById(R.id.sure_btn);
        sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                deleteOrder(bean.getId());
                alertDialog.dismiss();
            }
        });
        Button cancel_btn = (Button) window.findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                alertDialog.dismiss();
            }
        });
    }

    private void initView() {
        titleLeftIv = (ImageView) findViewById(R.id.title_left_iv);
        titleLeftIv.setOnClickListener(this);
        titleTv = (TextView) findViewById(R.id.title_tv);
        titleTv.setText("搜索订单");
        titleSearchIv = (ImageView) findViewById(R.id.title_search_iv);
        titleSearchIv.setOnClickListener(this);
        searchEt = (EditText) findViewById(R.id.title_search_et);
        titleRightTv = (TextView) findViewById(R.id.title_right_tv);
        titleRightTv.setOnClickListener(this);
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 3 is EditorInfo.IME_ACTION_SEARCH; the keyboard's search key reuses the search
                // button's click path, including its empty-keyword check.
                if (3 == actionId) {
                    titleRightTv.performClick();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Request code 3; success shows a toast and posts ORDER_LIST_REFRESH, which reloads the list
     * from page 1.
     */
    private void cancelOrder(int orderId) {
        JSONObject postData = new JSONObject();
        postData.put("id", orderId);
        RemoteCallUtil.postJsonNoView(OrderListSearchActivity.this, ApiUrls.mallOrderCancelUrl, 3, postData.toJSONString(), this);
    }

    /**
     * Request code 2; success is handled like a cancel, with its own toast and the same refresh
     * event.
     */
    private void deleteOrder(int orderId) {
        JSONObject postData = new JSONObject();
        postData.put("id", orderId);
        RemoteCallUtil.postJsonNoView(OrderListSearchActivity.this, ApiUrls.mallOrderDeleteUrl, 2, postData.toJSONString(), this);
    }

    private void initRecyclerView() {
        emptyIv = (ImageView) findViewById(R.id.empty_iv);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout_srl);
        listView = (RecyclerView) findViewById(R.id.listView_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);
        adapter = new OrderListAdapter(OrderListSearchActivity.this, orderList);
        listView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts at page 1; the old rows stay on screen until onSucceed
                // sees the Refreshing state and clears them.
                pageNo = 1;
                loadOrderList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: after page 1, load-more asks for page 2; if that returns nothing or
                // fails, pageNo drops back to 1, so the next load-more requests page 2 again.
                pageNo++;
                loadOrderList();
            }
        });

        adapter.setOnOrderClickListener(new OrderListAdapter.OnOrderClickListener() {
            @Override
            public void onContentClick(View v, int pos) {
                // pos indexes orderList directly, relying on the adapter showing rows in list
                // order.
                OrderListBean bean = orderList.get(pos);
                Intent intent = new Intent(OrderListSearchActivity.this, OrderDetailActivity.class);
                intent.putExtra("orderId", bean.getId());
                intent.putExtra("orderType", bean.getOrderType());
                startActivity(intent);
            }

            @Override
            public void onDeleteClick(View v, int pos) {
                showDeleteDialog(orderList.get(pos));
            }

            @Override
            public void onCancelClick(View v, int pos) {
                showCancelDialog(orderList.get(pos));
            }

            @Override
            public void onPayClick(View v, int pos) {
                payOrder(orderList.get(pos).getId());
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.title_right_tv://搜索
            case R.id.title_search_iv://搜索
                // An empty keyword only shows a toast; no request is sent and the current results
                // stay.
                if (TextUtils.isEmpty(searchEt.getText().toString())) {
                    ToastUtil.showToast(this, "请输入关键字进行搜索");
                    return;
                }
                hideSoftKeyboard(this);
                // A new search resets to page 1 and empties the list first, because onSucceed only
                // clears on a refresh and otherwise appends.
                pageNo = 1;
                orderList.clear();
                adapter.notifyDataSetChanged();
                loadOrderList();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sale_goods_search_activity);
        initView();
        initRecyclerView();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so it can touch the adapter; reloads from page 1 whether the
     * event came from this screen's delete or cancel or from elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventType eventType) {
        Log.d("OrderListFragment", "onEventMainThread:" + eventType.name());
        switch (eventType) {
            case ORDER_LIST_REFRESH:
                orderList.clear();
                adapter.notifyDataSetChanged();
                pageNo = 1;
                loadOrderList();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailed(int what, Response response) {
        // Only list loads need cleanup: a failed load-more undoes its page increment, and both
        // spinners are stopped so the layout does not stay busy.
        if (1 == what) {
            if (RefreshState.Loading == refreshLayout.getState()) {
                pageNo--;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (payPending) {
            payPending = false;
            // Shown once per payment attempt; confirming posts refresh events for the cart and the
            // order list and, when a token is stored, reloads user info.
            DialogManager.newPayResultDialog(OrderListSearchActivity.this, new DialogManager.IDialogButtonClickListener() {
                @Override
                public void onPositiveButtonClick() {
                    EventBus.getDefault().post(EventType.ORDER_SHOP_CAR_REFRESH);
                    EventBus.getDefault().post(EventType.ORDER_LIST_REFRESH);
                    if (!TextUtils.isEmpty(UserInfoStore.getToken())) {
                        new UserInfoPresenter(OrderListSearchActivity.this).getUSerInfo();
                    }
                }

                @Override
                public void onNegativeButtonClick() {
                }
            });
        }
    }

    @Override
    public void onSucceed(int what, Response response) {

        if (1 == what) {
            // The body is parsed as a JSON array of orders.
            List<OrderListBean> items = JsonUtil.parseList((String) response.get(), OrderListBean.class);
            // For an empty page, a refresh or first-page search reports no data, while a load-more
            // undoes its increment and reports that there is no more data.
            if (items.size() == 0) {
                if (RefreshState.Refreshing == refreshLayout.getState()) {
                    ToastUtil.showToast(this, "暂无数据");
                } else if (RefreshState.Loading == refreshLayout.getState()) {
                    pageNo--;
                    ToastUtil.showToast(this, "没有更多数据");
                } else if (pageNo == 1) {
                    ToastUtil.showToast(this, "暂无数据");
                }
            }
            // Only a refresh on page 1 replaces the list; load-more and button searches append,
            // the latter onto a list that was already cleared.
            if (RefreshState.Refreshing == refreshLayout.getState()) {
                if (pageNo == 1) {
                    orderList.clear();
                }
            }
            orderList.addAll(items);
            adapter.notifyDataSetChanged();
            // The empty image follows the total list size, not the page size, so an empty
            // load-more keeps earlier rows visible.
            if (orderList.size() == 0) {
                emptyIv.setVisibility(View.VISIBLE);
            } else {
                emptyIv.setVisibility(View.GONE);
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } else if (2 == what) {
            ToastUtil.showToast(this, "订单删除成功");
            EventBus.getDefault().post(EventType.ORDER_LIST_REFRESH);
        } else if (3 == what) {
            ToastUtil.showToast(this, "订单取消成功");
            EventBus.getDefault().post(EventType.ORDER_LIST_REFRESH);
        } else if (4 == what) {
            // Set before payment starts so that onResume shows the result dialog when the user
            // returns.
            payPending = true;
            PayHelper.startPay(this, (String) response.get());
        }
    }
}
