/*
 * Hosts a goods list fragment and passes it the search box text each time the search button is
 * tapped.
 */
package com.galdaro.custclothes.module.mall.ui;

import android.os.Bundle;
import android.widget.EditText;

import com.galdaro.custclothes.R;
import com.galdaro.custclothes.common.base.BaseActivity;

/**
 * 商品搜索
 */
public class MallSearchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_mall_search_activity);
        // The activity itself is registered as the back icon's click listener.
        findViewById(R.id.title_back_iv).setOnClickListener(this);
        SaleGoodsListFragment fragment = SaleGoodsListFragment.newSearchInstance(false, -1, true);
        // commit is asynchronous, but the fragment is used only inside the button click, after the
        // activity is set up.
        getSupportFragmentManager().beginTransaction().add(R.id.goodsList_layout, fragment).commit();
        EditText searchEdit = findViewById(R.id.search_et);
        findViewById(R.id.search_btn).setOnClickListener(v -> {
            // The trimmed text goes to search and loadGoods follows. An empty box is not blocked.
            fragment.search(searchEdit.getText().toString().trim());
            fragment.loadGoods();
        });
    }
}
