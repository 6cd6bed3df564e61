/*
 * Lists sale goods as RecyclerView rows showing product name and formatted price, and passes taps
 * on a row's content area to an optional listener with the adapter position. The data list is
 * supplied at construction. The listener can be set or replaced at any time and is read only when
 * a tap happens.
 */
package com.hj.app.galdaro.module.cstrain.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.module.order.bean.SaleGoodsBean;
import com.hj.app.galdaro.util.ValueConverter;

import java.util.List;

public class SaleGoodsListAdapter extends RecyclerView.Adapter<SaleGoodsListAdapter.SaleGoodsViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<SaleGoodsBean> goods;
    private OnItemClickListener itemClickListener;

    public SaleGoodsListAdapter(Context context, List<SaleGoodsBean> goods) {
        this.context = context;
        this.goods = goods;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SaleGoodsViewHolder holder, int position) {
        SaleGoodsBean goodsBean = goods.get(position);
        holder.productNameView.setText(ValueConverter.toStringValue(goodsBean.getProductName()));
        // Price goes through ValueConverter.formatDecimal, so it is shown in that helper's decimal
        // format rather than as the raw value.
        holder.priceView.setText(ValueConverter.formatDecimal(goodsBean.getPrice()));
        // addShopCarIcon is hidden on every bind, so no row of this adapter shows it, whatever the
        // layout default is.
        holder.addShopCarIcon.setVisibility(View.GONE);
    }

    @NonNull
    @Override
    public SaleGoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.sale_goods_list_item, parent, false);
        return new SaleGoodsViewHolder(view);
    }


    class SaleGoodsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private View rootView;
        private LinearLayout contentLayout;
        private TextView productNameView;

        private TextView priceView;
        private ImageView addShopCarIcon;

        public SaleGoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;

            contentLayout = itemView.findViewById(R.id.content_ll);
            productNameView = itemView.findViewById(R.id.productName_tv);

            priceView = itemView.findViewById(R.id.price_tv);
            addShopCarIcon = itemView.findViewById(R.id.addShopCar_iv);

            // Only contentLayout gets this holder as click listener, so onClick only ever sees
            // R.id.content_ll.
            contentLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch(v.getId()){
                case R.id.content_ll:
                    if (null != itemClickListener) {
                        // The position is read at tap time and can be RecyclerView.NO_POSITION
                        // (-1) while a layout is pending; without a listener the tap is ignored.
                        itemClickListener.onItemClick(v, getAdapterPosition());
                    }
                    break;
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Stored in a field and read on each tap, so setting it after rows are bound still takes
     * effect; passing null turns tap reporting off.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
