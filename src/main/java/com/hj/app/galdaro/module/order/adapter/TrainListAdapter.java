/*
 * Lists training sessions in a RecyclerView, each row showing a title, the start time, the
 * discount deadline and a buy button. onBindViewHolder formats both times with DateUtil using the
 * pattern yyyy-MM-dd HH:mm, and hides the purchase-related views when a session has no title or no
 * product id. The buy button is the only view with a click handler, and it reports the row's
 * adapter position through OnItemClickListener.
 */
package com.hj.app.galdaro.module.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.module.cstrain.bean.CSTrainListBean;
import com.hj.app.galdaro.util.DateUtil;
import com.hj.app.galdaro.util.ValueConverter;

import java.util.List;

public class TrainListAdapter extends RecyclerView.Adapter<TrainListAdapter.TrainViewHolder>  {

    private Context context;
    private List<CSTrainListBean> trainList;
    private LayoutInflater inflater;


    public TrainListAdapter(Context context, List<CSTrainListBean> trainList){
        this.context = context;
        this.trainList = trainList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return trainList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TrainViewHolder holder, int position) {
        CSTrainListBean bean = trainList.get(position);
        holder.titleText.setText(ValueConverter.toStringValue(bean.getTitle()));
        holder.startTimeText.setText("培训时间:" + DateUtil.formatDateWithPattern(bean.getStartTime(), "yyyy-MM-dd HH:mm"));
        holder.promotionTimeText.setText("优惠截止时间:" + DateUtil.formatDateWithPattern(bean.getPromotionTime(), "yyyy-MM-dd HH:mm"));

        // A row is offered for sale only with a non-empty title and a non-zero product id;
        // otherwise title, discount deadline and buy button are hidden and only the start time
        // stays. Both branches set visibility because holders are reused between rows.
        if (TextUtils.isEmpty(bean.getTitle()) || bean.getProductId() == 0) {
            holder.titleText.setVisibility(View.GONE);
            holder.promotionTimeText.setVisibility(View.GONE);
            holder.buyButton.setVisibility(View.GONE);
        } else {
            holder.titleText.setVisibility(View.VISIBLE);
            holder.promotionTimeText.setVisibility(View.VISIBLE);
            holder.buyButton.setVisibility(View.VISIBLE);
        }
    }


    @NonNull
    @Override
    public TrainViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_train_list_item, parent, false);
        return new TrainViewHolder(view);
    }


    /**
     * Inner class so onClick can reach the adapter's listener field.
     */
    class TrainViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private View rootView;
        /**
         * contentLayout and the time texts get no click handler; only buyButton does.
         */
        private LinearLayout contentLayout;
        private TextView titleText;
        private TextView startTimeText;
        private Button buyButton;
        private TextView promotionTimeText;


        public TrainViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            contentLayout = (LinearLayout) itemView.findViewById(R.id.content_ll);
            titleText = (TextView) itemView.findViewById(R.id.title_tv);
            startTimeText = (TextView) itemView.findViewById(R.id.startTime_tv);
            buyButton = (Button) itemView.findViewById(R.id.buy_btn);
            promotionTimeText = (TextView) itemView.findViewById(R.id.promotionTime_tv);


            // 点击事件
            buyButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Only buy_btn is registered, so it is the only case; the position is read at click
            // time and may be RecyclerView.NO_POSITION (-1) during adapter updates.
            switch (v.getId()){
                case R.id.buy_btn:
                    if (listener != null) {
                        listener.onItemClick(v, getAdapterPosition());
                    }
                    break;
            }
        }
    }


    /**
     * Null until setOnItemClickListener is called; buy taps before then do nothing.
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
