/*
 * Lists delivery addresses with the consignee, mobile number and address text, and offers update
 * and delete actions on each row. The view holder forwards a tap on the update or delete text to
 * OnAddressActionListener with the row's current adapter position. The adapter itself never
 * changes the list, so after a delete the caller removes the entry and notifies the adapter.
 */
package com.hj.app.galdaro.module.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.module.order.bean.OrderAddressBean;
import com.hj.app.galdaro.util.ValueConverter;

import java.util.List;

public class OrderAddressAdapter extends RecyclerView.Adapter<OrderAddressAdapter.AddressViewHolder> {
    public interface OnAddressActionListener {
        public void onUpdate(View view, int position);
        public void onDelete(View view, int position);
    }

    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference, so the caller's changes to this list show only after a notify call.
     */
    private List<OrderAddressBean> addresses;
    private OnAddressActionListener listener;

    public OrderAddressAdapter(Context context, List<OrderAddressBean> addresses) {
        this.context = context;
        this.addresses = addresses;

        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AddressViewHolder holder, int position) {
        OrderAddressBean bean = addresses.get(position);

        // All three texts are reset on every bind, so a recycled holder never shows another row's
        // values.
        holder.consigneeText.setText(ValueConverter.toStringValue(bean.getConsignee()));
        holder.mobileText.setText(ValueConverter.toStringValue(bean.getMobile()));
        holder.addressText.setText(ValueConverter.toStringValue(bean.getAddress()));
    }

    @NonNull
    @Override
    public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.address_manage_list_item, parent, false);
        return new AddressViewHolder(view);
    }

    class AddressViewHolder  extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View rootView;

        private LinearLayout contentLayout;
        private TextView consigneeText;
        private TextView mobileText;
        private TextView addressText;
        private TextView updateText;
        private TextView deleteText;

        public AddressViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;

            contentLayout = itemView.findViewById(R.id.content_ll);
            consigneeText = itemView.findViewById(R.id.consignee_tv);
            mobileText = itemView.findViewById(R.id.mobile_tv);
            addressText = itemView.findViewById(R.id.address_tv);
            updateText = itemView.findViewById(R.id.update_tv);
            deleteText = itemView.findViewById(R.id.delete_tv);

            // Only the update and delete texts get this listener, so a tap elsewhere in the row
            // does nothing here.
            updateText.setOnClickListener(this);
            deleteText.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Dispatches by view id: delete_tv goes to onDelete and update_tv goes to onUpdate,
            // while any other id passes through the switch with no effect. Both paths skip
            // silently when no listener is set.
            switch (view.getId()) {
                case R.id.delete_tv:
                    if (null != listener) {
                        // getAdapterPosition is read at tap time, so a delete reports the row's
                        // position in the current list even after earlier removals.
                        listener.onDelete(view, getAdapterPosition());
                    }

                    break;
                case R.id.update_tv:
                    if (null != listener) {
                        listener.onUpdate(view, getAdapterPosition());
                    }

                    break;
            }
        }
    }

    public void setListener(OnAddressActionListener listener) {
        this.listener = listener;
    }
}
