/*
 * Lists course categories by type name. A click listener installed in the constructor opens
 * TrainCourseListActivity for the tapped course, passing its type and type name as extras.
 */
package com.hj.app.galdaro.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.adapter.base.BaseAdapter;
import com.hj.app.galdaro.adapter.base.BaseViewHolder;
import com.hj.app.galdaro.adapter.base.SimpleAdapter;
import com.hj.app.galdaro.biz.train.bean.TrainCourseBean;
import com.hj.app.galdaro.ui.activity.TrainCourseListActivity;

import java.util.List;

/**
 * 技训课程 of the train tab; a course opens the list of its videos.
 */
public class TrainCourseAdapter extends SimpleAdapter<TrainCourseBean> {
    private static final int layoutResId = R.layout.item_train_course;

    public TrainCourseAdapter(final Context context, List<TrainCourseBean> list) {
        super(context, layoutResId, list);
        // Registered here so every instance navigates without the caller wiring it up. A later
        // call to setOnItemClickListener replaces this behaviour.
        setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position comes from the holder at click time, so the course is looked up in
                // the data list as it stands at that moment.
                TrainCourseBean course = getItem(position);
                Intent intent = new Intent(context, TrainCourseListActivity.class);
                intent.putExtra("type", course.getType());
                intent.putExtra("typeName", course.getTypeName());
                context.startActivity(intent);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, TrainCourseBean item) {
        holder.getTextView(R.id.tv_course_name).setText(item.getTypeName());
    }
}
