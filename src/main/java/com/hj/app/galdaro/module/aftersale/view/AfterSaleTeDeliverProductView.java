/*
 * Read-only panel for the te_deliver_product step of an after-sale record. The two-argument
 * constructor inflates the layout and binds the number, fee and remark fields.
 * setAfterSaleDetailBean stores the record and calls fillData, which reads the express entries of
 * that step and shows the one of type 1. onMeasure lets the panel grow to the height its content
 * needs.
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

public class AfterSaleTeDeliverProductView extends LinearLayout implements View.OnClickListener{

    private String tag = "AfterSaleTeDeliverProductView";
    private Context context;

    /** 售后详情Bean */
    private AfterSaleDetailBean afterSaleDetailBean;
    /** 寄出商品 公司单号 输入框 */
    private EditText factoryNumEt;
    /**
     * Remark field, filled as "备注: " followed by the remark.
     */
    private EditText contentEt;
    /**
     * Fee field, filled as the formatted fee followed by " 元".
     */
    private EditText factoryFeeEt;

    public AfterSaleDetailBean getAfterSaleDetailBean() {
        return afterSaleDetailBean;
    }

    /**
     * Only the XML constructor inflates the layout and binds the fields; this one leaves them
     * unset.
     */
    public AfterSaleTeDeliverProductView(Context context) {
        super(context);
    }

    public AfterSaleTeDeliverProductView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating into this view first is what lets initViews find the three fields.
        LayoutInflater.from(context).inflate(R.layout.after_sale_te_deliver_product_view, this);
        this.context = context;
        initViews();

    }

    private void initViews() {
        factoryNumEt = (EditText) this.findViewById(R.id.factoryNum_et);
        factoryFeeEt = (EditText) this.findViewById(R.id.factoryFee_et);
        contentEt = (EditText) this.findViewById(R.id.content_et);
    }

    private void fillData() {
        ProcessBean process = AfterSaleStatus.findProcess("te_deliver_product", afterSaleDetailBean);
        // Returns without changes when the step is absent or has no express entries.
        if (process != null && process.getExpressList() != null && process.getExpressList().size() > 0) {
            for (ExpressBean expressBean : process.getExpressList()) {
                // Type-1 entries alone are shown. With several of them, each overwrites the fields
                // in list order, so the last one stays visible.
                if (1 == expressBean.getType()) {
                    factoryNumEt.setText(ValueConverter.toStringValue(expressBean.getNumber()));
                    // For example, a fee formatted as "8.00" becomes "8.00 元" in the field.
                    factoryFeeEt.setText(ValueConverter.formatDecimal(expressBean.getFee()) + " 元");
                    contentEt.setText("备注: " + ValueConverter.toStringValue(expressBean.getRemark()));
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height limit is replaced by AT_MOST 536870911 px so the content sets the height; the
        // width spec is untouched.
        final int sizeSpec = MeasureSpec.makeMeasureSpec((1 << 29) - 1, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, sizeSpec);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Stores the record before refilling, so the getter and the fields stay in step.
     */
    public void setAfterSaleDetailBean(AfterSaleDetailBean afterSaleDetailBean) {
        this.afterSaleDetailBean = afterSaleDetailBean;
        fillData();
    }
}
