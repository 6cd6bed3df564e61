/*
 * Shows a product's installation and maintenance text by loading the HTML content of the
 * GoodsMaintenanceBean passed as "maintenance" into a WebView. If no bean was passed, the WebView
 * is left empty.
 */
package com.hj.app.galdaro.ui.fragment.product;

import android.os.Bundle;
import android.webkit.WebView;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.biz.product.bean.GoodsMaintenanceBean;
import com.hj.app.galdaro.ui.base.BaseFragment;

/**
 * 商品详情页的"安装": 显示商品的安装与保养说明
 */
public class InstallFragment extends BaseFragment {

    private GoodsMaintenanceBean maintenanceBean;

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_goods_web;
    }

    @Override
    protected void initData(Bundle args) {
        maintenanceBean = (GoodsMaintenanceBean) args.getSerializable("maintenance");
    }

    @Override
    protected void initView() {
        if (maintenanceBean != null) {
            WebView webView = findViewById(R.id.webView);
            // The content is loaded as inline HTML in UTF-8 with no base URL, so relative
            // addresses in it have no site to resolve against.
            webView.loadDataWithBaseURL(null, maintenanceBean.getContent(), "text/html", "utf-8", null);
        }
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(String msg, int errorCode) {
    }
}
