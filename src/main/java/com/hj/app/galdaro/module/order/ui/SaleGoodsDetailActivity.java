/*
 * Loads one product's detail by the id and type passed in the intent, and shows its name, price
 * and HTML description with a button that opens the add-to-cart dialog. onCreate reads the extras
 * and binds the views, then requestDetail posts to an endpoint chosen by productType. onSucceed
 * parses the reply into saleGoods, and showGoodsInfo renders it. productType also decides which
 * price is shown and is passed on to the cart dialog.
 */
package com.hj.app.galdaro.module.order.ui;

import android.os.Bundle;
import app.common.ApiUrls;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bridge.http.RemoteCallUtil;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.module.order.bean.SaleGoodsBean;
import com.hj.app.galdaro.ui.base.BaseFragmentActivity;
import com.hj.app.galdaro.util.JsonUtil;
import com.hj.app.galdaro.util.ValueConverter;
import com.yolanda.nohttp.rest.Response;

/**
 * 商品详情
 */
public class SaleGoodsDetailActivity extends BaseFragmentActivity implements HttpListener<String>, View.OnClickListener {

    private ImageView titleLeftIv;
    private TextView titleTv;
    private TextView priceTv;
    private int productId;
    /**
     * 1 by default; 3 to 6 use the special-price endpoint and price, 7 adds the LIMIT promotion
     * field, and any other value sends no request.
     */
    private int productType = 1;
    /**
     * Null until a detail response arrives; the cart button does nothing while it is null.
     */
    private SaleGoodsBean saleGoods;

    private WebView contentWv;
    private ImageView emptyIv;
    private Button addShopCarBtn;

    private void showGoodsInfo() {
        titleTv.setText(ValueConverter.toStringValue(saleGoods.getProductName()));
        priceTv.setText(ValueConverter.formatDecimal(saleGoods.getPrice()));
        // Types 3 to 6 show the special price, but keep the regular price when the special price
        // is null.
        if (productType == 3 || productType == 4 || productType == 5 || productType == 6) {
            if (saleGoods.getSpecialPrice() != null) {
                priceTv.setText(ValueConverter.formatDecimal(saleGoods.getSpecialPrice()));
            }
        }
        // An empty description shows the empty image and hides the WebView.
        if (TextUtils.isEmpty(saleGoods.getContent())) {
            emptyIv.setVisibility(View.VISIBLE);
            contentWv.setVisibility(View.GONE);
        } else {
            emptyIv.setVisibility(View.GONE);
            contentWv.setVisibility(View.VISIBLE);
            contentWv.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            contentWv.setScrollbarFadingEnabled(false);
            WebSettings settings = contentWv.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(true);

            // Empty style attributes and paragraph tags are stripped and every image is forced to
            // full width, then the content is wrapped under a centered heading.
            String content = saleGoods.getContent().replaceAll("style=\"\"", "").replaceAll("<p>", "").replaceAll("</p>", "").replaceAll("<img ", "<img style='width:100%;' ");
            String loadWebParamHtml = "<html>"
                    + "<body style='border:0px;margin:0px;padding:0px;'>"
                    + "<h1 style='text-align:center;font-size:42px;font-weight:normal;'>商品详情</h1>"
                    + content + "</body></html>";
            // With a null base URL the string is loaded directly as UTF-8 HTML.
            contentWv.loadDataWithBaseURL(null, loadWebParamHtml, "text/html", "utf-8", null);
        }
    }


    private void requestDetail() {
        JSONObject postData = new JSONObject();
        postData.put("id", productId);
        // Types 1 and 7 both hit the regular detail endpoint and differ only in the promotion
        // field; every branch uses request code 1, which onSucceed checks.
        if (productType == 1) {
            RemoteCallUtil.postJsonNoView(SaleGoodsDetailActivity.this, ApiUrls.mallProductDetailUrl, 1, postData.toJSONString(), this);
        } else if (productType == 7) {
            postData.put("promotion", "LIMIT");
            RemoteCallUtil.postJsonNoView(SaleGoodsDetailActivity.this, ApiUrls.mallProductDetailUrl, 1, postData.toJSONString(), this);
        } else if (productType == 3 || productType == 4 || productType == 5 || productType == 6) {
            RemoteCallUtil.postJsonNoView(SaleGoodsDetailActivity.this, ApiUrls.mallSpecialProductDetailUrl, 1, postData.toJSONString(), this);
        }
    }

    @Override
    public void onFailed(int what, Response<String> response) {

    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        if (1 == what) {
            saleGoods = JsonUtil.parseObject(response.get(), SaleGoodsBean.class);
            showGoodsInfo();
        }
    }

    public void initViews() {
        titleLeftIv = (ImageView) findViewById(R.id.title_left_iv);
        titleTv = (TextView) findViewById(R.id.title_tv);
        contentWv = (WebView) findViewById(R.id.content_wb);
        emptyIv = (ImageView) findViewById(R.id.empty_iv);
        priceTv = (TextView) findViewById(R.id.price_tv);
        addShopCarBtn = (Button) findViewById(R.id.addShopCar_btn);

        titleLeftIv.setOnClickListener(this);
        addShopCarBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.addShopCar_btn:
                if (saleGoods == null) {
                    break;
                }
                // The dialog gets the loaded product and its type and is tagged with the product
                // id.
                SaleGoodsAddCardDialog.newInstance(saleGoods, productType).show(getSupportFragmentManager(), ValueConverter.toStringValue(saleGoods.getId()));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sale_goods_detail_activity);
        // A missing productId defaults to 0 and a missing productType to 1.
        productId = getIntent().getIntExtra("productId", 0);
        productType = getIntent().getIntExtra("productType", 1);
        // Views are bound before the request so the response handler has them to write to.
        initViews();
        requestDetail();
    }
}
