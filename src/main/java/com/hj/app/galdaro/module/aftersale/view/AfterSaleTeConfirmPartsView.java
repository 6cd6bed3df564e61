/*
 * Read-only panel for the te_confirm_parts step of an after-sale record. A host inflates it from
 * XML through the two-argument constructor, which inflates the layout and binds the label and text
 * field. A later call to setAfterSaleDetailBean stores the record and runs fillData, which puts
 * that step's log into the label and its content into the field. onMeasure lets the panel grow to
 * its full content height.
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

public class AfterSaleTeConfirmPartsView extends LinearLayout implements View.OnClickListener{

    private String tag = "AfterSaleTeConfirmPartsView";
    private Context context;

    /** 售后详情Bean */
    private AfterSaleDetailBean afterSaleDetailBean;
    /** 故障信息 输入框 */
    private EditText faultInfoEt;
    /**
     * Caption above the field; fillData replaces its text with a fixed caption plus the step's
     * log.
     */
    private TextView labelTv;

    public AfterSaleDetailBean getAfterSaleDetailBean() {
        return afterSaleDetailBean;
    }

    /**
     * Only the two-argument constructor inflates the layout and binds the widgets; this one leaves
     * the layout empty.
     */
    public AfterSaleTeConfirmPartsView(Context context) {
        super(context);
    }

    public AfterSaleTeConfirmPartsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The layout must be attached to this view before initViews, because findViewById searches
        // only this view's children.
        LayoutInflater.from(context).inflate(R.layout.after_sale_te_confirm_parts_view, this);
        this.context = context;
        initViews();
    }

    private void initViews() {
        labelTv = (TextView) this.findViewById(R.id.label_tv);
        faultInfoEt = (EditText) this.findViewById(R.id.faultInfo_et);
    }

    private void fillData() {
        // When no process comes back for the key, both widgets keep the text they already had.
        ProcessBean process = AfterSaleStatus.findProcess("te_confirm_parts", afterSaleDetailBean);
        if (process != null) {
            // The log is wrapped in parentheses after the caption, so a log of "X" gives
            // "当前现货配件情况(X)".
            labelTv.setText("当前现货配件情况(" + process.getLog() + ")");
            faultInfoEt.setText(ValueConverter.toStringValue(process.getContent()));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is bounded only by (1 << 29) - 1 = 536870911 px under AT_MOST, so the layout
        // takes whatever height its content needs whatever the parent offers; the width spec
        // passes through unchanged.
        final int sizeSpec = MeasureSpec.makeMeasureSpec((1 << 29) - 1, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, sizeSpec);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Each call stores the record first and then refills the widgets, so getAfterSaleDetailBean
     * always returns the record now on screen.
     */
    public void setAfterSaleDetailBean(AfterSaleDetailBean afterSaleDetailBean) {
        this.afterSaleDetailBean = afterSaleDetailBean;
        fillData();
    }
}
