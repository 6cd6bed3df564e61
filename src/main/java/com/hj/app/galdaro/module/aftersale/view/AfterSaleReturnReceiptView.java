/*
 * Read-only block with the courier slips recorded at the customer-service receipt step: a tracking
 * number and fee for the factory leg and for the store leg, plus a remark. fillData finds the step
 * keyed "cs_confirm_receipt" and walks its express list, sending each entry to a pair of fields by
 * its numeric type. Type 1 goes to the factory fields, type 2 goes to the store fields, and other
 * types are skipped.
 */
package com.hj.app.galdaro.module.aftersale.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.module.aftersale.bean.AfterSaleDetailBean;
import com.hj.app.galdaro.module.aftersale.bean.ExpressBean;
import com.hj.app.galdaro.module.aftersale.bean.ProcessBean;
import com.hj.app.galdaro.util.ValueConverter;

import app.aftersale.status.AfterSaleStatus;

/***
 * 客服确认退件
 */
public class AfterSaleReturnReceiptView extends LinearLayout {
    private String TAG = AfterSaleReturnReceiptView.class.getSimpleName();
    private Context context;

    private AfterSaleDetailBean detailBean;

    // 快递回单填充数据
    private EditText storeNumEditText;
    private EditText storeFeeEditText;
    private EditText factoryNumEditText;
    private EditText factoryFeeEditText;
    private EditText contentEditText;

    public AfterSaleReturnReceiptView(Context context) {
        // Inflates and binds nothing, so fillData relies on the two-argument constructor.
        super(context);
    }

    public AfterSaleReturnReceiptView(final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.after_sale_return_receipt_view, this);
        this.context = context;

        bindViews();
    }

    //
    // bind, fill
    //
    private void bindViews() {
        //-bind the store and factory items
        storeNumEditText = findViewById(R.id.storeNum_et);
        factoryNumEditText = findViewById(R.id.factoryNum_et);
        factoryFeeEditText = findViewById(R.id.factoryFee_et);
        storeFeeEditText = findViewById(R.id.storeFee_et);
        contentEditText = findViewById(R.id.content_et);
        //-bind the store and factory items
    }

    private void fillData() {
        ProcessBean process = AfterSaleStatus.findProcess("cs_confirm_receipt",
                                                          detailBean);

        // A null step, a null list or an empty list leaves every field as inflated.
        if (process != null && process.getExpressList() != null && process.getExpressList().size() > 0) {
            for (ExpressBean express : process.getExpressList()) {
                //-进行物流信息的显示
                if (1 == express.getType()) {
                    factoryNumEditText.setText(ValueConverter.toStringValue(express.getNumber()));
                    // Shows whatever formatDecimal returns, followed by a space and 元.
                    factoryFeeEditText.setText(ValueConverter.formatDecimal(express.getFee()) + " 元");
                    contentEditText.setText("备注:" + ValueConverter.toStringValue(express.getRemark()));
                }
                else if (2 == express.getType()) {
                    storeNumEditText.setText(ValueConverter.toStringValue(express.getNumber()));
                    storeFeeEditText.setText(ValueConverter.formatDecimal(express.getFee()) + " 元");
                    contentEditText.setText("备注:"+ValueConverter.toStringValue(express.getRemark()));
                }
                //-进行物流信息的显示
            }
        }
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
