/*
 * Shows the checkout confirmation for an order whose goods, prices, address and remaining points
 * arrive in the launching Intent, then posts the order to the server. initData reads the user
 * type, the OrderConfirmBean and the order type; initViews binds the views, builds the goods
 * adapter and hides the points and freight rows for store managers. onCreate then calls
 * showOrderInfo to fill the screen and compute the point cap. Clicks change the address through
 * result activities, toggle or adjust point use, and submit. The click handlers, the points dialog
 * and the request callbacks share state through useIntegral, usedIntegral, maxIntegral and
 * addressId.
 */
package com.hj.app.galdaro.module.order.ui;

import android.app.Activity;
import app.common.ApiUrls;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bridge.http.RemoteCallUtil;
import com.hj.app.galdaro.biz.mine.presenter.UserInfoPresenter;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.module.order.adapter.ShopCarAdapter;
import com.hj.app.galdaro.module.order.bean.OrderAddressBean;
import com.hj.app.galdaro.module.order.bean.OrderConfirmBean;
import com.hj.app.galdaro.module.order.bean.OrderCreateBean;
import com.hj.app.galdaro.module.order.bean.OrderPriceAmountBean;
import com.hj.app.galdaro.module.order.bean.ShopCarBean;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.hj.app.galdaro.util.JsonUtil;
import com.hj.app.galdaro.util.ToastUtil;
import com.hj.app.galdaro.util.UserInfoStore;
import com.hj.app.galdaro.util.ValueConverter;
import com.hj.app.galdaro.view.DialogManager;
import com.hj.app.galdaro.view.MyListView;
import com.yolanda.nohttp.rest.Response;

import org.greenrobot.eventbus.EventBus;

import app.common.EventType;
import service.ServiceLocator;
import preference.PreferenceStore;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Title: 提交的订单确认Activity
 * Description: 提交的订单确认Activity
 *
 */
public class OrderConfirmActivity extends BaseActivity implements HttpListener<String> {
    private String userType;
    private OrderConfirmBean orderConfirmBean;
    /**
     * Handed to the adapter when it is built in initViews, and filled only later in showOrderInfo,
     * which then calls notifyDataSetChanged.
     */
    private List<ShopCarBean> carts = new ArrayList<>();//购物车数量相关数据
    private ImageView titleLeftIcon;//标题左边返回
    private TextView titleText;//标题文字
    private TextView addAddressText;//添加收货地址按钮（无任何收货地址的时候才会显示）
    private TextView consigneeText;//收货人姓名
    private TextView mobileText;//收货人手机号
    private TextView addressText;//收货人详细地址
    private TextView changeAddressText;//更换收货地址按钮
    private RelativeLayout addressLayout;//收货地址布局
    private MyListView goodsListView;//购买的商品列表
    private EditText remarkEdit;//备注
    private TextView resultsText;//成交额
    private TextView giftAmountText;//赠送金额
    private TextView promotionAmountText;//推广金额
    private TextView vipPriceText;//会员价
    private TextView totalPriceText;//商品总金额
    private TextView discountText;//最终优惠的额度，不选中积分时=商品总金额-会员价，选中积分时=商品总金额-会员价+积分金额
    private TextView discountText2;//依旧是市场价-会员价 所得，不会根据有无积分产生变化
    private TextView vipPriceText2;//会员价加运费，不会根据有无积分产生变化
    private TextView createOrderButton;//确认下单
    private RelativeLayout expressFeeLayout;
    private TextView expressFeeText;
    private LinearLayout integralLayout;
    private ImageView integralCheckImage;
    private TextView integralText;
    private TextView changeIntegralText;
    private TextView integralAmountText;
    private ShopCarAdapter goodsAdapter;
    /**
     * Flipped by clicks on the points checkbox or its label; refreshIntegralView and submitOrder
     * read it to decide whether points count.
     */
    private boolean useIntegral = false; // 是否使用积分抵扣
    /**
     * Starts at the cap worked out in showOrderInfo and can be lowered through the points dialog,
     * which rejects values above maxIntegral.
     */
    private BigDecimal usedIntegral = BigDecimal.ZERO; // 当前使用积分
    /**
     * The smaller of the remaining points and the payable amount including freight; set once in
     * showOrderInfo.
     */
    private BigDecimal maxIntegral = BigDecimal.ZERO; // 最大使用积分
    /**
     * Stays 0 until an address comes from the bean or from one of the address activities; it is
     * sent as addressId on submit.
     */
    private int addressId; // 使用的收货地址
    private int orderType;  // 订单类型
    /**
     * Request codes for the two address activities; onActivityResult tells the results apart by
     * these values.
     */
    private int selectAddressRequest = 2001; // 选择收货地址
    private int addAddressRequest = 30012; // 新增收货地址

