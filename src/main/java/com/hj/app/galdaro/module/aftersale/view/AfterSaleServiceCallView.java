/*
 * Read-only block showing customer service's feedback from a phone follow-up.
 * setAfterSaleDetailBean stores the record, and fillData fetches the step keyed "cs_advice_submit"
 * through AfterSaleStatus, copying its content into the one text field when the step exists. With
 * no such step the field is left unchanged.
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

/***
 * 客服电话回访反馈
 */
public class AfterSaleServiceCallView extends LinearLayout implements View.OnClickListener {
    private String TAG = AfterSaleServiceCallView.class.getSimpleName();
    private Context context;

    private AfterSaleDetailBean detailBean;

    private EditText contentEditText;

    public AfterSaleServiceCallView(Context context) {
        // Inflates and binds nothing, so fillData relies on the two-argument constructor.
        super(context);
    }

    public AfterSaleServiceCallView(final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.after_sale_service_call_view, this);
        this.context = context;

        bindViews();
    }

    //
    // bind, fill
    //
    private void bindViews() {
        contentEditText = findViewById(R.id.content_et);
    }

    private void fillData() {
        ProcessBean process = AfterSaleStatus.findProcess("cs_advice_submit",
                                                          detailBean);
        // A null step means no feedback has been recorded yet.
        if (process != null) {
            contentEditText.setText(ValueConverter.toStringValue(process.getContent()));
        }

    }

    //
    // interface click
    //
    @Override
    public void onClick(View v) {
    }

    //
    // set,get
    //
    public AfterSaleDetailBean getAfterSaleDetailBean() {
        return detailBean;
    }

    public void setAfterSaleDetailBean(AfterSaleDetailBean detailBean) {
        this.detailBean = detailBean;
        fillData();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures the height as AT_MOST a very large size, so the block shows all of its content
        // inside an outer scrolling container.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
