/*
 * Read-only panel that shows which user a team leader assigned during the te_determine_in2 step.
 * Unlike its siblings, it scans the record's process list directly instead of calling
 * AfterSaleStatus.findProcess. The XML constructor inflates the layout and binds one text field.
 * setAfterSaleDetailBean stores the record and runs fillData, which writes the first assignee's id
 * into the field, or the real name when the record asks for it. onMeasure lets the panel grow to
 * its content height.
 */
package com.hj.app.galdaro.module.aftersale.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.module.aftersale.bean.AfterSaleDetailBean;
import com.hj.app.galdaro.module.aftersale.bean.AssignBean;
import com.hj.app.galdaro.module.aftersale.bean.ProcessBean;
import com.hj.app.galdaro.util.ValueConverter;

/**
 * Not a click listener, so no widget here reacts to taps.
 */
public class AfterSaleTeleaderAssignTeView extends LinearLayout {

    private String tag = "AfterSaleTeleaderAssignTeView";
    private Context context;

    /** 售后详情Bean */
    private AfterSaleDetailBean afterSaleDetailBean;
    private EditText contentEt;

    public AfterSaleDetailBean getAfterSaleDetailBean() {
        return afterSaleDetailBean;
    }

    /**
     * This constructor inflates nothing, so contentEt is not bound.
     */
    public AfterSaleTeleaderAssignTeView(Context context) {
        super(context);
    }

    public AfterSaleTeleaderAssignTeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated into this view before initViews looks up the field.
        LayoutInflater.from(context).inflate(R.layout.after_sale_teleader_assign_te_view, this);
        this.context = context;
        initViews();
    }

    private void initViews() {
        contentEt = (EditText) this.findViewById(R.id.content_et);
    }

    private void fillData() {
        // Stops early when the record has no process list or an empty one, leaving the field
        // untouched.
        if (afterSaleDetailBean.getProcessList() == null || afterSaleDetailBean.getProcessList().size() <= 0) {
            return;
        }
        for (ProcessBean process : afterSaleDetailBean.getProcessList()) {
            // Each process with the te_determine_in2 status is handled, so if several match, the
            // last one with an assignee decides the text.
            if ("te_determine_in2".equals(process.getStatus())) {
                if (process.getAssignList() != null && process.getAssignList().size() > 0) {
                    // Only the first assignment in the list counts, and only when it has a user.
                    if(((AssignBean) process.getAssignList().get(0)).getUser() != null) {
                        // The id is written first as the default text.
                        contentEt.setText(ValueConverter.toStringValue(((AssignBean) process.getAssignList().get(0)).getUser().getId()));
                        // When getShowRealName() is 1, the real name overwrites the id. For any
                        // other value the id stays.
                        if(1 == afterSaleDetailBean.getShowRealName()) {
                            contentEt.setText(ValueConverter.toStringValue(((AssignBean) process.getAssignList().get(0)).getUser().getRealName()));
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST (1 << 29) - 1 px of height lets the content decide the height; the width spec is
        // passed on unchanged.
        final int sizeSpec = MeasureSpec.makeMeasureSpec((1 << 29) - 1, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, sizeSpec);
    }

    /**
     * Stores the record and then fills the field.
     */
    public void setAfterSaleDetailBean(AfterSaleDetailBean afterSaleDetailBean) {
        this.afterSaleDetailBean = afterSaleDetailBean;
        fillData();
    }
}
