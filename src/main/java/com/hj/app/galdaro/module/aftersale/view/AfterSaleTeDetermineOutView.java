/*
 * Read-only panel for the te_determine_out step of an after-sale record. The two-argument
 * constructor inflates the layout and binds a caption and a text field. setAfterSaleDetailBean
 * stores the record and runs fillData, which copies that step's content into the field. onMeasure
 * lets the panel take the full height of its content.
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

public class AfterSaleTeDetermineOutView extends LinearLayout implements View.OnClickListener{

    private String tag = "AfterSaleTeDetermineOutView";
    private Context context;

    /** 售后详情Bean */
    private AfterSaleDetailBean afterSaleDetailBean;
    /** 故障信息 输入框 */
    private EditText faultInfoEt;
    /**
     * Bound in initViews, but fillData never changes it, so it keeps the text from the layout.
     */
    private TextView labelTv;

    public AfterSaleDetailBean getAfterSaleDetailBean() {
        return afterSaleDetailBean;
    }

    /**
     * This constructor inflates no layout and binds neither widget.
     */
    public AfterSaleTeDetermineOutView(Context context) {
        super(context);
    }

    public AfterSaleTeDetermineOutView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The layout must be attached here before initViews looks up its children.
        LayoutInflater.from(context).inflate(R.layout.after_sale_te_determine_out_view, this);
        this.context = context;
        initViews();
    }

    private void initViews() {
        labelTv = (TextView) this.findViewById(R.id.label_tv);
        faultInfoEt = (EditText) this.findViewById(R.id.faultInfo_et);
    }

    private void fillData() {
        ProcessBean process = AfterSaleStatus.findProcess("te_determine_out", afterSaleDetailBean);
        // Unlike its sibling views, this step fills only the field; the log is not shown anywhere.
        if (process != null) {
            faultInfoEt.setText(ValueConverter.toStringValue(process.getContent()));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST 536870911 px of height lets the content decide how tall the view is; the width
        // spec is kept as given.
        final int sizeSpec = MeasureSpec.makeMeasureSpec((1 << 29) - 1, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, sizeSpec);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Each call replaces the record and rewrites the field when the step is present.
     */
    public void setAfterSaleDetailBean(AfterSaleDetailBean afterSaleDetailBean) {
        this.afterSaleDetailBean = afterSaleDetailBean;
        fillData();
    }
}
