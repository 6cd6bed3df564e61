/*
 * Shows a paged list of goods for sale, filtered by category id, by the hot flag, or in search
 * mode by a keyword. Pull-down sets pageNo to 1 and pull-up advances it before loadGoods posts the
 * request. onSuccess replaces the rows on a page-1 refresh and appends otherwise; it rolls pageNo
 * back when a load-more returns nothing, and onError rolls back a failed load-more. The first
 * resume of a non-search instance loads page 1 by itself. Row taps open the goods detail or the
 * make-clothes screen, passing the goods id.
 */
package com.galdaro.custclothes.module.mall.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSONObject;
import com.galdaro.custclothes.R;
import com.galdaro.custclothes.common.base.BaseFragment2;
import com.galdaro.custclothes.common.remotecall.ApiConstants;
import com.galdaro.custclothes.common.remotecall.RemoteCallUtil;
import com.galdaro.custclothes.common.remotecall.ResponseCallback;
import com.galdaro.custclothes.common.utils.JsonUtils;
import com.galdaro.custclothes.common.utils.ToastHelper;
import com.galdaro.custclothes.module.mall.adapter.SaleGoodsAdapter;
import com.galdaro.custclothes.module.mall.bean.SaleGoodsBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;


public class SaleGoodsListFragment extends BaseFragment2 implements ResponseCallback {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ImageView emptyView;
    private SaleGoodsAdapter adapter;


    /**
     * -1 marks the hot list built by CategoryFragment; loadGoods then sends no catId.
     */
    private int catId = 0;
    private boolean isHot = false;
    /**
     * One-based page of the last request. The load-more listener raises it before sending, and the
     * reply handlers lower it again after an empty or failed load-more.
     */
    private int pageNo = 1;
    private List<SaleGoodsBean> goods = new ArrayList<>();

    /**
     * Makes the automatic load in onResume run once per instance.
     */
    private boolean firstLoad = true;

    /**
     * Used when the system recreates the fragment; the fields are then read from the arguments in
     * initView.
     */
    public SaleGoodsListFragment() {}

