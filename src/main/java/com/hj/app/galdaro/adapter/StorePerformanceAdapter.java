/*
 * Binds one store per row with its sales figure and date, plus a nested RecyclerView listing that
 * store's products. Each bind builds a new header option and inner adapter over the product list.
 * The open and close bars share these through their click listeners, switching the option's adjust
 * count between DEFAULT_SIZE and Integer.MAX_VALUE and then refreshing. Tapping the row's detail
 * area opens SalesListActivity for the store with the store manager user type.
 */
package com.hj.app.galdaro.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.adapter.base.BaseViewHolder;
import com.hj.app.galdaro.adapter.base.SimpleAdapter;
import com.hj.app.galdaro.adapter.expand.HeaderAdapterOption;
import com.hj.app.galdaro.biz.mine.bean.ProductOrderBean;
import com.hj.app.galdaro.biz.mine.bean.StorePerformanceBean;
import com.hj.app.galdaro.ui.activity.SalesListActivity;
import com.hj.app.galdaro.util.DateUtil;
import com.taro.headerrecycle.adapter.SimpleRecycleAdapter;
import com.taro.headerrecycle.adapter.WrapAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店业绩: 门店销量和产品清单, 清单先显示 DEFAULT_SIZE 条, 可展开; 点击进入门店销售清单
 */
public class StorePerformanceAdapter extends SimpleAdapter<StorePerformanceBean> {
    private static final int layoutResId = R.layout.item_sales_performance;
    private static final int DEFAULT_SIZE = 2;
    /**
     * Kept as an Activity because it starts SalesListActivity and serves as the context for the
     * inner adapter and the layout manager.
     */
    private Activity mActivity;

    public StorePerformanceAdapter(Activity activity, List<StorePerformanceBean> list) {
        super(activity, layoutResId, list);
        mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, final StorePerformanceBean item) {
        holder.getTextView(R.id.tv_title).setText(item.getStoreName());
        holder.getTextView(R.id.tv_sales_performance).setText(item.getSaleVolume());
        // A zero add time leaves the date blank instead of formatting it.
        holder.getTextView(R.id.tv_settlement_date).setText(item.getAddTime() == 0 ? "" : DateUtil.formatDate(item.getAddTime()));
        // A null product list is replaced with an empty one, so neither the size check below nor
        // the inner adapter ever sees null.
        final List<ProductOrderBean> list = item.getList() == null ? new ArrayList<ProductOrderBean>() : item.getList();
        final RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
        final HeaderAdapterOption mHeaderOption = new HeaderAdapterOption(false, false);
        mHeaderOption.setAdjustCount(DEFAULT_SIZE);
        final SimpleRecycleAdapter mNormalAdapter = new SimpleRecycleAdapter<>(mActivity, mHeaderOption, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The first bind shows the inner adapter through a WrapAdapter. The toggle listeners later
        // set the inner adapter itself.
        recyclerView.setAdapter(new WrapAdapter(mNormalAdapter));

        final LinearLayout ll_open = (LinearLayout) holder.getView(R.id.ll_open);
        final LinearLayout ll_close = (LinearLayout) holder.getView(R.id.ll_close);
        // The close bar starts hidden on every bind, matching the freshly built collapsed option
        // even if this recycled row was expanded before. The open bar appears only when there is
        // more to show: 5 products show it, 2 do not.
        ll_close.setVisibility(View.GONE);
        ll_open.setVisibility(list.size() > DEFAULT_SIZE ? View.VISIBLE : View.GONE);
        ll_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_open.setVisibility(View.GONE);
                ll_close.setVisibility(View.VISIBLE);
                // Integer.MAX_VALUE lifts the limit so every product in the list is shown.
                mHeaderOption.setAdjustCount(Integer.MAX_VALUE);
                recyclerView.setAdapter(mNormalAdapter);
                mNormalAdapter.notifyDataSetChanged();
            }
        });
        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_open.setVisibility(View.VISIBLE);
                ll_close.setVisibility(View.GONE);
                mHeaderOption.setAdjustCount(DEFAULT_SIZE);
                recyclerView.setAdapter(mNormalAdapter);
                mNormalAdapter.notifyDataSetChanged();
            }
        });
        RelativeLayout layout = (RelativeLayout) holder.getView(R.id.rl_performance_detail);
        layout.setBackgroundResource(R.color.bg_performance_store);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, SalesListActivity.class);
                Bundle bundle = new Bundle();
                // The store id is sent as a string under storeId together with userType
                // STORE_MANAGER, whereas the supervisor adapter sends a userId and SUPERVISOR
                // pair.
                bundle.putString("storeId", String.valueOf(item.getStoreId()));
                bundle.putString("userType", "STORE_MANAGER");
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
            }
        });
    }
}
