/*
 * Binds a list of cart entries to RecyclerView rows. Each row shows "name-spec", the formatted VIP
 * price, the quantity, a selected or unselected icon, and a promotion marker. The selection icon
 * is looked up by the entry's id in a map the caller shares. The constructor stores references to
 * the caller's list and map rather than copies, so changes the caller makes to them appear only
 * after it notifies the adapter. Clicks on a row's select area and its minus and plus icons go to
 * the single listener set through setOnItemClickListener, together with the row's adapter
 * position; with no listener set, those clicks do nothing.
 */
package com.hj.app.galdaro.module.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.module.order.bean.ShopCarBean;
import com.hj.app.galdaro.util.ValueConverter;

import java.util.List;
import java.util.Map;

/**
 * 订货清单适配器
 */
public class ShopCarAdapter2 extends RecyclerView.Adapter<ShopCarAdapter2.ShopCarViewHolder> {

    private Context context;
    private LayoutInflater inflater;

    /**
     * Indexed directly by position in onBindViewHolder and sized by getItemCount, so its size must
     * not change without notifying the adapter.
     */
    private List<ShopCarBean> carts;  // 现在订单列表
    /**
     * Keyed by ShopCarBean id, not by position, so a row keeps its tick when the list is
     * reordered; a missing key reads as unselected, the same as false.
     */
    private Map<Integer, Boolean> selectedMap; // 存放选中商品

    public ShopCarAdapter2(Context context, List<ShopCarBean> carts, Map<Integer, Boolean> selectedMap) {
        this.context = context;
        this.carts = carts;
        this.selectedMap = selectedMap;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return carts.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ShopCarViewHolder holder, int position) {
        // Throws if position is outside carts, which happens when the list shrank and the adapter
        // was not told.
        ShopCarBean bean = carts.get(position);
        // 商品名称
        holder.productNameTv.setText(ValueConverter.toStringValue(bean.getProductName()) + "-" + ValueConverter.toStringValue(bean.getSpecName()));
        // 设置价格
        holder.priceTv.setText(ValueConverter.formatDecimal(bean.getVipTruePrice()));
        // 数量
        holder.numTv.setText(ValueConverter.toStringValue(bean.getNum()));

        // 是否选中
        if ((selectedMap.get(bean.getId()) != null) && (selectedMap.get(bean.getId()) == true)) {
            // Reached only when the map holds TRUE for this id; the null check before it stops a
            // missing entry from being unboxed and throwing.
            holder.selectIv.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_select_yes));
        } else {
            holder.selectIv.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_select_no));
        }

        // Both branches set visibility because holders are recycled: a row reused from a type-2
        // entry would otherwise keep showing the marker.
        if (bean.getPromotionType() == 2) {
            holder.promotionRl.setVisibility(View.VISIBLE);
        } else {
            holder.promotionRl.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public ShopCarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; passing parent
        // still gives the layout params from the item XML.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_car_list_item, parent, false);
        return new ShopCarViewHolder(view);
    }

    /**
     * Non-static inner class, so its click handler reads the adapter's current listener field at
     * click time rather than a copy taken at creation.
     */
    class ShopCarViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View rootView;

        public ShopCarViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;

            productNameTv = (TextView) itemView.findViewById(R.id.productName_tv);
            priceTv = (TextView) itemView.findViewById(R.id.price_tv);
            reduceIv = (ImageView) itemView.findViewById(R.id.reduce_iv);
            reduceIv.setOnClickListener(this);
            addIv = (ImageView) itemView.findViewById(R.id.add_iv);
            addIv.setOnClickListener(this);
            selectIv = (ImageView) itemView.findViewById(R.id.select_iv);
            selectRl = (RelativeLayout) itemView.findViewById(R.id.select_rl);
            selectRl.setOnClickListener(this);
            numTv = (TextView) itemView.findViewById(R.id.num_tv);

            promotionRl = (RelativeLayout) itemView.findViewById(R.id.promotionType_rl);
        }

        private TextView productNameTv;
        private TextView priceTv;
        private ImageView reduceIv;
        private ImageView addIv;
        private ImageView selectIv;
        private RelativeLayout selectRl;
        private TextView numTv;
        private RelativeLayout promotionRl;

        @Override
        public void onClick(View v) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while a row is being
            // removed or rebound, and that value is forwarded unchanged to the listener.
            switch (v.getId()) {
                case R.id.select_rl:
                    if (listener != null) {
                        listener.onSelectClick(v, getAdapterPosition());
                    }
                    break;
                case R.id.reduce_iv: // 减少
                    if (listener != null) {
                        listener.onReduceClick(v, getAdapterPosition());
                    }
                    break;
                case R.id.add_iv: // 增加
                    if (listener != null) {
                        listener.onAddClick(v, getAdapterPosition());
                    }
                    break;
            }
        }
    }

    /**
     * One listener serves all rows; it may be set before or after rows are bound, since clicks
     * read it when they happen.
     */
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onSelectClick(View view, int position);
        void onReduceClick(View view, int position);
        void onAddClick(View view, int position);
    }

    /**
     * Replaces any previous listener; passing null turns off all three click callbacks.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
