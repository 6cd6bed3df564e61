/*
 * Abstract RecyclerView holder for performance rows, typed to one BasePerformanceBean subtype,
 * whose subclasses fill a row for a position in onBind.
 */
package com.hj.app.galdaro.adapter.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hj.app.galdaro.biz.mine.bean.BasePerformanceBean;

public abstract class BasePerformanceViewHolder<T extends BasePerformanceBean> extends RecyclerView.ViewHolder {

    public BasePerformanceViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void onBind(int position, T t);
}
