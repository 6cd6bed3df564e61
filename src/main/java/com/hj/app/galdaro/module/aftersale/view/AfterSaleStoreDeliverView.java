/*
 * Read-only block showing the store's record of shipping the product out. fillData reads the step
 * keyed "storer_deliver_product", the same step that AfterSaleStorerDeliverProductView reads. It
 * takes the step's content for the text field and the tracking number of the first courier entry
 * for the express field. Without the step, both fields keep their layout text.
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
 * 门店寄出商品信息
 */
public class AfterSaleStoreDeliverView extends LinearLayout implements View.OnClickListener {
    private String TAG = AfterSaleStoreDeliverView.class.getSimpleName();
    private Context context;

    private AfterSaleDetailBean detailBean;

    private EditText expressEditText;
    private EditText contentEditText;

    public AfterSaleStoreDeliverView(Context context) {
        // Inflates and binds nothing, so fillData relies on the two-argument constructor.
        super(context);
    }

    public AfterSaleStoreDeliverView(final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.after_sale_store_deliver_view, this);
        this.context = context;

        bindViews();
    }

    //
    // bind, fill
    //
    private void bindViews() {
        expressEditText = findViewById(R.id.express_et);
        contentEditText = findViewById(R.id.content_et);
    }

    private void fillData() {
        // 商品寄出登记
        ProcessBean process = AfterSaleStatus.findProcess("storer_deliver_product", detailBean);
        if (process != null) {
            contentEditText.setText(ValueConverter.toStringValue(process.getContent()));
        }

        // Only the first entry of the express list is shown, whatever its type, and later entries
        // are ignored. A null or empty list leaves the express field unchanged while the content
        // may still be filled.
        if (process != null && process.getExpressList() != null && process.getExpressList().size() > 0) {
            ExpressBean express = process.getExpressList().get(0);
            expressEditText.setText(ValueConverter.toStringValue(express.getNumber()));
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
