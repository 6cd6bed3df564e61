/*
 * Read-only panel for the te_determine_in2 step of an after-sale record, showing its log in a
 * caption and its content in a text field. The XML constructor inflates the layout and binds both
 * widgets. setAfterSaleDetailBean stores the record and triggers fillData, which looks the step up
 * by key and fills both widgets when it is found. onMeasure lets the panel take its content
 * height.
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

public class AfterSaleTeDetermineIn2View extends LinearLayout implements View.OnClickListener{

    private String tag = "AfterSaleTeDetermineIn2View";
    private Context context;

    /** 售后详情Bean */
    private AfterSaleDetailBean afterSaleDetailBean;
    /** 故障信息 输入框 */
    private EditText faultInfoEt;
    /**
     * Caption whose text fillData replaces with a fixed label plus the step's log.
     */
    private TextView labelTv;

    public AfterSaleDetailBean getAfterSaleDetailBean() {
        return afterSaleDetailBean;
    }

    /**
     * This constructor inflates no layout, so the caption and field are not bound.
     */
    public AfterSaleTeDetermineIn2View(Context context) {
        super(context);
    }

    public AfterSaleTeDetermineIn2View(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated into this view before initViews looks up its children by id.
        LayoutInflater.from(context).inflate(R.layout.after_sale_te_determine_in2_view, this);
        this.context = context;
        initViews();
    }

    private void initViews() {
        labelTv = (TextView) this.findViewById(R.id.label_tv);
        faultInfoEt = (EditText) this.findViewById(R.id.faultInfo_et);
    }

    private void fillData() {
        ProcessBean process = AfterSaleStatus.findProcess("te_determine_in2", afterSaleDetailBean);
        // With no matching step, the caption and field keep their layout text.
        if (process != null) {
            // The log goes in parentheses after the caption, so a log of "X" gives "故障再次判断结果(X)".
            labelTv.setText("故障再次判断结果(" + process.getLog() + ")");
            faultInfoEt.setText(ValueConverter.toStringValue(process.getContent()));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with (1 << 29) - 1 px of height lets the content decide the height; the width
        // spec is unchanged.
        final int sizeSpec = MeasureSpec.makeMeasureSpec((1 << 29) - 1, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, sizeSpec);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Each call replaces the stored record and refills both widgets from it.
     */
    public void setAfterSaleDetailBean(AfterSaleDetailBean afterSaleDetailBean) {
        this.afterSaleDetailBean = afterSaleDetailBean;
        fillData();

    }
}
