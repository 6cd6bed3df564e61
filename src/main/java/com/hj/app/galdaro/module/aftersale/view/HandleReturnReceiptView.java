/*
 * Provides a form for confirming receipt of a returned after-sale order. The user enters a store
 * tracking number and fee, a factory tracking number and fee, and an optional remark, and submit
 * posts them with the order id as one JSON body. The host must call setActivityAndBean before
 * submit or a scan tap, because the order id comes from the bean and both the request and the
 * scanner launch go through that activity. The scan icons start the capture activity for a result,
 * and setStoreNum or setFactoryNum write a number into the matching field. On success the view
 * posts a refresh event and finishes the activity.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
 * description:   客服部门确认收货，填写门店与工厂快递信息
 * ***************************************************
 */
public class HandleReturnReceiptView extends LinearLayout implements HttpListener<String> ,View.OnClickListener{

    private String tag = HandleReturnReceiptView.class.getSimpleName();

    /**
     * Set only by the two-argument constructor and used for every toast.
     */
    private Context context;

    private Activity activity;

    private AfterSaleBean afterSaleBean;

    private EditText storeNumEt;

    private ImageView storeNumIv;

    private EditText factoryNumEt;

    private ImageView factoryNumIv;

    private EditText storeCostEt;

    private EditText factoryCostEt;

    private EditText remarkEt;


    /**
     * Only calls super. Unlike the two-argument constructor, it neither inflates the layout nor
     * looks up the controls.
     */
    public HandleReturnReceiptView(Context context) {
        super(context);
    }

    public HandleReturnReceiptView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Passing this as root attaches the inflated views inside this LinearLayout, so initViews
        // can find them with findViewById.
        LayoutInflater.from(context).inflate(R.layout.handle_return_receipt_view, this);

        this.context = context;

        initViews();

    }

    /**
     * 初始化控件
     */
    private void initViews() {
        storeNumEt = findViewById(R.id.storeNum_et);
        storeNumIv = findViewById(R.id.storeNum_iv);
        storeNumIv.setOnClickListener(this);
        factoryNumEt = findViewById(R.id.factoryNum_et);
        factoryNumIv = findViewById(R.id.factoryNum_iv);
        factoryNumIv.setOnClickListener(this);
        storeCostEt = findViewById(R.id.storeCost_et);
        factoryCostEt = findViewById(R.id.factoryCost_et);
        remarkEt = findViewById(R.id.remark_et);
    }

    /**
     * Must run before submit or a scan tap, because submit reads the order id from the bean and
     * both paths use the activity.
     */
    public void setActivityAndBean(Activity activity, AfterSaleBean afterSaleBean) {
        this.activity = activity;
        this.afterSaleBean = afterSaleBean;
    }

    /**
     * 提交
     */
    public void submit(){

        // The checks run in order and stop at the first empty field, so only one message shows per
        // tap. The remark is not checked and may be sent empty.
        if(TextUtils.isEmpty(storeNumEt.getText().toString().trim())){
            ToastUtil.showToast(context, "请输入门店快递单号");
            return;
        }

        if(TextUtils.isEmpty(storeCostEt.getText().toString().trim())){
            ToastUtil.showToast(context, "请输入门店快递费");
            return;
        }

        if(TextUtils.isEmpty(factoryNumEt.getText().toString().trim())){
            ToastUtil.showToast(context, "请输入工厂快递单号");
            return;
        }

        if(TextUtils.isEmpty(factoryCostEt.getText().toString().trim())){
            ToastUtil.showToast(context, "请输入工厂快递费");
            return;
        }

        // The trimmed values are compared, so "A1" and " A1 " count as the same number and are
        // rejected.
        if(storeNumEt.getText().toString().trim().equals(factoryNumEt.getText().toString().trim())){
            ToastUtil.showToast(context, "门店快递单号与工厂快递单号不能一致");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        // The fees are sent as the trimmed text and are not parsed to numbers.
        jsonObject.put("orderId", afterSaleBean.getId());
        jsonObject.put("factoryNum", factoryNumEt.getText().toString().trim());
        jsonObject.put("storeNum", storeNumEt.getText().toString().trim());
        jsonObject.put("storeFee", storeCostEt.getText().toString().trim());
        jsonObject.put("factoryFee", factoryCostEt.getText().toString().trim());
        jsonObject.put("remark", remarkEt.getText().toString().trim());

        // Request code 102 comes back as what in onSucceed, which only reacts to that value.
        RemoteCallUtil.postJsonNoView(activity, ApiUrls.csConfirmReceiptUrl, 102, jsonObject.toJSONString(), this);

    }

    public AfterSaleBean getAfterSaleBean() {
        return afterSaleBean;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.storeNum_iv:
                // Distinct request codes, 20101 for the store number and 20102 for the factory
                // number, let the host activity's result handler tell the two scans apart. The
                // result is delivered to the activity, not to this view.
                Intent intent = new Intent(activity, CaptureActivity.class);
                activity.startActivityForResult(intent, 20101);
                break;
            case R.id.factoryNum_iv:
                intent = new Intent(activity, CaptureActivity.class);
                activity.startActivityForResult(intent, 20102);
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with Integer.MAX_VALUE >> 2 (536870911, which fits the 30-bit size part of a
        // MeasureSpec) lets the view report its full content height whatever height the parent
        // offers.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        if(102 == what){
            ToastUtil.showToast(context, "操作成功");

            // The refresh event goes out on the default EventBus before the host activity is
            // finished.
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

    /**
     * 设置物流单号
     */
    public void setStoreNum(String storeNum) {
        storeNumEt.setText(storeNum);
    }
}
