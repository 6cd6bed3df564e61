/*
 * Shows one shop order by id: once the activity starts, it posts the id to the order-detail
 * endpoint, parses the JSON reply into an OrderListBean and fills the header, item list, price
 * breakdown, pay info and express rows from it. Every server reply arrives in onSucceed, which
 * tells replies apart by the request id given to RemoteCallUtil: 3 for the first load, 1 for a
 * payment request and 2 for the reload after payment. A payment reply sets payReturned before
 * handing off to PayHelper, so the next onResume shows a result dialog and, on confirmation,
 * reloads the order and tells other screens to refresh. The order and shopCarList fields are
 * shared between these callbacks and bindOrderData.
 */
package com.hj.app.galdaro.module.order.ui;

import android.os.Bundle;
import app.common.ApiUrls;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bridge.http.RemoteCallUtil;
import com.hj.app.galdaro.biz.mine.presenter.UserInfoPresenter;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.module.order.adapter.ExpressAdapter;
import com.hj.app.galdaro.module.order.adapter.ShopCarAdapter;
import com.hj.app.galdaro.module.order.bean.ExpressBean;
import com.hj.app.galdaro.module.order.bean.OrderListBean;
import com.hj.app.galdaro.module.order.bean.ShopCarBean;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.hj.app.galdaro.util.JsonUtil;
import com.hj.app.galdaro.util.ToastUtil;
import com.hj.app.galdaro.util.UserInfoStore;
import com.hj.app.galdaro.util.ValueConverter;
import com.hj.app.galdaro.view.DialogManager;
import com.hj.app.galdaro.view.MyListView;
import com.yolanda.nohttp.rest.Response;

