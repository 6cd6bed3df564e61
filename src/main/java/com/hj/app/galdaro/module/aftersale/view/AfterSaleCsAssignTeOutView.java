/*
 * Shows who was assigned on the te_determine_out step of an after-sale ticket, either as a user ID
 * or as a real name. setAfterSaleDetailBean stores the bean, and fillAssignee scans its process
 * list for that status and reads the first entry of the matching process's assign list.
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
import com.hj.app.galdaro.module.aftersale.bean.ProcessBean;
import com.hj.app.galdaro.util.ValueConverter;

public class AfterSaleCsAssignTeOutView extends LinearLayout {
    private String tag = AfterSaleCsAssignTeOutView.class.getSimpleName();
    private AfterSaleDetailBean detailBean;
    private Context context;
    private EditText contentEdit;

    public AfterSaleCsAssignTeOutView(Context context) {
        super(context);
    }

    public AfterSaleCsAssignTeOutView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.after_sale_cs_assign_te_out_view, this);
        this.context = context;
        initViews();
    }

    private void initViews() {
        contentEdit = findViewById(R.id.content_et);
    }

    /**
     * Every process is checked without breaking out of the loop, so the last te_determine_out
     * process with a non-empty assign list and a user wins. For example, [te_determine_out(user
     * 3), te_determine_out(user 5)] shows 5. Needs a non-null detailBean. A null list or no match
     * leaves the field unchanged.
     */
    private void fillAssignee() {
        if (detailBean.getProcessList() != null && detailBean.getProcessList().size() > 0) {
            for (ProcessBean process : detailBean.getProcessList()) {
                if ("te_determine_out".equals(process.getStatus())) {
                    if (process.getAssignList() != null && process.getAssignList().size() > 0) {
                        if (process.getAssignList().get(0).getUser() != null) {
                            // Writes the ID first and replaces it with the real name only when
                            // getShowRealName() equals 1. Any other value leaves the ID showing.
                            contentEdit.setText(ValueConverter.toStringValue(process.getAssignList().get(0).getUser().getId()));
                            if (1 == detailBean.getShowRealName()) {
                                contentEdit.setText(ValueConverter.toStringValue(process.getAssignList().get(0).getUser().getRealName()));
                            }
                        }
                    }
                }

            }
        }

    }

    public AfterSaleDetailBean getAfterSaleDetailBean() {
        return detailBean;
    }

    /**
     * The bean has to be stored before fillAssignee runs, since that method reads the field.
     */
    public void setAfterSaleDetailBean(AfterSaleDetailBean detailBean) {
        this.detailBean = detailBean;
        fillAssignee();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The AT_MOST spec of 536870911 lets the height follow the content instead of the parent's
        // bound.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
