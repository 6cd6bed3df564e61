/*
 * Shows the price breakdown of an order confirmation passed in through the intent, before the
 * order is created. initData reads the user type from preferences and the OrderConfirmBean extra.
 * initViews finds the price views and hides the shipping row for store managers, and
 * showPriceAmount fills them in at the end of onCreate. The gift and promotion rows open their own
 * screens with the amounts from the same bean, while the HttpListener and error callbacks here are
 * empty, so no request is made.
 */
package com.hj.app.galdaro.module.order.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.module.order.bean.OrderConfirmBean;
import com.hj.app.galdaro.module.order.bean.OrderPriceAmountBean;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.hj.app.galdaro.util.ToastUtil;
import com.hj.app.galdaro.util.ValueConverter;
import com.hj.app.galdaro.view.DialogManager;
import com.yolanda.nohttp.rest.Response;

import preference.PreferenceStore;
import service.ServiceLocator;

import java.math.BigDecimal;

/**
 * 订单预览界面
 */
public class PreviewOrderActivity extends BaseActivity implements HttpListener<String> {

    private ImageView titleLeftIv;
    private TextView titleTv;

    /**
     * Read from the "orderConfirmBean" serializable extra and may be null, which showPriceAmount
     * and onClick both check before use.
     */
    private OrderConfirmBean orderConfirmBean;//商品信息

    /**
     * User type from shared preferences, or "" when absent; it decides whether the shipping fee
     * row is shown.
     */
    private String userType;

    private TextView totalPriceTv;
    private TextView discountPriceTv;
    private TextView totalVipTruePriceTv;//总计
    private TextView resultsTv;
    private TextView giftAmountTv;//赠送金额+
    private TextView promotionAmountTv;//推广金额+
    private TextView expressFeeTv;

    /**
     * Missing data gets a toast instead of partial rendering: a null bean, an empty or null cart
     * list, or a null price block all stop here.
     */
    private void showPriceAmount() {
        if (orderConfirmBean == null || orderConfirmBean.getCarts() == null || orderConfirmBean.getCarts().size() == 0 || orderConfirmBean.getPriceAmount() == null) {
            ToastUtil.showToast(this, "数据错误,请重新在购物车提交");
            return;
        }
        OrderPriceAmountBean priceAmount = orderConfirmBean.getPriceAmount();
        totalPriceTv.setText("¥" + ValueConverter.formatDecimal(priceAmount.getTotalPrice()));
        expressFeeTv.setText("¥" + ValueConverter.formatDecimal(priceAmount.getExpressFee()));
        // Example: total 100, member price 80 and fee 10 show a discount of 20 with a minus sign
        // and a payable 90, since the fee is added to the member price, not to the total.
        BigDecimal discountPrice = priceAmount.getTotalPrice().subtract(priceAmount.getTotalVipTruePrice());
        discountPriceTv.setText("-¥" + ValueConverter.formatDecimal(discountPrice));
        BigDecimal totalVipTruePrice = priceAmount.getTotalVipTruePrice().add(priceAmount.getExpressFee());
        totalVipTruePriceTv.setText("¥" + ValueConverter.formatDecimal(totalVipTruePrice));
        resultsTv.setText("¥" + ValueConverter.formatDecimal(priceAmount.getResults()));
        giftAmountTv.setText("+" + ValueConverter.formatDecimal(priceAmount.getGiftAmount()));
        promotionAmountTv.setText("+" + ValueConverter.formatDecimal(priceAmount.getPromotionAmount()));
        // The logistics fee notice pops up only when the fee is above zero; a zero or negative fee
        // shows nothing.
        if (priceAmount.getExpressFee().compareTo(BigDecimal.ZERO) > 0) { //物流费大于0
            DialogManager.newKnownDialog(PreviewOrderActivity.this,
                    "温馨提示", "自2023年元月起，单笔低于500元支付金额的订单，需支付" + ValueConverter.formatDecimal(priceAmount.getExpressFee()) + "元物流费；如当日订单累计支付金额超出500元，公司客服会与您联系，及时退还对应物流费。",
                    new DialogManager.IDialogPromptClickListener() {
                        @Override
                        public void onPositiveButtonClick() {
                        }
                    });
        }
    }

    @Override
    public void initData() {
        // Must run before initViews, which calls equals on userType.
        userType = ((PreferenceStore) ServiceLocator.getService("SHARED_PREFERENCE")).getPreferences().getString("type", "");
        orderConfirmBean = (OrderConfirmBean) getIntent().getSerializableExtra("orderConfirmBean");
    }

    @Override
    public void initListeners() {
        titleLeftIv.setOnClickListener(this);
        findViewById(R.id.giftAmount_ll).setOnClickListener(this);
        findViewById(R.id.promotionAmount_ll).setOnClickListener(this);
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
    }

    @Override
    public void onFailed(int what, Response<String> response) {
    }

    @Override
    public void initViews() {
        titleLeftIv = (ImageView) findViewById(R.id.title_left_iv);
        titleTv = (TextView) findViewById(R.id.title_tv);
        titleTv.setText("预生成订单");
        totalPriceTv = (TextView) findViewById(R.id.totalPrice_tv);
        discountPriceTv = (TextView) findViewById(R.id.discountPrice2_tv);
        totalVipTruePriceTv = (TextView) findViewById(R.id.totalVipTruePrice2_tv);
        resultsTv = (TextView) findViewById(R.id.results_tv);
        giftAmountTv = (TextView) findViewById(R.id.giftAmount_tv);
        promotionAmountTv = (TextView) findViewById(R.id.promotionAmount_tv);

        RelativeLayout expressFee_rl = (RelativeLayout) findViewById(R.id.expressFee_rl);
        expressFeeTv = (TextView) findViewById(R.id.expressFee_tv);
        // Only the exact value STORE_MANAGER hides the fee row; an empty or any other type shows
        // it.
        if (userType.equals("STORE_MANAGER")) {
            expressFee_rl.setVisibility(View.GONE);
        } else {//非门店显示
            expressFee_rl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String throwable, int state) {
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.giftAmount_ll:
                // Without price data the tap is ignored and no screen opens.
                if (orderConfirmBean == null || orderConfirmBean.getPriceAmount() == null) {
                    break;
                }
                Intent intent = new Intent(this, GivePromotionActivity.class);
                intent.putExtra("previewOrder", true);
                // Passes the previewOrder flag and the gift amount taken from this preview's price
                // block.
                intent.putExtra("giftAmount", orderConfirmBean.getPriceAmount().getGiftAmount());
                startActivity(intent);
                break;
            case R.id.promotionAmount_ll:
                if (orderConfirmBean == null || orderConfirmBean.getPriceAmount() == null) {
                    break;
                }
                Intent promotionIntent = new Intent(this, BuyPromotionActivity.class);
                promotionIntent.putExtra("previewOrder", true);
                promotionIntent.putExtra("promotionAmount", orderConfirmBean.getPriceAmount().getPromotionAmount());
                startActivity(promotionIntent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and showPriceAmount runs last because it writes
        // to views assigned in initViews and reads the bean set in initData.
        setContentView(R.layout.preview_order_activity);
        super.onCreate(savedInstanceState);
        showPriceAmount();
    }

}
