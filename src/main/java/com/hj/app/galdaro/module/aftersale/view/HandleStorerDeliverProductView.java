/*
 * Provides a form for the store to send a product out. The user enters a tracking number, a
 * delivery fee and a remark, all three required, and submit posts them with the order id as JSON.
 * setActivityAndBean must be called first, since submit reads the bean's id and both the request
 * and the scan launch use the activity. The scan icon opens the capture activity with request code
 * 20105, and setstoreNum puts a number into the tracking field. A successful response posts a
 * refresh event and finishes the activity.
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
 * description:   门店发货商品
 * ***************************************************
 */
public class HandleStorerDeliverProductView extends LinearLayout implements HttpListener<String>, View.OnClickListener{

    private String tag = HandleStorerDeliverProductView.class.getSimpleName();

    private Context context;

    private Activity activity;

    private AfterSaleBean afterSaleBean;

    private EditText remarkEt;

    private EditText storeNumEt;

    private ImageView storeNumIv;

    private EditText costEt;

    /**
     * Only calls super. Unlike the two-argument constructor, it neither inflates the layout nor
     * finds the controls.
     */
    public HandleStorerDeliverProductView(Context context) {
        super(context);
    }

    public HandleStorerDeliverProductView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Attaches the inflated views to this layout so initViews can look them up.
        LayoutInflater.from(context).inflate(R.layout.handle_storer_deliver_product_view, this);

        this.context = context;

        initViews();

    }

    /**
     * 初始化控件
     */
    private void initViews() {
        remarkEt = findViewById(R.id.remark_et);
        storeNumEt = findViewById(R.id.storeNum_et);

        storeNumIv = findViewById(R.id.storeNum_iv);
        storeNumIv.setOnClickListener(this);

        costEt = findViewById(R.id.cost_et);
    }

    /**
     * Must run before submit or a scan tap, because both read these fields.
     */
    public void setActivityAndBean(Activity activity, AfterSaleBean afterSaleBean) {
        this.activity = activity;
        this.afterSaleBean = afterSaleBean;
    }

    /**
     * 提交
     */
    public void submit(){

        // The checks stop at the first empty field, in the order fee, tracking number, remark.
        // Unlike the receipt form, the remark is required here.
        if(TextUtils.isEmpty(costEt.getText().toString().trim())){
            ToastUtil.showToast(context, "请输入快递费");
            return;
        }

        if(TextUtils.isEmpty(storeNumEt.getText().toString().trim())){
            ToastUtil.showToast(context, "请输入快递单号");
            return;
        }

        if(TextUtils.isEmpty(remarkEt.getText().toString().trim())){
            ToastUtil.showToast(context, "请输入备注");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        // The fee goes out under the key storeFee as trimmed text.
        jsonObject.put("orderId", afterSaleBean.getId());
        jsonObject.put("storeNum", storeNumEt.getText().toString().trim());
        jsonObject.put("remark", remarkEt.getText().toString().trim());
        jsonObject.put("storeFee", costEt.getText().toString().trim());

        // Code 108 is echoed as what to onSucceed, which only acts on that value.
        RemoteCallUtil.postJsonNoView(activity, ApiUrls.storerDeliverProductUrl, 108, jsonObject.toJSONString(), this);

    }

    public AfterSaleBean getAfterSaleBean() {
        return afterSaleBean;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.storeNum_iv:
                Intent intent = new Intent(activity, CaptureActivity.class);
                // The result for code 20105 is delivered to the host activity, not to this view.
                activity.startActivityForResult(intent, 20105);
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST height of 536870911 lets the view report its full content height regardless
        // of the parent's limit.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        if(108 == what){
            ToastUtil.showToast(context, "操作成功");

            // Subscribers get AFTER_SALE_REFRESH before the host activity is finished.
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
    public void setstoreNum(String storeNum) {
        storeNumEt.setText(storeNum);
    }
}
