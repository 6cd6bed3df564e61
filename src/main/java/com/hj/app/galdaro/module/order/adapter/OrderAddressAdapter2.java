/*
 * Shows delivery addresses in a RecyclerView, with a select icon marking the chosen row and a
 * label on the default address. The selection is an index kept in the adapter: it arrives through
 * the constructor, is read with getSelectedPosition and changed with setSelectedPosition, while
 * onBindViewHolder compares it with each position to pick the icon. Taps on a row's content area
 * go from the holder to the OnItemClickListener with the row's adapter position, so the caller
 * decides what selecting an address does.
 */
package com.hj.app.galdaro.module.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.module.order.bean.OrderAddressBean;
import com.hj.app.galdaro.util.ValueConverter;

import java.util.List;

/**
 * 收货地址适配器
 */
public class OrderAddressAdapter2 extends RecyclerView.Adapter<OrderAddressAdapter2.AddressViewHolder> {

    private Context context;
    private List<OrderAddressBean> addressList;
    private LayoutInflater inflater;
    /**
     * -1 matches no position, so every row shows the unselected icon.
     */
    private int selectedPosition = -1;


    public OrderAddressAdapter2(Context context, List<OrderAddressBean> addressList, int selectedPosition){
        this.context = context;
        this.addressList = addressList;
        this.selectedPosition = selectedPosition;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return addressList.size();
    }

    public int getSelectedPosition() { return selectedPosition; }

    @Override
    public void onBindViewHolder(@NonNull AddressViewHolder holder, int position) {
        OrderAddressBean orderAddress = addressList.get(position);
        holder.consigneeText.setText(ValueConverter.toStringValue(orderAddress.getConsignee()));
        holder.mobileText.setText(ValueConverter.toStringValue(orderAddress.getMobile()));
        holder.addressText.setText(ValueConverter.toStringValue(orderAddress.getAddress()));

        // Only an isDefault value of 1 shows the default label; every other value hides it, and
        // the else branch is needed because holders are reused between rows.
        if (orderAddress.getIsDefault() == 1) {
            holder.isDefaultText.setVisibility(View.VISIBLE);
        } else {
            holder.isDefaultText.setVisibility(View.GONE);
        }
        // At most one row can match; for example with selectedPosition 2, row 2 gets
        // icon_select_yes and every other row icon_select_no.
        if (selectedPosition == position) {
            holder.selectImage.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_select_yes));
        } else {
            holder.selectImage.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_select_no));
        }

    }

    /**
     * Only stores the index; rows repaint on their next bind, so the caller has to notify the
     * adapter, for example with notifyDataSetChanged, for the icons to change.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @NonNull
    @Override
    public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_address_list_item, parent, false);
        return new AddressViewHolder(view);
    }


    /**
     * Inner class so onClick can reach the adapter's listener field.
     */
    class AddressViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private View rootView;
        private LinearLayout contentLayout;
        private TextView consigneeText;
        private TextView mobileText;
        private TextView addressText;
        private ImageView selectImage;
        private TextView isDefaultText;

        public AddressViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            contentLayout = (LinearLayout) itemView.findViewById(R.id.content_ll);
            consigneeText = (TextView) itemView.findViewById(R.id.consignee_tv);
            mobileText = (TextView) itemView.findViewById(R.id.mobile_tv);
            addressText = (TextView) itemView.findViewById(R.id.address_tv);
            selectImage = (ImageView) itemView.findViewById(R.id.select_iv);
            isDefaultText = (TextView) itemView.findViewById(R.id.isDefault_tv);


            // 点击事件
            contentLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Only content_ll is registered, so it is the only case; getAdapterPosition is read at
            // click time and can be RecyclerView.NO_POSITION (-1) during adapter updates, and it
            // is passed on as is.
            switch (v.getId()){
                case R.id.content_ll:
                    if (listener != null) {
                        listener.onItemClick(v, getAdapterPosition());
                    }
                    break;
            }
        }
    }


    /**
     * Null until setOnItemClickListener is called; taps before then are dropped.
     */
    private OnItemClickListener listener;
    // 条目的点击事件
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
    // 给条目的点击事件赋值
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
