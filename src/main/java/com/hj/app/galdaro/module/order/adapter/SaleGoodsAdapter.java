/*
 * Lists sale goods with a name and a price, where the adapter-wide priceType decides whether rows
 * show the regular price or the special price. onBindViewHolder reads the SaleGoodsBean at each
 * position and writes both text fields. The holder turns taps on the product name and on the
 * add-to-cart icon into calls on OnSaleGoodsClickListener, passing the row's adapter position.
 * priceType is fixed by the constructor and the class has no setter for it, so one adapter
 * instance shows a single kind of price.
 */
package com.hj.app.galdaro.module.order.adapter;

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

public class SaleGoodsAdapter extends RecyclerView.Adapter<SaleGoodsAdapter.SaleGoodsViewHolder>  {

    private Context context;
    private List<SaleGoodsBean> saleGoodsList;
    private LayoutInflater inflater;
    /**
     * Any value other than 3 keeps the regular price; the constructor always overwrites this
     * default.
     */
    private int priceType = 1; // 为 3 时显示特价


    public SaleGoodsAdapter(Context context, List<SaleGoodsBean> saleGoodsList, int priceType){
        this.context = context;
        this.saleGoodsList = saleGoodsList;
        this.priceType = priceType;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return saleGoodsList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SaleGoodsViewHolder holder, int position) {
        SaleGoodsBean bean = saleGoodsList.get(position);
        holder.productNameText.setText(ValueConverter.toStringValue(bean.getProductName()));
        // The regular price is written first and replaced when priceType is 3; for example
        // priceType 3 with price 20 and special price 15 leaves the formatted 15 on screen.
        holder.priceText.setText(ValueConverter.formatDecimal(bean.getPrice()));
        if (priceType == 3) {
            holder.priceText.setText(ValueConverter.formatDecimal(bean.getSpecialPrice()));
        }
    }


    @NonNull
    @Override
    public SaleGoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sale_goods_list_item, parent, false);
        return new SaleGoodsViewHolder(view);
    }


    class SaleGoodsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private View rootView;
        private LinearLayout contentLayout;
        private TextView productNameText;
        private TextView priceText;
        private ImageView addShopCarImage;


        public SaleGoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            // contentLayout is looked up, but only the name and the icon get listeners, so a tap
            // elsewhere in the row triggers no callback.
            contentLayout = (LinearLayout) itemView.findViewById(R.id.content_ll);
            productNameText = (TextView) itemView.findViewById(R.id.productName_tv);
            priceText = (TextView) itemView.findViewById(R.id.price_tv);
            addShopCarImage = (ImageView) itemView.findViewById(R.id.addShopCar_iv);


            // 点击事件
            productNameText.setOnClickListener(this);
            addShopCarImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Dispatch by the id of the two registered views; with no listener set, both kinds of
            // tap are ignored.
            switch (v.getId()){
                case R.id.productName_tv:
                    if (listener != null) {
                        listener.onProductNameClick(v, getAdapterPosition());
                    }
                    break;
                case R.id.addShopCar_iv:
                    if (listener != null) {
                        listener.onAddShopCarClick(v, getAdapterPosition());
                    }
                    break;
            }
        }
    }


    /**
     * Set through setOnSaleGoodsClickListener; null until then.
     */
    private OnSaleGoodsClickListener listener;
    public interface OnSaleGoodsClickListener {
        void onProductNameClick(View v, int position);

        void onAddShopCarClick(View v, int position);
    }
    public void setOnSaleGoodsClickListener(OnSaleGoodsClickListener listener) {
        this.listener = listener;
    }
}
