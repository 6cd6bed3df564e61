/*
 * Binds the order history list: each row shows the order's status, a type tag, the first ordered
 * product with its price and quantity, and the amount paid. onBindViewHolder first resets every
 * part a status can change, then a switch on the status code turns the bottom action bar and its
 * buttons back on where that status allows them, and a second switch on the order type sets the
 * tag and may hide the VIP price. The content area and the delete, cancel and pay buttons all
 * report to one OnOrderClickListener with the row's adapter position, leaving the actual actions
 * to the caller.
 */
package com.hj.app.galdaro.module.order.adapter;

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
import com.hj.app.galdaro.module.order.bean.OrderListBean;
import com.hj.app.galdaro.module.order.bean.ShopCarBean;
import com.hj.app.galdaro.util.ValueConverter;

import java.util.List;

/**
 * 订单列表适配器
 */
public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.OrderViewHolder> {

    private Context context;
    private List<OrderListBean> orderList;
    private LayoutInflater inflater;


    public OrderListAdapter(Context context, List<OrderListBean> orderList){
        this.context = context;
        this.orderList = orderList;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemCount() {
        return orderList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull OrderViewHolder holder, int position) {
        // Grey status colour is restored and the bottom bar and all three buttons hidden before
        // the switch, so a recycled holder never keeps buttons from the order it showed before;
        // each case below re-shows only what it needs.
        OrderListBean orderBean = orderList.get(position);
        holder.statusText.setTextColor(context.getResources().getColor(R.color.grey_8c));
        holder.bottomLayout.setVisibility(View.GONE);
        holder.deleteButton.setVisibility(View.GONE);
        holder.cancelButton.setVisibility(View.GONE);
        holder.payButton.setVisibility(View.GONE);


        // 交易状态
        switch (orderBean.getStatus()) {
            // Status -3 changes nothing past the reset above: grey status and no bottom bar.
            case -3:
                break;
            case -2:
                holder.statusText.setText("已退款");
                holder.payStatusText.setText("实付款");
                break;
            // Cancelled orders show the bottom bar with the delete button only.
            case -1:
                holder.statusText.setText("已取消");
                holder.payStatusText.setText("实付款");
                holder.bottomLayout.setVisibility(View.VISIBLE);
                holder.deleteButton.setVisibility(View.VISIBLE);
                break;
            // Unpaid orders are the only case with orange status text and with both cancel and pay
            // buttons; delete stays hidden.
            case 1:
                holder.statusText.setText("待付款");
                holder.statusText.setTextColor(context.getResources().getColor(R.color.order_status_orange));
                holder.payStatusText.setText("需付款");
                holder.bottomLayout.setVisibility(View.VISIBLE);
                holder.cancelButton.setVisibility(View.VISIBLE);
                holder.payButton.setVisibility(View.VISIBLE);
                break;
            // Statuses 2 and 3 share one label and show no action buttons.
            case 2:
            case 3:
                holder.statusText.setText("交易成功");
                holder.payStatusText.setText("实付款");
                break;
        }

        // Tag cleared and VIP price shown again before the switch, since type 7 hides it and the
        // holder may be reused; types outside 1 to 7 leave the tag empty.
        holder.orderTypeText.setText("");
        holder.vipPriceText.setVisibility(View.VISIBLE);

        // 订单类型
        switch (orderBean.getOrderType()) {
            case 1:
                holder.orderTypeText.setText("");
                break;
            case 2:
                holder.orderTypeText.setText("特价");
                break;
            case 3:
                holder.orderTypeText.setText("特价");
                break;
            case 4:
                holder.orderTypeText.setText("赠送促销品");
                break;
            case 5:
                holder.orderTypeText.setText("购买促销品");
                break;
            case 6:
                holder.orderTypeText.setText("特殊活动");
                break;
            // Type 7 is the only type that hides the VIP price line.
            case 7:
                holder.orderTypeText.setText("大礼包");
                holder.vipPriceText.setVisibility(View.GONE);
                break;
        }


        // 订单商品
        ShopCarBean orderItem = orderBean.getOrderItemList().get(0);
        // Name, spec, price and count all come from the first entry of getOrderItemList, so that
        // list has to hold at least one item; on an empty list get(0) throws
        // IndexOutOfBoundsException.
        holder.productNameText.setText(ValueConverter.toStringValue(orderItem.getProductName()) + "-" + ValueConverter.toStringValue(orderItem.getSpecName()));
        holder.vipPriceText.setText("¥" + ValueConverter.formatDecimal(orderItem.getVipTruePrice()));
        holder.numText.setText("共" + ValueConverter.toStringValue(orderItem.getNum()) + "件");
        holder.itemSizeText.setText("共" + orderBean.getOrderItemList().size() + "种货品");

        // With several items the row shows how many distinct items the order has instead of the
        // first item's quantity; for example 3 items give 共3种货品 and hide numText, while a single
        // item shows its count as 共N件 and hides the item-size text.
        if (orderBean.getOrderItemList().size() > 1) {
            holder.itemSizeText.setVisibility(View.VISIBLE);
            holder.numText.setVisibility(View.GONE);
        } else {
            holder.numText.setVisibility(View.VISIBLE);
            holder.itemSizeText.setVisibility(View.GONE);
        }



        // 付款金额
        holder.payPriceText.setText("¥" + ValueConverter.formatDecimal(orderBean.getPayPrice()));
    }

    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_list_item, parent, false);
        return new OrderViewHolder(view);
    }


    /**
     * Inner class so the shared onClick can reach the adapter's listener; all four clickable views
     * use this one handler.
     */
    class OrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private View rootView;
        private LinearLayout contentLayout;
        private TextView statusText;
        private TextView orderTypeText;
        private TextView productNameText;
        private TextView vipPriceText;
        private TextView numText;
        private TextView itemSizeText;
        private TextView payStatusText;
        private TextView payPriceText;
        private Button deleteButton;
        private Button cancelButton;
        private Button payButton;
        private LinearLayout bottomLayout;


        public OrderViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            contentLayout = (LinearLayout) itemView.findViewById(R.id.content_ll);
            statusText = (TextView) itemView.findViewById(R.id.status_tv);
            orderTypeText = (TextView) itemView.findViewById(R.id.orderType_tv);
            productNameText = (TextView) itemView.findViewById(R.id.productName_tv);
            vipPriceText = (TextView) itemView.findViewById(R.id.vipTruePrice_tv);
            numText = (TextView) itemView.findViewById(R.id.num_tv);
            itemSizeText = (TextView) itemView.findViewById(R.id.itemSize_tv);
            payStatusText = (TextView) itemView.findViewById(R.id.payStatus_tv);
            payPriceText = (TextView) itemView.findViewById(R.id.payPrice_tv);
            deleteButton = (Button) itemView.findViewById(R.id.delete_btn);
            cancelButton = (Button) itemView.findViewById(R.id.cancel_btn);
            payButton = (Button) itemView.findViewById(R.id.go2Pay_btn);
            bottomLayout = (LinearLayout) itemView.findViewById(R.id.bottom_ll);


            contentLayout.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
            payButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Each view id maps to one callback; the position is read at click time with
            // getAdapterPosition, so it follows moves made after the bind, and every call is
            // skipped while no listener is set.
            switch (v.getId()) {
                case R.id.content_ll:
                    if (listener != null) {
                        listener.onContentClick(v, getAdapterPosition());
                    }
                    break;
                case R.id.delete_btn:
                    if (listener != null) {
                        listener.onDeleteClick(v, getAdapterPosition());
                    }
                    break;
                case R.id.cancel_btn:
                    if (listener != null) {
                        listener.onCancelClick(v, getAdapterPosition());
                    }
                    break;
                case R.id.go2Pay_btn:
                    if (listener != null) {
                        listener.onPayClick(v, getAdapterPosition());
                    }
                    break;
            }
        }
    }


    /**
     * Null until setOnOrderClickListener is called; a single instance receives all four kinds of
     * click.
     */
    private OnOrderClickListener listener;
    /**
     * Implemented by the screen that owns the list; each callback gets the clicked view and the
     * row's adapter position, which indexes the same list the adapter was built with.
     */
    public interface OnOrderClickListener {
        void onContentClick(View v, int position);
        void onDeleteClick(View v, int position);
        void onCancelClick(View v, int position);
        void onPayClick(View v, int position);
    }
    public void setOnOrderClickListener(OnOrderClickListener listener) {
        this.listener = listener;
    }
}
