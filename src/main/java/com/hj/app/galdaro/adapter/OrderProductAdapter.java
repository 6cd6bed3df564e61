/*
 * Renders one product line of an order, showing the product name and its quantity, using the sales
 * performance detail row layout.
 */
package com.hj.app.galdaro.adapter;

import android.app.Activity;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.adapter.base.BaseViewHolder;
import com.hj.app.galdaro.adapter.base.SimpleAdapter;
import com.hj.app.galdaro.biz.mine.bean.ProductOrderBean;

import java.util.List;

public class OrderProductAdapter extends SimpleAdapter<ProductOrderBean> {
    private static final int layoutResId = R.layout.item_sales_performance_detail;

    public OrderProductAdapter(Activity activity, List<ProductOrderBean> list) {
        super(activity, layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, ProductOrderBean item) {
        holder.getTextView(R.id.tv_name).setText(item.getProductName());
        // The quantity is prefixed with "x", so a quantity of 3 reads "x3".
        holder.getTextView(R.id.tv_amount).setText("x" + item.getProductQuantity());
    }
}