    private void initViews(View view) {
        emptyView = (ImageView) view.findViewById(R.id.empty_iv);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout_srl);
        recyclerView = (RecyclerView) view.findViewById(R.id.listView_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SaleGoodsAdapter(activity, goods, 1);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNo = 1;
                loadGoods();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNo += 1;
                loadGoods();
            }
        });
        //RecyclerView的item点击事件处理
        adapter.setListener(new SaleGoodsAdapter.OnSaleGoodsClickListener() {
            @Override
            public void onGoMakeClick(View view, int position) {
                // position indexes goods directly, so the adapter's rows must match this list one
                // to one.
                SaleGoodsBean bean = goods.get(position);
                Intent intent = new Intent(activity, MakeClothesActivity.class);
                // Both handlers pass only the goods id, under the productId key.
                intent.putExtra("productId", bean.getId());
                startActivity(intent);
            }

            @Override
            public void onItemClick(View view, int position) {
                SaleGoodsBean bean = goods.get(position);
                Intent intent = new Intent(activity, SaleGoodsDetailActivity.class);
                intent.putExtra("productId", bean.getId());
                startActivity(intent);
            }
        });
    }

    /**
     * isHot and catId (and searchMode from newSearchInstance) are also kept in the arguments, so a
     * fragment rebuilt by the system reads them back in initView.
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
     * Adds searchMode to the arguments. Such an instance skips the load in onResume and adds the
     * keyword to each request.
     */
    public static SaleGoodsListFragment newSearchInstance(boolean isHot, int catId, boolean isSearch) {
        SaleGoodsListFragment fragment = new SaleGoodsListFragment(isHot, catId, isSearch);
        Bundle args = new Bundle();
        args.putBoolean("isHot", isHot);
        args.putInt("catId", catId);
        args.putBoolean("searchMode", isSearch);
        fragment.setArguments(args);
        return fragment;
    }


    private String keyword = "";

    private boolean searchMode = false;

    @SuppressLint("ValidFragment")
    private SaleGoodsListFragment(boolean isHot, int catId) {
        this.isHot = isHot;
        this.catId = catId;
    }

    @SuppressLint("ValidFragment")
    private SaleGoodsListFragment(boolean isHot, int catId, boolean isSearch) {
        this.isHot = isHot;
        this.catId = catId;
        this.searchMode = isSearch;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cc_sale_goods_list_fragment;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Arguments override the constructor values, which act as defaults, so a recreated
        // fragment gets all three back.
        if (getArguments() != null) {
            isHot = getArguments().getBoolean("isHot", isHot);
            catId = getArguments().getInt("catId", catId);
            searchMode = getArguments().getBoolean("searchMode", searchMode);
        }
        initViews(view);
    }

    @Override
    public void onSuccess(String path, String data) {
        if ("/custom/public/product/list".equals(path)) {
            List<SaleGoodsBean> tempList = JsonUtils.parseArray(data, SaleGoodsBean.class);
            // Which toast appears depends on the running gesture; the steps below still run so the
            // indicators are finished.
            if (tempList.size() == 0) {
                if (RefreshState.Refreshing == refreshLayout.getState()) {
                    ToastHelper.showShortToast(activity, "暂无数据");
                } else if (RefreshState.Loading == refreshLayout.getState()) {
                    // Example: a pull-up from page 4 asks for page 5. Nothing comes back, so
                    // pageNo returns to 4 and the next pull-up asks for 5 again.
                    pageNo -= 1;
                    ToastHelper.showShortToast(activity, "没有更多数据");
                } else {
                    // The first load from onResume runs while the layout is idle, so an empty page
                    // 1 is reported here.
                    if (pageNo == 1) {
                        ToastHelper.showShortToast(activity, "暂无数据");
                    }
                }
            }
            // Only a pull-down refresh at page 1 replaces the rows; the onResume load appends to
            // the list onResume just cleared.
            if (RefreshState.Refreshing == refreshLayout.getState() && pageNo == 1) {
                goods.clear();
            }
            goods.addAll(tempList);
            adapter.notifyDataSetChanged();
            if (goods.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }

            // Both are finished because the reply does not record which gesture started it.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onError(String path, int errorCode, String message) {
        if ("/custom/public/product/list".equals(path)) {
            // Only a failed load-more moves pageNo back; a failed refresh stays at page 1.
            if (RefreshState.Loading == refreshLayout.getState()) {
                pageNo -= 1;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }

    }


    /**
     * Example: the hot entry (catId -1, isHot true) sends isHot=1, pageNo and pageSize only. catId
     * 5 without the hot flag sends catId=5, pageNo and pageSize. Search mode adds keyword.
     */
    public void loadGoods() {
        JSONObject object = new JSONObject();
        if (catId != -1) {
            object.put("catId", catId);
        }
        if (isHot) {
            object.put("isHot", 1);
        }
        object.put("pageNo", pageNo);
        object.put("pageSize", ApiConstants.PAGE_SIZE);
        if (searchMode) {
            object.put("keyword", keyword);
        }
        RemoteCallUtil.post(activity, "/custom/public/product/list", object.toJSONString(), this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // pageNo is still 1 only if no pull-up has run yet. Search-mode instances are never loaded
        // here.
        if (pageNo == 1 && firstLoad && !searchMode) {
            firstLoad = false;
            goods.clear();
            adapter.notifyDataSetChanged();
            loadGoods();
        }
    }

    /**
     * Stores the keyword and empties the rows without sending anything; the keyword goes out with
     * the next loadGoods call. The adapter is created in initViews, so initView must have run
     * before this is called.
     */
    public void search(String keyword) {
        this.keyword = keyword;
        goods.clear();
        adapter.notifyDataSetChanged();
    }
}
