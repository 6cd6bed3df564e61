/*
 * Shows the after-sale ticket's address in a single EditText. Building the view from XML inflates
 * its layout and binds the field, and setAfterSaleDetailBean stores the bean and at once copies
 * its address into the field.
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
import com.hj.app.galdaro.util.ValueConverter;

public class AfterSaleAddressView extends LinearLayout implements View.OnClickListener {
    private String tag = AfterSaleAddressView.class.getSimpleName();
    private AfterSaleDetailBean detailBean;
    private Context context;
    private EditText addressEdit;

    /**
     * Unlike the two-argument constructor, this one inflates no layout and leaves addressEdit
     * unset.
     */
    public AfterSaleAddressView(Context context) {
        super(context);
    }

    public AfterSaleAddressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the layout's children to this view. It has to
        // happen before initViews, because findViewById only searches children that are already
        // attached.
        LayoutInflater.from(context).inflate(R.layout.after_sale_address_view, this);
        this.context = context;
        initViews();
    }

    private void initViews() {
        addressEdit = findViewById(R.id.address_et);
    }

    /**
     * Requires a non-null detailBean. The address is passed through ValueConverter.toStringValue
     * before it is shown.
     */
    private void fillAddress() {
        addressEdit.setText(ValueConverter.toStringValue(detailBean.getAddress()));
    }

    public AfterSaleDetailBean getAfterSaleDetailBean() {
        return detailBean;
    }

    /**
     * Each call replaces the field's text with the new bean's address.
     */
    public void setAfterSaleDetailBean(AfterSaleDetailBean detailBean) {
        this.detailBean = detailBean;
        fillAddress();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Replaces the parent's height limit with AT_MOST 536870911 (2147483647 >> 2), which fits
        // in MeasureSpec's size bits. The view then measures to its full content height, for
        // example inside a scrolling parent.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
