/*
 * Lists GoodsSalesBean records as rows with a product name and a sales number, both turned into
 * text by ValueConverter.toStringValue. RecyclerView builds rows through onCreateViewHolder, whose
 * holder listens for taps on the row body. It fills them for a position in onBindViewHolder. Taps
 * are passed with the adapter position to the OnItemClickListener set through
 * setOnItemClickListener.
 */
package com.hj.app.galdaro.module.csdata.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.module.csdata.bean.GoodsSalesBean;
import com.hj.app.galdaro.util.ValueConverter;

import java.util.List;

/**
 * 商品销售-产品列表-适配器
 */
public class GoodsSalesAdapter extends RecyclerView.Adapter<GoodsSalesAdapter.GoodsSalesViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Caller's list held by reference, not copied; it must be non-null, and the caller notifies
     * the adapter after changing it.
     */
    private List<GoodsSalesBean> items;

    public GoodsSalesAdapter(Context context, List<GoodsSalesBean> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsSalesViewHolder holder, int position) {
        GoodsSalesBean item = items.get(position);
        holder.goodsNameText.setText(ValueConverter.toStringValue(item.getProductName()));
        // Both views are overwritten on every bind, so a recycled row never shows the previous
        // item's values.
        holder.salesText.setText(ValueConverter.toStringValue(item.getNum()));
    }

    @NonNull
    @Override
    public GoodsSalesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // goods_sales_list_item is also the row layout used by GoodsSalesByProvinceAdapter.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_sales_list_item, parent, false);
        return new GoodsSalesViewHolder(itemView);
    }

    class GoodsSalesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View rootView;
        private LinearLayout contentLayout;
        private TextView goodsNameText;
        private TextView salesText;

        public GoodsSalesViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            contentLayout = itemView.findViewById(R.id.content_ll);
            goodsNameText = itemView.findViewById(R.id.goodsName_tv);
            salesText = itemView.findViewById(R.id.sales_tv);
            contentLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A tap counts only when it comes from the row body and a listener is set.
            if (view.getId() == R.id.content_ll && itemClickListener != null) {
                itemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }


    /**
     * Null until setOnItemClickListener runs; read at click time.
     */
    private OnItemClickListener itemClickListener;

    /**
     * 设置Item的点击监听
     *
     * @param listener 点击监听事件
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Item的点击监听
     */
    public interface OnItemClickListener {
        /**
         * Item的点击回调
         *
         * @param view     被点击的控件
         * @param position ITEM的位置
         */
        void onItemClick(View view, int position);
    }

}
