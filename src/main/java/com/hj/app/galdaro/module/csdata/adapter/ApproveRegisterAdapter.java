/*
 * Binds a list of ApproveRegisterListBean records to rows that show a real name, a phone number
 * and, depending on status, either an approve button or a reviewed label. RecyclerView calls
 * onCreateViewHolder to inflate a row and build its holder, which registers itself for clicks on
 * the row body and on the approve button. It then calls onBindViewHolder to fill that row for a
 * position. Clicks are forwarded with the row's adapter position to the single
 * OnApproveItemClickListener set through setOnItemClickListener, split into a row callback and an
 * approve callback.
 */
package com.hj.app.galdaro.module.csdata.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.module.csdata.bean.ApproveRegisterListBean;
import com.hj.app.galdaro.util.ValueConverter;

import java.util.List;

/**
 * 注册审核列表-适配器
 */
public class ApproveRegisterAdapter extends RecyclerView.Adapter<ApproveRegisterAdapter.ApproveRegisterViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Same list object the caller passed in, not a copy, so rows reflect later changes to it once
     * the caller notifies the adapter; it must not be null because getItemCount reads its size.
     */
    private List<ApproveRegisterListBean> items;
    private int position = 0;

    public ApproveRegisterAdapter(Context context, List<ApproveRegisterListBean> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ApproveRegisterViewHolder holder, int position) {
        ApproveRegisterListBean item = items.get(position);
        holder.realNameText.setText(ValueConverter.toStringValue(item.getRealName()));
        holder.phoneText.setText(ValueConverter.toStringValue(item.getPhone()));
        // Both views are set on every bind because holders are recycled: status 0 shows the
        // approve button and hides the reviewed text, and any other status does the reverse, so a
        // reused row cannot keep the button from an earlier item.
        if (item.getStatus() == 0) {
            holder.approveButton.setVisibility(View.VISIBLE);
            holder.reviewedText.setVisibility(View.GONE);
        } else {
            holder.reviewedText.setVisibility(View.VISIBLE);
            holder.approveButton.setVisibility(View.GONE);
        }

    }

    @NonNull
    @Override
    public ApproveRegisterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row layout params from the
        // RecyclerView without adding it, since RecyclerView attaches rows itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.approve_register_list_item, parent, false);
        return new ApproveRegisterViewHolder(itemView);
    }

    class ApproveRegisterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View rootView;
        private LinearLayout contentLayout;
        private TextView realNameText;
        private TextView phoneText;
        private Button approveButton;
        private TextView reviewedText;

        public ApproveRegisterViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            contentLayout = itemView.findViewById(R.id.content_ll);
            realNameText = itemView.findViewById(R.id.realName_tv);
            phoneText = itemView.findViewById(R.id.phone_tv);
            approveButton = itemView.findViewById(R.id.approve_btn);
            reviewedText = itemView.findViewById(R.id.reviewed_tv);
            contentLayout.setOnClickListener(this);
            approveButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            // One handler serves both clickable views, told apart by id; the listener receives
            // whatever getAdapterPosition returns at click time, and a click with no listener set
            // does nothing.
            switch (id) {
                case R.id.content_ll:
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(view, getAdapterPosition());
                    }
                    break;
                case R.id.approve_btn:
                    if (itemClickListener != null) {
                        itemClickListener.onApproveClick(view, getAdapterPosition());
                    }
                    break;
            }
        }
    }


    /**
     * Null until setOnItemClickListener is called; holders read it at click time, so a listener
     * set after rows exist still takes effect.
     */
    private OnApproveItemClickListener itemClickListener;

    /**
     * 设置Item的点击监听
     *
     * @param listener 点击监听事件
     */
    public void setOnItemClickListener(OnApproveItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Item的点击监听
     */
    public interface OnApproveItemClickListener {
        /**
         * Item的点击回调
         *
         * @param view     被点击的控件
         * @param position ITEM的位置
         */
        void onItemClick(View view, int position);

        /**
         * 审核按钮的点击回调
         *
         * @param view     被点击的审核按钮
         * @param position ITEM的位置
         */
        void onApproveClick(View view, int position);
    }

}
