/*
 * Options object that a HeaderRecycleAdapter queries for view types, the layout and item binding
 * in a list of product order rows. Every view type maps to one shared layout. Binding shows the
 * product name and an "x"-prefixed quantity. Header binding and the creation hook do nothing, and
 * the adjust count is only stored and returned.
 */
package com.hj.app.galdaro.adapter.expand;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.biz.mine.bean.ProductOrderBean;
import com.taro.headerrecycle.adapter.HeaderRecycleAdapter;
import com.taro.headerrecycle.adapter.HeaderRecycleViewHolder;
import com.taro.headerrecycle.adapter.IAdjustCountOption;

/**
 * 销量详情适配器
 */

public class HeaderAdapterOption implements HeaderRecycleAdapter.IHeaderAdapterOption<ProductOrderBean, ProductOrderBean>, IAdjustCountOption {
    public int mAdjustCount = -1;
    private boolean mIsMultiType = false;
    private boolean mIsSetBgColor = false;

    public HeaderAdapterOption(boolean isMultiType, boolean isSetBgColor) {
        mIsMultiType = isMultiType;
        mIsSetBgColor = isSetBgColor;
    }

    @Override
    public int getAdjustCount() {
        return mAdjustCount;
    }

    /**
     * With multi-type on, headers above 6 give -3, 4 to 6 give -1, and 3 or less give -2. For
     * example, 5 yields -1 and 2 yields -2. With it off, every header is -1.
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
        // Headers pass sectionFormat as the header argument, so their type depends on that value
        // and not on the section index.
        if (isHeader) {
            return this.getHeaderViewType(sectionFormat, section);
        } else {
            if (mIsMultiType) {
                // In multi-type mode, an index above 3 gives 0 and any other index gives 1: index
                // 4 gives 0, index 3 gives 1.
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

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_sales_performance_detail;
    }

    @Override
    public void setViewHolder(int sectionP, int section, int position,
            ProductOrderBean itemData, HeaderRecycleViewHolder holder) {
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_amount = (TextView) holder.getView(R.id.tv_amount);
        tv_name.setText(itemData.getProductName());
        tv_amount.setText("x" + itemData.getProductQuantity());
    }

    @Override
    public void setHeaderHolder(int sectionP, ProductOrderBean itemData, HeaderRecycleViewHolder holder) {
    }

    @Override
    public void onCreateViewEverytime(@NonNull View itemView, @NonNull ViewGroup parent, @NonNull HeaderRecycleAdapter adapter, int num) {
    }
}
