/*
 * Lists the products of a gift pack, each with its name, a selected count and a button to choose
 * specs. Taps on that button go to the OnSpecsClickListener with the row's current adapter
 * position. The adapter-wide active flag decides whether the button and the count appear at all,
 * and setActive takes effect only on the next bind.
 */
package com.hj.app.galdaro.module.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.module.order.bean.GiftPackProductBean;
import com.hj.app.galdaro.util.ValueConverter;

import java.util.List;

public class GiftPackProductAdapter extends RecyclerView.Adapter<GiftPackProductAdapter.ProductViewHolder> {
    public interface OnSpecsClickListener {
        public void onSpecsClick(View view, int position);
    }

    private Context context;
    private LayoutInflater inflater;
    private List<GiftPackProductBean> products;
    private boolean active = true;//是否显示规格选择按钮
    private OnSpecsClickListener listener;

    public GiftPackProductAdapter(Context context, List<GiftPackProductBean> products) {
        this.context = context;
        this.products = products;

        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public boolean isActive() {
        return active;
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
        GiftPackProductBean bean = products.get(position);

        holder.nameText.setText(ValueConverter.toStringValue(bean.getProductName()));
        holder.selectNumText.setText(ValueConverter.toStringValue(bean.getSelectNum()));

        // The count is shown only for a selection above zero: 0 hides it and 3 shows it, before
        // the active check below.
        if (bean.getSelectNum() > 0) {
            holder.selectNumText.setVisibility(View.VISIBLE);
        } else {
            holder.selectNumText.setVisibility(View.GONE);
        }

        // This check runs after the count check, so when the adapter is inactive the count is
        // hidden along with the button, even if selectNum is above zero.
        if (active) {
            holder.specsButton.setVisibility(View.VISIBLE);
        } else {
            holder.specsButton.setVisibility(View.GONE);
            holder.selectNumText.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gift_pack_detail_list_item, parent, false);

        return new ProductViewHolder(view);
    }

    class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View rootView;

        private TextView nameText;
        private Button specsButton;
        private TextView selectNumText;

        public ProductViewHolder(@NonNull View itemView) {
            super(itemView);

            this.rootView = itemView;

            this.nameText = itemView.findViewById(R.id.productName_tv);
            this.specsButton = itemView.findViewById(R.id.selectSepcs_btn);
            this.selectNumText = itemView.findViewById(R.id.selectSepcsNum_tv);

            this.specsButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Only the specs button has this listener; the id check drops any other view.
            if (R.id.selectSepcs_btn != view.getId()) return;

            if (null != listener) {
                // getAdapterPosition gives the position at tap time, so the caller can look up the
                // product in the same list it passed to the constructor.
                listener.onSpecsClick(view, getAdapterPosition());
            }
        }
    }

    /**
     * Only stores the flag; visible rows change only after the caller asks for a rebind.
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    public void setListener(OnSpecsClickListener listener) {
        this.listener = listener;
    }
}
