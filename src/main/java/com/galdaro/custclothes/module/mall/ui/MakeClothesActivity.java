/*
 * Reuses the product detail screen, then retitles it, hides the customise button and lists the
 * product's attributes.
 */
package com.galdaro.custclothes.module.mall.ui;

import android.view.View;
import android.widget.ListView;

import com.galdaro.custclothes.R;
import com.galdaro.custclothes.module.mall.adapter.ProductAttrAdapter;
import com.galdaro.custclothes.module.mall.bean.GoodsDetailBean;

/**
 * 定制：商品详情及其可选的定制属性，intent 参数 productId
 */
public class MakeClothesActivity extends SaleGoodsDetailActivity {

    @Override
    protected void showDetail(GoodsDetailBean bean) {
        // super fills the name, price and content first, and the lines below then adjust the same
        // inherited layout.
        super.showDetail(bean);
        titleText.setText("定制");
        findViewById(R.id.go2Make_btn).setVisibility(View.GONE);
        ((ListView) findViewById(R.id.attr_lv)).setAdapter(new ProductAttrAdapter(this, bean.getProductAttrList()));
    }
}
