/*
 * Binds a list of training records to RecyclerView rows and reports row taps to an optional
 * listener. The caller builds the adapter with the list. RecyclerView calls onCreateViewHolder to
 * inflate a row and onBindViewHolder to fill it from the record at that position. Each holder
 * forwards taps on its content area to the callback set through setOnItemClickListener, with the
 * tapped adapter position.
 */
package com.hj.app.galdaro.module.cstrain.adapter;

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
import com.hj.app.galdaro.module.cstrain.bean.CSTrainListBean;
import com.hj.app.galdaro.util.DateUtil;
import com.hj.app.galdaro.util.ValueConverter;

import java.util.List;

public class CSTrainListAdapter extends RecyclerView.Adapter<CSTrainListAdapter.CSTrainViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference, not copied, so the caller's later changes to this list appear once the
     * adapter is notified; it must not be null because getItemCount reads its size directly.
     */
    private List<CSTrainListBean> items;

    private OnItemClickListener itemClickListener;

    public CSTrainListAdapter(Context context, List<CSTrainListBean> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CSTrainViewHolder holder, int position) {
        CSTrainListBean trainListBean = items.get(position);
        holder.titleView.setText(ValueConverter.toStringValue(trainListBean.getTitle()));
        holder.addressView.setText("参加地点:" + ValueConverter.toStringValue(trainListBean.getAddress()));
        // startTime is handed to DateUtil as a long, the same way CSTrainCreateActivity passes
        // Date.getTime() milliseconds, and is shown to the minute without seconds.
        holder.startTimeView.setText("培训时间:" + DateUtil.formatDateWithPattern(trainListBean.getStartTime(), "yyyy-MM-dd HH:mm"));
        holder.peopleNumView.setText("参会人数:" + ValueConverter.toStringValue(trainListBean.getPeopleNum()));
        // Status 2 swaps the QR-code label for the status icon; every other status shows the label
        // instead. Both branches set both views because holders are recycled, so a row last bound
        // to a status-2 record would otherwise keep the icon when rebound to a different record.
        if(trainListBean.getStatus() == 2){
            holder.qrCodeView.setVisibility(View.GONE);
            holder.statusIcon.setVisibility(View.VISIBLE);
        }else{
            holder.qrCodeView.setVisibility(View.VISIBLE);
            holder.statusIcon.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public CSTrainViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.cs_train_list_item, parent, false);
        return new CSTrainViewHolder(view);
    }

    class CSTrainViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private View rootView;
        private LinearLayout contentLayout;
        private TextView titleView;

        private ImageView statusIcon;
        private TextView qrCodeView;

        private TextView addressView;
        private TextView startTimeView;
        private TextView peopleNumView;

        public CSTrainViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;

            contentLayout = itemView.findViewById(R.id.content_ll);
            titleView = itemView.findViewById(R.id.title_tv);

            statusIcon = itemView.findViewById(R.id.isFinish_iv);
            qrCodeView = itemView.findViewById(R.id.qrCode_tv);

            addressView = itemView.findViewById(R.id.address_tv);
            startTimeView = itemView.findViewById(R.id.startTime_tv);
            peopleNumView = itemView.findViewById(R.id.peopleNum_tv);

            // Only contentLayout gets this holder as its click listener, so onClick only ever sees
            // R.id.content_ll.
            contentLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch(v.getId()){
                case R.id.content_ll:
                    if (null != itemClickListener) {
                        // getAdapterPosition is read at tap time and can be
                        // RecyclerView.NO_POSITION (-1) if the item was removed and layout has not
                        // caught up; with no listener set the tap is dropped.
                        itemClickListener.onItemClick(v, getAdapterPosition());
                    }
                    break;
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
