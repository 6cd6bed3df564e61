/*
 * Displays an after-sale order's processing history as a vertical timeline list. The host passes a
 * detail bean to setAfterSaleDetailBean, which stores it and rebuilds the list. When the bean has
 * process entries, a creation node built from the author and the creation time is placed first,
 * and the combined list goes to a new adapter on the embedded list view. onMeasure lets the view
 * grow to its full content height.
 */
package com.hj.app.galdaro.module.aftersale.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.module.aftersale.adapter.AfterSaleTimeLineAdapter;
import com.hj.app.galdaro.module.aftersale.bean.AfterSaleDetailBean;
import com.hj.app.galdaro.module.aftersale.bean.ProcessBean;
import com.hj.app.galdaro.view.MyListView;

import java.util.List;

public class AfterSaleTimeLineView extends LinearLayout implements View.OnClickListener {

    private Context context;
    private String tag = AfterSaleTimeLineView.class.getSimpleName();

    private AfterSaleTimeLineAdapter adapter;
    private MyListView processListView;

    private AfterSaleDetailBean detailBean;

    public AfterSaleTimeLineView(Context context) {
        super(context);
    }

    public AfterSaleTimeLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Inflates the layout into this view itself, so initViews can find the list by id; only
        // this constructor does so.
        LayoutInflater.from(context).inflate(R.layout.after_sale_time_line_view, this);

        this.context = context;

        initViews();
    }

    private void initViews() {
        processListView = (MyListView) findViewById(R.id.process_lv);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Replaces the parent's height limit with AT_MOST and a very large size, so the list is
        // measured at its full content height instead of being clipped. Integer.MAX_VALUE >> 2
        // still fits the 30-bit size field of a measure spec.
        int height = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, height);
    }

    private void refreshProcessList() {
        // With a null or empty process list nothing changes: no creation node is added, and any
        // adapter set by an earlier call stays in place.
        if (detailBean.getProcessList() != null && detailBean.getProcessList().size() > 0) {
            List<ProcessBean> processBeans = detailBean.getProcessList();
            if (detailBean.getAuthor() != null) { // 在时间轴开头插入创建申请单节点
                ProcessBean processBean = new ProcessBean();
                processBean.setTitle("创建售后申请单");
                processBean.setStatus("");
                processBean.setStartTime(detailBean.getCreateTime());
                processBean.setEndTime(detailBean.getCreateTime());
                processBean.setUser(detailBean.getAuthor());

                // Index 0 puts the creation node before every server-supplied entry; its start and
                // end time are both the creation time.
                processBeans.add(0, processBean);
            }

            adapter = new AfterSaleTimeLineAdapter(context, processBeans, detailBean.getShowRealName());
            processListView.setAdapter(adapter);
        }
    }

    public AfterSaleDetailBean getAfterSaleDetailBean() {
        return detailBean;
    }

    public void setAfterSaleDetailBean(AfterSaleDetailBean detailBean) {
        this.detailBean = detailBean;

        // detailBean must be non-null, because refreshProcessList dereferences it without a check.
        refreshProcessList();
    }
}
