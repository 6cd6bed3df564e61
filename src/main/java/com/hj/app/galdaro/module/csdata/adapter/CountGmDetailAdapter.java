/*
 * Lists CSCountGMDetailBean records as rows with a name and a count followed by 家. The name column
 * is labelled according to the user role given at construction. onCreateViewHolder inflates the
 * row, and its holder listens for taps on the row body. onBindViewHolder fills the name, count and
 * label for a position. Taps go to the OnItemClickListener set through setOnItemClickListener
 * along with the adapter position.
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
import com.hj.app.galdaro.module.csdata.bean.CSCountGMDetailBean;
import com.hj.app.galdaro.util.ValueConverter;

import java.util.List;

/**
 * 统计分析-下级数量列表-适配器
 */
public class CountGmDetailAdapter extends RecyclerView.Adapter<CountGmDetailAdapter.CountGmViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<CSCountGMDetailBean> items;
    /**
     * Fixed once the constructor runs, so every row gets the same label; it is compared with
     * equals on the literal, so a null role matches no branch.
     */
    private String userRole = "";

    public CountGmDetailAdapter(Context context, List<CSCountGMDetailBean> items, String userRole) {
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
    public void onBindViewHolder(@NonNull CountGmViewHolder holder, int position) {
        CSCountGMDetailBean item = items.get(position);
        holder.storeName.setText(ValueConverter.toStringValue(item.getName()));
        // The unit 家 is appended to whatever text ValueConverter.toStringValue produces for num.
        holder.countText.setText(ValueConverter.toStringValue(item.getNum()) + "家");

        // Four roles each map to one label; for any other role no branch runs and the label keeps
        // the text from the inflated layout, which is consistent across recycled rows because the
        // role never changes.
        if ("GENERAL_MANAGER".equals(userRole)) {
            holder.nameLabel.setText("省总经理名称");
        } else if ("MANAGER".equals(userRole)) {
            holder.nameLabel.setText("督导名称");
        } else if ("SUPERVISOR".equals(userRole)) {
            holder.nameLabel.setText("专卖店名称");
        } else if ("STORE_MANAGER".equals(userRole)) {
            holder.nameLabel.setText("云店名称");
        }
    }

    @NonNull
    @Override
    public CountGmViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row layout is inflated against parent for its layout params but not attached;
        // RecyclerView attaches it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cs_count_gm_list_item, parent, false);
        return new CountGmViewHolder(itemView);
    }

    class CountGmViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View rootView;
        private LinearLayout contentLayout;
        private TextView nameLabel;
        private TextView storeName;
        private TextView countText;

        public CountGmViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            contentLayout = itemView.findViewById(R.id.content_ll);
            nameLabel = itemView.findViewById(R.id.nameLab_tv);
            storeName = itemView.findViewById(R.id.storeName_tv);
            countText = itemView.findViewById(R.id.count_tv);
            contentLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A click counts only when it comes from the row body and a listener is set.
            if (view.getId() == R.id.content_ll && itemClickListener != null) {
                itemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }


    /**
     * Null until setOnItemClickListener runs; holders read it at click time.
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
