/*
 * Shows a caller-owned list of open training sessions as RecyclerView rows with a title, an
 * address, a formatted start time and an attendee count. The adapter keeps the list object it was
 * given, so the caller changes that list and then notifies the adapter. Taps on a row's content
 * layout go to an optional listener along with the adapter position.
 */
package com.hj.app.galdaro.module.csattendtrain.adapter;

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

public class CSAttendTrainAdapter extends RecyclerView.Adapter<CSAttendTrainAdapter.TrainViewHolder> {
    private Context context;
    private List<CSTrainListBean> items;
    private LayoutInflater inflater;
    /**
     * Stays null until setOnItemClickListener is called, and until then taps are dropped.
     */
    private TrainItemClickListener clickListener;

    public CSAttendTrainAdapter(Context context, List<CSTrainListBean> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TrainViewHolder holder, int position) {
        CSTrainListBean bean = items.get(position);
        holder.titleView.setText(ValueConverter.toStringValue(bean.getTitle()));
        holder.addressView.setText("参加地点:" + ValueConverter.toStringValue(bean.getAddress()));
        holder.startTimeView.setText("培训时间:" + DateUtil.formatDateWithPattern(bean.getStartTime(), "yyyy-MM-dd HH:mm"));
        // The count goes through ValueConverter, so a value that is not a String still gets the
        // label prefix.
        holder.peopleNumView.setText("参会人数:" + ValueConverter.toStringValue(bean.getPeopleNum()));
    }

    @NonNull
    @Override
    public TrainViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, and the parent is passed
        // only for layout params.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cs_attend_train_list_item, parent, false);
        TrainViewHolder viewHolder = new TrainViewHolder(rootView);
        return viewHolder;
    }

    /**
     * Inner (non-static) class, so onClick always reads the adapter's latest clickListener.
     */
    class TrainViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView titleView;
        private TextView startTimeView;
        private TextView addressView;
        private TextView peopleNumView;
        private ImageView finishIcon;
        private LinearLayout contentLayout;
        private View rootView;

        public TrainViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            contentLayout = itemView.findViewById(R.id.content_ll);
            titleView = itemView.findViewById(R.id.title_tv);
            finishIcon = itemView.findViewById(R.id.isFinish_iv);
            addressView = itemView.findViewById(R.id.address_tv);
            startTimeView = itemView.findViewById(R.id.startTime_tv);
            peopleNumView = itemView.findViewById(R.id.peopleNum_tv);
            // Only the content layout forwards clicks, so taps elsewhere in the row do nothing.
            contentLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.content_ll) {
                if (clickListener != null) {
                    // The position may be RecyclerView.NO_POSITION (-1) during a pending update,
                    // and it is forwarded as is.
                    clickListener.onItemClick(v, getAdapterPosition());
                }
            }
        }
    }


    public void setOnItemClickListener(TrainItemClickListener clickListener) {
        this.clickListener = clickListener;
    }


    public interface TrainItemClickListener {
        void onItemClick(View view, int position);
    }
}
