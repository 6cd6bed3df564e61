/*
 * Binds each CSCountStoreDetailBean to a row showing its name, discount, inviter gain ratio,
 * phone, creation time and count. The discount and the ratio are BigDecimal fractions scaled for
 * display: the discount is multiplied by 10 and followed by 折, and the ratio is multiplied by 100
 * and followed by %. Rows are inflated in onCreateViewHolder and filled in onBindViewHolder, and
 * taps on the content layout go to the listener registered through setOnItemClickListener,
 * together with the adapter position.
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
import com.hj.app.galdaro.module.csdata.bean.CSCountStoreDetailBean;
import com.hj.app.galdaro.util.DateUtil;
import com.hj.app.galdaro.util.ValueConverter;

import java.math.BigDecimal;
import java.util.List;

public class CSStoreCountAdapter extends RecyclerView.Adapter<CSStoreCountAdapter.StoreCountViewHolder> {

    private Context context;
    private List<CSCountStoreDetailBean> storeList;
    private LayoutInflater inflater;

    /**
     * Holds the caller's list by reference, so edits to it need a notify call before they show. A
     * null list makes getItemCount throw.
     */
    public CSStoreCountAdapter(Context context, List<CSCountStoreDetailBean> storeList) {
        this.context = context;
        this.storeList = storeList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return storeList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull StoreCountViewHolder holder, int position) {
        CSCountStoreDetailBean bean = storeList.get(position);

        holder.storeNameText.setText(ValueConverter.toStringValue(bean.getName()));

        // multiply keeps the discount's own scale because new BigDecimal(10) has scale 0, so 0.85
        // becomes 8.50 before formatting. A null discount throws NullPointerException here, which
        // ends the bind before the later fields are set.
        BigDecimal priceDecimal = bean.getPriceDiscount().multiply(new BigDecimal(10));
        holder.priceDiscountText.setText(ValueConverter.formatDecimal(priceDecimal) + "折");

        // Same scaling with 100: a ratio of 0.05 becomes 5.00 and is shown with a trailing %. A
        // null ratio throws, as above.
        BigDecimal ratioDecimal = bean.getInviterGainRatio().multiply(new BigDecimal(100));
        holder.inviterGainRatioText.setText(ValueConverter.formatDecimal(ratioDecimal) + "%");

        holder.phoneText.setText(ValueConverter.toStringValue(bean.getPhone()));
        // HH gives a 24-hour clock, and the pattern always includes seconds.
        holder.createTimeText.setText(DateUtil.formatDateWithPattern(
                bean.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        holder.numText.setText(ValueConverter.toStringValue(bean.getNum()) + "家");
    }

    @NonNull
    @Override
    public StoreCountViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.invite_cs_count_store_list_item, parent, false);
        return new StoreCountViewHolder(view);
    }

    class StoreCountViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private View rootView;
        private LinearLayout contentLayout;
        private TextView storeNameText;
        private TextView priceDiscountText;
        private TextView inviterGainRatioText;
        private TextView phoneText;
        private TextView createTimeText;
        private TextView numText;

        public StoreCountViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;

            contentLayout = (LinearLayout)itemView.findViewById(R.id.content_ll);
            storeNameText = (TextView)itemView.findViewById(R.id.storeName_tv);
            priceDiscountText = (TextView)itemView.findViewById(R.id.priceDiscount_tv);
            inviterGainRatioText = (TextView)itemView.findViewById(R.id.inviterGainRatio_tv);
            phoneText = (TextView)itemView.findViewById(R.id.phone_tv);
            createTimeText = (TextView)itemView.findViewById(R.id.createTime_tv);
            numText = (TextView)itemView.findViewById(R.id.num_tv);

            contentLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Only the content layout registers this listener, so the id check always passes here.
            // The adapter's listener is read at click time, so a listener set after binding still
            // receives taps. The position may be RecyclerView.NO_POSITION while a row is being
            // removed.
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
