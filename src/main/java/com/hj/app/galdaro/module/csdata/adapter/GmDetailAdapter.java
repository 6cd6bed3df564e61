/*
 * Lists AchiGMDetailBean records as rows with a name, a results amount and a gains amount, both in
 * 元. A name-column label is chosen by the user role given at construction. onCreateViewHolder
 * inflates a row, and its holder listens for taps on the row body. onBindViewHolder formats the
 * two amounts with ValueConverter.formatDecimal and sets the label. Taps reach the
 * OnItemClickListener set through setOnItemClickListener with the row's adapter position.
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
import com.hj.app.galdaro.module.csdata.bean.AchiGMDetailBean;
import com.hj.app.galdaro.util.ValueConverter;

import java.util.List;

/**
 * 业绩列表-适配器
 */
public class GmDetailAdapter extends RecyclerView.Adapter<GmDetailAdapter.GmViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<AchiGMDetailBean> items;
    /**
     * Set once in the constructor, so the label chosen in onBindViewHolder is the same for every
     * row.
     */
    private String userRole = "";


    public GmDetailAdapter(Context context, List<AchiGMDetailBean> items, String userRole) {
        this.context = context;
        this.items = items;
        this.userRole = userRole;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull GmViewHolder holder, int position) {
        AchiGMDetailBean item = items.get(position);
        holder.storeName.setText(ValueConverter.toStringValue(item.getName()));
        holder.results.setText(ValueConverter.formatDecimal(item.getResults()) + "元");
        // The gains value goes into the view held as storeDiscount; no scaling is applied here, so
        // it is shown as an amount in 元.
        holder.storeDiscount.setText(ValueConverter.formatDecimal(item.getGains()) + "元");

        // Three roles map to labels; any other role, including null, leaves the layout's own label
        // text in place.
        if ("GENERAL_MANAGER".equals(userRole)) {
            holder.nameLabel.setText("省总经理名称");
        } else if ("MANAGER".equals(userRole)) {
            holder.nameLabel.setText("督导名称");
        } else if ("SUPERVISOR".equals(userRole)) {
            holder.nameLabel.setText("专卖店名称");
        }
    }

    @NonNull
    @Override
    public GmViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.achi_gm_list_item, parent, false);
        return new GmViewHolder(itemView);
    }

    class GmViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View rootView;
        private LinearLayout contentLayout;
        private TextView nameLabel;
        private TextView storeName;
        private TextView results;
        private TextView storeDiscount;

        public GmViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            contentLayout = itemView.findViewById(R.id.content_ll);
            nameLabel = itemView.findViewById(R.id.nameLab_tv);
            storeName = itemView.findViewById(R.id.storeName_tv);
            results = itemView.findViewById(R.id.results_tv);
            storeDiscount = itemView.findViewById(R.id.storeDiscount_tv);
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
