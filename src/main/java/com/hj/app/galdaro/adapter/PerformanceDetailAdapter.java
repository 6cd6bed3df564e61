/*
 * Shows one month of a yearly performance breakdown per row, as a month label and an amount.
 */
package com.hj.app.galdaro.adapter;

import android.app.Activity;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.adapter.base.BaseViewHolder;
import com.hj.app.galdaro.adapter.base.SimpleAdapter;
import com.hj.app.galdaro.biz.mine.bean.MonthPerformanceBean;

import java.util.List;

/**
 * 年度业绩的月度明细, 金额单位为万元
 */
public class PerformanceDetailAdapter extends SimpleAdapter<MonthPerformanceBean> {

    public PerformanceDetailAdapter(Activity activity, List<MonthPerformanceBean> list) {
        super(activity, R.layout.item_sales_performance_detail, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, MonthPerformanceBean item) {
        // Both texts are built by string concatenation: month 3 and amount 12.5 give 3月 and 12.5万.
        holder.getTextView(R.id.tv_name).setText(item.getMonth() + "月");
        holder.getTextView(R.id.tv_amount).setText(item.getMonthMoney() + "万");
    }
}
