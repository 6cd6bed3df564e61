/*
 * Read-only block showing the courier slip the shipping party sent back. fillData reads the step
 * keyed "storer_deliver_product" and walks its express list. For each entry of type 2, it writes
 * the tracking number, the formatted fee with 元, and the remark. Entries of any other type are
 * skipped, so this view shows only the store leg, unlike AfterSaleReturnReceiptView, which also
 * handles type 1.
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

/***
 * 发货单位寄出回单
 */
public class AfterSaleStorerDeliverProductView extends LinearLayout implements View.OnClickListener {
    private String TAG = AfterSaleStorerDeliverProductView.class.getSimpleName();
    private Context context;

    private AfterSaleDetailBean detailBean;

    // 快递回单填充数据
    private EditText storeNumEditText;
    private EditText storeFeeEditText;
    private EditText contentEditText;

    public AfterSaleStorerDeliverProductView(Context context) {
        // Inflates and binds nothing, so fillData relies on the two-argument constructor.
        super(context);
    }

    public AfterSaleStorerDeliverProductView(final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.after_sale_storer_deliver_product_view, this);
        this.context = context;

        bindViews();
    }

    //
    // bind, fill
    //
    private void bindViews() {
        storeNumEditText = findViewById(R.id.storeNum_et);
        storeFeeEditText = findViewById(R.id.storeFee_et);
        contentEditText = findViewById(R.id.content_et);
    }

    private void fillData() {
        // 显示当前环节发货单位的物流信息
        ProcessBean process = AfterSaleStatus.findProcess("storer_deliver_product",
                                                          detailBean);

        // A null step, a null list or an empty list leaves all three fields as inflated.
        if (process != null && process.getExpressList() != null && process.getExpressList().size() > 0) {
            for (ExpressBean express : process.getExpressList()) {
                //-进行物流信息的显示
                if (2 == express.getType()) {
                    storeNumEditText.setText(ValueConverter.toStringValue(express.getNumber()));
                    // Shows whatever formatDecimal returns for the fee, followed by a space and 元.
                    storeFeeEditText.setText(ValueConverter.formatDecimal(express.getFee()) + " 元");
                    contentEditText.setText("备注: " + ValueConverter.toStringValue(express.getRemark()));
                }
                //-进行物流信息的显示
            }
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
