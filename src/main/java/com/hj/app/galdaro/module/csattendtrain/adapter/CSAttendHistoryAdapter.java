/*
 * Shows a caller-owned list of training records as RecyclerView rows with a title, a formatted
 * start time and a status line. The adapter keeps the list object it was given, so it sees every
 * later add or clear, and the caller must call a notify method after each change. Taps on a row's
 * content layout go to an optional listener along with the adapter position.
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

public class CSAttendHistoryAdapter extends RecyclerView.Adapter<CSAttendHistoryAdapter.HistoryViewHolder> {
    private Context context;
    private List<CSTrainListBean> items;
    private LayoutInflater inflater;
    /**
     * Stays null until setOnItemClickListener is called, and until then taps are ignored.
     */
    private HistoryItemClickListener clickListener;

    public CSAttendHistoryAdapter(Context context,List<CSTrainListBean> items){
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
        CSTrainListBean bean = items.get(position);
        holder.titleView.setText(ValueConverter.toStringValue(bean.getTitle()));
        holder.startTimeView.setText("培训时间:"+ DateUtil.formatDateWithPattern(bean.getStartTime(),"yyyy-MM-dd HH:mm"));
        // Only status 1 shows the pending text in orange. Any other value, including 0 or 2, shows
        // the end time in green, so a record with status 2 reads "权益已发放:" plus its end time.
        if(bean.getStatus() == 1){
            holder.endTimeView.setText("权益待发放");
            holder.endTimeView.setTextColor(context.getResources().getColor(R.color.order_status_orange));
        }else {
            holder.endTimeView.setText("权益已发放:" + DateUtil.formatDateWithPattern(bean.getEndTime(), "yyyy-MM-dd HH:mm"));
            holder.endTimeView.setTextColor(context.getResources().getColor(R.color.green));
        }
    }

    @NonNull
    @Override
    public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while the parent
        // still supplies the layout params.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cs_attent_history_list_item,parent,false);
        HistoryViewHolder viewHolder = new HistoryViewHolder(rootView);
        return viewHolder;
    }

    /**
     * Inner (non-static) class, so onClick can read the adapter's current clickListener even if it
     * was set after the holder was built.
     */
    class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView titleView;
        private TextView startTimeView;
        private TextView endTimeView;
        private ImageView finishIcon;
        private LinearLayout contentLayout;
        private View rootView;

        public HistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            contentLayout = itemView.findViewById(R.id.content_ll);
            titleView = itemView.findViewById(R.id.title_tv);
            finishIcon = itemView.findViewById(R.id.isFinish_iv);
            endTimeView = itemView.findViewById(R.id.endTime_tv);
            startTimeView = itemView.findViewById(R.id.startTime_tv);
            // Only the content layout is wired, so taps on other parts of the row are not
            // reported.
            contentLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.content_ll){
                if(clickListener != null){
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while an update is
                    // pending, and it is passed on unchanged.
                    clickListener.onItemClick(v,getAdapterPosition());
                }
            }
        }
    }


    public void setOnItemClickListener(HistoryItemClickListener clickListener){
        this.clickListener = clickListener;
    }


    public interface HistoryItemClickListener{
        void onItemClick(View view, int position);
    }

}
