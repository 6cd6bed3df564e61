/*
 * Lists AchiStoreDetailBean records as rows with a store name, a results amount in 元, a store
 * discount in 折 form, an inviter gain ratio as a percentage and the higherGains amount in 元.
 * onBindViewHolder scales the discount by 10 and the ratio by 100 with BigDecimal before passing
 * them to ValueConverter.formatDecimal. The holder from onCreateViewHolder listens for taps on the
 * row body and forwards them, with the adapter position, to the OnItemClickListener set through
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
import com.hj.app.galdaro.module.csdata.bean.AchiStoreDetailBean;
import com.hj.app.galdaro.util.ValueConverter;

import java.math.BigDecimal;
import java.util.List;

/**
 * 门店业绩列表-适配器
 */
public class StoreDetailAdapter extends RecyclerView.Adapter<StoreDetailAdapter.StoreViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Caller's list held by reference, not copied; it must be non-null, and the caller notifies
     * the adapter after changing it.
     */
    private List<AchiStoreDetailBean> items;

    public StoreDetailAdapter(Context context, List<AchiStoreDetailBean> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull StoreViewHolder holder, int position) {
        AchiStoreDetailBean item = items.get(position);
        holder.storeName.setText(ValueConverter.toStringValue(item.getStoreName()));
        holder.results.setText(ValueConverter.formatDecimal(item.getResults()) + "元");
        // Scaled by 10 for 折: 0.9 times 10 gives 9.0 before formatting; getStoreDiscount must not
        // return null since multiply is called on it.
        BigDecimal storeDiscount = item.getStoreDiscount().multiply(new BigDecimal(10));
        holder.storeDiscount.setText(ValueConverter.formatDecimal(storeDiscount) + "折");
        // Scaled by 100: 0.1 times 100 gives 10.0 before formatting, then % is appended; a null
        // ratio throws here.
        BigDecimal inviterGainRatio = item.getInviterGainRatio().multiply(new BigDecimal(100));
        holder.inviterGainRatio.setText(ValueConverter.formatDecimal(inviterGainRatio) + "%");
        holder.higherGains.setText(ValueConverter.formatDecimal(item.getHigherGains()) + "元");
    }

    @NonNull
    @Override
    public StoreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.achi_store_list_item, parent, false);
        return new StoreViewHolder(itemView);
    }

    class StoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View rootView;
        private LinearLayout contentLayout;
        private TextView storeName;
        private TextView results;
        private TextView storeDiscount;
        private TextView inviterGainRatio;
        private TextView higherGains;

        public StoreViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            contentLayout = itemView.findViewById(R.id.content_ll);
            storeName = itemView.findViewById(R.id.storeName_tv);
            results = itemView.findViewById(R.id.results_tv);
            storeDiscount = itemView.findViewById(R.id.storeDiscount_tv);
            inviterGainRatio = itemView.findViewById(R.id.inviterGainRatio_tv);
            higherGains = itemView.findViewById(R.id.higherGains_tv);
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
     * Null until setOnItemClickListener runs; holders read it at click time, so it can be set
     * after rows exist.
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