    @Override
    public void initData() {
        // Missing preference yields an empty string, which counts as a non-manager in initViews.
        userType = ((PreferenceStore) ServiceLocator.getService("SHARED_PREFERENCE")).getPreferences().getString("type", "");
        // May be null if the extra is absent; showOrderInfo checks for that before using it.
        orderConfirmBean = (OrderConfirmBean) getIntent().getSerializableExtra("orderConfirmBean");
        // Defaults to 1 when the extra is missing; types 4 and 7 get special handling further
        // down.
        orderType = getIntent().getIntExtra("orderType", 1);
    }

    @Override
    public void initListeners() {
        // Every listener here is the activity itself, so all clicks are routed through the id
        // switch in onClick.
        titleLeftIcon.setOnClickListener(this);
        addAddressText.setOnClickListener(this);
        changeAddressText.setOnClickListener(this);
        createOrderButton.setOnClickListener(this);
        integralCheckImage.setOnClickListener(this);
        integralText.setOnClickListener(this);
        changeIntegralText.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        // Must run after initData, because the adapter choice and the row visibility below read
        // orderType and userType.
        titleLeftIcon = (ImageView) findViewById(R.id.title_left_iv);
        titleText = (TextView) findViewById(R.id.title_tv);
        titleText.setText("提交订单");
        addAddressText = (TextView) findViewById(R.id.updateAddress2_tv);
        consigneeText = (TextView) findViewById(R.id.consignee_tv);
        mobileText = (TextView) findViewById(R.id.mobile_tv);
        addressText = (TextView) findViewById(R.id.address_tv);
        changeAddressText = (TextView) findViewById(R.id.updateAddress_tv);
        addressLayout = (RelativeLayout) findViewById(R.id.address_rl);
        goodsListView = (MyListView) findViewById(R.id.listView);
        remarkEdit = (EditText) findViewById(R.id.remark_et);
        resultsText = (TextView) findViewById(R.id.results_tv);
        giftAmountText = (TextView) findViewById(R.id.giftAmount_tv);
        promotionAmountText = (TextView) findViewById(R.id.promotionAmount_tv);
        vipPriceText = (TextView) findViewById(R.id.totalVipTruePrice_tv);
        totalPriceText = (TextView) findViewById(R.id.totalPrice_tv);
        discountText = (TextView) findViewById(R.id.discountPrice_tv);
        discountText2 = (TextView) findViewById(R.id.discountPrice2_tv);
        vipPriceText2 = (TextView) findViewById(R.id.totalVipTruePrice2_tv);
        createOrderButton = (TextView) findViewById(R.id.createOrder_btn);
        expressFeeLayout = (RelativeLayout) findViewById(R.id.expressFee_rl);
        expressFeeText = (TextView) findViewById(R.id.expressFee_tv);
        integralLayout = (LinearLayout) findViewById(R.id.userIntegral_ll);
        integralCheckImage = (ImageView) findViewById(R.id.userIntegral_iv);
        integralText = (TextView) findViewById(R.id.userIntegral_tv);
        changeIntegralText = (TextView) findViewById(R.id.changeIntegral_tv);
        integralAmountText = (TextView) findViewById(R.id.integral_tv);

        //订单类型7的适配器需要传入订单类型
        if (7 == orderType) {
            goodsAdapter = new ShopCarAdapter(this, carts, orderType);
        } else {
            goodsAdapter = new ShopCarAdapter(this, carts);
        }
        goodsListView.setAdapter(goodsAdapter);
        // Store managers see neither the points row nor the freight row; anyone else sees both.
        if (userType.equals("STORE_MANAGER")) {
            integralLayout.setVisibility(View.GONE);
            expressFeeLayout.setVisibility(View.GONE);
        } else {
            integralLayout.setVisibility(View.VISIBLE);
            expressFeeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示订单信息
     */
    private void showOrderInfo() {
        // 判断商品和金额信息是否完整
        if (orderConfirmBean != null && orderConfirmBean.getCarts() != null
                && orderConfirmBean.getCarts().size() != 0 && orderConfirmBean.getPriceAmount() != null) {
            // 判断地址是否存在，并且设置默认地址
            if (orderConfirmBean.getAddress() != null && !TextUtils.isEmpty(orderConfirmBean.getAddress().getAddress())) {
                // An address counts as present only when its address text is non-empty; its id
                // becomes the one used at submit.
                OrderAddressBean orderAddressBean = orderConfirmBean.getAddress();
                // 地址存在
                addressLayout.setVisibility(View.VISIBLE);
                addAddressText.setVisibility(View.GONE);
                consigneeText.setText(ValueConverter.toStringValue(orderAddressBean.getConsignee()));
                mobileText.setText(ValueConverter.toStringValue(orderAddressBean.getMobile()));
                addressText.setText(ValueConverter.toStringValue(orderAddressBean.getAddress()));
                addressId = orderAddressBean.getId();
            } else {
                // 地址不存在
                addressLayout.setVisibility(View.GONE);
                // With no address, only the add-address link is shown, and submitOrder will refuse
                // because the recipient fields are blank.
                addAddressText.setVisibility(View.VISIBLE);
            }
            // 显示商品
            carts.addAll(orderConfirmBean.getCarts());
            goodsAdapter.notifyDataSetChanged();
            // 下单商品金额信息
            OrderPriceAmountBean priceAmountBean = orderConfirmBean.getPriceAmount();
            totalPriceText.setText("¥" + ValueConverter.formatDecimal(priceAmountBean.getTotalPrice()));
            expressFeeText.setText("¥" + ValueConverter.formatDecimal(priceAmountBean.getExpressFee()));
            // Member saving, for example a total of 100 and a member price of 80 gives 20.
            BigDecimal discountPrice = priceAmountBean.getTotalPrice().subtract(priceAmountBean.getTotalVipTruePrice()); // 优惠金额
            discountText2.setText("-¥" + ValueConverter.formatDecimal(discountPrice));
            // Payable before points: member price plus freight, for example 80 plus 10 gives 90.
            BigDecimal vipTrueDecimal = priceAmountBean.getTotalVipTruePrice().add(priceAmountBean.getExpressFee());
            vipPriceText2.setText("¥" + ValueConverter.formatDecimal(vipTrueDecimal));
            resultsText.setText("¥" + ValueConverter.formatDecimal(priceAmountBean.getResults()));
            giftAmountText.setText("+" + ValueConverter.formatDecimal(priceAmountBean.getGiftAmount()));
            promotionAmountText.setText("+" + ValueConverter.formatDecimal(priceAmountBean.getPromotionAmount()));
            // 使用积分
            if (orderConfirmBean.getRemainIntegral().compareTo(vipTrueDecimal) >= 0) { // 积分大于实际价格
                usedIntegral = vipTrueDecimal;
                maxIntegral = vipTrueDecimal;
            } else { // 积分小于实际价格
                usedIntegral = orderConfirmBean.getRemainIntegral();
                maxIntegral = orderConfirmBean.getRemainIntegral();
            }
            integralText.setText("用" + ValueConverter.formatDecimal(usedIntegral) + "积分抵扣付款额");
            integralAmountText.setText("-¥" + ValueConverter.formatDecimal(usedIntegral));
            // Points start unselected, so the initial discount and payable figures leave points
            // out; refreshIntegralView redraws them when the toggle changes.
            discountText.setText("已优惠¥" + ValueConverter.formatDecimal(discountPrice));
            vipPriceText.setText(ValueConverter.formatDecimal(vipTrueDecimal));
            // The notice appears only when a positive freight fee applies; its button callback
            // does nothing.
            if (priceAmountBean.getExpressFee().compareTo(BigDecimal.ZERO) > 0) {

                DialogManager.newKnownDialog(this, "温馨提示", "自2023年元月起，单笔低于500元支付金额的订单，需支付"
                        + ValueConverter.formatDecimal(priceAmountBean.getExpressFee())
                        + "元物流费；如当日订单累计支付金额超出500元，公司客服会与您联系，及时退还对应物流费。", new DialogManager.IDialogPromptClickListener() {
                    @Override
                    public void onPositiveButtonClick() {

                    }
                });
            }
            // 如果订单类型是4,隐藏所有的原价,VIP价格和优惠
            if (orderType == 4) {
                vipPriceText.setText("0");
                discountText.setVisibility(View.GONE);
                findViewById(R.id.discountPrice2_rl).setVisibility(View.GONE);
                findViewById(R.id.totalVipTruePrice2_rl).setVisibility(View.GONE);
            }
        } else {
            ToastUtil.showToast(this, "数据错误,请重新在购物车提交");
        }
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        // 判断地址是否为空
        if (TextUtils.isEmpty(consigneeText.getText().toString())) {
            ToastUtil.showToast(this, "收货人不能为空");
            return;
        }
        if (TextUtils.isEmpty(mobileText.getText().toString())) {
            ToastUtil.showToast(this, "联系电话不能为空");
            return;
        }
        if (TextUtils.isEmpty(addressText.getText().toString())) {
            ToastUtil.showToast(this, "收货地址不能为空");
            return;
        }
        // The request body carries order type, address id and text, recipient, phone, a fixed
        // payType of 2 and the remark.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderType", orderType);
        jsonObject.put("addressId", addressId); // 下单地址ID
        jsonObject.put("address", addressText.getText().toString());
        jsonObject.put("consignee", consigneeText.getText().toString());
        jsonObject.put("mobile", mobileText.getText().toString());
        jsonObject.put("payType", 2);
        jsonObject.put("remark", remarkEdit.getText().toString());
        // The useIntegral key is added only while points are switched on; otherwise the server
        // gets no point amount.
        if (useIntegral) { // 使用积分下单
            // 抵扣积分
            jsonObject.put("useIntegral", usedIntegral);
        }
        // The request is tagged with what = 1 and this activity as listener, so the result comes
        // back to onSucceed or onFailed with that tag.
        RemoteCallUtil.postJsonWithView(OrderConfirmActivity.this, createOrderButton,
                ApiUrls.mallOrderCreateUrl, 1, jsonObject.toJSONString(), this);
    }

    /**
     * 设置使用积分
     */
    private void showIntegralDialog() {
        // Builds the dialog for editing the point amount; it reads maxIntegral and usedIntegral
        // and writes usedIntegral back only on a valid confirm.
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.order_confirm_integral_dialog, null);
        TextView maxIntegralText = (TextView) view.findViewById(R.id.maxIntegral_tv);
        TextView inputIntegralText = (TextView) view.findViewById(R.id.inputIntegral_tv);
        final EditText inputIntegralEdit = (EditText) view.findViewById(R.id.inputIntegral_et);
        // Mirrors the edit text into the preview label as the user types, showing "0" while the
        // field is empty.
        inputIntegralEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = s.toString();
                if (TextUtils.isEmpty(value)) {
                    inputIntegralText.setText("0");
                } else {
                    inputIntegralText.setText(value);
                }
            }
        });
        maxIntegralText.setText("最多可用:" + ValueConverter.formatDecimal(maxIntegral) + "分");
        // The field is prefilled with the current amount, so confirming without edits keeps it.
        inputIntegralEdit.setText(ValueConverter.formatDecimal(usedIntegral));
        inputIntegralText.setText(ValueConverter.formatDecimal(usedIntegral));
        Button sureButton = (Button) view.findViewById(R.id.dialog_sure_btn);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 校验输入的积分
                if (TextUtils.isEmpty(inputIntegralEdit.getText().toString().trim())) {
                    ToastUtil.showToast(OrderConfirmActivity.this, "使用积分不能为空");
                    return;
                }
                // new BigDecimal throws NumberFormatException on text that is not numeric, such as
                // "." or "-", so such input is rejected here.
                BigDecimal inputIntegral;
                try {
                    inputIntegral = new BigDecimal(inputIntegralEdit.getText().toString().trim());
                } catch (NumberFormatException e) {
                    ToastUtil.showToast(OrderConfirmActivity.this, "请输入正确的积分");
                    return;
                }
                // Input above the cap is refused, for example 95 when maxIntegral is 90.
                if (inputIntegral.compareTo(maxIntegral) > 0) {
                    ToastUtil.showToast(OrderConfirmActivity.this, "使用积分不能超过最多可用积分");
                    return;
                }
                // Rounds to two places half up after the cap check, so 12.345 becomes 12.35; the
                // check above compares the unrounded value.
                usedIntegral = new BigDecimal(inputIntegralEdit.getText().toString().trim()).setScale(2, BigDecimal.ROUND_HALF_UP);
                // Redraws the totals with the new amount before the dialog closes.
                refreshIntegralView();
                dialog.dismiss();
            }
        });
        Button cancelButton = (Button) view.findViewById(R.id.dialog_cancel_btn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The window is laid out after the content is set: centred, full screen width and, after
        // the view measures itself, its natural height.
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // 设置显示动画
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialog_style);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;// 新位置X坐标
        lp.y = -20;// 新位置Y坐标
        lp.width = getResources().getDisplayMetrics().widthPixels;
        // Measuring with unspecified sizes gives the content's natural height, which then becomes
        // the window height.
        view.measure(0, 0);
        lp.height = view.getMeasuredHeight();
        lp.alpha = 9.0f;
        window.setAttributes(lp);
        // Touching outside does not close the dialog; only the confirm or cancel buttons do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 刷新积分估算
     */
    private void refreshIntegralView() {
        // Recomputes the same base figures as showOrderInfo from the price block, then applies
        // usedIntegral only when points are on.
        OrderPriceAmountBean orderPriceAmountBean = orderConfirmBean.getPriceAmount();
        BigDecimal oldPrice = orderPriceAmountBean.getTotalPrice().subtract(orderPriceAmountBean.getTotalVipTruePrice());
        BigDecimal totalVipTruePrice = orderPriceAmountBean.getTotalVipTruePrice().add(orderPriceAmountBean.getExpressFee());
        integralText.setText("用" + ValueConverter.formatDecimal(usedIntegral) + "积分抵扣付款额");
        integralAmountText.setText("-¥" + ValueConverter.formatDecimal(usedIntegral));
        if (useIntegral) { // 使用积分抵扣
            integralCheckImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_select_yes));
            changeIntegralText.setVisibility(View.VISIBLE);
            integralAmountText.setTextColor(getResources().getColor(R.color.red_ff));
            // 估算优惠价格
            BigDecimal useIntegral = this.usedIntegral; // 使用积分
            // With points on, the discount is the member saving plus the points used, for example
            // 20 plus 30 gives 50.
            BigDecimal discountPrice = useIntegral.add(oldPrice); // 优惠金额
            discountText.setText("已优惠¥" + ValueConverter.formatDecimal(discountPrice));
            // Payable drops by the points used, for example 90 minus 30 gives 60.
            BigDecimal vipPriceTrue = totalVipTruePrice.subtract(this.usedIntegral); // 实际金额
            vipPriceText.setText(ValueConverter.formatDecimal(vipPriceTrue));
        } else {
            integralCheckImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_select_no));
            changeIntegralText.setVisibility(View.GONE);
            integralAmountText.setTextColor(getResources().getColor(R.color.grey_cb));
            // 估算优惠价格
            discountText.setText("已优惠¥" + ValueConverter.formatDecimal(oldPrice));
            vipPriceText.setText(ValueConverter.formatDecimal(totalVipTruePrice));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and showOrderInfo runs last, once the views and
        // adapter it uses are in place.
        setContentView(R.layout.order_confirm_activity);
        super.onCreate(savedInstanceState);
        showOrderInfo();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.updateAddress2_tv: // 新增地址
                Intent intent = new Intent(this, OrderAddressAddActivity.class);
                startActivityForResult(intent, addAddressRequest);
                break;
            // Opens the address list to pick a different address; the pick comes back in
            // onActivityResult under selectAddressRequest.
            case R.id.updateAddress_tv: // 更换地址
                Intent intent2 = new Intent(this, OrderAddressListActivity.class);
                OrderAddressBean currentAddress = orderConfirmBean.getAddress();
                if (currentAddress != null) {
                    // The address now in use is flagged with isDefault 1 before it goes to the
                    // list as the OrderAddressBean extra.
                    currentAddress.setIsDefault(1);
                    intent2.putExtra("OrderAddressBean", currentAddress); // 当前使用地址
                }
                startActivityForResult(intent2, selectAddressRequest);
                break;
            case R.id.createOrder_btn: // 提交下单
                submitOrder();
                break;
            case R.id.userIntegral_iv: // 选择积分
            case R.id.userIntegral_tv: // 选择积分
                // 切换状态
                useIntegral = !useIntegral;
                refreshIntegralView();
                break;
            case R.id.changeIntegral_tv: // 调整积分
                showIntegralDialog();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches show the returned address in the same views and take its id; only the
        // extra key differs, selectedAddress or addNewAddress.
        if (selectAddressRequest == requestCode && resultCode == Activity.RESULT_OK) {
            OrderAddressBean selectedAddress = (OrderAddressBean) data.getSerializableExtra("selectedAddress");
            addressLayout.setVisibility(View.VISIBLE);
            addAddressText.setVisibility(View.GONE);
            consigneeText.setText(ValueConverter.toStringValue(selectedAddress.getConsignee()));
            mobileText.setText(ValueConverter.toStringValue(selectedAddress.getMobile()));
            addressText.setText(ValueConverter.toStringValue(selectedAddress.getAddress()));
            addressId = selectedAddress.getId();
        } else if (addAddressRequest == requestCode && resultCode == Activity.RESULT_OK) {
            OrderAddressBean order = (OrderAddressBean) data.getSerializableExtra("addNewAddress");
            addressLayout.setVisibility(View.VISIBLE);
            addAddressText.setVisibility(View.GONE);
            consigneeText.setText(ValueConverter.toStringValue(order.getConsignee()));
            mobileText.setText(ValueConverter.toStringValue(order.getMobile()));
            addressText.setText(ValueConverter.toStringValue(order.getAddress()));
            addressId = order.getId();
        }
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        // Only the order-creation request, tagged 1, is handled; cart and order lists are told to
        // refresh before the screen reacts.
        if (1 == what) {
            EventBus.getDefault().post(EventType.ORDER_SHOP_CAR_REFRESH);
            EventBus.getDefault().post(EventType.ORDER_LIST_REFRESH);
            // Type 4 confirms with a dialog naming the total price and finishes when its button is
            // pressed; other types parse the new order id and open its detail screen.
            if (orderType == 4) { // 促销用品,使用成功弹框
                DialogManager.newSuccessDialog(this, "提交订单成功", "您已成功扣除赠送促销品金额" + ValueConverter.formatDecimal(orderConfirmBean.getPriceAmount().getTotalPrice()), new DialogManager.IDialogPromptClickListener() {
                    @Override
                    public void onPositiveButtonClick() {
                        finish();
                    }
                });
            } else {
                ToastUtil.showToast(this, "提交订单成功");
                // Gift pack orders of type 7 also post their own confirmation event.
                if (orderType == 7) {
                    EventBus.getDefault().post(EventType.GIFT_PACK_ORDER_CONFIRM);
                }
                OrderCreateBean orderCreateBean = JsonUtil.parseObject(response.get(), OrderCreateBean.class);
                Intent intent = new Intent(this, OrderDetailActivity.class);
                intent.putExtra("orderId", orderCreateBean.getOrderId());
                intent.putExtra("orderType", orderType);
                startActivity(intent);
                finish();
            }
            // After either branch, the user profile is reloaded only when a login token is stored.
            if (!TextUtils.isEmpty(UserInfoStore.getToken())) {
                new UserInfoPresenter(this).getUSerInfo();
            }
        }
    }

    @Override
    public void onFailed(int what, Response<String> response) {
        // Any failure of the order request shows the expired-order message and closes the screen
        // when it is confirmed.
        if (1 == what) {
            DialogManager.newComfirmDialog(this, "温馨提示", "订单已过期,请重新到购物车结算", new DialogManager.IDialogPromptClickListener() {
                @Override
                public void onPositiveButtonClick() {
                    finish();
                }
            });
        }
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String error, int what) {

    }


}
