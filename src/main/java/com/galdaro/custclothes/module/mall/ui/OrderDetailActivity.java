/*
 * Builds one text block from the order number, consignee, phone, address and one line per item. It
 * optionally shows the paid amount and lists express records, with a null express list replaced by
 * an empty one.
 */
package com.galdaro.custclothes.module.mall.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galdaro.custclothes.R;
import com.galdaro.custclothes.common.base.BaseActivity;
import com.galdaro.custclothes.common.utils.ConvertUtils;
import com.galdaro.custclothes.module.mall.adapter.ExpressAdapter;
import com.galdaro.custclothes.module.mall.bean.OrderItemBean;
import com.galdaro.custclothes.module.mall.bean.OrderListBean;

import java.util.ArrayList;

/**
 * 订单详情，intent 参数 OrderListBean、showPayInfoFlag（是否显示支付金额）
 */
public class OrderDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_order_detail_activity);
        initTitleBar();
        titleText.setText("订单详情");
        OrderListBean order = (OrderListBean) getIntent().getSerializableExtra("OrderListBean");
        // toStringOrEmpty guards the header fields, but item names and counts are appended as they
        // are. For example, a shirt with num 2 adds the line shirt x2, and a null name prints as
        // null.
        StringBuilder info = new StringBuilder("订单号：" + ConvertUtils.toStringOrEmpty(order.getOrderSn())
                + "\n收货人：" + ConvertUtils.toStringOrEmpty(order.getConsignee()) + " " + ConvertUtils.toStringOrEmpty(order.getMobile())
                + "\n地址：" + ConvertUtils.toStringOrEmpty(order.getAddress()));
        for (OrderItemBean item : order.getOrderItemList()) {
            info.append("\n").append(item.getProductName()).append(" x").append(item.getNum());
        }
        ((TextView) findViewById(R.id.order_info_tv)).setText(info);
        // Defaults to false, so the paid amount stays hidden unless the caller asks for it.
        if (getIntent().getBooleanExtra("showPayInfoFlag", false)) {
            TextView payInfoText = findViewById(R.id.pay_info_tv);
            payInfoText.setText("实付：¥" + ConvertUtils.formatDecimal(order.getPayPrice()));
            payInfoText.setVisibility(View.VISIBLE);
        }
        ((ListView) findViewById(R.id.express_lv)).setAdapter(new ExpressAdapter(this,
                order.getExpressList() != null ? order.getExpressList() : new ArrayList<>()));
    }
}
