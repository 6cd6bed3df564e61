/*
 * Read-only panel for the te_determine_in step of an after-sale record. The two-argument
 * constructor inflates the layout and binds a caption and a text field. setAfterSaleDetailBean
 * stores the record and calls fillData, which finds the step by key and shows its log in the
 * caption and its content in the field. onMeasure lifts the parent's height limit so all of the
 * content shows.
 */
package com.hj.app.galdaro.module.aftersale.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.module.aftersale.bean.AfterSaleDetailBean;
import com.hj.app.galdaro.module.aftersale.bean.ProcessBean;
import com.hj.app.galdaro.util.ValueConverter;

import app.aftersale.status.AfterSaleStatus;

public class AfterSaleTeDetermineInView extends LinearLayout implements View.OnClickListener{

    private String tag = "AfterSaleTeDetermineInView";
    private Context context;

    /** 售后详情Bean */
    private AfterSaleDetailBean afterSaleDetailBean;
    /** 故障信息 输入框 */
    private EditText faultInfoEt;
    /**
     * Caption rewritten by fillData as a fixed label followed by the step's log.
     */
    private TextView labelTv;

    public AfterSaleDetailBean getAfterSaleDetailBean() {
        return afterSaleDetailBean;
    }

    /**
     * No layout is inflated by this constructor, so neither widget is bound.
     */
    public AfterSaleTeDetermineInView(Context context) {
        super(context);
    }

    public AfterSaleTeDetermineInView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // initViews depends on this inflation having added the caption and field as children.
        LayoutInflater.from(context).inflate(R.layout.after_sale_te_determine_in_view, this);
        this.context = context;
        initViews();
    }

    private void initViews() {
        labelTv = (TextView) this.findViewById(R.id.label_tv);
        faultInfoEt = (EditText) this.findViewById(R.id.faultInfo_et);
    }

    private void fillData() {
        ProcessBean process = AfterSaleStatus.findProcess("te_determine_in", afterSaleDetailBean);
        // A null result leaves both widgets unchanged.
        if (process != null) {
            // For example, a log of "X" makes the caption "故障判断明确(X)".
            labelTv.setText("故障判断明确(" + process.getLog() + ")");
            faultInfoEt.setText(ValueConverter.toStringValue(process.getContent()));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is measured AT_MOST 536870911 px so the view is as tall as its content; the width
        // spec is kept.
        final int sizeSpec = MeasureSpec.makeMeasureSpec((1 << 29) - 1, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, sizeSpec);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Replaces the stored record and immediately refills the widgets from it.
     */
    public void setAfterSaleDetailBean(AfterSaleDetailBean afterSaleDetailBean) {
        this.afterSaleDetailBean = afterSaleDetailBean;
        fillData();

    }
}
