/*
 * Shows the mall shopping cart, lets the user select, delete and re-count items, and sends the
 * selection to order confirmation or preview. Selection lives in checkedMap keyed by cart id, and
 * that map and cartList are shared with the adapter, so they are changed in place and followed by
 * notifyDataSetChanged. Every server call goes through RemoteCallUtil with a request code (1 list,
 * 2 delete, 3 quantity update, 4 confirm), and onSucceed or onFailed branches on that code.
 * Reloads are triggered by posting ORDER_SHOP_CAR_REFRESH, which this fragment also receives.
 */
package com.hj.app.galdaro.module.order.ui;

import android.app.Activity;
import app.common.ApiUrls;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bridge.http.RemoteCallUtil;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.module.order.adapter.ShopCarAdapter2;
import com.hj.app.galdaro.module.order.bean.OrderConfirmBean;
import com.hj.app.galdaro.module.order.bean.ShopCarBean;
import com.hj.app.galdaro.ui.base.LazyFragment;
import com.hj.app.galdaro.util.JsonUtil;
import com.hj.app.galdaro.util.ToastUtil;
import com.hj.app.galdaro.util.ValueConverter;
import com.hj.app.galdaro.view.DialogManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yolanda.nohttp.rest.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.common.EventType;

/**
 * Fragment - 商城 - 购物车
 */
public class ShopCarFragment2 extends LazyFragment implements HttpListener, View.OnClickListener {

    /**
     * Host activity captured in onAttach; used as the context for toasts, dialogs, requests and
     * intents.
     */
    private Activity activity;
    private View rootView;
    private LinearLayout previewOrderLayout;//预览订单
    private RelativeLayout contentLayout;
    private LinearLayout allLayout;//全选
    private CheckBox allCheckBox;
    private TextView allTextView;//全部
    private TextView deleteTextView;//删除
    private TextView allCountTextView;//结算总金额
    private Button confirmButton;//去结算
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ImageView emptyImage;
    private ShopCarAdapter2 adapter;

    private int pageIndex = 1;//页码

    private List<ShopCarBean> cartList = new ArrayList<>();
    /**
     * Cart id to selected flag; an id with no entry counts as unselected. The same instance is
     * passed to the adapter.
     */
    private Map<Integer, Boolean> checkedMap = new HashMap<>();

