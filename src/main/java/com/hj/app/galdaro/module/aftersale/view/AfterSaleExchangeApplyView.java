/*
 * Shows the free-text content recorded on the cs_exchange_apply process of an after-sale ticket.
 * The XML constructor inflates the layout and binds contentEdit, and setAfterSaleDetailBean then
 * stores the bean and fills the field.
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

public class AfterSaleExchangeApplyView extends LinearLayout implements View.OnClickListener {
    private String tag = AfterSaleExchangeApplyView.class.getSimpleName();
    private AfterSaleDetailBean detailBean;
    private Context context;
    private EditText contentEdit;


    public AfterSaleExchangeApplyView(Context context) {
        super(context);
    }

    /**
     * The one-argument constructor above inflates nothing. Only views made here have contentEdit
     * bound.
     */
    public AfterSaleExchangeApplyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.after_sale_exchange_apply_view, this);
        this.context = context;
        initViews();
    }

    private void initViews() {
        contentEdit = findViewById(R.id.content_et);
    }

    /**
     * When findProcess finds no cs_exchange_apply process, the field is not touched and keeps any
     * earlier text. Otherwise the content goes through ValueConverter.toStringValue.
     */
    private void fillContent() {
        ProcessBean process = AfterSaleStatus.findProcess("cs_exchange_apply", detailBean);
        if (process != null) {
            contentEdit.setText(ValueConverter.toStringValue(process.getContent()));
        }
    }

    public AfterSaleDetailBean getAfterSaleDetailBean() {
        return detailBean;
    }

    /**
     * The bean is stored before fillContent, which reads it from the field.
     */
    public void setAfterSaleDetailBean(AfterSaleDetailBean detailBean) {
        this.detailBean = detailBean;
        fillContent();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses AT_MOST 536870911, so the content field's full height is measured instead of the
        // parent's limit.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
