/*
 * Lists limited-quantity activity goods page by page. onCreate builds the views and requests page
 * 1; load-more raises page and requests again, and onSucceed and onFailed handle request code 1 by
 * appending results, switching the empty image and ending the load animation. A tap on an item
 * opens either the add-to-cart dialog or the detail screen, both given product type 7. The page
 * counter and the goods list are the state shared between the listeners and the response handlers.
 */
package com.hj.app.galdaro.module.order.ui;

import android.content.Intent;
import app.common.ApiUrls;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bridge.http.RemoteCallUtil;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.module.order.adapter.SaleGoodsSecondaryAdapter;
import com.hj.app.galdaro.module.order.bean.SaleGoodsBean;
import com.hj.app.galdaro.ui.base.BaseFragmentActivity;
import com.hj.app.galdaro.util.JsonUtil;
import com.hj.app.galdaro.util.ToastUtil;
import com.hj.app.galdaro.util.ValueConverter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 限量活动
 */
public class LimitNumActivity extends BaseFragmentActivity implements HttpListener, View.OnClickListener {

    private ImageView leftImage;
    private TextView titleView;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView listView;
    private ImageView emptyView;
    private SaleGoodsSecondaryAdapter adapter;

    /**
     * Next page to request, starting at 1; raised by load-more and lowered again when that page is
     * empty or fails.
     */
    private int page = 1;
    /**
     * Handed to the adapter in initList and then only cleared or appended, each change followed by
     * notifyDataSetChanged.
     */
    private List<SaleGoodsBean> goods = new ArrayList<>();

    private void initView() {
        leftImage = findViewById(R.id.title_left_iv);
        leftImage.setOnClickListener(this);

        titleView = findViewById(R.id.title_tv);
        titleView.setText("特殊活动");
    }

    private void initList() {
        emptyView = (ImageView) findViewById(R.id.empty_iv);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout_srl);
        listView = (RecyclerView) findViewById(R.id.listView_rv);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        listView.setLayoutManager(manager);

        adapter = new SaleGoodsSecondaryAdapter(this, goods, 1);
        listView.setAdapter(adapter);
        // Pull-down refresh is off, so pages come from onCreate and load-more; the refresh
        // listener runs only if a refresh is started another way.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadGoods();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request so loadGoods asks for the following page, for example
                // 3 after 2.
                page++;
                loadGoods();
            }
        });

        adapter.setOnSaleGoodsClickListener(new SaleGoodsSecondaryAdapter.OnSaleGoodsClickListener() {
            @Override
            public void onAddShopCarClick(View v, int position) {
                SaleGoodsBean bean = goods.get(position);
                SaleGoodsAddCardDialog instance = SaleGoodsAddCardDialog.newInstance(bean, 7);
                // The product id is used as the fragment tag.
                instance.show(getSupportFragmentManager(), ValueConverter.toStringValue(bean.getId()));
            }

            @Override
            public void onProductNameClick(View v, int position) {
                SaleGoodsBean bean = goods.get(position);

                Intent intent = new Intent(LimitNumActivity.this, SaleGoodsDetailActivity.class);
                intent.putExtra("productId", bean.getId());
                intent.putExtra("productType", 7);
                startActivity(intent);
            }
        });
    }

    private void loadGoods() {
        // 参数
        JSONObject params = new JSONObject();
        params.put("pageNo", page);
        params.put("pageSize", 10);
        // Request code 1 is the only code this screen uses and is what onSucceed and onFailed
        // check; pages hold up to 10 items.
        RemoteCallUtil.postJsonNoView(this, ApiUrls.mallLimitProductListUrl, 1, params.toJSONString(), this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.limit_num_activity);
        initView();
        initList();
        loadGoods();
    }

    @Override
    public void onFailed(int what, Response response) {
        // On failure the animations are stopped, and a page++ made by load-more is undone,
        // so the next pull asks for that page again.
        if (1 == what) {
            if (RefreshState.Loading == refreshLayout.getState()) {
                page--;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onSucceed(int what, Response response) {
        if (1 == what) {
            List<SaleGoodsBean> list = JsonUtil.parseList((String) response.get(), SaleGoodsBean.class);
            if (list.size() == 0) {
                if (RefreshState.Refreshing == refreshLayout.getState()) {
                    // 如果是下拉刷新更新，没有数据提示
                    ToastUtil.showToast(LimitNumActivity.this, "暂无数据");
                } else if (RefreshState.Loading == refreshLayout.getState()) {
                    // Example: load-more moved page from 2 to 3 and page 3 is empty, so page
                    // returns to 2 and the next pull asks for 3 again.
                    page--;
                    ToastUtil.showToast(LimitNumActivity.this, "没有更多数据");
                } else if (page == 1) {
                    // 如果是第一页，没有数据提示
                    ToastUtil.showToast(LimitNumActivity.this, "暂无数据");
                }
            }
            // Cleared only for a refresh of page 1; the first load from onCreate arrives in no
            // refresh state and appends to the empty list.
            if (RefreshState.Refreshing == refreshLayout.getState() && page == 1) {
                goods.clear();
            }
            goods.addAll(list);
            adapter.notifyDataSetChanged();

            // Based on the whole list, so an empty later page does not hide items already loaded.
            if (goods.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }

            // Both are called because the handler does not record whether a refresh or a load-more
            // sent the request.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }
}
