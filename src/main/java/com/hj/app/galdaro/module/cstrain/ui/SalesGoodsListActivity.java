/*
 * Lets the user pick a product to present by keyword search over a paged product list. The chosen
 * SaleGoodsBean goes back to the caller as the RESULT_OK result and the screen finishes. onCreate
 * loads the first page with whatever the search box holds. The search icon, the confirm text and
 * the keyboard search action all restart the search from page 1, and each needs a non-empty
 * keyword. Replies arrive as request id 1. Whenever the list starts empty, a no-product
 * placeholder is put at the top, so the user can pick none as well as a real product.
 */
package com.hj.app.galdaro.module.cstrain.ui;

import android.app.Activity;
import app.common.ApiUrls;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bridge.http.RemoteCallUtil;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.module.cstrain.adapter.SaleGoodsListAdapter;
import com.hj.app.galdaro.module.order.bean.SaleGoodsBean;
import com.hj.app.galdaro.ui.base.BaseFragmentActivity;
import com.hj.app.galdaro.util.JsonUtil;
import com.hj.app.galdaro.util.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yolanda.nohttp.rest.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 主讲商品
 */

public class SalesGoodsListActivity extends BaseFragmentActivity implements HttpListener, View.OnClickListener {

    private TextView titleView;
    private ImageView backButton;
    private EditText searchEdit;
    private ImageView searchView;
    private TextView confirmView;

    private ImageView emptyView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private List<SaleGoodsBean> goods = new ArrayList<SaleGoodsBean>();
    private SaleGoodsListAdapter adapter;

    /**
     * 1-based page sent as pageNo. Refresh and a new search reset it to 1, load-more raises it,
     * and it is lowered when a load-more is empty or fails.
     */
    private int page = 1;

    private void initView() {
        backButton = (ImageView) findViewById(R.id.title_left_iv);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title_tv);
        titleView.setText("选择主讲产品");
        searchView = (ImageView) findViewById(R.id.title_search_iv);
        searchView.setOnClickListener(this);
        searchEdit = (EditText) findViewById(R.id.title_search_et);
        confirmView = (TextView) findViewById(R.id.title_right_tv);
        confirmView.setOnClickListener(this);

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard search key is routed through confirmView's click, so it gets the
                // same empty-keyword check and reset as the button.
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    confirmView.performClick();
                    return true;
                }
                return false;
            }
        });
    }

    private void initList() {
        emptyView = (ImageView) findViewById(R.id.empty_iv);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout_srl);
        recyclerView = (RecyclerView) findViewById(R.id.listView_rv);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new SaleGoodsListAdapter(this, goods);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                loadGoods();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                loadGoods();
            }
        });

        adapter.setOnItemClickListener(new SaleGoodsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The placeholder is an ordinary entry at index 0, so picking it returns a bean
                // with id -100, zero price and the no-product name.
                SaleGoodsBean bean = goods.get(position);

                Intent intent = new Intent();
                intent.putExtra("SaleGoodsBean", bean);
                // The result carries the whole bean under the key SaleGoodsBean, and the screen
                // closes at once.
                setResult(Activity.RESULT_OK, intent);

                finish();
            }
        });
    }



    private void loadGoods() {
        JSONObject jsonObject = new JSONObject();
        // The keyword is sent as typed. On the first load from onCreate it is whatever the box
        // holds, which may be empty.
        jsonObject.put("keyword", searchEdit.getText().toString());
        jsonObject.put("pageNo", page);
        jsonObject.put("pageSize", 10);
        RemoteCallUtil.postJsonNoView(this,
                        ApiUrls.mallProductListUrl, 1, jsonObject.toJSONString(),
                        this);
    }

    //-----------------------------下面接口实现------------------------
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.title_right_tv:
            case R.id.title_search_iv:
                // The confirm text and the search icon both require a keyword. An empty box only
                // shows a toast, and the current list stays.
                if (TextUtils.isEmpty(searchEdit.getText().toString())) {
                    ToastUtil.showToast(SalesGoodsListActivity.this, "请输入关键字进行搜索");
                    return;
                }

                hideSoftKeyboard(this);
                // Clearing goods before the request means the next reply sees an empty list, so
                // the placeholder is added again at the top of the new results.
                page =1;
                goods.clear();
                adapter.notifyDataSetChanged();
                loadGoods();
                break;
        }
    }

    @Override
    public void onSucceed(int what, Response response) {
        if (1 == what) {
            // HttpListener is used raw here, so the body must be cast to String before parsing.
            List<SaleGoodsBean> beans = JsonUtil.parseList((String)response.get(), SaleGoodsBean.class);
            // An empty reply picks its toast by gesture. A refresh, or a first load on page 1,
            // reports no data. An empty load-more steps page back, for example from 3 to 2, so the
            // same page is retried.
            if (0 == beans.size()) {
                if (RefreshState.Refreshing == refreshLayout.getState()) {
                    ToastUtil.showToast(this, "暂无数据");
                } else if (RefreshState.Loading == refreshLayout.getState()) {
                    page--;
                    ToastUtil.showToast(this, "没有更多数据");
                } else if (1 == page) {
                    ToastUtil.showToast(this, "暂无数据");
                }
            }
            // Only a pull refresh on page 1 clears the list; a load-more appends after the
            // existing rows.
            if (RefreshState.Refreshing == refreshLayout.getState() && 1 == page) {
                goods.clear();
            }
            // 仅在列表重新开始时插入"无主讲产品"选项
            boolean firstPage = goods.isEmpty();
            goods.addAll(beans);

            // For example, a refresh returning 10 products leaves 11 entries with the placeholder
            // first. A later load-more of 10 appends to reach 21, with no second placeholder,
            // since goods was not empty.
            if (firstPage) {
                SaleGoodsBean empty = new SaleGoodsBean();
                empty.setId(-100);
                empty.setPrice(BigDecimal.ZERO);
                empty.setProductName("无主讲产品");
                goods.add(0, empty);
            }

            adapter.notifyDataSetChanged();
            // After the placeholder step goods holds at least one entry, so on a successful reply
            // this check hides the empty view.
            if (0 == goods.size()) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }

            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onFailed(int what, Response response) {
        if (1 == what) {
            // A failed load-more undoes the increment made in onLoadMore, so the same page is
            // asked for again.
            if (RefreshState.Loading == refreshLayout.getState()) {
                page--;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sale_goods_search_activity);

        // initView and initList must run before loadGoods. loadGoods reads searchEdit, and its
        // reply uses refreshLayout, adapter and emptyView.
        initView();
        initList();
        loadGoods();
    }
}
