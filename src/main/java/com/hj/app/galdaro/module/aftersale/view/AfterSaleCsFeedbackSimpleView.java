/*
 * Shows the customer-service feedback remark and the ticket fee. setAfterSaleDetailBean stores the
 * bean, and fillFeedback looks up three feedback processes in turn and writes the remark of each
 * one it finds. It then writes the fee with a currency suffix.
 */
package com.hj.app.galdaro.module.aftersale.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.module.aftersale.bean.AfterSaleDetailBean;
import com.hj.app.galdaro.module.aftersale.bean.ProcessBean;
import com.hj.app.galdaro.util.ValueConverter;

import app.aftersale.status.AfterSaleStatus;

public class AfterSaleCsFeedbackSimpleView extends LinearLayout implements View.OnClickListener {
    private String tag = AfterSaleServiceCallView.class.getSimpleName();
    private AfterSaleDetailBean detailBean;
    private Context context;
    private EditText contentEdit;
    private EditText feeEdit;

    public AfterSaleCsFeedbackSimpleView(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates after_sale_cs_feedback_simple_view and binds both edit
     * fields.
     */
    public AfterSaleCsFeedbackSimpleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.after_sale_cs_feedback_simple_view, this);
        this.context = context;
        initViews();
    }

    private void initViews() {
        contentEdit = findViewById(R.id.content_et);
        feeEdit = findViewById(R.id.fee_et);
    }

    /**
     * The lookups run in the order cs_feedback_simple, cs_feedback_in, cs_feedback_out, and each
     * hit overwrites contentEdit, so the later status wins. If both cs_feedback_in and
     * cs_feedback_out exist, only the out remark is shown. Each remark carries the fixed label
     * prefix.
     */
    private void fillFeedback() {
        ProcessBean process = AfterSaleStatus.findProcess("cs_feedback_simple", detailBean);
        if (process != null) {
            contentEdit.setText("备注:" + ValueConverter.toStringValue(process.getContent()));
        }
        ProcessBean process2 = AfterSaleStatus.findProcess("cs_feedback_in", detailBean);
        if (process2 != null) {
            contentEdit.setText("备注:" + ValueConverter.toStringValue(process2.getContent()));
        }
        ProcessBean process3 = AfterSaleStatus.findProcess("cs_feedback_out", detailBean);
        if (process3 != null) {
            contentEdit.setText("备注:" + ValueConverter.toStringValue(process3.getContent()));
        }
        // The fee is written even when none of the three processes exists. It is formatted by
        // ValueConverter.formatDecimal with the unit text appended after a space.
        feeEdit.setText(ValueConverter.formatDecimal(detailBean.getFee()) + " 元");
    }

    public AfterSaleDetailBean getAfterSaleDetailBean() {
        return detailBean;
    }

    /**
     * Calling again with another bean always replaces the fee. The remark changes only when one of
     * the feedback processes is found.
     */
    public void setAfterSaleDetailBean(AfterSaleDetailBean detailBean) {
        this.detailBean = detailBean;
        fillFeedback();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures with an AT_MOST height of 536870911, so both fields are laid out at full
        // height.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