    /**
     * Makes onResume load the list only on the first resume; cleared there before the request is
     * sent.
     */
    private boolean firstLoad = true;
    /**
     * Number of failure-triggered reloads since the last successful response; capped at 3 in
     * onFailed.
     */
    private int retryCount = 0;
    /**
     * Set by the click handler before confirmOrder so the code-4 response knows which screen to
     * open.
     */
    private boolean previewOrder = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.shop_car_fragment, container, false);
        initView();
        initList(rootView);
        // lazyLoad has an empty body, so the first load actually happens in onResume.
        lazyLoad();
        // The registration check stops a second register call when the view is created again for
        // the same fragment instance, which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }


    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.previewOrder_ll://预览订单
                previewOrder = true;
                confirmOrder(true);
                break;
            case R.id.all_ll://全选
                // The box is flipped first because toggleAll reads its new state to decide what to
                // apply to every item.
                allCheckBox.setChecked(!allCheckBox.isChecked());
                toggleAll();
                break;
            case R.id.delete_tv:
                showDeleteDialog();
                break;
            case R.id.confirm_btn://结算
                previewOrder = false;
                confirmOrder(false);
                break;
        }
    }

    private void initView() {
        previewOrderLayout = rootView.findViewById(R.id.previewOrder_ll);
        contentLayout = rootView.findViewById(R.id.content_rl);
        allLayout = rootView.findViewById(R.id.all_ll);
        allLayout.setOnClickListener(this);
        allCheckBox = rootView.findViewById(R.id.all_cb);
        allTextView = rootView.findViewById(R.id.all_tv);
        deleteTextView = rootView.findViewById(R.id.delete_tv);
        deleteTextView.setOnClickListener(this);
        allCountTextView = rootView.findViewById(R.id.allCount_tv);
        confirmButton = rootView.findViewById(R.id.confirm_btn);
        confirmButton.setOnClickListener(this);
        previewOrderLayout.setOnClickListener(this);
    }

    /**
     * Checks the displayed total, builds a comma-separated list of selected cart ids and posts it
     * as request code 4. The total is read back from the text that updateSummary wrote, so the
     * summary must be current before this runs.
     */
    private void confirmOrder(boolean isPreview) {
        double allPrice = ValueConverter.toDouble(allCountTextView.getText().toString());
        if (allPrice == 0) {
            if (isPreview) {
                ToastUtil.showToast(activity, "请先选中商品再查询预生成订单");
            } else {
                ToastUtil.showToast(activity, "请先选中商品再结算");
            }
            return;
        }
        // Totals above 50000 are not sent; the dialog's button only closes it.
        if (allPrice > 50000) {
            DialogManager.newKnownDialog(activity, "", getString(R.string.upper_limit_amount),
                    new DialogManager.IDialogPromptClickListener() {
                        @Override
                        public void onPositiveButtonClick() {
                        }
                    });
            return;
        }

        StringBuilder cartId = new StringBuilder();
        for (ShopCarBean shopCarBean : cartList) {
            if (checkedMap.get(shopCarBean.getId()) != null && checkedMap.get(shopCarBean.getId())) {
                cartId.append(shopCarBean.getId()).append(",");
                // Sent ids are taken out of the selection as the string is built. After the code-4
                // response or failure, updateSummary shows them as unselected.
                checkedMap.remove(shopCarBean.getId());
            }
        }
        if (cartId.length() == 0) {
            if (isPreview) {
                ToastUtil.showToast(activity, "请先选中商品再查询预生成订单");
            } else {
                ToastUtil.showToast(activity, "请先选中商品再结算");
            }
            return;
        }
        if (cartId.length() > 0) {
            // Drops the trailing comma, e.g. ids 12 and 15 give "12,15".
            cartId.deleteCharAt(cartId.length() - 1);
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cartId", cartId.toString());
        jsonObject.put("cartType", 1);
        jsonObject.put("from", "APP");
        RemoteCallUtil.postJsonWithView(activity, confirmButton, ApiUrls.mallOrderConfirmUrl, 4,
                jsonObject.toJSONString(), this);
    }

    /**
     * 更新总结价格
     */
    private void updateSummary() {
        // Sums vipTruePrice times quantity over the selected items with BigDecimal, e.g. 19.90 × 3
        // = 59.70. It also counts those items for the button label and the select-all state.
        BigDecimal allPrice = BigDecimal.ZERO;
        int checkNum = 0;//选中个数
        for (ShopCarBean shopCarBean : cartList) {
            if (checkedMap.get(shopCarBean.getId()) != null && checkedMap.get(shopCarBean.getId())) {
                BigDecimal cartPrice = shopCarBean.getVipTruePrice().multiply(new BigDecimal(shopCarBean.getNum()));
                allPrice = allPrice.add(cartPrice);
                checkNum++;
            }
        }
        allCountTextView.setText(ValueConverter.formatDecimal(allPrice));
        if (checkNum == 0) {
            confirmButton.setText("去结算");
        } else {
            confirmButton.setText("去结算(" + checkNum + ")");
        }
        // With an empty list both counts are zero, so the select-all box is shown checked.
        if (cartList.size() == checkNum) {
            allTextView.setText("全不选");
            allCheckBox.setChecked(true);
        } else {
            allTextView.setText("全选");
            allCheckBox.setChecked(false);
        }
    }

    /**
     * Same id collection as confirmOrder, sent as request code 2. The ids leave checkedMap even
     * before the server answers.
     */
    private void deleteSelected() {
        StringBuilder cartId = new StringBuilder();
        for (ShopCarBean shopCarBean : cartList) {
            if (checkedMap.get(shopCarBean.getId()) != null && checkedMap.get(shopCarBean.getId())) {
                cartId.append(shopCarBean.getId()).append(",");
                checkedMap.remove(shopCarBean.getId());
            }
        }
        if (cartId.length() == 0) {
            ToastUtil.showToast(activity, "请先选中商品再删除");
            return;
        }
        if (cartId.length() > 0) {
            cartId.deleteCharAt(cartId.length() - 1);
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cartId", cartId.toString());
        RemoteCallUtil.postJsonWithView(activity, deleteTextView,
                ApiUrls.mallCartDeleteUrl, 2, jsonObject.toJSONString(), this);
    }

    private void initList(View view) {
        emptyImage = view.findViewById(R.id.empty_iv);
        refreshLayout = view.findViewById(R.id.refreshLayout_srl);
        // Only pull-to-refresh is enabled. The list is fetched in one request with cartType 1, and
        // pageIndex is not sent.
        refreshLayout.setEnableLoadMore(false);
        recyclerView = view.findViewById(R.id.listView_rv);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(manager);
        // The adapter holds these same list and map instances. Replacing either field with a new
        // object would stop the adapter seeing changes.
        adapter = new ShopCarAdapter2(activity, cartList, checkedMap);
        recyclerView.setAdapter(adapter);

        // pull to refresh: reset to the first page and clear the selection
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh does not clear cartList here; onSucceed clears it when the state
                // is Refreshing and pageIndex is 1.
                pageIndex = 1;
                allCheckBox.setChecked(false);
                checkedMap.clear();
                requestCartList();
            }
        });
        // load more: advance to the next page
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageIndex++;
                requestCartList();
            }
        });

        adapter.setOnItemClickListener(new ShopCarAdapter2.OnItemClickListener() {
            @Override
            public void onReduceClick(View view, int position) {
                // Type 0 means decrease and 1 means increase in changeQuantity.
                changeQuantity(view, 0, position);
            }

            @Override
            public void onAddClick(View view, int position) {
                changeQuantity(view, 1, position);
            }

            @Override
            public void onSelectClick(View view, int position) {
                toggleItem(view, position);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstLoad) {
            firstLoad = false;
            allCheckBox.setChecked(false);
            checkedMap.clear();
            cartList.clear();
            adapter.notifyDataSetChanged();
            pageIndex = 1;
            // The list was cleared just above, because a response that arrives outside a refresh
            // gesture is appended rather than replacing the list.
            requestCartList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    public static ShopCarFragment2 newInstance() {
        return new ShopCarFragment2();
    }

    /**
     * Request code 1. The response is handled in onSucceed, which decides between clearing and
     * appending from the refresh layout's state.
     */
    private void requestCartList() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cartType", 1);
        RemoteCallUtil.postJsonNoView(activity, ApiUrls.mallCartListUrl, 1, jsonObject.toJSONString(), this);
    }

    private void showDeleteDialog() {
        // The dialog is shown before setContentView, so its window exists and the custom layout
        // can be set on it.
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.shop_car_delete_alter_dialog);
        Button sureButton = window.findViewById(R.id.sure_btn);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelected();
                dialog.dismiss();
            }
        });
        Button cancelButton = window.findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void toggleAll() {
        boolean checked = allCheckBox.isChecked();
        allTextView.setText(checked ? "全不选" : "全选");
        for (ShopCarBean shopCarBean : cartList) {
            checkedMap.put(shopCarBean.getId(), checked);
        }
        adapter.notifyDataSetChanged();
        updateSummary();
    }

    /**
     * Sends the new quantity as request code 3 but leaves the local item unchanged. The count
     * changes only when the server's returned bean is applied in onSucceed. For example, num 2
     * decreased sends 1, and num 1 decreased is refused with a toast.
     */
    private void changeQuantity(View view, int type, int position) {
        ShopCarBean shopCarBean = cartList.get(position);
        int num = shopCarBean.getNum();
        if (type == 0) {
            if (num == 1) {
                ToastUtil.showToast(getActivity(), "最小购买数量为1");
                return;
            }
            num--;
        } else {
            num++;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cartId", shopCarBean.getId());
        jsonObject.put("num", num);
        RemoteCallUtil.postJsonWithView(activity, view, ApiUrls.mallCartUpdateUrl, 3, jsonObject.toJSONString(), this);
    }

    private void toggleItem(View view, int position) {
        ShopCarBean shopCarBean = cartList.get(position);
        // A missing entry counts as unselected, so the first tap selects the item.
        boolean checked = checkedMap.get(shopCarBean.getId()) != null && checkedMap.get(shopCarBean.getId());
        checkedMap.put(shopCarBean.getId(), !checked);
        adapter.notifyDataSetChanged();
        updateSummary();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventType eventType) {
        Log.d("ShopCarFragment", "onEventMainThread:" + eventType.name());
        // Unlike pull-to-refresh, this reload keeps checkedMap. Ids still selected stay selected
        // if they come back in the new list.
        switch (eventType) {
            case ORDER_SHOP_CAR_REFRESH:
                cartList.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                requestCartList();
                break;
        }
    }

    @Override
    public void onSucceed(int requestCode, Response response) {
        // Any success resets the retry budget used by onFailed.
        retryCount = 0;
        if (1 == requestCode) {
            List<ShopCarBean> shopCarBeans = JsonUtil.parseList((String) response.get(), ShopCarBean.class);
            if (shopCarBeans.size() == 0) {
                if (RefreshState.Refreshing == refreshLayout.getState()) {
                    ToastUtil.showToast(activity, "暂无数据");
                } else if (RefreshState.Loading == refreshLayout.getState()) {
                    // An empty page during load-more moves pageIndex back so the next attempt asks
                    // for the same page again.
                    pageIndex--;
                    ToastUtil.showToast(activity, "没有更多数据");
                } else {
                    if (pageIndex == 1) {
                        ToastUtil.showToast(activity, "暂无数据");
                    }
                }
            }
            // Outside a refresh gesture the result is appended, so callers clear cartList before
            // requesting.
            if (RefreshState.Refreshing == refreshLayout.getState()) {
                if (pageIndex == 1) {
                    cartList.clear();
                }
            }
            cartList.addAll(shopCarBeans);
            adapter.notifyDataSetChanged();

            if (cartList.size() == 0) {
                contentLayout.setVisibility(View.GONE);
                emptyImage.setVisibility(View.VISIBLE);
            } else {
                contentLayout.setVisibility(View.VISIBLE);
                emptyImage.setVisibility(View.GONE);
            }

            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            firstLoad = false;
            // Recomputes the total and select-all state against the new list. Selected ids that no
            // longer appear simply stop counting.
            updateSummary();
        } else if (2 == requestCode) {
            //删除
            ToastUtil.showToast(activity, "删除成功");
            // The list is reloaded through the event bus; this fragment's own subscriber clears it
            // and requests page 1.
            EventBus.getDefault().post(EventType.ORDER_SHOP_CAR_REFRESH);
        } else if (3 == requestCode) {
            ShopCarBean shopCarBean = JsonUtil.parseObject((String) response.get(), ShopCarBean.class);
            for (ShopCarBean cart : cartList) {
                // Compared by id, so only the item whose quantity the server returned changes.
                if (cart.getId() == shopCarBean.getId()) {
                    cart.setNum(shopCarBean.getNum());
                }
            }
            adapter.notifyDataSetChanged();
            updateSummary();
        } else if (4 == requestCode) {
            // confirmOrder already removed the sent ids from checkedMap, so this redraw shows them
            // unselected before leaving the screen.
            adapter.notifyDataSetChanged();
            updateSummary();
            OrderConfirmBean orderConfirmBean = JsonUtil.parseObject((String) response.get(), OrderConfirmBean.class);
            if (previewOrder) {
                Intent intent = new Intent(activity, PreviewOrderActivity.class);
                intent.putExtra("orderConfirmBean", orderConfirmBean);
                startActivity(intent);
            } else {
                Intent intent = new Intent(activity, OrderConfirmActivity.class);
                intent.putExtra("orderConfirmBean", orderConfirmBean);
                // orderType 1 is passed only to the confirmation screen, not to the preview
                // screen.
                intent.putExtra("orderType", 1);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onFailed(int requestCode, Response response) {
        // Any failed request, not only a list request, triggers a full list reload through the
        // event. Three failures in a row post three reloads; the fourth posts nothing until a
        // success resets the count.
        if (retryCount < 3) {
            retryCount++;
            EventBus.getDefault().post(EventType.ORDER_SHOP_CAR_REFRESH);
        }
        if (1 == requestCode) {
            // Ends both refresh animations so the layout does not stay in the refreshing or
            // loading state after a failed list request.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } else if (4 == requestCode) {
            // The ids sent for confirmation were already deselected, so the summary is redrawn to
            // match even though the request failed.
            adapter.notifyDataSetChanged();
            updateSummary();
        }
    }
}
