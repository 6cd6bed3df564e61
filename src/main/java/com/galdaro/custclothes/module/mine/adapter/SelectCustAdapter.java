/*
 * Shows customers as selectable rows with name, phone and a check icon, marking the row whose
 * customer id equals selectedId. Selection is kept by id rather than by position, so it stays on
 * the same customer if the list is reordered or filtered. A tap on a row only reports its adapter
 * position to the SelectCustClickListener. The caller maps that position to a customer, passes its
 * id to setSelectedId, refreshes the list, and can later read the choice back through
 * getSelectedId.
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
 * 选择客户管理列表
 *
 */
public class SelectCustAdapter extends RecyclerView.Adapter<SelectCustAdapter.SelectCustViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<CustManageBean> customers;

    private SelectCustClickListener listener;

    /**
     * Id of the selected customer, not a list index; -1 by default, which marks no row unless some
     * customer's id is -1.
     */
    private int selectedId = -1;

    public SelectCustAdapter(Context context, List<CustManageBean> customers, int selectedId) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.customers = customers;
        this.selectedId = selectedId;
    }

    @Override
    public int getItemCount() {
        return this.customers.size();
    }

    public int getSelectedId() {
        return selectedId;
    }

    @Override
    public void onBindViewHolder(@NonNull SelectCustViewHolder holder, int position) {
        CustManageBean bean = customers.get(position);
        holder.nameView.setText(ConvertUtils.toStringOrEmpty(bean.getRealName()));
        holder.phoneView.setText(ConvertUtils.toStringOrEmpty(bean.getPhone()));
        // Example: with selectedId 42, only the row whose bean id is 42 gets the selected icon,
        // wherever it sits. Every other row is explicitly reset, so recycled views don't carry the
        // icon along.
        if(selectedId == bean.getId()) {
            holder.selectView.setImageDrawable(context.getResources().getDrawable(R.drawable.cc_icon_select_yes));
        } else {
            holder.selectView.setImageDrawable(context.getResources().getDrawable(R.drawable.cc_icon_select_no));
        }
    }

    @NonNull
    @Override
    public SelectCustViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_select_cust_list_item, parent, false);
        SelectCustViewHolder viewHolder = new SelectCustViewHolder(inflate);

        return viewHolder;
    }

    /**
     * 点击监听
     */
    public interface SelectCustClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 设置点击监听
     * @param listener
     */
    public void setOnCustClickListener(SelectCustClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置选中Id
     * @param selectedId
     */
    public void setSelectedId(int selectedId) {
        // Stores the id only; visible rows keep their icons until the adapter is notified and
        // rebinds them.
        this.selectedId = selectedId;
    }

    class SelectCustViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private View rootView;
        private LinearLayout contentLayout;
        private TextView nameView;
        private TextView phoneView;
        private ImageView selectView;

        public SelectCustViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;

            this.contentLayout = itemView.findViewById(R.id.content_ll);
            this.nameView = itemView.findViewById(R.id.realName_tv);
            this.phoneView = itemView.findViewById(R.id.phone_tv);
            this.selectView = itemView.findViewById(R.id.select_iv);

            // Clicks are taken on content_ll, not the root view, so taps outside that layout are
            // not reported.
            contentLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.content_ll:
                    if(null != listener) {
                        // Reports a position, not an id; it can be RecyclerView.NO_POSITION (-1)
                        // during a pending data change.
                        listener.onItemClick(v, getAdapterPosition());
                    }
                    break;
            }
        }
    }
}
