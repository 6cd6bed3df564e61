/*
 * Handles sending parts or a product out from the factory side, with a tracking number, a fee and
 * a remark. Its layout, checks and endpoint all depend on the bean's status. setActivityAndBean
 * must be called before anything else, as it reads the status to show either the receipt checkbox
 * or the remark label and picks the matching hint. submit validates the fields and requires the
 * receipt box only for te_deliver_product. It then posts the same JSON body to one of three URLs
 * chosen by status, all with request code 106. The scan icon opens the capture activity with code
 * 20104, setFactoryNum writes a number into the field, and success posts a refresh event and
 * finishes the activity.
 */
package com.hj.app.galdaro.module.aftersale.view;

import android.app.Activity;
import app.common.ApiUrls;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.activity.CaptureActivity;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bridge.http.RemoteCallUtil;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.module.aftersale.bean.AfterSaleBean;
import com.hj.app.galdaro.util.ToastUtil;
import com.yolanda.nohttp.rest.Response;

import org.greenrobot.eventbus.EventBus;

import app.common.EventType;

/**
 * ***************************************************
 * description:   发出配件或商品（工厂快递单号、快递费、备注）
 * ***************************************************
 */
public class HandleTeDeliverPartsSimpleView extends LinearLayout implements HttpListener<String>, View.OnClickListener{

    private String tag = HandleTeDeliverPartsSimpleView.class.getSimpleName();

    private Context context;

    private Activity activity;

    private AfterSaleBean afterSaleBean;

    private EditText remarkEt;

    private EditText factoryNumEt;

    private ImageView factoryNumIv;

    private EditText costEt;

    /**
     * Holds receiptCb and is shown only when the status is te_deliver_product.
     */
    private LinearLayout receiptLayout;

    private CheckBox receiptCb;

    private TextView remarkTv;

    /**
     * Only calls super. It does not inflate the layout or find the controls used by
     * setActivityAndBean.
     */
    public HandleTeDeliverPartsSimpleView(Context context) {
        super(context);
    }

    public HandleTeDeliverPartsSimpleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.handle_te_deliver_parts_simple_view, this);

        this.context = context;

        initViews();

    }

    /**
     * 初始化控件
     */
    private void initViews() {
        remarkEt = findViewById(R.id.remark_et);
        factoryNumEt = findViewById(R.id.factoryNum_et);

        factoryNumIv = findViewById(R.id.factoryNum_iv);
        factoryNumIv.setOnClickListener(this);

        receiptLayout = findViewById(R.id.receipt_ll);
        receiptCb = findViewById(R.id.receipt_cb);

        costEt = findViewById(R.id.cost_et);

        remarkTv = findViewById(R.id.remark_tv);
    }

    /**
     * Calls getStatus on the bean at once, so the bean must not be null here.
     */
    public void setActivityAndBean(Activity activity, AfterSaleBean afterSaleBean) {
        this.activity = activity;
        this.afterSaleBean = afterSaleBean;

        // Example: status te_deliver_product shows the receipt row and hides the remark label. Any
        // other status, including null, takes the else branch because equals is called on the
        // literal.
        if("te_deliver_product".equals(afterSaleBean.getStatus())){
            receiptLayout.setVisibility(VISIBLE);
            remarkTv.setVisibility(GONE);
            remarkEt.setHint("请您填写备注");
        }else{
            receiptLayout.setVisibility(GONE);
            remarkTv.setVisibility(VISIBLE);
            remarkEt.setHint("请您填写发出的配件");
        }

    }

    /**
     * 提交
     */
    public void submit() {

        // The checks stop at the first failure, in the order fee, tracking number, remark,
        // receipt.
        if (TextUtils.isEmpty(costEt.getText().toString().trim())) {
            ToastUtil.showToast(context, "请输入快递费");
            return;
        }

        if (TextUtils.isEmpty(factoryNumEt.getText().toString().trim())) {
            ToastUtil.showToast(context, "请输入工厂快递单号");
            return;
        }

        // The message for an empty remark follows the status, matching the hint set in
        // setActivityAndBean.
        if (TextUtils.isEmpty(remarkEt.getText().toString().trim())) {
            if ("te_deliver_product".equals(afterSaleBean.getStatus())) {
                ToastUtil.showToast(context, "请输入备注");
            } else {
                ToastUtil.showToast(context, "请输入发出的配件");
            }
            return;
        }

        // Only this status needs the receipt confirmation; otherwise the checkbox is hidden and
        // ignored.
        if ("te_deliver_product".equals(afterSaleBean.getStatus())) {
            if (!receiptCb.isChecked()) {
                ToastUtil.showToast(context, "请先确认已收到客服部门提供的收据");
                return;
            }
        }

        // The same body is used for all three endpoints; only the URL differs.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderId", afterSaleBean.getId());
        jsonObject.put("factoryNum", factoryNumEt.getText().toString().trim());
        jsonObject.put("factoryFee", costEt.getText().toString().trim());
        jsonObject.put("remark", remarkEt.getText().toString().trim());

        // If the status is none of the three listed, validation passes but no request is sent and
        // no message is shown.
        if ("te_deliver_parts_simple".equals(afterSaleBean.getStatus())) {
            // All branches share code 106, so onSucceed treats a success from any of them the same
            // way.
            RemoteCallUtil.postJsonNoView(activity, ApiUrls.teDeliverPartsSimpleUrl, 106, jsonObject.toJSONString(), this);
        }else if("te_deliver_product".equals(afterSaleBean.getStatus())){
            RemoteCallUtil.postJsonNoView(activity, ApiUrls.teDeliverProductUrl, 106, jsonObject.toJSONString(), this);
        }else if("te_deliver_parts_out".equals(afterSaleBean.getStatus())){
            RemoteCallUtil.postJsonNoView(activity, ApiUrls.teDeliverPartsOutUrl, 106, jsonObject.toJSONString(), this);
        }
    }

    public AfterSaleBean getAfterSaleBean() {
        return afterSaleBean;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.factoryNum_iv:
                Intent intent = new Intent(activity, CaptureActivity.class);
                // Code 20104 lets the host activity's result handler recognize this scan. The
                // result goes to the activity, not this view.
                activity.startActivityForResult(intent, 20104);
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The AT_MOST spec of 536870911 lets the view report its full content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        if(106 == what){
            ToastUtil.showToast(context, "操作成功");

            // The refresh event is posted before the host activity is finished.
            EventBus.getDefault().post(EventType.AFTER_SALE_REFRESH);
            activity.finish();
        }
    }

    @Override
    public void onFailed(int what, Response<String> response) {

    }

    /**
     * 设置物流单号
     */
    public void setFactoryNum(String factoryNum) {
        factoryNumEt.setText(factoryNum);
    }
}