import app.common.EventType;
import org.greenrobot.eventbus.EventBus;
import pay.PayHelper;
import service.ServiceLocator;
import preference.PreferenceStore;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderDetailActivity extends BaseActivity implements HttpListener<String> {
    /**
     * Zero means no id came in the intent; onCreate then shows an error toast and closes instead
     * of loading.
     */
    private int orderId = 0;
    private ImageView titleLeftImage;     //标题头部左侧图片按钮
    private TextView titleText;         // 标题
    private TextView payTimeText;
    private TextView receiverText;
    private TextView address2Text;
    private TextView resultsText;
    private TextView giftAmountText;
    private TextView promotionAmountText;

    private TextView go2PayButton;
    /**
     * Read from the shared preference key "type" and empty when absent; "STORE_MANAGER" hides the
     * points and shipping rows in bindOrderData.
     */
    private String userType;
    private TextView consigneeText;
    private TextView mobileText;
    private TextView addressText;
    /**
     * Backing list of the item adapter; bindOrderData appends to it, so any reload has to clear it
     * first.
     */
    private List<ShopCarBean> shopCarList = new ArrayList<>();
    private ShopCarAdapter orderItemAdapter;
    private TextView totalPriceText;
    private RelativeLayout expressFeeLayout;
    private TextView expressFeeText;
    private RelativeLayout userIntegralLayout;
    private TextView useIntegralText;
    private TextView discountPriceText;
    private TextView discountPrice2Text;
    private TextView payPriceText;
    private MyListView itemListView;
    private TextView remarkText;
    private LinearLayout expressLayout;
    private MyListView expressListView;
    private TextView totalVipPriceText;
    private TextView orderSnText;
    private TextView createTimeText;
    /**
     * Set when the pay request succeeds and cleared in onResume, so the result dialog appears once
     * per payment.
     */
    private boolean payReturned = false;
    /**
     * Last parsed order; it stays null until the first detail reply, and pay() reads its id.
     */
    private OrderListBean order;

    /**
     * Taken from the intent with a default of 1; the value 7 selects the three-argument
     * ShopCarAdapter constructor.
     */
    private int orderType;

    @Override
    public void initData() {
        PreferenceStore preferenceStore = (PreferenceStore) ServiceLocator.getService("SHARED_PREFERENCE");
        userType = preferenceStore.getPreferences().getString("type", "");
        orderId = this.getIntent().getIntExtra("orderId", 0);
        orderType = getIntent().getIntExtra("orderType", 1);
    }

    @Override
    public void initListeners() {
        titleLeftImage.setOnClickListener(this);
        go2PayButton.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        titleLeftImage = findViewById(R.id.title_left_iv);
        titleText = findViewById(R.id.title_tv);
        consigneeText = findViewById(R.id.consignee_tv);
        mobileText = findViewById(R.id.mobile_tv);
        addressText = findViewById(R.id.address_tv);

        itemListView = findViewById(R.id.listView);
        remarkText = findViewById(R.id.remark_tv);
        expressLayout = findViewById(R.id.express_ll);
        expressListView = findViewById(R.id.expressNo_lv);

        totalVipPriceText = findViewById(R.id.totalVipTruePrice_tv);
        totalPriceText = findViewById(R.id.totalPrice_tv);
        expressFeeLayout = findViewById(R.id.expressFee_rl);
        expressFeeText = findViewById(R.id.expressFee_tv);
        userIntegralLayout = findViewById(R.id.userIntegral_rl);
        useIntegralText = findViewById(R.id.useIntegral_tv);
        discountPriceText = findViewById(R.id.discountPrice_tv);
        discountPrice2Text = findViewById(R.id.discountPrice2_tv);
        payPriceText = findViewById(R.id.totalVipTruePrice2_tv);

        orderSnText = findViewById(R.id.orderSn_tv);
        createTimeText = findViewById(R.id.createTime_tv);
        resultsText = findViewById(R.id.results_tv);
        giftAmountText = findViewById(R.id.giftAmount_tv);
        promotionAmountText = findViewById(R.id.promotionAmount_tv);
        payTimeText = findViewById(R.id.payTime_tv);

        go2PayButton = findViewById(R.id.go2Pay_btn);
        receiverText = findViewById(R.id.consignee2_tv);
        address2Text = findViewById(R.id.address2_tv);
        // The adapter is bound to shopCarList once here; later updates only change that list and
        // call notifyDataSetChanged.
        if(7 == orderType) {
            orderItemAdapter = new ShopCarAdapter(this,shopCarList,orderType);
        } else {
            orderItemAdapter = new ShopCarAdapter(this, shopCarList);
        }
        itemListView.setAdapter(orderItemAdapter);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.title_left_iv) {
            this.finish();
        } else if (id == R.id.go2Pay_btn) {
            pay();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set ahead of super.onCreate, and orderId, which only initData assigns, is
        // tested after it; reordering these lines changes which views and values exist at each
        // step.
        this.setContentView(R.layout.order_detail_activity);
        super.onCreate(savedInstanceState);
        if(orderId == 0){
            ToastUtil.showToast(this,"订单信息出错,请退出之后重新打开界面");
            this.finish();
        }else{
            // Request id 3 marks the first load, which onSucceed binds without clearing the item
            // list or posting refresh events.
            loadOrder(orderId, 3);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (payReturned) {
            // The flag is cleared before the dialog is built, so later resumes do not show the
            // dialog again.
            payReturned = false;
            DialogManager.newPayResultDialog(this, new DialogManager.IDialogButtonClickListener() {
                @Override
                public void onPositiveButtonClick() {
                    // The reload uses id 2 so that onSucceed clears the old items and broadcasts
                    // refresh events; user info is fetched again only when a token exists.
                    loadOrder(orderId, 2);
                    if (!TextUtils.isEmpty(UserInfoStore.getToken())) {
                        new UserInfoPresenter(OrderDetailActivity.this).getUSerInfo();
                    }
                }

                @Override
                public void onNegativeButtonClick() {

                }
            });
        }
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        if (1 == what) {
            // The flag is set before payment starts, so coming back to this screen triggers the
            // result dialog in onResume.
            payReturned = true;
            // The reply body is passed to PayHelper as an unparsed string.
            PayHelper.startPay(OrderDetailActivity.this, response.get());
        } else if (2 == what) {
            order = JsonUtil.parseObject(response.get(), OrderListBean.class);
            // Old items are removed before bindOrderData appends the new ones; without this, each
            // reload would double the list.
            shopCarList.clear();
            orderItemAdapter.notifyDataSetChanged();

            // Binding happens first, and then the cart and order-list refresh events are posted,
            // which occurs only on this post-payment path.
            bindOrderData();

            // 刷新购物车数据
            EventBus.getDefault().post(EventType.ORDER_SHOP_CAR_REFRESH);
            // 刷新订单列表
            EventBus.getDefault().post(EventType.ORDER_LIST_REFRESH);
        } else if (3 == what) {
            // On the first load shopCarList is still empty, so bindOrderData can append to it
            // directly.
            order = JsonUtil.parseObject(response.get(), OrderListBean.class);
            bindOrderData();
        }
    }

    @Override
    public void onFailed(int what, Response<String> response) {
    }


    // 绑定订单数据
    private void bindOrderData() {
        // The status sets the title and picks which of the bottom pay bar, receipt row and
        // pay-info block are shown: 1 shows the pay bar and hides pay info, while -2, -1, 2 and 3
        // do the reverse; any other value leaves both the title and the visibility unchanged.
        switch (order.getStatus()) {
            case -2: // 已退款
                titleText.setText("已退款");
                findViewById(R.id.bottom_ll).setVisibility(View.GONE);
                findViewById(R.id.receipt_rl).setVisibility(View.GONE);
                findViewById(R.id.orderPayInfo_ll).setVisibility(View.VISIBLE);
                break;
            case -1: // 已取消
                titleText.setText("已取消");
                findViewById(R.id.bottom_ll).setVisibility(View.GONE);
                findViewById(R.id.receipt_rl).setVisibility(View.GONE);
                findViewById(R.id.orderPayInfo_ll).setVisibility(View.VISIBLE);
                break;
            case 1: // 待付款
            {
                titleText.setText("等待付款");
                findViewById(R.id.bottom_ll).setVisibility(View.VISIBLE);
                findViewById(R.id.receipt_rl).setVisibility(View.VISIBLE);
                findViewById(R.id.orderPayInfo_ll).setVisibility(View.GONE);
                break;
            }
            case 2: // 已付款
            case 3: {
                titleText.setText("已付款");
                findViewById(R.id.bottom_ll).setVisibility(View.GONE);
                findViewById(R.id.receipt_rl).setVisibility(View.GONE);
                findViewById(R.id.orderPayInfo_ll).setVisibility(View.VISIBLE);
                break;
            }
        }
        // userType is never null here, because initData defaults it to an empty string.
        if (userType.equals("STORE_MANAGER")) {
            userIntegralLayout.setVisibility(View.GONE);
            expressFeeLayout.setVisibility(View.GONE);
        } else {
            userIntegralLayout.setVisibility(View.VISIBLE);
            expressFeeLayout.setVisibility(View.VISIBLE);
        }

        consigneeText.setText(ValueConverter.toStringValue(order.getConsignee()));
        mobileText.setText(ValueConverter.toStringValue(order.getMobile()));
        addressText.setText(ValueConverter.toStringValue(order.getAddress()));

        shopCarList.addAll(order.getOrderItemList());
        orderItemAdapter.notifyDataSetChanged();
        totalPriceText.setText(ValueConverter.formatDecimal(order.getProductPrice()));
        expressFeeText.setText(ValueConverter.formatDecimal(order.getExpressFee()));
        useIntegralText.setText("-¥" + ValueConverter.formatDecimal(order.getUseIntegral()));
        // The VIP saving is the list price minus the VIP price, and the total saving adds the
        // points used: for example, a product price of 100, a VIP price of 90 and points of 5 give
        // "-¥" with formatted 10 on the next line and "已优惠¥" with formatted 15 below.
        BigDecimal vipDiscount = order.getProductPrice().subtract(order.getProductVipPrice());
        discountPrice2Text.setText("-¥" + ValueConverter.formatDecimal(vipDiscount));
        payPriceText.setText("¥" + ValueConverter.formatDecimal(order.getPayPrice()));
        discountPriceText.setText("已优惠¥" + ValueConverter.formatDecimal(vipDiscount.add(order.getUseIntegral())));
        totalVipPriceText.setText(ValueConverter.formatDecimal(order.getPayPrice()));
        orderSnText.setText(ValueConverter.toStringValue(order.getOrderSn()));
        // One formatter serves both the creation time and the pay time, and both are
        // epoch-millisecond values.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        createTimeText.setText(formatter.format(new Date(order.getCreateTime())));
        resultsText.setText("¥" + ValueConverter.formatDecimal(order.getResults()));
        giftAmountText.setText("+" + ValueConverter.formatDecimal(order.getGiftAmount()));
        promotionAmountText.setText("+" + ValueConverter.formatDecimal(order.getPromotionAmount()));

        long payTime = 1650352457000L;
        // Only pay times above this fixed epoch-millisecond cutoff are shown; otherwise, including
        // a zero pay time, the pay-time row is hidden. Receiver and address are set the same way
        // in both branches.
        if (order.getPayTime() > payTime) {
            payTimeText.setText(formatter.format(new Date(order.getPayTime())));
            receiverText.setText(ValueConverter.toStringValue(order.getConsignee()) + " " + ValueConverter.toStringValue(order.getMobile()));
            address2Text.setText(ValueConverter.toStringValue(order.getAddress()));
        } else {
            findViewById(R.id.payTime_ll).setVisibility(View.GONE);
            receiverText.setText(ValueConverter.toStringValue(order.getConsignee()) + " " + ValueConverter.toStringValue(order.getMobile()));
            address2Text.setText(ValueConverter.toStringValue(order.getAddress()));
        }

        remarkText.setText(ValueConverter.toStringValue(order.getRemark()));
        // Express rows appear only when a tracking number exists; the order's express list is used
        // when it is non-empty, otherwise one entry is built from the order's single express id,
        // number and name.
        if (!TextUtils.isEmpty(order.getExpressNo())) {
            expressLayout.setVisibility(View.VISIBLE);
            List<ExpressBean> expressList = new ArrayList<>();
            if (order.getExpressList() != null && order.getExpressList().size() > 0) {
                expressList.addAll(order.getExpressList());
            } else {
                ExpressBean expressBean = new ExpressBean();
                expressBean.setExpressId(order.getExpressId());
                expressBean.setExpressNo(order.getExpressNo());
                expressBean.setExpressName(order.getExpressName());
                expressList.add(expressBean);
            }
            // A fresh adapter is set on each bind, so a reload replaces the express rows instead
            // of adding to them.
            ExpressAdapter expressAdapter = new ExpressAdapter(this, expressList);
            expressListView.setAdapter(expressAdapter);
        } else {
            expressLayout.setVisibility(View.GONE);
        }
    }

    // 支付订单
    private void pay() {
        // The request sends payment type 2, the order's id and a scheme URL with request id 1, so
        // onSucceed routes the reply to PayHelper; the id comes from order, which is set only
        // after a detail reply.
        String url = ApiUrls.mallOrderPayUrl;
        JSONObject arg = new JSONObject();
        arg.put("payType", 2);
        arg.put("orderId", order.getId());
        arg.put("schemeurl", "com.hj.app.galdaro");
        RemoteCallUtil.postJsonNoView(this, url, 1, arg.toJSONString(), this);
    }

    @Override
    public void onError(String what, int responseCode) {

    }

    @Override
    public void onSuccess() {

    }

    // 加载订单详情
    private void loadOrder(int orderId, int requetID) {
        // The same detail request serves both the first load and the reload; only the caller's
        // request id decides how onSucceed handles the reply.
        String url = ApiUrls.mallOrderDetailUrl;
        JSONObject arg = new JSONObject();
        arg.put("id", orderId);
        RemoteCallUtil.postJsonNoView(this, url, requetID, arg.toJSONString(), this);
    }
}
