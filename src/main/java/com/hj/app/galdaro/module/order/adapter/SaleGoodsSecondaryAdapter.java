/*
 * Binds sale goods rows from the sale_goods_list_item2 layout, showing each product's name and
 * either its regular or its special price depending on priceType. Apart from the layout and the
 * type names the code matches SaleGoodsAdapter, so a change made in one is not picked up by the
 * other. Taps on the product name and on the add-to-cart icon reach OnSaleGoodsClickListener with
 * the row's adapter position.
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

public class SaleGoodsSecondaryAdapter extends RecyclerView.Adapter<SaleGoodsSecondaryAdapter.SaleGoodsSecondaryViewHolder>  {

    private Context context;
    private List<SaleGoodsBean> saleGoodsList;
    private LayoutInflater inflater;
    /**
     * Set once in the constructor; a value of 3 switches every row to the special price.
     */
    private int priceType = 1; // 为 3 时显示特价


    public SaleGoodsSecondaryAdapter(Context context, List<SaleGoodsBean> saleGoodsList, int priceType){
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
    public void onBindViewHolder(@NonNull SaleGoodsSecondaryViewHolder holder, int position) {
        SaleGoodsBean bean = saleGoodsList.get(position);
        holder.productNameText.setText(ValueConverter.toStringValue(bean.getProductName()));
        // The shown price is getPrice() unless priceType is 3, in which case getSpecialPrice()
        // overwrites it; for example priceType 1 with price 20 and special price 15 shows the
        // formatted 20.
        holder.priceText.setText(ValueConverter.formatDecimal(bean.getPrice()));
        if (priceType == 3) {
            holder.priceText.setText(ValueConverter.formatDecimal(bean.getSpecialPrice()));
        }
    }


    @NonNull
    @Override
    public SaleGoodsSecondaryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The only difference in building rows is this layout, which must carry the same view ids
        // the holder looks up.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sale_goods_list_item2, parent, false);
        return new SaleGoodsSecondaryViewHolder(view);
    }


    class SaleGoodsSecondaryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private View rootView;
        private LinearLayout contentLayout;
        private TextView productNameText;
        private TextView priceText;
        private ImageView addShopCarImage;


        public SaleGoodsSecondaryViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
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
            // Name taps and icon taps go to separate callbacks with the row's current adapter
            // position; nothing is called while the listener is null.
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
     * A separate nested interface with the same methods as the one in SaleGoodsAdapter; a handler
     * passed to this setter has to implement this type, not the other one.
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
