/*
 * Options object that a HeaderRecycleAdapter queries for view types, the shared layout and row
 * binding in a list of store sales rows. Each bound row shows the store name and its sales volume
 * followed by "万". Tapping the row's detail area opens SalesListActivity for that store. The
 * activity passed to the constructor is kept for the option's lifetime and serves both as the
 * Intent context and as the starter of the new screen. Header binding and the view-creation hook
 * are empty.
 */
package com.hj.app.galdaro.adapter.expand;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.biz.mine.bean.StorePerformanceBean;
import com.hj.app.galdaro.ui.activity.SalesListActivity;
import com.taro.headerrecycle.adapter.HeaderRecycleAdapter;
import com.taro.headerrecycle.adapter.HeaderRecycleViewHolder;
import com.taro.headerrecycle.adapter.IAdjustCountOption;

/**
 * 门店销量视图
 */

public class StoreHeaderAdapterOption implements HeaderRecycleAdapter.IHeaderAdapterOption<StorePerformanceBean, StorePerformanceBean>, IAdjustCountOption {
    public int mAdjustCount = -1;
    private boolean mIsMultiType = false;
    private Activity mActivity;

    public StoreHeaderAdapterOption(boolean isMultiType, Activity activity) {
        mIsMultiType = isMultiType;
        mActivity = activity;
    }

    @Override
    public int getAdjustCount() {
        return mAdjustCount;
    }

    /**
     * In multi-type mode, headers of 7 or more give -3, 4 to 6 give -1, and 3 or less give -2.
     * Otherwise every header is -1. For example, header 7 gives -3.
     */
    @Override
    public int getHeaderViewType(int header, int section) {
        if (mIsMultiType) {
            if (header > 6) {
                return -3;
            } else if (header > 3) {
                return -1;
            } else {
                return -2;
            }
        } else {
            return -1;
        }
    }

    @Override
    public int getItemViewType(int section, int sectionFormat, int index, boolean isHeader, boolean isFooter) {
        if (isHeader) {
            return this.getHeaderViewType(sectionFormat, section);
        } else {
            if (mIsMultiType) {
                if (index > 3) {
                    return 0;
                } else {
                    return 1;
                }
            } else {
                return 0;
            }
        }
    }

    @Override
    public void setAdjustCount(int count) {
        mAdjustCount = count;
    }

    /**
     * The view type is ignored, so headers and items of every type inflate the same layout.
     */
    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_sales_performance_detail;
    }

    @Override
    public void setViewHolder(int sectionP, int section, int position,
            final StorePerformanceBean itemData, HeaderRecycleViewHolder holder) {
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_amount = (TextView) holder.getView(R.id.tv_amount);
        tv_name.setText(itemData.getStoreName());
        tv_amount.setText(itemData.getSaleVolume() + "万");

        RelativeLayout rl_detail = (RelativeLayout) holder.getView(R.id.rl_detail);
        // A new listener is set on each bind and captures the final itemData. A recycled row
        // therefore opens the store it currently shows, not one it showed earlier.
        rl_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, SalesListActivity.class);
                Bundle bundle = new Bundle();
                // The store id is sent as a String, converted with String.valueOf whatever the
                // getter returns.
                bundle.putString("storeId", String.valueOf(itemData.getStoreId()));
                bundle.putString("userType", "STORE_MANAGER");
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
            }
        });
    }

    @Override
    public void setHeaderHolder(int sectionP, StorePerformanceBean itemData, HeaderRecycleViewHolder holder) {
    }

    @Override
    public void onCreateViewEverytime(@NonNull View itemView, @NonNull ViewGroup parent, @NonNull HeaderRecycleAdapter adapter, int num) {
    }
}
