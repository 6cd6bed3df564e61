/*
 * Shows each cloud-store performance record as a RecyclerView row with five values. The store name
 * is shown as text. Results and higher gains carry a yuan suffix. The discount is scaled by ten
 * with a 折 suffix, and the inviter gain ratio is scaled by a hundred with a percent sign. The
 * adapter keeps the list reference given to its constructor, so the caller changes that list and
 * then calls a notify method to refresh rows. Taps on a row's content area go to the listener set
 * through setItemClickListener, along with the row's adapter position.
 */
package com.hj.app.galdaro.module.achievement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.module.achievement.bean.CloudStoreAchiDetailBean;
import com.hj.app.galdaro.util.ValueConverter;

import java.math.BigDecimal;
import java.util.List;

public class CloudStoreAchiAdapter extends RecyclerView.Adapter<CloudStoreAchiAdapter.CloudStoreAchiViewHolder> {

    /**
     * This is the caller's list object, stored by reference without copying, so outside changes
     * appear once the adapter is notified.
     */
    private List<CloudStoreAchiDetailBean> beans;

    private Context context;
    private LayoutInflater inflater;
    private OnItemClickListener itemClickListener;

    public CloudStoreAchiAdapter(Context context, List<CloudStoreAchiDetailBean> beans) {
        this.context = context;
        this.beans = beans;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemCount() {
        return beans.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CloudStoreAchiViewHolder holder, int position) {
        CloudStoreAchiDetailBean bean = beans.get(position);
        holder.storeNameTv.setText(ValueConverter.toStringValue(bean.getStoreName()));
        holder.resultsTv.setText(ValueConverter.formatDecimal(bean.getResults())+"元");
        // The discount is held as a fraction, and multiplying by ten gives the 折 figure; for
        // example, 0.85 becomes 8.50 before formatting.
        BigDecimal discount = bean.getStoreDiscount().multiply(new BigDecimal(10));
        holder.storeDiscountTv.setText(ValueConverter.formatDecimal(discount)+"折");
        // The ratio is also a fraction; for example, 0.05 times 100 gives 5.00, which is shown
        // with a percent sign.
        BigDecimal gainRatio = bean.getInviterGainRatio().multiply(new BigDecimal(100));
        holder.inviterGainRatioTv.setText(ValueConverter.formatDecimal(gainRatio)+"%");
        holder.higherGainsTv.setText(ValueConverter.formatDecimal(bean.getHigherGains())+"元");
    }

    @NonNull
    @Override
    public CloudStoreAchiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, because RecyclerView adds the row view
        // itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cloud_store_achi_list_item,parent,false);
        return new CloudStoreAchiViewHolder(itemView);
    }

    /**
     * 视图载体
     */
    class CloudStoreAchiViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private View rootView;
        private LinearLayout contentLl;
        private TextView storeNameTv;
        private TextView resultsTv;
        private TextView storeDiscountTv;
        private TextView inviterGainRatioTv;
        private TextView higherGainsTv;

        public CloudStoreAchiViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            contentLl = itemView.findViewById(R.id.content_ll);
            storeNameTv = itemView.findViewById(R.id.storeName_tv);
            resultsTv = itemView.findViewById(R.id.results_tv);
            storeDiscountTv = itemView.findViewById(R.id.storeDiscount_tv);
            inviterGainRatioTv = itemView.findViewById(R.id.inviterGainRatio_tv);
            higherGainsTv = itemView.findViewById(R.id.higherGains_tv);
            // Only the content container is registered for clicks, so this is the one view that
            // reports taps to the adapter's listener.
            contentLl.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.content_ll) {
                // The inner class reads the adapter's current listener at click time, so a
                // listener set after binding still receives taps; if no listener is set, the tap
                // is dropped.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v,getAdapterPosition());
                }
            }
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * item 点击事件侦听
     */
    public interface OnItemClickListener {

        void onItemClick(View view, int position);
    }
}
