/*
 * Read-only panel for the te_deliver_parts_out step of an after-sale record, showing its tracking
 * number, fee and remark. The two-argument constructor inflates the layout and binds three text
 * fields. setAfterSaleDetailBean stores the record and calls fillData, which finds that step and
 * copies data from its type-1 express entries into the fields. onMeasure lets the panel take its
 * full content height.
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

public class AfterSaleTeDeliverPartsOutView extends LinearLayout implements View.OnClickListener{

    private String tag = "AfterSaleTeDeliverPartsOutView";
    private Context context;

    /** 售后详情Bean */
    private AfterSaleDetailBean afterSaleDetailBean;
    /** 寄出工厂配件 公司单号 输入框 */
    private EditText factoryNumEt;
    /**
     * Shows the shipping fee as a formatted amount followed by the unit 元.
     */
    private EditText factoryFeeEt;
    /**
     * Shows the remark, prefixed with "备注: ".
     */
    private EditText contentEt;

    public AfterSaleDetailBean getAfterSaleDetailBean() {
        return afterSaleDetailBean;
    }

    /**
     * This constructor inflates nothing and binds no fields; the widgets are set up only by the
     * XML constructor.
     */
    public AfterSaleTeDeliverPartsOutView(Context context) {
        super(context);
    }

    public AfterSaleTeDeliverPartsOutView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflation has to come before initViews so the three EditText children exist when they
        // are looked up.
        LayoutInflater.from(context).inflate(R.layout.after_sale_te_deliver_parts_out_view, this);
        this.context = context;
        initViews();

    }

    private void initViews() {
        factoryNumEt = (EditText) this.findViewById(R.id.factoryNum_et);
        factoryFeeEt = (EditText) this.findViewById(R.id.factoryFee_et);
        contentEt = (EditText) this.findViewById(R.id.content_et);
    }

    private void fillData() {
        ProcessBean process = AfterSaleStatus.findProcess("te_deliver_parts_out", afterSaleDetailBean);
        // A missing step, a null express list or an empty one all return without touching the
        // fields.
        if (process != null && process.getExpressList() != null && process.getExpressList().size() > 0) {
            for (ExpressBean expressBean : process.getExpressList()) {
                // Only entries of type 1 are shown. Each one overwrites all three fields, so the
                // last type-1 entry wins: for types [2, 1 (A), 1 (B)] the fields end up showing B.
                if (1 == expressBean.getType()) {
                    factoryNumEt.setText(ValueConverter.toStringValue(expressBean.getNumber()));
                    // The unit is appended after formatting, so a fee formatted as "12.50" is
                    // shown as "12.50 元".
                    factoryFeeEt.setText(ValueConverter.formatDecimal(expressBean.getFee()) + " 元");
                    contentEt.setText("备注: " + ValueConverter.toStringValue(expressBean.getRemark()));
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Same height rule as its sibling views: AT_MOST 536870911 px lets the content set the
        // height, and the width spec is unchanged.
        final int sizeSpec = MeasureSpec.makeMeasureSpec((1 << 29) - 1, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, sizeSpec);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Refills the fields on every call; entries that are not type 1 never clear text left by an
     * earlier call.
     */
    public void setAfterSaleDetailBean(AfterSaleDetailBean afterSaleDetailBean) {
        this.afterSaleDetailBean = afterSaleDetailBean;
        fillData();
    }
}
