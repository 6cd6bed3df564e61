/*
 * Loads one product by id and shows it. The activity is its own response callback, and showDetail
 * is the hook that subclasses override to add to the page.
 */
package com.galdaro.custclothes.module.mall.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson2.JSONObject;
import com.galdaro.custclothes.R;
import com.galdaro.custclothes.common.base.BaseActivity;
import com.galdaro.custclothes.common.remotecall.ApiPaths;
import com.galdaro.custclothes.common.remotecall.RemoteCallUtil;
import com.galdaro.custclothes.common.remotecall.ResponseCallback;
import com.galdaro.custclothes.common.utils.ConvertUtils;
import com.galdaro.custclothes.common.utils.JsonUtils;
import com.galdaro.custclothes.module.mall.bean.GoodsDetailBean;

/**
 * 商品详情，intent 参数 productId
 */
public class SaleGoodsDetailActivity extends BaseActivity implements ResponseCallback {
    /**
     * Protected so subclasses can read it; it is 0 when the intent has no productId.
     */
    protected int productId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_goods_detail_activity);
        initTitleBar();
        titleText.setText("商品详情");
        // A missing extra gives 0, which is still sent to the server.
        productId = getIntent().getIntExtra("productId", 0);
        // The button opens the customise screen for the same product, and that screen hides this
        // button.
        findViewById(R.id.go2Make_btn).setOnClickListener(v -> {
            Intent intent = new Intent(this, MakeClothesActivity.class);
            intent.putExtra("productId", productId);
            startActivity(intent);
        });
        JSONObject object = new JSONObject();
        object.put("id", productId);
        // The request body holds only the id, for example {"id":12}.
        RemoteCallUtil.post(this, ApiPaths.PRODUCT_DETAIL, object.toJSONString(), this);
    }

    protected void showDetail(GoodsDetailBean bean) {
        ((TextView) findViewById(R.id.productName_tv)).setText(ConvertUtils.toStringOrEmpty(bean.getProductName()));
        ((TextView) findViewById(R.id.price_tv)).setText("¥" + ConvertUtils.formatDecimal(bean.getPrice()));
        ((TextView) findViewById(R.id.content_tv)).setText(ConvertUtils.toStringOrEmpty(bean.getContent()));
    }

    @Override
    public void onSuccess(String apiPath, String result) {
        // The whole result string is parsed into GoodsDetailBean by JsonUtils.
        showDetail(JsonUtils.parseObject(result, GoodsDetailBean.class));
    }

    /**
     * Errors are ignored here, so the page keeps its unfilled fields.
     */
    @Override
    public void onError(String apiPath, int code, String msg) {
    }
}
