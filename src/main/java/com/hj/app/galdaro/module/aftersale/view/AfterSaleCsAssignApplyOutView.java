/*
 * Shows the free-text content recorded on the cs_assign_apply_out process of an after-sale ticket.
 * Building from XML inflates the layout and binds contentEdit, after which setAfterSaleDetailBean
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

public class AfterSaleCsAssignApplyOutView extends LinearLayout implements View.OnClickListener {
    private String tag = AfterSaleCsAssignApplyOutView.class.getSimpleName();
    private AfterSaleDetailBean detailBean;
    private Context context;
    private EditText contentEdit;

    public AfterSaleCsAssignApplyOutView(Context context) {
        super(context);
    }

    /**
     * The one-argument constructor skips inflation, so only views made through this constructor
     * have contentEdit set.
     */
    public AfterSaleCsAssignApplyOutView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.after_sale_cs_assign_apply_out_view, this);
        this.context = context;
        initViews();
    }

    private void initViews() {
        contentEdit = findViewById(R.id.content_et);
    }

    /**
     * If findProcess finds no cs_assign_apply_out entry, nothing is written and any earlier text
     * stays. The content is passed through ValueConverter.toStringValue.
     */
    private void fillContent() {
        ProcessBean process = AfterSaleStatus.findProcess("cs_assign_apply_out", detailBean);
        if (process != null) {
            contentEdit.setText(ValueConverter.toStringValue(process.getContent()));
        }
    }

    public AfterSaleDetailBean getAfterSaleDetailBean() {
        return detailBean;
    }

    /**
     * Call this only on a view built by the XML constructor, since fillContent writes to
     * contentEdit.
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
        // Measures the height under AT_MOST 536870911, so the whole content is laid out instead of
        // being clipped to the parent's height.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
