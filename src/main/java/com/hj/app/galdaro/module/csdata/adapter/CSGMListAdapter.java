/*
 * Shows one row per CSCountGMDetailBean in a RecyclerView, with a name, a count followed by 家, and
 * a name label picked from the role string given at construction. RecyclerView calls
 * onCreateViewHolder to inflate a row and wire its click, then onBindViewHolder to fill that row
 * from the list entry at its position. Taps on a row's content layout go to the listener set
 * through setOnItemClickListener, together with the row's adapter position.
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

public class CSGMListAdapter extends RecyclerView.Adapter<CSGMListAdapter.GMViewHolder> {

    private Context context;
    private List<CSCountGMDetailBean> gmList;
    private LayoutInflater inflater;

    private String role = "";

    /**
     * Keeps the caller's list reference rather than a copy, so the caller must call a notify
     * method after changing that list. A null list makes getItemCount throw NullPointerException.
     */
    public CSGMListAdapter(Context context, List<CSCountGMDetailBean> gmList, String role) {
        this.context = context;
        this.gmList = gmList;
        this.role = role;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return gmList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull GMViewHolder holder, int position) {
        CSCountGMDetailBean bean = gmList.get(position);

        holder.storeNameText.setText(ValueConverter.toStringValue(bean.getName()));
        holder.countText.setText(ValueConverter.toStringValue(bean.getNum()) + "家");

        // The role is fixed for the whole adapter, so every row gets the same label. A role that
        // matches none of the four constants, including null, leaves whatever text the layout
        // gives the label.
        if("GENERAL_MANAGER".equals(role)) {
            holder.nameLabelText.setText("省总经理名称");
        } else if("MANAGER".equals(role)) {
            holder.nameLabelText.setText("督导名称");
        } else if("SUPERVISOR".equals(role)) {
            holder.nameLabelText.setText("专卖店名称");
        } else if("STORE_MANAGER".equals(role)) {
            holder.nameLabelText.setText("云店名称");
        }
    }

    @NonNull
    @Override
    public GMViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.invite_cs_count_gm_list_item, parent, false);
        return new GMViewHolder(view);
    }

    class GMViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private View rootView;
        private LinearLayout contentLayout;
        private TextView nameLabelText;
        private TextView storeNameText;
        private TextView countText;

        public GMViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;

            contentLayout = (LinearLayout)itemView.findViewById(R.id.content_ll);
            nameLabelText = (TextView)itemView.findViewById(R.id.nameLab_tv);
            storeNameText = (TextView)itemView.findViewById(R.id.storeName_tv);
            countText = (TextView)itemView.findViewById(R.id.count_tv);

            contentLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can return RecyclerView.NO_POSITION while a row is being removed
            // or before a pending data change is laid out, so a listener should check the position
            // before indexing the list.
            if(v.getId() == R.id.content_ll) {
                if(clickListener != null) {
                    clickListener.onItemClick(v, getAdapterPosition());
                }
            }
        }
    }

    private OnItemClickListener clickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
