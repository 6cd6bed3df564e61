/*
 * Bottom dialog that lists the cart for one cartType and tracks which rows are ticked in isClick,
 * keyed by cart item id. updateSummary keeps the total, the remaining amount, the button label and
 * the select-all box in step with those ticks. All server calls share one listener and are told
 * apart by request code: 1 loads the cart, 2 deletes the ticked items, 3 changes a quantity and 4
 * confirms the order. onCreateDialog reads the arguments, binds the views and registers with
 * EventBus. onStart sizes the window and loads, and onStop wipes the state. A successful delete or
 * a failed quantity change posts ORDER_SHOP_CAR_REFRESH, which this fragment receives in order to
 * reload.
 */
package com.hj.app.galdaro.module.order.ui;

import android.annotation.SuppressLint;
import app.common.ApiUrls;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bridge.http.RemoteCallUtil;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.module.order.adapter.ShopCarAdapter2;
import com.hj.app.galdaro.module.order.bean.OrderConfirmBean;
import com.hj.app.galdaro.module.order.bean.ShopCarBean;
import com.hj.app.galdaro.util.JsonUtil;
import com.hj.app.galdaro.util.ToastUtil;
import com.hj.app.galdaro.util.ValueConverter;
import com.hj.app.galdaro.view.DialogManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yolanda.nohttp.rest.Response;

import app.common.EventType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购物车弹框
 */
public class ShopCarFragment extends DialogFragment implements HttpListener<String>, View.OnClickListener {
    private ImageView closeImage;
    private LinearLayout allLayout;
    private CheckBox allCheckBox;
    private TextView allText, deleteText;
    private TextView allCountText;
    private Button confirmButton;
    private LinearLayout amountLayout;
    private TextView amountText;
    private TextView myCountText;
    private RelativeLayout contentLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ShopCarAdapter2 adapter;
    private ImageView emptyImage;

    /**
     * loadCart sends no page number, so pageNo only steers the toast and row-clearing choices in
     * onSucceed.
     */
    private int pageNo = 1;
    private List<ShopCarBean> datas = new ArrayList<>();
    /**
     * A row with no entry counts as unticked. The same map is handed to the adapter, and both
     * submitOrder and deleteSelected remove the entries they send.
     */
    private Map<Integer, Boolean> isClick = new HashMap<>(); //是否点击
    private boolean needLoad = true;
    /**
     * The values 1, 3, 4, 5 and 6 are mapped to server cart types in loadCart and submitOrder, and
     * to order types after a successful submit.
     */
    private int cartType = 1; // 购物车类型

    private boolean regularPrice = false;// 是否生成正价单
    /**
     * Read by updateSummary as the limit that the ticked items' regular prices are subtracted
     * from.
     */
    private BigDecimal myAmount = BigDecimal.ZERO;// 我的赠送金额/可购销售额度

    public ShopCarFragment() {
    }

    /**
     * 全选/取消全选
     */
    private void toggleSelectAll() {
        // onClick has already flipped the checkbox, so flag is the new state, and it is applied to
        // every row.
        boolean flag = allCheckBox.isChecked();
        allText.setText(flag ? "全不选" : "全选");
        for (ShopCarBean goods : datas) {
            isClick.put(goods.getId(), flag);
        }
        adapter.notifyDataSetChanged();
        updateSummary();
    }

    /**
     * 选中/取消选中
     */
    private void toggleSelect(View v, int position) {
        ShopCarBean goods = datas.get(position);
        // A missing key reads as false, so the first tap on a row ticks it.
        boolean isCheck = isClick.get(goods.getId()) != null && isClick.get(goods.getId());
        isClick.put(goods.getId(), !isCheck);
        adapter.notifyDataSetChanged();
        updateSummary();
    }

