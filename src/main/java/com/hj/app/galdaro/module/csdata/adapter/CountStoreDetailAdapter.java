/*
 * Lists CSCountStoreDetailBean records as rows showing a store name, a price discount in 折 form,
 * an inviter gain ratio as a percentage, a phone number and a creation time. onBindViewHolder
 * converts the two ratios with BigDecimal before formatting. It formats the creation time with the
 * yyyy-MM-dd HH:mm:ss pattern through DateUtil. The holder made in onCreateViewHolder listens for
 * taps on the row body and forwards them, with the adapter position, to the OnItemClickListener
 * set through setOnItemClickListener.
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
import com.hj.app.galdaro.module.csdata.bean.CSCountStoreDetailBean;
import com.hj.app.galdaro.util.DateUtil;
import com.hj.app.galdaro.util.ValueConverter;

import java.math.BigDecimal;
import java.util.List;

/**
 * 统计分析-云店列表-适配器
 */
public class CountStoreDetailAdapter extends RecyclerView.Adapter<CountStoreDetailAdapter.CountStoreViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Caller's list held by reference; must be non-null, and the caller notifies the adapter after
     * changing it.
     */
    private List<CSCountStoreDetailBean> items;

    public CountStoreDetailAdapter(Context context, List<CSCountStoreDetailBean> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CountStoreViewHolder holder, int position) {
        CSCountStoreDetailBean item = items.get(position);
        holder.storeName.setText(ValueConverter.toStringValue(item.getName()));
        // The fraction is scaled by 10 for 折 notation: 0.85 times 10 gives 8.50, which
        // formatDecimal then renders before 折 is appended; getPriceDiscount must not return null
        // since multiply is called on it.
        BigDecimal priceDiscount = item.getPriceDiscount().multiply(new BigDecimal(10));
        holder.priceDiscount.setText(ValueConverter.formatDecimal(priceDiscount) + "折");
        // The ratio is scaled by 100 to a percentage: 0.05 times 100 gives 5.00 before formatting
        // and the % sign; a null ratio would throw here.
        BigDecimal inviterGainRatio = item.getInviterGainRatio().multiply(new BigDecimal(100));
        holder.inviterGainRatio.setText(ValueConverter.formatDecimal(inviterGainRatio) + "%");
        holder.phoneText.setText(ValueConverter.toStringValue(item.getPhone()));
        // The pattern uses 24-hour HH, so a time at 3 pm shows as 15:00:00.
        holder.createTimeText.setText(DateUtil.formatDateWithPattern(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
    }

    @NonNull
    @Override
    public CountStoreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cs_count_store_list_item, parent, false);
        return new CountStoreViewHolder(itemView);
    }

    class CountStoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View rootView;
        private LinearLayout contentLayout;
        private TextView storeName;
        private TextView priceDiscount;
        private TextView inviterGainRatio;
        private TextView phoneText;
        private TextView createTimeText;

        public CountStoreViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            contentLayout = itemView.findViewById(R.id.content_ll);
            storeName = itemView.findViewById(R.id.storeName_tv);
            priceDiscount = itemView.findViewById(R.id.priceDiscount_tv);
            inviterGainRatio = itemView.findViewById(R.id.inviterGainRatio_tv);
            phoneText = itemView.findViewById(R.id.phone_tv);
            createTimeText = itemView.findViewById(R.id.createTime_tv);
            contentLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A tap counts only when it comes from the row body and a listener has been set.
            if (view.getId() == R.id.content_ll && itemClickListener != null) {
                itemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }


    /**
     * Null until setOnItemClickListener runs; read at click time, so it can be set after rows
     * exist.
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
