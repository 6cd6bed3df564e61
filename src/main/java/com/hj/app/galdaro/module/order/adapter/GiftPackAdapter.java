/*
 * Binds a list of GiftPackInfoListBean entries to recycled gift pack rows that show a title, a
 * price, an expiry mark, an ordered label and a buy button. onBindViewHolder picks each row's
 * state from two inputs: the adapter-wide active flag, and whether the pack's end time lies after
 * the current clock. Taps on the title or the buy button go through the view holder to the
 * listener, along with the row's current adapter position.
 */
package com.hj.app.galdaro.module.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.module.order.bean.GiftPackInfoListBean;
import com.hj.app.galdaro.util.ValueConverter;

import java.util.List;

public class GiftPackAdapter extends RecyclerView.Adapter<GiftPackAdapter.GiftPackViewHolder> {
    public interface OnGiftPackClickListener {
        public void onItemClick(View view, int position);
    }

    private Context context;
    private LayoutInflater inflater;
    private List<GiftPackInfoListBean> gifts;
    /**
     * True by default; when false, every row hides the buy button and uses the second status
     * label, whatever its end time.
     */
    private boolean active = true;
    private OnGiftPackClickListener listener;

    public GiftPackAdapter(Context context, List<GiftPackInfoListBean> gifts) {
        this.context = context;
        this.gifts = gifts;

        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    public boolean isActive() {
        return active;
    }

    @Override
    public void onBindViewHolder(@NonNull GiftPackViewHolder holder, int position) {
        GiftPackInfoListBean bean = gifts.get(position);

        holder.titleText.setText(ValueConverter.toStringValue(bean.getTitle()));
        holder.priceText.setText(ValueConverter.formatDecimal(bean.getPrice()));

        // Each of the three branches below sets the visibility of all four status views, since a
        // recycled holder would otherwise keep the state of the row it showed before.
        if (active) {
            // End time is compared with System.currentTimeMillis, so it is read as epoch
            // milliseconds; an end time equal to now falls to the expired branch here.
            if (bean.getEndTime() > System.currentTimeMillis()) {//未过期
                holder.expireImage.setVisibility(View.GONE);
                holder.status2Text.setVisibility(View.GONE);
                holder.buyButton.setVisibility(View.VISIBLE);
                holder.statusText.setVisibility(View.VISIBLE);

                // Any bought count above zero shows 已下单 (ordered); zero clears the text, so a
                // recycled row drops an earlier label.
                if (bean.getBoughtNum() > 0) {
                    holder.statusText.setText("已下单");
                } else {
                    holder.statusText.setText("");
                }

                // A limit of zero skips this check and leaves the button visible from above; with
                // limit 2, for example, 2 bought hides the button and 1 bought keeps it.
                if (bean.getPackLimitNum() != 0) {//有购买数量限制
                    if (bean.getBoughtNum() >= bean.getPackLimitNum()) {
                        holder.buyButton.setVisibility(View.GONE);
                    } else {
                        holder.buyButton.setVisibility(View.VISIBLE);
                    }
                }
            } else {//已过期
                holder.expireImage.setVisibility(View.VISIBLE);
                holder.status2Text.setVisibility(View.VISIBLE);
                holder.buyButton.setVisibility(View.GONE);
                holder.statusText.setVisibility(View.GONE);

                if (bean.getBoughtNum() > 0) {
                    holder.status2Text.setText("已下单");
                } else {
                    holder.status2Text.setText("");
                }
            }
        } else {
            holder.status2Text.setVisibility(View.VISIBLE);
            holder.buyButton.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.GONE);

            // In this branch an end time equal to now counts as not expired, so the expire image
            // stays hidden.
            if (bean.getEndTime() < System.currentTimeMillis()) {//过期
                holder.expireImage.setVisibility(View.VISIBLE);
            } else {//未过期
                holder.expireImage.setVisibility(View.GONE);
            }

            if (bean.getBoughtNum() > 0) {
                holder.status2Text.setText("已下单");
            } else {
                holder.status2Text.setText("");
            }
        }
    }

    @NonNull
    @Override
    public GiftPackViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gift_pack_list_item, parent, false);
        return new GiftPackViewHolder(view);
    }

    class GiftPackViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View rootView;

        private TextView titleText;
        private TextView priceText;
        private TextView statusText;
        private Button buyButton;
        private ImageView expireImage;
        private TextView status2Text;

        public GiftPackViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;

            this.titleText = itemView.findViewById(R.id.title_tv);
            this.priceText = itemView.findViewById(R.id.price_tv);
            this.statusText = itemView.findViewById(R.id.status_tv);
            this.buyButton = itemView.findViewById(R.id.go2buy_btn);
            this.expireImage = itemView.findViewById(R.id.expire_iv);
            this.status2Text = itemView.findViewById(R.id.status2_tv);

            this.titleText.setOnClickListener(this);
            this.buyButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Only the title and the buy button carry this listener; the listener receives the
            // tapped view, so it can tell the two apart by id.
            if (view.getId() != R.id.go2buy_btn && view.getId() != R.id.title_tv) return;

            if (null != listener) {
                // getAdapterPosition is read at tap time, so it follows inserts or removals made
                // since the row was bound.
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    /**
     * Only stores the flag; rows already on screen switch mode only after the caller notifies the
     * adapter.
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    public void setListener(OnGiftPackClickListener listener) {
        this.listener = listener;
    }
}
