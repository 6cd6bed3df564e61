/*
 * Shows a paged, pull-to-refresh list of sale goods filtered by a hot flag and a category id. It
 * posts the filter and page number to the product-list endpoint under request code 1 and merges
 * the replies in onSucceed. onAttach captures the host activity and restores the filter from the
 * arguments before onCreateView builds the list, and onResume starts the first load once. pageNo
 * is shared by the refresh and load-more listeners and the reply handlers, which roll it back when
 * a load-more page comes back empty or fails.
 */
package com.hj.app.galdaro.module.order.ui;

import android.annotation.SuppressLint;
import app.common.ApiUrls;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bridge.http.RemoteCallUtil;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.module.order.adapter.SaleGoodsAdapter;
import com.hj.app.galdaro.module.order.bean.SaleGoodsBean;
import com.hj.app.galdaro.ui.base.BaseFragmentActivity;
import com.hj.app.galdaro.ui.base.LazyFragment;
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

public class SaleGoodsListFragment extends LazyFragment implements HttpListener {
    private Activity activity;
    private View rootView;
    private ImageView emptyImage;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private SaleGoodsAdapter adapter;

    /**
     * A catId of -1 leaves the category out of the request; the default 0 is sent as it is.
     */
    private int catId = 0;
    private boolean isHot = false;
    private int pageNo = 1;
    private List<SaleGoodsBean> goods = new ArrayList<>();
    /**
     * Set to false by the first onResume load and by any successful reply, so coming back to the
     * fragment later does not reload the list.
     */
    private boolean needLoad = true;

    public SaleGoodsListFragment() {
    }

    @Override
    protected void lazyLoad() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.after_sale_list_fragment, container, false);
        initView();
        bindViews(rootView);
        lazyLoad();
        return rootView;
    }

    private void initView() {
    }

    /**
     * 绑定view
     */
    private void bindViews(View rootView) {
        emptyImage = (ImageView) rootView.findViewById(R.id.empty_iv);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout_srl);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.listView_rv);
        // activity is assigned in onAttach, which runs before onCreateView, so it is already set
        // when the layout manager and adapter are built here.
        LinearLayoutManager layout = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layout);
        adapter = new SaleGoodsAdapter(activity, goods, 1);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts at page 1. onSucceed clears the old rows only when the layout
                // is refreshing and pageNo is 1.
                pageNo = 1;
                loadProducts();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request. For example, if page 3 comes back
                // empty, onSucceed steps pageNo back to 2, so the next pull asks for page 3 again.
                pageNo += 1;
                loadProducts();
            }
        });

        adapter.setOnSaleGoodsClickListener(new SaleGoodsAdapter.OnSaleGoodsClickListener() {
            @Override
            public void onProductNameClick(View v, int position) {
                SaleGoodsBean saleGoodsBean = goods.get(position);
                Intent intent = new Intent(activity, SaleGoodsDetailActivity.class);
                // The detail screen receives the product id under the key productId.
                intent.putExtra("productId", saleGoodsBean.getId());
                startActivity(intent);
            }

            @Override
            public void onAddShopCarClick(View v, int position) {
                SaleGoodsBean saleGoodsBean = goods.get(position);
                // The host activity must be a BaseFragmentActivity for this cast. The dialog is
                // tagged with the product id as a string, so each product's dialog gets its own
                // tag.
                SaleGoodsAddCardDialog.newInstance(saleGoodsBean, 1).show((((BaseFragmentActivity) activity)).getSupportFragmentManager(), ValueConverter.toStringValue(saleGoodsBean.getId()));
            }
        });

    }

    /**
     * The private constructor sets isHot and catId, and they are also stored in the arguments, so a
     * fragment rebuilt with the public no-arg constructor reads them back in onAttach.
     */
    public static SaleGoodsListFragment newInstance(boolean isHot, int catId) {
        SaleGoodsListFragment fragment = new SaleGoodsListFragment(isHot, catId);
        Bundle args = new Bundle();
        args.putBoolean("isHot", isHot);
        args.putInt("catId", catId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 加载产品列表
     */
    private void loadProducts() {
        JSONObject param = new JSONObject();
        // Example: newInstance(true, -1) sends isHot 1, pageNo and pageSize 10 with no catId,
        // while newInstance(false, 5) sends catId 5 and no isHot key.
        if (catId != -1) {
            param.put("catId", catId);
        }
        if (isHot) {
            param.put("isHot", 1);
        }
        param.put("pageNo", pageNo);
        param.put("pageSize", 10);
        // Request code 1 is what onSucceed and onFailed match on; no view is passed along with
        // this call.
        RemoteCallUtil.postJsonNoView(activity, ApiUrls.mallProductListUrl, 1, param.toJSONString(), this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
        // The current field values are the fallbacks, so a missing key keeps whatever the
        // constructor set.
        if (getArguments() != null) {
            isHot = getArguments().getBoolean("isHot", isHot);
            catId = getArguments().getInt("catId", catId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needLoad) {
            needLoad = false;
            // The list is emptied and redrawn before the first page is requested, because
            // onSucceed only clears rows during a pull-to-refresh.
            goods.clear();
            adapter.notifyDataSetChanged();
            pageNo = 1;
            loadProducts();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSucceed(int what, Response response) {
        if (1 == what) {// 产品列表
            String result = (String) response.get();
            List<SaleGoodsBean> netGoods = JsonUtil.parseList(result, SaleGoodsBean.class);
            // An empty reply picks its toast by what triggered it. A refresh, or the first page,
            // says there is no data. A load-more says there is no more data and undoes the page
            // increment.
            if (netGoods.size() == 0) {
                if (RefreshState.Refreshing == refreshLayout.getState()) {
                    ToastUtil.showToast(activity, "暂无数据");
                } else if (RefreshState.Loading == refreshLayout.getState()) {
                    pageNo -= 1;
                    ToastUtil.showToast(activity, "没有更多数据");
                } else if (pageNo == 1) {
                    ToastUtil.showToast(activity, "暂无数据");
                }
            }
            if ((RefreshState.Refreshing == refreshLayout.getState()) && pageNo == 1) {
                goods.clear();
            }
            goods.addAll(netGoods);
            adapter.notifyDataSetChanged();
            // The empty image follows the size of the whole accumulated list, not the size of this
            // page.
            if (goods.size() == 0) {
                emptyImage.setVisibility(View.VISIBLE);
            } else {
                emptyImage.setVisibility(View.GONE);
            }
            // Both finish calls are made whatever the trigger was, so whichever spinner is running
            // stops.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            needLoad = false;
        }
    }

    @Override
    public void onFailed(int what, Response response) {
        // On failure a load-more rolls pageNo back, so that page is asked for again next time.
        if (1 == what) {
            if (RefreshState.Loading == refreshLayout.getState()) {
                pageNo -= 1;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @SuppressLint("ValidFragment")
    private SaleGoodsListFragment(boolean isHot, int catId) {
        this.isHot = isHot;
        this.catId = catId;
    }
}
