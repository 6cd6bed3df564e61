/*
 * Shows one after-sale work order and sends the user's text for its current step. onCreate
 * requests the order detail with request code 1, using the id from the AfterSaleBean extra.
 * onSucceed parses the reply into detailBean, and refreshUI sets the title, the input hint and the
 * detail view from its status. On submit, once detailBean exists and the text is not blank, a
 * confirm dialog posts orderId and content with request code 2 to the endpoint matching the
 * status. Success shows a toast, posts a refresh event on EventBus and closes the screen.
 */
package com.hj.app.galdaro.module.aftersale.ui;

import android.os.Bundle;
import app.common.ApiUrls;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bridge.http.RemoteCallUtil;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.module.aftersale.bean.AfterSaleBean;
import com.hj.app.galdaro.module.aftersale.bean.AfterSaleDetailBean;
import com.hj.app.galdaro.module.aftersale.view.AfterSaleDetailView;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.hj.app.galdaro.util.JsonUtil;
import com.hj.app.galdaro.util.ToastUtil;
import com.hj.app.galdaro.view.DialogManager;
import com.yolanda.nohttp.rest.Response;

import org.greenrobot.eventbus.EventBus;

import app.aftersale.status.AfterSaleStatus;
import app.common.EventType;

/**
 * 售后流程提交
 */
public class AfterSaleServiceSubmitActivity extends BaseActivity implements View.OnClickListener,HttpListener<String>{
    /**标题*/
    private TextView title_tv;
    /**返回键*/
    private ImageView title_left_iv;
    /**内容*/
    private EditText content_et;
    /**提交*/
    private Button submit_btn;

    /**售后工单*/
    private AfterSaleBean afterSaleBean;
    /**售后工单详情*/
    private AfterSaleDetailBean detailBean;

    /**售后工单详情视图*/
    private AfterSaleDetailView detailView;

    @Override
    public void initData() {
        // This is the order passed in by the caller; requestDetail reads its id, so the extra must
        // be present by the time that request is built.
        afterSaleBean = (AfterSaleBean)getIntent().getSerializableExtra("AfterSaleBean");
    }

    @Override
    public void initListeners() {
        submit_btn.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        title_tv = findViewById(R.id.title_tv);
        // Making the title focusable and giving it focus keeps the initial focus off content_et
        // when the screen opens.
        title_tv.setFocusable(true);
        title_tv.setFocusableInTouchMode(true);
        title_tv.requestFocus();
        title_left_iv = findViewById(R.id.title_left_iv);
        title_left_iv.setOnClickListener(this);
        content_et = findViewById(R.id.content_et);
        detailView = findViewById(R.id.afterSaledetail_view);
        submit_btn = findViewById(R.id.submit_btn);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_left_iv:
                finish();
                break;

            case R.id.submit_btn:
                submit();
                break;
        }
    }

    /**提交*/
    private void submit(){
        // Nothing is sent until the detail has loaded, since its status picks the endpoint.
        if (detailBean == null) return;
        // Blank or whitespace-only text is rejected, with a prompt chosen by status; for any
        // status other than the two handled here it returns without a message.
        if(TextUtils.isEmpty(content_et.getText().toString().trim())){
            if("cs_advice_submit".equals(detailBean.getStatus())){
                ToastUtil.showToast(this,"请输入解决方案");
            }else if("cs_exchange_apply".equals(detailBean.getStatus())){
                ToastUtil.showToast(this,"请输入退换货申请理由");
            }
            return;
        }
        DialogManager.newAlterDialog(this, "确认提交吗?", new DialogManager.IDialogButtonClickListener() {

            @Override
            public void onPositiveButtonClick() {
                // This runs only after the user confirms; the text is trimmed again here, so
                // surrounding spaces are not sent.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("orderId",detailBean.getId());
                jsonObject.put("content",content_et.getText().toString().trim());
                // The endpoint is picked from the same two status values that refreshUI uses to
                // choose the hint.
                String httpUrl = "";
                if("cs_advice_submit".equals(detailBean.getStatus())){
                    httpUrl = ApiUrls.csAdviceSubmitUrl;
                }else if("cs_exchange_apply".equals(detailBean.getStatus())){
                    httpUrl = ApiUrls.csExchangeApplyUrl;
                }
                // Request code 2 routes the reply to the submit branch of onSucceed.
                RemoteCallUtil.postJsonNoView(AfterSaleServiceSubmitActivity.this,httpUrl,2,jsonObject.toJSONString(),AfterSaleServiceSubmitActivity.this);
            }

            @Override
            public void onNegativeButtonClick() {

            }
        });
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place if the base class
        // looks up views during creation.
        setContentView(R.layout.after_sale_service_submit_activity);
        super.onCreate(savedInstanceState);
        requestDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**请求售后工单详情*/
    private void requestDetail(){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderId",afterSaleBean.getId());
        // Request code 1 routes the reply to the detail branch of onSucceed.
        RemoteCallUtil.postJsonNoView(this, ApiUrls.afterSalesDetailUrl,1,jsonObject.toJSONString(), this);
    }

    /**刷新视图*/
    private void refreshUI(){
        // The title shows the label that AfterSaleStatus maps the status code to.
        title_tv.setText(AfterSaleStatus.getStatusLabel(detailBean.getStatus()));
        if("cs_advice_submit".equals(detailBean.getStatus())){
            content_et.setHint("请您填写解决方案");
        }else if("cs_exchange_apply".equals(detailBean.getStatus())){
            content_et.setHint("请您填写退换货审批理由");
        }
        detailView.setAfterSaleDetailBean(detailBean);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        if(1 == what){
            // If parsing yields null, detailBean stays null, the UI is not refreshed and submit
            // keeps returning early.
            detailBean = JsonUtil.parseObject(response.get(),AfterSaleDetailBean.class);
            if(null != detailBean){
                refreshUI();
            }
        }else if(2 == what){
            ToastUtil.showToast(this,"操作成功");
            // Posting AFTER_SALE_REFRESH on the default bus lets any subscriber reload its
            // after-sale data before this screen closes.
            EventBus.getDefault().post(EventType.AFTER_SALE_REFRESH);
            finish();
        }
    }

    @Override
    public void onFailed(int what, Response<String> response) {

    }

    @Override
    public void onError(String errorMsg, int errorType) {

    }
}
