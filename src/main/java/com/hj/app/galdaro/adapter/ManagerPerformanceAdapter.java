/*
 * Shows one sales performance row per manager: name, sales volume, settlement date and a nested
 * list of that manager's entries that can be expanded and collapsed. The nested list is driven by
 * a SupervisorHeaderAdapterOption. Its adjust count is 2 when collapsed and Integer.MAX_VALUE when
 * expanded. The open and close links swap visibility and rebind the inner adapter after each
 * change. Tapping the row's detail area opens SalesListActivity for that manager.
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
import com.hj.app.galdaro.adapter.expand.SupervisorHeaderAdapterOption;
import com.hj.app.galdaro.biz.mine.bean.ManagerPerformanceBean;
import com.hj.app.galdaro.ui.activity.SalesListActivity;
import com.hj.app.galdaro.util.DateUtil;
import com.taro.headerrecycle.adapter.HeaderRecycleAdapter;
import com.taro.headerrecycle.adapter.SimpleRecycleAdapter;
import com.taro.headerrecycle.adapter.WrapAdapter;

import java.util.List;

public class ManagerPerformanceAdapter extends SimpleAdapter<ManagerPerformanceBean> {
    private static final int layoutResId = R.layout.item_sales_performance;
    private Activity mActivity;
    /**
     * The adjust count for the collapsed state, and also the entry count above which the open link
     * is offered.
     */
    private static final int DEFAULT_SIZE = 2;

    public ManagerPerformanceAdapter(Activity activity, List<ManagerPerformanceBean> list) {
        super(activity, layoutResId, list);
        mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, final ManagerPerformanceBean item) {
        holder.getTextView(R.id.tv_title).setText(item.getRealName());
        holder.getTextView(R.id.tv_sales_performance).setText(String.valueOf(item.getSaleVolume()));
        holder.getTextView(R.id.tv_settlement_date).setText(DateUtil.formatDate(item.getAddTime()));
        // A raw List handed unchanged to SimpleRecycleAdapter; this method only reads its size.
        final List list = item.getList();
        final RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
        // A new option and adapter are created on every bind, so expansion state is not carried
        // over when a row is recycled and each bind starts collapsed.
        final SupervisorHeaderAdapterOption mHeaderOption = new SupervisorHeaderAdapterOption(false, mActivity);
        mHeaderOption.setAdjustCount(DEFAULT_SIZE);
        final HeaderRecycleAdapter mNormalAdapter = new SimpleRecycleAdapter<>(mActivity, mHeaderOption, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The first binding goes through WrapAdapter; the open and close handlers later set
        // mNormalAdapter directly.
        WrapAdapter adapter = new WrapAdapter(mNormalAdapter);
        recyclerView.setAdapter(adapter);

        final LinearLayout ll_open = (LinearLayout) holder.getView(R.id.ll_open);
        final LinearLayout ll_close = (LinearLayout) holder.getView(R.id.ll_close);

        ll_close.setVisibility(View.GONE);
        // With 3 entries the open link shows; with 2 or fewer there is nothing more to reveal, so
        // it stays hidden.
        ll_open.setVisibility(list.size() > DEFAULT_SIZE ? View.VISIBLE : View.GONE);

        ll_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_open.setVisibility(View.GONE);
                ll_close.setVisibility(View.VISIBLE);
                // Integer.MAX_VALUE becomes the expanded count. The adapter is then set again and
                // notified so the list redraws with that count.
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
                // Returns to the collapsed count of 2 and redraws.
                mHeaderOption.setAdjustCount(DEFAULT_SIZE);
                recyclerView.setAdapter(mNormalAdapter);
                mNormalAdapter.notifyDataSetChanged();
            }
        });
        RelativeLayout layout = (RelativeLayout) holder.getView(R.id.rl_performance_detail);
        layout.setBackgroundResource(R.color.bg_performance_manager);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, SalesListActivity.class);
                Bundle bundle = new Bundle();
                String managerUserId = item.getAppUserId();
                bundle.putString("userId", managerUserId);
                // SalesListActivity receives the manager's app user id and the "MANAGER" user type
                // in a bundle.
                bundle.putString("userType", "MANAGER");
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
            }
        });
    }
}
