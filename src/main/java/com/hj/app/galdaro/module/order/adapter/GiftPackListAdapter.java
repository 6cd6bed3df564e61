/*
 * Shows a list of GiftPackListBean entries with one title per row, and reports a tap on a row's
 * content layout to the listener set by setListener, along with the row's current adapter
 * position.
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
import com.hj.app.galdaro.module.order.bean.GiftPackListBean;
import com.hj.app.galdaro.util.ValueConverter;

import java.util.List;

public class GiftPackListAdapter extends RecyclerView.Adapter<GiftPackListAdapter.GiftPackListViewHolder> {
    public interface OnGiftPackListClickListener {
        public void onItemClick(View view, int position);
    }

    private Context context;
    private LayoutInflater inflater;
    private List<GiftPackListBean> lists;
    private OnGiftPackListClickListener listener;

    public GiftPackListAdapter(Context context, List<GiftPackListBean> lists) {
        this.context = context;
        this.lists = lists;

        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    @Override
    public void onBindViewHolder(@NonNull GiftPackListViewHolder holder, int position) {
        GiftPackListBean bean = lists.get(position);

        // The title is set on every bind, since the holder may be recycled from another row.
        holder.titleText.setText(ValueConverter.toStringValue(bean.getTitle()));
    }

    @NonNull
    @Override
    public GiftPackListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gift_pack_list_list_item, parent, false);

        return new GiftPackListViewHolder(view);
    }

    class GiftPackListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View rootView;

        private LinearLayout contentLayout;
        private TextView titleText;

        public GiftPackListViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;

            this.contentLayout = itemView.findViewById(R.id.content_ll);
            this.titleText = itemView.findViewById(R.id.title_tv);

            // Only the content layout gets this listener; onClick checks for its id before
            // forwarding.
            this.contentLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Any other view id is ignored, so the listener fires only for the content layout.
            if (R.id.content_ll != view.getId()) return;

            if (null != listener) {
                // The position is read at tap time through getAdapterPosition, so it follows
                // changes made since the row was bound; nothing happens if no listener is set.
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null stops taps from being forwarded.
     */
    public void setListener(OnGiftPackListClickListener listener) {
        this.listener = listener;
    }
}
