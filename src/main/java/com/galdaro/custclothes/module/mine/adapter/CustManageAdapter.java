/*
 * Shows the customer list, one row per CustManageBean with real name and phone. Taps on each row's
 * edit text and call icon become callbacks on a CustItemClickListener. The adapter keeps no
 * selection state; it only reports which action was tapped and the row's adapter position. The
 * caller looks up the customer in its own list and performs the edit or call.
 */
package com.galdaro.custclothes.module.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdaro.custclothes.R;
import com.galdaro.custclothes.common.utils.ConvertUtils;
import com.galdaro.custclothes.module.mine.bean.CustManageBean;

import java.util.List;

/**
 * 客户管理列表
 *
 */
public class CustManageAdapter extends RecyclerView.Adapter<CustManageAdapter.CustManageViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<CustManageBean> beans;
    /**
     * Null until setOnItemClickListener is called; taps before that are ignored.
     */
    private CustItemClickListener listener;

    public CustManageAdapter(Context context, List<CustManageBean> beans) {
        this.context = context;
        this.beans = beans;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return this.beans.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CustManageViewHolder holder, int position) {
        CustManageBean bean = beans.get(position);
        holder.realNameView.setText(ConvertUtils.toStringOrEmpty(bean.getRealName()));
        holder.phoneView.setText(ConvertUtils.toStringOrEmpty(bean.getPhone()));
    }

    @NonNull
    @Override
    public CustManageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_cust_list_item, parent, false);
        CustManageViewHolder viewHolder = new CustManageViewHolder(inflate);

        return viewHolder;
    }

    /**
     * 编辑、拨打电话点击监听
     */
    public interface CustItemClickListener {
        /**
         * Called when the row's update_tv is tapped, with that view and the row's adapter
         * position.
         */
        void onUpdateClick(View view, int position);
        /**
         * Called when the row's call_iv is tapped; the adapter itself dials nothing.
         */
        void onCallClick(View view, int position);
    }

    /**
     * 设置监听
     * @param listener
     */
    public void setOnItemClickListener(CustItemClickListener listener) {
        this.listener = listener;
    }

    class CustManageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private View rootView;
        private LinearLayout contentLayout;
        private TextView realNameView;
        private TextView phoneView;
        private ImageView callView;
        private TextView updateView;

        public CustManageViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;

            this.contentLayout = itemView.findViewById(R.id.content_ll);
            this.realNameView = itemView.findViewById(R.id.realName_tv);
            this.phoneView = itemView.findViewById(R.id.phone_tv);
            this.callView = itemView.findViewById(R.id.call_iv);
            this.updateView = itemView.findViewById(R.id.update_tv);

            // Only these two views get click handlers; a tap anywhere else in the row, including
            // content_ll, produces no callback.
            updateView.setOnClickListener(this);
            callView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // One handler serves both views and tells them apart by view id; any other id falls
            // through and does nothing.
            switch (v.getId()) {
                case R.id.call_iv:
                    if(null != listener) {
                        // The position may be RecyclerView.NO_POSITION (-1) if the data changed
                        // and the row is not yet laid out again.
                        listener.onCallClick(v, getAdapterPosition());
                    }
                    break;
                case R.id.update_tv:
                    if(null != listener) {
                        listener.onUpdateClick(v, getAdapterPosition());
                    }
                    break;
            }
        }
    }
}
