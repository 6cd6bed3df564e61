/*
 * Fills each video cell with its title only. It sets no click listener, so opening a video depends
 * on one supplied through setOnItemClickListener by the adapter's owner.
 */
package com.hj.app.galdaro.adapter;

import android.content.Context;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.adapter.base.BaseViewHolder;
import com.hj.app.galdaro.adapter.base.SimpleAdapter;
import com.hj.app.galdaro.biz.train.bean.TrainVideoBean;

import java.util.List;

/**
 * 课程视频 in the two-column grid of TrainCourseListActivity.
 */
public class TrainCourseListAdapter extends SimpleAdapter<TrainVideoBean> {
    private static final int layoutResId = R.layout.item_train_video;

    public TrainCourseListAdapter(Context context, List<TrainVideoBean> list) {
        super(context, layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, TrainVideoBean item) {
        holder.getTextView(R.id.tv_video_title).setText(item.getTitle());
    }
}
