/*
 * Read-only panel for the te_deliver_parts_simple step, showing a tracking number, a fee and a
 * remark taken from that step's express entries. The XML constructor inflates the layout and binds
 * the three fields. Then setAfterSaleDetailBean stores the record and runs fillData, which looks
 * the step up through AfterSaleStatus.findProcess and copies each type-1 entry into the fields.
 * onMeasure removes the parent's height limit.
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
import com.hj.app.galdaro.module.aftersale.bean.ExpressBean;
import com.hj.app.galdaro.module.aftersale.bean.ProcessBean;
import com.hj.app.galdaro.util.ValueConverter;

import app.aftersale.status.AfterSaleStatus;

public class AfterSaleTeDeliverPartsSimpleView extends LinearLayout implements View.OnClickListener{

    private String tag = "AfterSaleTeDeliverPartsSimpleView";
    private Context context;

    /** 售后详情Bean */
    private AfterSaleDetailBean afterSaleDetailBean;
    /** 寄出工厂配件 公司单号 输入框 */
    private EditText factoryNumEt;
    /**
     * Fee field; its text is the formatted fee with 元 appended.
     */
    private EditText factoryFeeEt;
    /**
     * Remark field; its text always starts with "备注: ".
     */
    private EditText contentEt;

    public AfterSaleDetailBean getAfterSaleDetailBean() {
        return afterSaleDetailBean;
    }

    /**
     * No layout is inflated here, so the field references stay unset with this constructor.
     */
    public AfterSaleTeDeliverPartsSimpleView(Context context) {
        super(context);
    }

    public AfterSaleTeDeliverPartsSimpleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The layout is attached under this LinearLayout, and initViews relies on that to find the
        // fields by id.
        LayoutInflater.from(context).inflate(R.layout.after_sale_te_deliver_parts_simple_view, this);
        this.context = context;
        initViews();
    }

    private void initViews() {
        factoryNumEt = (EditText) this.findViewById(R.id.factoryNum_et);
        factoryFeeEt = (EditText) this.findViewById(R.id.factoryFee_et);
        contentEt = (EditText) this.findViewById(R.id.content_et);
    }

    private void fillData() {
        ProcessBean process = AfterSaleStatus.findProcess("te_deliver_parts_simple", afterSaleDetailBean);
        // The loop runs only when the step exists and has at least one express entry; otherwise
        // the fields are left as they were.
        if (process != null && process.getExpressList() != null && process.getExpressList().size() > 0) {
            for (ExpressBean expressBean : process.getExpressList()) {
                // Entries of other types are skipped. When several entries are type 1, each pass
                // overwrites the previous one, so the fields show the last such entry.
                if (1 == expressBean.getType()) {
                    factoryNumEt.setText(ValueConverter.toStringValue(expressBean.getNumber()));
                    // Formatting is done by ValueConverter before the unit is added, so the unit
                    // always follows the formatted number after a space.
                    factoryFeeEt.setText(ValueConverter.formatDecimal(expressBean.getFee()) + " 元");
                    contentEt.setText("备注: " + ValueConverter.toStringValue(expressBean.getRemark()));
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures with AT_MOST (1 << 29) - 1 px of height so the view is as tall as its content;
        // the width spec is passed on as given.
        final int sizeSpec = MeasureSpec.makeMeasureSpec((1 << 29) - 1, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, sizeSpec);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * The record must be set after construction for anything to be shown; each call replaces it
     * and refills the fields.
     */
    public void setAfterSaleDetailBean(AfterSaleDetailBean afterSaleDetailBean) {
        this.afterSaleDetailBean = afterSaleDetailBean;
        fillData();
    }
}
