/*
 * Fills a ListView timeline of service process steps, one row per step in list order. Each row
 * shows the step title, with its log in parentheses when present, and its end time once finished.
 * It also shows who handled the step or is assigned to it, by real name when the user type is 1
 * and by id otherwise. Connector lines are toggled so the first row has no top line and completed
 * steps hide their lower line. Rows are reused through the view's tag, so every text is set or
 * cleared on each call.
 */
package com.hj.app.galdaro.module.aftersale.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.module.aftersale.bean.AssignBean;
import com.hj.app.galdaro.module.aftersale.bean.ProcessBean;
import com.hj.app.galdaro.util.DateUtil;
import com.hj.app.galdaro.util.ValueConverter;

import java.util.List;

import app.aftersale.status.RoleNames;

/**
 * 服务时间轴列表适配器
 */
public class AfterSaleTimeLineAdapter extends BaseAdapter {

    private Context context;
    private List<ProcessBean> processes;
    /**
     * 1 selects real-name labels for people; any other value shows ids instead.
     */
    private int userType;

    public AfterSaleTimeLineAdapter(Context context, List<ProcessBean> processes, int userType) {
        this.context = context;
        this.processes = processes;
        this.userType = userType;
    }

    @Override
    public int getCount() {
        return processes.size();
    }

    @Override
    public Object getItem(int position) {
        return processes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TimeLineViewHolder viewHolder;
        // A new row stores its holder in the view's tag, so later reuse of that view skips the
        // findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.after_sale_time_line_item, null);
            viewHolder = new TimeLineViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TimeLineViewHolder) convertView.getTag();
        }

        ProcessBean process = processes.get(position);
        viewHolder.titleText.setText(ValueConverter.toStringValue(process.getTitle()));

        if(!TextUtils.isEmpty(process.getLog())){
            // Replaces the plain title; for example, title "A" with log "B" becomes "A(B)".
            viewHolder.titleText.setText(process.getTitle() + "(" + process.getLog() + ")");
        }

        // End times of 100000 or less are treated as not finished; the time text is then cleared.
        if(process.getEndTime() > 100000){
            viewHolder.endTimeText.setText(DateUtil.formatDateWithPattern(process.getEndTime(), "yyyy-MM-dd HH:mm"));
        }else{
            viewHolder.endTimeText.setText("");
        }

        // Cleared first because some paths below set nothing: a finished step with no user, or a
        // pending step with no assignees.
        viewHolder.userText.setText("");
        if(process.getEndTime() > 100000){
            // 服务人
            if(process.getUser() != null){
                if(userType == 1){
                    viewHolder.userText.setText("用户:" + ValueConverter.toStringValue(process.getUser().getRealName()));
                }else{
                    viewHolder.userText.setText("ID:" + ValueConverter.toStringValue(process.getUser().getId()));
                }
            }
        }else{
            // 取第一个人
            if(process.getAssignList() != null && (process.getAssignList().size() > 0)){
                if(((AssignBean) process.getAssignList().get(0)).getUser() != null){
                    if(userType == 1){
                        viewHolder.userText.setText("用户:" + ValueConverter.toStringValue(((AssignBean) process.getAssignList().get(0)).getUser().getRealName()));
                    }else{
                        viewHolder.userText.setText("ID:" + ValueConverter.toStringValue(((AssignBean) process.getAssignList().get(0)).getUser().getId()));
                    }
                }else{
                    viewHolder.userText.setText("用户组:" + RoleNames.getRoleLabel(((AssignBean) process.getAssignList().get(0)).getRole()));
                }
            }

        }

        // Any status other than exactly "completed", including null, keeps the lower line visible.
        if("completed".equals(process.getStatus())){
            // 已完成
            viewHolder.lineView.setVisibility(View.INVISIBLE);
        }else{
            // 待办
            viewHolder.lineView.setVisibility(View.VISIBLE);
        }

        // 第一个
        if(position == 0){
            // Hidden only for the first row, so the timeline starts at the first circle with
            // nothing above it.
            viewHolder.topLineView.setVisibility(View.INVISIBLE);
        }else{
            viewHolder.topLineView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * ViewHolder
     */
    public static class TimeLineViewHolder {
        public View rootView;
        public View topLineView;
        public View circleView;
        public View lineView;
        public TextView userText;
        public TextView titleText;
        public TextView endTimeText;

        public TimeLineViewHolder(View rootView) {
            this.rootView = rootView;
            topLineView = (View) rootView.findViewById(R.id.top_line_view);
            circleView = (View) rootView.findViewById(R.id.circle);
            lineView = (View) rootView.findViewById(R.id.line_view);

            userText = (TextView) rootView.findViewById(R.id.user_tv);
            titleText = (TextView) rootView.findViewById(R.id.title_tv);
            endTimeText = (TextView) rootView.findViewById(R.id.endTime_tv);
        }
    }
}
