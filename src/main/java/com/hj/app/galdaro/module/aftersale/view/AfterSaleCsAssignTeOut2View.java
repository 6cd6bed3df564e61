/*
 * Shows who was assigned on the te_confirm_parts step of an after-sale ticket, either as a user ID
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

public class AfterSaleCsAssignTeOut2View extends LinearLayout {
    private String tag = AfterSaleCsAssignTeOut2View.class.getSimpleName();
    private AfterSaleDetailBean detailBean;
    private Context context;
    private EditText contentEdit;

    public AfterSaleCsAssignTeOut2View(Context context) {
        super(context);
    }

    public AfterSaleCsAssignTeOut2View(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.after_sale_cs_assign_te_out2_view, this);
        this.context = context;
        initViews();
    }

    private void initViews() {
        contentEdit = findViewById(R.id.content_et);
    }

    /**
     * Walks every process without stopping, so when several processes have status
     * te_confirm_parts, the last one with a non-empty assign list and a user decides the text. For
     * example, [te_confirm_parts(user 7), te_confirm_parts(user 9)] shows 9. Needs a non-null
     * detailBean. A null list or no match leaves the field as it was.
     */
    private void fillAssignee() {
        if (detailBean.getProcessList() != null && detailBean.getProcessList().size() > 0) {
            for (ProcessBean process : detailBean.getProcessList()) {
                if ("te_confirm_parts".equals(process.getStatus())) {
                    if (process.getAssignList() != null && process.getAssignList().size() > 0) {
                        if (process.getAssignList().get(0).getUser() != null) {
                            // The ID is written first and is overwritten by the real name only
                            // when getShowRealName() returns 1. Any other flag value keeps the ID.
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
     * Stores the bean before filling, because fillAssignee reads it from the field.
     */
    public void setAfterSaleDetailBean(AfterSaleDetailBean detailBean) {
        this.detailBean = detailBean;
        fillAssignee();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forces an AT_MOST height of 2147483647 >> 2, so the layout reports its full content
        // height.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
