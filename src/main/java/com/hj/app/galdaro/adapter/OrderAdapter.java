/*
 * Binds each store order: its time, its amount, a nested vertical list of the ordered products and
 * a retreat label. The nested OrderProductAdapter and layout manager are created anew on each
 * bind, so a recycled row shows only its current order's products.
 */
package com.hj.app.galdaro.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.adapter.base.BaseViewHolder;
import com.hj.app.galdaro.adapter.base.SimpleAdapter;
import com.hj.app.galdaro.biz.mine.bean.ProductOrderBean;
import com.hj.app.galdaro.biz.mine.bean.StoreOrderBean;
import com.hj.app.galdaro.util.DateUtil;
import com.hj.app.galdaro.view.SpacesItemDecoration;

import java.util.List;

public class OrderAdapter extends SimpleAdapter<StoreOrderBean> {
    private static final int layoutResId = R.layout.item_order;
    private Activity mActivity;

    public OrderAdapter(Activity activity, List<StoreOrderBean> list) {
        super(activity, layoutResId, list);
        mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, StoreOrderBean item) {
        holder.getTextView(R.id.tv_order_time).setText(DateUtil.formatDate(item.getOrderTime()));
        holder.getTextView(R.id.tv_order_amount).setText(item.getSaleVolume());
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
        List<ProductOrderBean> list = item.getList();
        // Built from item.getList() as given; the nested adapter renders one line per product.
        OrderProductAdapter orderProductAdapter = new OrderProductAdapter(mActivity, list);
        recyclerView.setAdapter(orderProductAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        // The decoration is added only once, so a reused row keeps the same spacing.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SpacesItemDecoration(1));
        }
        TextView retreatView = holder.getTextView(R.id.tv_retreat);
        // The retreat label is shown or hidden on every bind, so a recycled row never keeps the
        // previous order's state.
        retreatView.setVisibility(item.isRetreat() ? View.VISIBLE : View.GONE);
    }
}
