/*
 * Shows a paged list of special-price products and a badge with the cart's item count. onCreate
 * loads page 1 and the cart count. Load-more is the only paging gesture, since pull-to-refresh is
 * disabled. The list and the badge share onSucceed, which tells them apart by request code: 1 for
 * the list and 2 for the count. The activity registers with EventBus for its whole lifetime and
 * asks for the count again whenever ORDER_SHOP_CAR_REFRESH is posted, and the cart icon opens
 * ShopCarFragment.
 */
package com.hj.app.galdaro.module.order.ui;

import android.content.Intent;
import app.common.ApiUrls;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bridge.http.RemoteCallUtil;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.module.order.adapter.SaleGoodsAdapter;
import com.hj.app.galdaro.module.order.bean.SaleGoodsBean;
import com.hj.app.galdaro.module.order.bean.ShopCarBean;
import com.hj.app.galdaro.ui.base.BaseFragmentActivity;
import com.hj.app.galdaro.util.JsonUtil;
import com.hj.app.galdaro.util.ToastUtil;
import com.hj.app.galdaro.util.ValueConverter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import app.common.EventType;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 特价品
 */
public class SpecialPriceActivity extends BaseFragmentActivity implements HttpListener, View.OnClickListener {
    // 控件
    private ImageView                           leftIconView;
    private TextView                            titleView, shopCarNumView;
    private ImageView                           emptyView;
    private RecyclerView                        recyclerView;
    private SmartRefreshLayout                  refreshLayout;
    // 静态数据
    private int                                 pageNo = 1;
    // 动态数据
    private SaleGoodsAdapter                    adapter;
    private List<SaleGoodsBean>                 goodsList = new ArrayList<>();

    /**
     * 初始化UI
     */
    private void initView() {
        leftIconView = findViewById(R.id.title_left_iv);
        leftIconView.setOnClickListener(this);
        titleView = findViewById(R.id.title_tv);
        titleView.setText("\u7279\u4ef7\u54c1");
        shopCarNumView = findViewById(R.id.shopCarNum_tv);
        findViewById(R.id.shopCar_rl).setOnClickListener(this);
    }
    private void initList(){
        emptyView = findViewById(R.id.empty_iv);
        // 获取控件
        refreshLayout = findViewById(R.id.refreshLayout_srl);
        recyclerView = findViewById(R.id.listView_rv);
        //创建布局管理
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        //创建适配器，并且设置
        adapter = new SaleGoodsAdapter(this, goodsList, 3);
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh is turned off, so paging grows only through load-more; the refresh
        // listener below stays registered.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNo = 1;
                requestList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // pageNo is raised before the request and is stepped back when a load-more
                // returns an empty page or fails.
                pageNo++;
                requestList();
            }
        });

        adapter.setOnSaleGoodsClickListener(new SaleGoodsAdapter.OnSaleGoodsClickListener() {
            @Override
            public void onProductNameClick(View view, int position) {
                SaleGoodsBean bean = goodsList.get(position);
                Intent intent = new Intent(SpecialPriceActivity.this, SaleGoodsDetailActivity.class);
                intent.putExtra("productId", bean.getId());
                // Unlike the search screen, the detail screen here also receives a productType
                // extra.
                intent.putExtra("productType", 6);
                SpecialPriceActivity.this.startActivity(intent);
            }

            @Override
            public void onAddShopCarClick(View view, int position) {
                SaleGoodsBean bean = goodsList.get(position);
                SaleGoodsAddCardDialog dialog = SaleGoodsAddCardDialog.newInstance(bean, 6);
                dialog.show(getSupportFragmentManager(), ValueConverter.toStringValue(bean.getId()));
            }
        });
    }
    /**
     * 请求列表数据
     */
    private void requestList() {
        JSONObject obj = new JSONObject();
        // The list request always sends type 2, page size 10 and the current pageNo.
        obj.put("type", 2);                                             // 类型
        obj.put("pageNo", pageNo);                                      // 页码
        obj.put("pageSize", 10);                                        // 每页数量
        RemoteCallUtil.postJsonNoView(this, ApiUrls.mallSpecialProductListUrl, 1, obj.toJSONString(), this);
    }
    /**
     * 请求已加入购物车数量
     */
    private void requestCartCount() {
        JSONObject obj = new JSONObject();
        // Request code 2 sends the result to the badge branch of onSucceed; onFailed ignores this
        // code, so a failed count leaves the badge as it was.
        obj.put("cartType", 3);                                         // 购物车类型
        RemoteCallUtil.postJsonNoView(this, ApiUrls.mallCartCountUrl, 2, obj.toJSONString(), this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.shopCar_rl:
                ShopCarFragment.newInstance(6).show(getSupportFragmentManager(), "ShopCarDialog");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.special_price_activity);

        initView();
        initList();

        // Registered before the first requests and unregistered in onDestroy, so cart refresh
        // events reach only a live activity.
        EventBus.getDefault().register(this);
        requestList();
        requestCartCount();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销消息容器
        EventBus.getDefault().unregister(this);
    }

    /**
     * 消息处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventType type) {
        Log.d(TAG, "onEventMainThread:" + type.name());
        switch (type) {
            // Other screens post this event when the cart changes; only the count is fetched
            // again, and the product list is left as it is.
            case ORDER_SHOP_CAR_REFRESH:
                requestCartCount();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSucceed(int what, Response response) {
        if (1 == what) {
            List<SaleGoodsBean> adBeanList = JsonUtil.parseList((String) response.get(), SaleGoodsBean.class);
            if (adBeanList.size() == 0) {
                if (RefreshState.Refreshing == refreshLayout.getState()) {
                    ToastUtil.showToast(this, "\u6682\u65e0\u6570\u636e");
                } else if (RefreshState.Loading == refreshLayout.getState()) {
                    pageNo -= 1;
                    ToastUtil.showToast(this, "\u6ca1\u6709\u66f4\u591a\u6570\u636e");
                } else if (pageNo == 1) {
                    ToastUtil.showToast(this, "\u6682\u65e0\u6570\u636e");
                }
            }
            // The first page comes from onCreate and not from a pull gesture, so it is appended to
            // the still-empty list unless the layout is in a refreshing state.
            if (RefreshState.Refreshing == refreshLayout.getState() && pageNo == 1) {
                goodsList.clear();
            }
            goodsList.addAll(adBeanList);
            adapter.notifyDataSetChanged();
            if (goodsList.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            //刷新控件  隐藏
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } else if (2 == what) {
            ShopCarBean shopCarBean = JsonUtil.parseObject((String) response.get(), ShopCarBean.class);
            // A count of zero or less hides the badge with INVISIBLE, which keeps its space in the
            // layout.
            if (shopCarBean.getNum() > 0) {
                shopCarNumView.setText(ValueConverter.toStringValue(shopCarBean.getNum()));
                shopCarNumView.setVisibility(View.VISIBLE);
            } else {
                shopCarNumView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onFailed(int what, Response response) {
        // Only the list request is handled. A failed load-more moves pageNo back by one so the
        // same page can be asked for again.
        if (1 == what) {
            if (RefreshState.Loading == refreshLayout.getState()) {
                pageNo -= 1;
            }
            //刷新控件  隐藏
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }
}
