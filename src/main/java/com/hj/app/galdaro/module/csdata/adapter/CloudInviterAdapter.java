/*
 * Shows a list of CSCountStoreDetailBean records as rows with a name and an optional phone number.
 * onCreateViewHolder inflates each row, and its holder registers itself as click listener on the
 * row body. onBindViewHolder fills the row for a position and hides the phone view when the phone
 * is empty. A tap on the row body reaches the OnItemClickListener set through
 * setOnItemClickListener, with the row's adapter position.
 */
package com.hj.app.galdaro.module.csdata.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.module.csdata.bean.CSCountStoreDetailBean;
import com.hj.app.galdaro.util.ValueConverter;

import java.util.List;

/**
 * 云店邀请人列表-适配器
 */
public class CloudInviterAdapter extends RecyclerView.Adapter<CloudInviterAdapter.CloudInviterViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Caller's list held by reference, so changes the caller makes show up after it notifies the
     * adapter; must be non-null for getItemCount.
     */
    private List<CSCountStoreDetailBean> items;

    public CloudInviterAdapter(Context context, List<CSCountStoreDetailBean> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CloudInviterViewHolder holder, int position) {
        CSCountStoreDetailBean item = items.get(position);
        holder.nameText.setText(ValueConverter.toStringValue(item.getName()));
        // TextUtils.isEmpty treats both null and "" as empty, so either hides the phone view;
        // VISIBLE is set back in the other branch because a recycled holder may still be GONE from
        // an earlier row.
        if (TextUtils.isEmpty(item.getPhone())) {
            holder.phoneText.setVisibility(View.GONE);
        } else {
            holder.phoneText.setVisibility(View.VISIBLE);
        }
        // The text is set even when the view is hidden, so the recycled view never keeps an older
        // row's number.
        holder.phoneText.setText(ValueConverter.toStringValue(item.getPhone()));
    }

    @NonNull
    @Override
    public CloudInviterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cloud_inviter_list_item, parent, false);
        return new CloudInviterViewHolder(itemView);
    }

    class CloudInviterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View rootView;
        private LinearLayout contentLayout;
        private TextView nameText;
        private TextView phoneText;

        public CloudInviterViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            contentLayout = itemView.findViewById(R.id.content_ll);
            nameText = itemView.findViewById(R.id.name_tv);
            phoneText = itemView.findViewById(R.id.phone_tv);
            contentLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Only the row body is wired to this handler; the id and null checks mean a click
            // without a listener is dropped.
            if (view.getId() == R.id.content_ll && itemClickListener != null) {
                itemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }


    /**
     * Null until setOnItemClickListener runs; read at click time, so it can be set or replaced
     * after the list is shown.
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