    /**
     *提交购物车
     */
    private void submitOrder() {
        // The limit is checked against the total shown on screen, as formatted by updateSummary,
        // rather than a recomputed one. Above 50000 a notice is shown and nothing is sent.
        double countMoney = ValueConverter.toDouble(allCountText.getText().toString());
        if (countMoney == 0) {
            ToastUtil.showToast(getActivity(), "请先选中商品再结算");
            return;
        } else if (countMoney > 50000) {
            DialogManager.newKnownDialog(getActivity(), "", getActivity().getString(R.string.upper_limit_amount),
                    new DialogManager.IDialogPromptClickListener() {
                        @Override
                        public void onPositiveButtonClick() {
                        }
                    });
            return;
        }
        StringBuilder cartIds = new StringBuilder();
        // Example: ticked ids 12 and 15 build "12,15," and the trailing comma is then cut, giving
        // "12,15". Each sent id is also unticked here, before the server answers.
        for (ShopCarBean goods : datas) {
            if (isClick.get(goods.getId()) != null && isClick.get(goods.getId())) {
                cartIds.append(goods.getId()).append(",");
                isClick.remove(goods.getId());
            }
        }
        if (cartIds.length() == 0) {
            ToastUtil.showToast(getActivity(), "请先选中商品再结算");
            return;
        }
        if (cartIds.length() > 0) {
            cartIds.deleteCharAt(cartIds.length() - 1);
        }

        JSONObject json = new JSONObject();
        json.put("cartId", cartIds.toString());
        json.put("from", "APP");
        // Mapping example: local 3 is sent as 2 and local 6 as 3. Values 1, 4 and 5 pass through
        // unchanged, and any other value sends no cartType.
        if (cartType == 1) {
            json.put("cartType", 1);
        } else if (cartType == 3) {
            json.put("cartType", 2);
        } else if (cartType == 4) {
            json.put("cartType", 4);// 4赠送
        } else if (cartType == 5) {
            json.put("cartType", 5);// 5可购
        } else if (cartType == 6) {
            json.put("cartType", 3);
        }
        // Request code 4. confirmButton is the view handed to the call along with the request.
        RemoteCallUtil.postJsonWithView(getActivity(), confirmButton, ApiUrls.mallOrderConfirmUrl, 4, json.toJSONString(), this);
    }

    /**
     * 更新总价和结算数量
     */
    private void updateSummary() {
        // Walks every row once and sums only the ticked ones. It runs after each tick change, each
        // load and each quantity update.
        BigDecimal allCount = BigDecimal.ZERO;
        int selectCount = 0;
        BigDecimal regularCount = BigDecimal.ZERO;
        for (ShopCarBean model : datas) {
            boolean isSelect = isClick.get(model.getId()) != null && isClick.get(model.getId());
            if (isSelect) {
                // The payable total uses vipTruePrice, while the remaining-amount check uses
                // price; each is multiplied by the quantity.
                allCount = allCount.add(model.getVipTruePrice().multiply(new BigDecimal(model.getNum())));
                selectCount++;

                regularCount = regularCount.add(model.getPrice().multiply(new BigDecimal(model.getNum())));
            }
        }
        allCountText.setText(ValueConverter.formatDecimal(allCount));
        // 计算剩余可购资金
        if (regularCount.compareTo(myAmount) > 0) {
            // The display floors at 0. With myAmount 100, ticked regular prices of 120 show 0,
            // while 30 × 2 would show 40.
            myCountText.setText("0");
        } else {
            myCountText.setText(ValueConverter.formatDecimal(myAmount.subtract(regularCount)));
        }
        // 更新按钮文字
        if (selectCount == 0) {
            confirmButton.setText("去结算");
        } else {
            confirmButton.setText("去结算(" + selectCount + ")");
        }
        // 更新全选按钮状态
        if (datas.size() == selectCount) {
            // With an empty cart, selectCount and the list size are both 0, so this branch ticks
            // the select-all box.
            allText.setText("全不选");
            allCheckBox.setChecked(true);
        } else {
            allText.setText("全选");
            allCheckBox.setChecked(false);
        }
    }

    /**
     * 删除选中的商品
     */
    private void deleteSelected() {
        StringBuilder cartIds = new StringBuilder();
        for (ShopCarBean goods : datas) {
            // Builds the same comma-separated id list as submitOrder. Ids are unticked as they are
            // collected, before the server answers.
            if (isClick.get(goods.getId()) != null && isClick.get(goods.getId())) {
                cartIds.append(goods.getId()).append(",");
                isClick.remove(goods.getId());
            }
        }
        if (cartIds.length() == 0) {
            ToastUtil.showToast(getActivity(), "请先选中商品再删除");
            return;
        }
        if (cartIds.length() > 0) {
            cartIds.deleteCharAt(cartIds.length() - 1);
        }
        JSONObject json = new JSONObject();
        json.put("cartId", cartIds.toString());
        // Request code 2. On success, onSucceed posts the refresh event, which clears and reloads
        // the list.
        RemoteCallUtil.postJsonWithView(getActivity(), deleteText, ApiUrls.mallCartDeleteUrl, 2, json.toJSONString(), this);
    }

