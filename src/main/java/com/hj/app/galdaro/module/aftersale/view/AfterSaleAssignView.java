/*
 * Shows the ID of the user attached to the after-sale process whose status is cs_assign_te_out.
 * The XML constructor inflates the layout and binds idEdit, and setAfterSaleDetailBean stores the
 * bean and fills the field straight away.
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

public class AfterSaleAssignView extends LinearLayout implements View.OnClickListener {
    private String tag = AfterSaleAssignView.class.getSimpleName();
    private AfterSaleDetailBean detailBean;
    private Context context;
    private EditText idEdit;

    public AfterSaleAssignView(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates after_sale_assign_view and binds idEdit, which fillAssignee
     * writes to.
     */
    public AfterSaleAssignView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.after_sale_assign_view, this);
        this.context = context;
        initViews();
    }

    private void initViews() {
        idEdit = findViewById(R.id.id_et);
    }

    /**
     * AfterSaleStatus.findProcess picks the process from the bean by its status. When the process
     * or its user is missing, the field keeps whatever text it already had. So a second bean
     * without that process leaves the first bean's ID on screen.
     */
    private void fillAssignee() {
        ProcessBean process = AfterSaleStatus.findProcess("cs_assign_te_out", detailBean);
        if (process != null && process.getUser() != null) {
            idEdit.setText(ValueConverter.toStringValue(process.getUser().getId()));
        }
    }

    public AfterSaleDetailBean getAfterSaleDetailBean() {
        return detailBean;
    }

    /**
     * Stores the bean first, because fillAssignee reads it from the field.
     */
    public void setAfterSaleDetailBean(AfterSaleDetailBean detailBean) {
        this.detailBean = detailBean;
        fillAssignee();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with 2147483647 >> 2 = 536870911 lets the height grow to fit the full content
        // rather than the parent's limit.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
