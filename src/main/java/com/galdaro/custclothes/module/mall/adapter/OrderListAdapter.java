/*
 * Shows a list of orders in a RecyclerView, one row per OrderListBean, and passes taps on a row's
 * buttons to one OnOrderItemClickListener. onCreateViewHolder inflates a row, and its holder finds
 * its views and registers itself as their click handler once. onBindViewHolder then fills those
 * views from the bean at a position, picking a status label, a colour and the action buttons to
 * show from the order's int status. The adapter keeps the list it was given rather than a copy, so
 * a caller that changes that list must also call the matching notify method.
 */
package com.galdaro.custclothes.module.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdaro.custclothes.R;
import com.galdaro.custclothes.common.utils.ConvertUtils;
import com.galdaro.custclothes.module.mall.bean.OrderListBean;

import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.OrderViewHolder> {
    /**
     * Used only to read colour resources while binding rows.
     */
    private Context context;
    /**
     * Backing list that getItemCount and onBindViewHolder read directly, so its size is the row
     * count.
     */
    private List<OrderListBean> orders;

    private LayoutInflater inflater;
    /**
     * Receives row taps. It stays null until setListener is called, and while it is null taps are
     * ignored.
     */
    private OnOrderItemClickListener listener;

    public OrderListAdapter(Context context, List<OrderListBean> orders) {
        this.context = context;
        this.orders = orders;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public void onBindViewHolder(@NonNull OrderViewHolder holder, int position) {
        // RecyclerView passes a position in the range 0 to getItemCount() - 1.
        OrderListBean item = orders.get(position);

        holder.consigneeText.setText(ConvertUtils.toStringOrEmpty(item.getConsignee()));
        // Only the first order item's product name is shown. If an order's item list is empty,
        // get(0) throws IndexOutOfBoundsException, so every bean needs at least one order item.
        holder.productNameText.setText(ConvertUtils.toStringOrEmpty(item.getOrderItemList().get(0).getProductName()));
        // The label is cleared first so that a status the switch does not handle shows no text,
        // rather than the text left over from a recycled row.
        holder.stateText.setText("");

        // Holders are reused, so every action button is hidden and the detail label is reset
        // before the switch, and each case turns on only its own buttons. Without this reset, a
        // row bound to a cancelled order would keep its delete button when rebound to a paid
        // order.
        holder.cancelText.setVisibility(View.GONE);
        holder.finishText.setVisibility(View.GONE);
        holder.deleteText.setVisibility(View.GONE);
        holder.receivedText.setVisibility(View.GONE);
        holder.commentText.setVisibility(View.GONE);
        holder.detailText.setText("查看详情");

        // For -1 the delete button shows and the detail label changes. For 8 the comment button
        // shows if the first item is not yet commented. 5 shows finish, 4 shows received and 1
        // shows cancel, while 2 and 3 add no button. Statuses -1, 2 and 8 use cc_black_26 and 1,
        // 3, 4 and 5 use cc_red_4b. Any other value falls to default with an empty label and no
        // buttons.
        switch (item.getStatus()) {
            case -1: {
                holder.stateText.setText("已取消");
                holder.stateText.setTextColor(context.getResources().getColor(R.color.cc_black_26));

                holder.deleteText.setVisibility(View.VISIBLE);
                holder.detailText.setText("重新下单");
                break;
            }
            case 8: {
                holder.stateText.setText("已完成");
                holder.stateText.setTextColor(context.getResources().getColor(R.color.cc_black_26));

                // Only the first item's flag decides this. For example, isComment 0 shows the
                // comment button, and 1 or any other value leaves it hidden.
                int isComment = item.getOrderItemList().get(0).getIsComment();
                if (0 == isComment) {
                    holder.commentText.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 5: {
                holder.stateText.setText("已收货");
                holder.stateText.setTextColor(context.getResources().getColor(R.color.cc_red_4b));

                holder.finishText.setVisibility(View.VISIBLE);
                break;
            }
            case 4: {
                holder.stateText.setText("已发货");
                holder.stateText.setTextColor(context.getResources().getColor(R.color.cc_red_4b));

                holder.receivedText.setVisibility(View.VISIBLE);
                break;
            }
            case 3: {
                holder.stateText.setText("生产中");
                holder.stateText.setTextColor(context.getResources().getColor(R.color.cc_red_4b));
                break;
            }
            case 2: {
                holder.stateText.setText("已付款");
                holder.stateText.setTextColor(context.getResources().getColor(R.color.cc_black_26));
                break;
            }
            case 1: {
                holder.stateText.setText("待付款");
                holder.stateText.setTextColor(context.getResources().getColor(R.color.cc_red_4b));

                holder.cancelText.setVisibility(View.VISIBLE);
                break;
            }
            default:
                break;
        }
    }

    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent with attachToRoot false, so the row gets layout params from
        // the RecyclerView, which attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_order_list_item, parent, false);
        return new OrderViewHolder(view);
    }

    /**
     * Can be called before or after rows are bound. Holders read the field when a click happens,
     * so the most recently set listener receives it.
     */
    public void setListener(OnOrderItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnOrderItemClickListener {
        void onItemClick(View view, int position);

        void onDeleteClick(View view, int position);

        void onCancelClick(View view, int position);

        void onCommentClick(View view, int position);

        void onFinishClick(View view, int position);

        void onReceivedClick(View view, int position);
    }

    /**
     * An inner, non-static class so that onClick can read the adapter's current listener field.
     */
    class OrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View itemView;
        private RelativeLayout contentLayout;
        private TextView consigneeText;
        private TextView productNameText;

        private TextView stateText;

        private TextView cancelText;
        private TextView finishText;
        private TextView deleteText;
        private TextView receivedText;
        private TextView detailText;
        private TextView commentText;

        public OrderViewHolder(@NonNull View itemView) {
            super(itemView);

            this.itemView = itemView;
            this.contentLayout = itemView.findViewById(R.id.content_rl);
            this.consigneeText = itemView.findViewById(R.id.consignee_tv);
            this.productNameText = itemView.findViewById(R.id.productName_tv);
            this.stateText = itemView.findViewById(R.id.stateType_tv);
            this.cancelText = itemView.findViewById(R.id.cancel_tv);
            this.finishText = itemView.findViewById(R.id.finish_tv);
            this.deleteText = itemView.findViewById(R.id.delete_tv);
            this.receivedText = itemView.findViewById(R.id.received_tv);
            this.detailText = itemView.findViewById(R.id.detail_tv);
            this.commentText = itemView.findViewById(R.id.comment_tv);

            // All seven views share this holder as their click handler, and onClick tells them
            // apart by view id.
            this.contentLayout.setOnClickListener(this);
            this.cancelText.setOnClickListener(this);
            this.finishText.setOnClickListener(this);
            this.deleteText.setOnClickListener(this);
            this.receivedText.setOnClickListener(this);
            this.detailText.setOnClickListener(this);
            this.commentText.setOnClickListener(this);
        }

        /**
         * The detail button and the whole content area both report onItemClick. getAdapterPosition
         * returns RecyclerView.NO_POSITION (-1) while a row is being removed or is not yet laid
         * out, so a listener should check for that before indexing the list.
         */
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.detail_tv || id == R.id.content_rl) {
                if (listener != null) {
                    listener.onItemClick(v, getAdapterPosition());
                }
            } else if (id == R.id.delete_tv) {
                if (listener != null) {
                    listener.onDeleteClick(v, getAdapterPosition());
                }
            } else if (id == R.id.cancel_tv) {
                if (listener != null) {
                    listener.onCancelClick(v, getAdapterPosition());
                }
            } else if (id == R.id.finish_tv) {
                if (listener != null) {
                    listener.onFinishClick(v, getAdapterPosition());
                }
            } else if (id == R.id.received_tv) {
                if (listener != null) {
                    listener.onReceivedClick(v, getAdapterPosition());
                }
            } else if (id == R.id.comment_tv) {
                if (listener != null) {
                    listener.onCommentClick(v, getAdapterPosition());
                }
            }
        }
    }
}
