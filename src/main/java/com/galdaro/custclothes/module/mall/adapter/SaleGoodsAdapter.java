/*
 * Lists goods for sale in a RecyclerView, binding each SaleGoodsBean's product name and formatted
 * price into a row and sending taps to an OnSaleGoodsClickListener. onCreateViewHolder inflates a
 * row, and its holder wires three views to itself once. onBindViewHolder then rewrites only the
 * two text fields. A tap on the name text or on the whole row counts as an item tap, and the make
 * button has its own callback. The goods list is held by reference, so a caller that changes it
 * must call the matching notify method.
 */
package com.galdaro.custclothes.module.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.galdaro.custclothes.R;
import com.galdaro.custclothes.common.utils.ConvertUtils;
import com.galdaro.custclothes.module.mall.bean.SaleGoodsBean;

import java.util.List;

public class SaleGoodsAdapter extends RecyclerView.Adapter<SaleGoodsAdapter.SaleGoodsViewHolder> {
    private Context context;
    private List<SaleGoodsBean> goods;
    /**
     * Starts at 1, but the constructor always replaces it with the caller's value.
     */
    private int mode = 1;
    private LayoutInflater inflater;
    private OnSaleGoodsClickListener listener;

    public SaleGoodsAdapter(Context context, List<SaleGoodsBean> goods, int mode) {
        this.context = context;
        this.goods = goods;
        this.mode = mode;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SaleGoodsViewHolder holder, int position) {
        SaleGoodsBean item = goods.get(position);
        holder.productNameText.setText(ConvertUtils.toStringOrEmpty(item.getProductName()));
        // The price is shown without a currency sign, unlike the rows in ProductAttrAdapter2.
        holder.priceText.setText(ConvertUtils.formatDecimal(item.getPrice()));
    }

    @NonNull
    @Override
    public SaleGoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_sale_goods_list_item, parent, false);
        return new SaleGoodsViewHolder(view);
    }

    /**
     * Holders read this field when a click happens. While it is null, taps do nothing.
     */
    public void setListener(OnSaleGoodsClickListener listener) {
        this.listener = listener;
    }

    public interface OnSaleGoodsClickListener {
        void onGoMakeClick(View view, int position);

        void onItemClick(View view, int position);
    }

    class SaleGoodsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View itemView;
        private ConstraintLayout contentLayout;
        private TextView productNameText;
        private TextView priceText;
        private Button goMakeButton;

        public SaleGoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.contentLayout = itemView.findViewById(R.id.content_cl);
            this.productNameText = itemView.findViewById(R.id.productName_tv);
            this.priceText = itemView.findViewById(R.id.price_tv);
            this.goMakeButton = itemView.findViewById(R.id.go2Make_btn);

            this.contentLayout.setOnClickListener(this);
            // A clickable child consumes its own touches, so the name text gets its own handler
            // and is routed to onItemClick like the content layout. This way a tap on the name
            // still counts as an item tap.
            this.productNameText.setOnClickListener(this);
            this.goMakeButton.setOnClickListener(this);
        }

        /**
         * The position comes from getAdapterPosition and can be RecyclerView.NO_POSITION (-1)
         * while the row is being removed or laid out.
         */
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.productName_tv || id == R.id.content_cl) {
                if (listener != null) {
                    listener.onItemClick(v, getAdapterPosition());
                }
            } else if (id == R.id.go2Make_btn) {
                if (listener != null) {
                    listener.onGoMakeClick(v, getAdapterPosition());
                }
            }
        }
    }
}