    /**
     * 绑定listView
     */
    private void bindListView(View rootView) {
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.content_rl);
        emptyImage = (ImageView) rootView.findViewById(R.id.empty_iv);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout_srl);
        // Load-more is turned off, so only pull-to-refresh reaches loadCart from this layout.
        refreshLayout.setEnableLoadMore(false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.listView_rv);
        LinearLayoutManager layout = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layout);
        adapter = new ShopCarAdapter2(getActivity(), datas, isClick);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                // A refresh also drops every tick, so the reloaded rows all start unselected.
                allCheckBox.setChecked(false);
                isClick.clear();
                loadCart();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNo += 1;
                loadCart();
            }
        });
        adapter.setOnItemClickListener(new ShopCarAdapter2.OnItemClickListener() {
            @Override
            public void onReduceClick(View v, int position) {
                changeQuantity(v, 0, position);
            }

            @Override
            public void onAddClick(View v, int position) {
                changeQuantity(v, 1, position);
            }

            @Override
            public void onSelectClick(View v, int position) {
                toggleSelect(v, position);
            }
        });
    }

    /**
     * 绑定view
     */
    private void bindViews(View rootView) {
        closeImage = (ImageView) rootView.findViewById(R.id.close_iv);
        closeImage.setOnClickListener(this);

        allLayout = (LinearLayout) rootView.findViewById(R.id.all_ll);
        allLayout.setOnClickListener(this);
        allCheckBox = (CheckBox) rootView.findViewById(R.id.all_cb);
        allText = (TextView) rootView.findViewById(R.id.all_tv);
        deleteText = (TextView) rootView.findViewById(R.id.delete_tv);
        deleteText.setOnClickListener(this);

        allCountText = (TextView) rootView.findViewById(R.id.allCount_tv);
        confirmButton = (Button) rootView.findViewById(R.id.confirm_btn);
        confirmButton.setOnClickListener(this);

        amountLayout = (LinearLayout) rootView.findViewById(R.id.amount_ll);
        amountText = (TextView) rootView.findViewById(R.id.amount_tv);
        myCountText = (TextView) rootView.findViewById(R.id.myCount_tv);
        // 修改文字
        if (cartType == 4) {
            amountText.setText("可赠送促销品金额");
        } else if (cartType == 5) {
            amountText.setText("可购销售品额度");
        } else {
            amountLayout.setVisibility(View.GONE);
        }
        // Starts at 0 unless regularPrice is set and myAmount is positive. updateSummary
        // overwrites it after each load.
        if (!regularPrice || myAmount == null || myAmount.compareTo(BigDecimal.ZERO) <= 0) {
            myCountText.setText("0");
        } else {
            myCountText.setText(ValueConverter.formatDecimal(myAmount));
        }
    }

    public static ShopCarFragment newInstance(int cartType) {
        ShopCarFragment fragment = new ShopCarFragment(cartType);
        Bundle args = new Bundle();
        args.putInt("cartType", cartType);
        fragment.setArguments(args);
        return fragment;
    }

    public static ShopCarFragment newInstanceWithAmount(int cartType, BigDecimal myAmount, boolean regularPrice) {
        // newInstance has already set the arguments, so getArguments() is not null here.
        // BigDecimal is Serializable, so it can be stored in the Bundle.
        ShopCarFragment fragment = newInstance(cartType);
        fragment.setMyAmount(myAmount);
        fragment.setRegularPrice(regularPrice);
        fragment.getArguments().putSerializable("myAmount", myAmount);
        fragment.getArguments().putBoolean("regularPrice", regularPrice);
        return fragment;
    }

    /**
     * 加载购物车
     */
    private void loadCart() {
        JSONObject json = new JSONObject();
        if (cartType == 1) {
            json.put("cartType", 1);
        } else if (cartType == 3) {
            json.put("cartType", 2);
        } else if (cartType == 4) {
            json.put("cartType", 4);// 4赠送
        } else if (cartType == 5) {
            json.put("cartType", 5);// 5可购
        } else if (cartType == 6) {
            json.put("cartType", 3);
        }
        RemoteCallUtil.postJsonNoView(getActivity(), ApiUrls.mallCartListUrl, 1, json.toJSONString(), this);
    }

    private void showDeleteDialog() {
        // The custom layout is set on the window after show(), so it replaces the content the
        // AlertDialog builds when it is shown.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.shop_car_delete_alter_dialog);
        final Button sureButton = (Button) window.findViewById(R.id.sure_btn);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // deleteSelected runs before the dismiss, so its empty-selection toast still
                // appears as the dialog closes.
                deleteSelected();
                dialog.dismiss();
            }
        });
        Button cancelButton = (Button) window.findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 修改数量
     *  @param v  //view
     * @param addOrSub // 0、减，1、加
     * @param position
     */
    private void changeQuantity(View v, int addOrSub, int position) {
        // position indexes datas directly. The quantity is not changed locally; only the server
        // reply handled in onSucceed updates it.
        ShopCarBean model = datas.get(position);
        int quantity = model.getNum();
        if (addOrSub == 0) {
            // A decrease stops at 1 with a toast. An increase has no upper limit here, and the
            // server's reply decides the stored number.
            if (quantity == 1) {
                ToastUtil.showToast(getActivity(), "最小购买数量为1");
                return;
            }
            quantity -= 1;
        } else {
            quantity += 1;
        }
        JSONObject json = new JSONObject();
        json.put("cartId", model.getId());
        json.put("num", quantity);
        // Request code 3. v is the tapped button, passed along with the call.
        RemoteCallUtil.postJsonWithView(getActivity(), v, ApiUrls.mallCartUpdateUrl, 3, json.toJSONString(), this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_iv:
                dismiss();
                break;

            case R.id.all_ll:
                // The checkbox is flipped first because toggleSelectAll reads its new state.
                allCheckBox.setChecked(!allCheckBox.isChecked());
                toggleSelectAll();
                break;
            case R.id.confirm_btn:
                submitOrder();
                break;
            case R.id.delete_tv: {// 删除
                showDeleteDialog();
            }
            break;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.shop_car_dialog, null);
        // The arguments are read before bindViews, whose labels and amount text depend on
        // cartType, regularPrice and myAmount. myAmount keeps its field value when the key is
        // absent.
        if (getArguments() != null) {
            cartType = getArguments().getInt("cartType", cartType);
            if (getArguments().containsKey("myAmount")) {
                myAmount = (BigDecimal) getArguments().getSerializable("myAmount");
            }
            regularPrice = getArguments().getBoolean("regularPrice", regularPrice);
        }
        bindViews(v);
        bindListView(v);
        dialog.setContentView(v);

        // EventBus throws if the same subscriber is registered twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventType event) {
        Log.d("ShopCarFragment", "onEventMainThread:" + event.name());
        // Only ORDER_SHOP_CAR_REFRESH is acted on; any other event is just logged. The list is
        // emptied and redrawn before reloading from page 1.
        switch (event) {
            case ORDER_SHOP_CAR_REFRESH:
                // 购物车改变
                datas.clear();
                adapter.notifyDataSetChanged();
                pageNo = 1;
                loadCart();
                break;
        }
    }

    @Override
    public void onFailed(int what, Response response) {
        if (1 == what) {// 加载购物车
            // A failed load only stops the spinners; the rows already shown stay.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } else if (3 == what) {// 修改数量
            if (response.get() instanceof String) {
                String str = (String) response.get();
                try {
                    // The error body is read as holding a status field that is itself JSON with a
                    // message. Any parse failure is printed and skipped, and the refresh event
                    // below is posted either way.
                    org.json.JSONObject object = new org.json.JSONObject(str);
                    String status = object.getString("status");
                    org.json.JSONObject obj = new org.json.JSONObject(status);
                    String msg = obj.optString("message");
                    // 显示提示
                    DialogManager.newComfirm2Dialog(getActivity(), msg, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Reloads the cart so the rows show the server's quantities after a rejected change.
            EventBus.getDefault().post(EventType.ORDER_SHOP_CAR_REFRESH);
        } else if (4 == what) {
            // The submitted ids were unticked in submitOrder, so this redraw and recount show them
            // as unselected.
            adapter.notifyDataSetChanged();
            updateSummary();
            // 有正价品订单未支付，不能跳转到确认订单页
            if (regularPrice) {
                // 显示提示
                DialogManager.newComfirm2Dialog(getActivity(), "您的正价品订单尚未支付\n请返回购物车提交订单并支付", null);
            } else {
                // When regularPrice is false, the server's message is shown, parsed the same way
                // as for a failed quantity change.
                if (response.get() instanceof String) {
                    String str = (String) response.get();
                    try {
                        org.json.JSONObject object = new org.json.JSONObject(str);
                        String status = object.getString("status");
                        org.json.JSONObject obj = new org.json.JSONObject(status);
                        String msg = obj.optString("message");
                        // 显示提示
                        DialogManager.newComfirm2Dialog(getActivity(), msg, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // All state is wiped on stop, so onStart's loadCart rebuilds the list from page 1.
        pageNo = 1;
        allCheckBox.setChecked(false);
        isClick.clear();
        datas.clear();
    }

    @Override
    public void onStart() {
        // The window settings are applied before super.onStart(): bottom gravity, full screen
        // width and 75% of the screen height, for example 1500 px on a display 2000 px tall.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_style);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = -20;
        params.width = getActivity().getResources().getDisplayMetrics().widthPixels;// 使用这种方式更改了dialog的宽
        params.height = (int) (getActivity().getResources().getDisplayMetrics().heightPixels * 0.75);// 高
        params.alpha = 9.0f; //这句就是设置dialog透明度的   范围为0~1    0为完全透明    1为完全不透明
        window.setAttributes(params);

        super.onStart();
        // Loads on every start, which pairs with onStop's wipe of the list and the ticks.
        loadCart();
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        if (1 == what) {// 加载购物车
            String result = response.get();
            List<ShopCarBean> netList = JsonUtil.parseList(result, ShopCarBean.class);
            // An empty reply toasts "no data" on a refresh or on the first page. In the load-more
            // state it says there is no more data and steps pageNo back.
            if (netList.size() == 0) {
                if (RefreshState.Refreshing == refreshLayout.getState()) {
                    ToastUtil.showToast(getActivity(), "暂无数据");
                } else if (RefreshState.Loading == refreshLayout.getState()) {
                    pageNo -= 1;
                    ToastUtil.showToast(getActivity(), "没有更多数据");
                } else if (pageNo == 1) {
                    ToastUtil.showToast(getActivity(), "暂无数据");
                }
            }
            if ((RefreshState.Refreshing == refreshLayout.getState()) && pageNo == 1) {
                datas.clear();
            }
            datas.addAll(netList);
            adapter.notifyDataSetChanged();
            // The empty image and the content area swap according to the accumulated list size.
            if (datas.size() == 0) {
                emptyImage.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
            } else {
                emptyImage.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            needLoad = false;
            // Recounts after each load so the totals match the fresh rows and the current ticks.
            updateSummary();
        } else if (2 == what) {// 删除商品
            // A successful delete does not touch datas here; the posted event clears and reloads
            // it.
            ToastUtil.showToast(getActivity(), "删除成功");
            EventBus.getDefault().post(EventType.ORDER_SHOP_CAR_REFRESH);
        } else if (3 == what) {// 修改商品数量
            String result = response.get();
            ShopCarBean model = JsonUtil.parseObject(result, ShopCarBean.class);
            for (ShopCarBean m : datas) {
                // The reply's row is matched by id, and only its quantity is copied; the other
                // fields of the local row are kept.
                if (m.getId() == model.getId()) {
                    m.setNum(model.getNum());
                }
            }
            adapter.notifyDataSetChanged();
            updateSummary();
        } else if (4 == what) {// 提交购物车
            String result = response.get();
            // The parsed confirmation goes to OrderConfirmActivity under orderConfirmBean.
            // orderType is mapped from cartType as in loadCart (3 becomes 2, 6 becomes 3, and 1, 4
            // and 5 stay the same), and then the dialog closes.
            OrderConfirmBean orderConfirmBean = JsonUtil.parseObject(result, OrderConfirmBean.class);
            Intent intent = new Intent(getActivity(), OrderConfirmActivity.class);
            intent.putExtra("orderConfirmBean", orderConfirmBean);
            if (cartType == 1) {
                intent.putExtra("orderType", 1);
            } else if (cartType == 3) {
                intent.putExtra("orderType", 2);
            } else if (cartType == 4) {
                intent.putExtra("orderType", 4);
            } else if (cartType == 5) {
                intent.putExtra("orderType", 5);
            } else if (cartType == 6) {
                intent.putExtra("orderType", 3);
            }
            startActivity(intent);
            dismiss();
        }
    }

    public BigDecimal getMyAmount() {
        return myAmount;
    }

    public boolean getRegularPrice() {
        return regularPrice;
    }

    public void setMyAmount(BigDecimal myAmount) {
        this.myAmount = myAmount;
    }

    public void setRegularPrice(boolean regularPrice) {
        this.regularPrice = regularPrice;
    }

    /**
     * newInstance also stores cartType in the arguments (newInstanceWithAmount the amount and flag
     * too), so a fragment restored by the system reads them back in onCreateDialog.
     */
    @SuppressLint("ValidFragment")
    private ShopCarFragment(int cartType) {
        this.cartType = cartType;
    }
}
