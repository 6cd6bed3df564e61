/*
 * Collects the amount received and the follow-up feedback text for an after-sale order, then
 * submits them to the endpoint for its current status. setup stores the host activity and the
 * order and must come before submit. submit checks the amount first and the feedback second,
 * builds a JSON body with the order id, trimmed content and fee, and posts it under request code
 * 107. onSucceed checks that code, shows a success toast, posts AFTER_SALE_REFRESH on the default
 * EventBus and finishes the host activity.
 */
package com.hj.app.galdaro.module.aftersale.view;

import android.app.Activity;
import app.common.ApiUrls;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bridge.http.RemoteCallUtil;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.module.aftersale.bean.AfterSaleBean;
import com.hj.app.galdaro.util.ToastUtil;
import com.yolanda.nohttp.rest.Response;

import app.common.EventType;

import org.greenrobot.eventbus.EventBus;

public class HandleCsFeedbackSimpleView extends LinearLayout implements HttpListener<String> {

    private Activity activity;
    private Context context;
    private String tag = HandleCsFeedbackSimpleView.class.getSimpleName();

    private EditText costEdit;
    private EditText contentEdit;

    private AfterSaleBean afterSaleBean;

    public HandleCsFeedbackSimpleView(Context context) {
        super(context);
    }

    public HandleCsFeedbackSimpleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.handle_cs_feedback_simple_view, this);

        this.context = context;

        initViews();
    }

    private void initViews() {
        contentEdit = (EditText) findViewById(R.id.content_et);
        costEdit = (EditText) findViewById(R.id.cost_et);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a very large size lets the form take its full content height.
        int height = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, height);
    }

    public void setup(Activity activity, AfterSaleBean afterSaleBean) {
        this.activity = activity;
        this.afterSaleBean = afterSaleBean;
    }

    public void submit() {
        // Fields are checked in this order, so when both are empty only the amount prompt appears;
        // trimming makes whitespace-only input count as empty.
        if (TextUtils.isEmpty(costEdit.getText().toString().trim())) {
            ToastUtil.showToast(context, "请输入收款金额");
            return;
        }
        if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
            ToastUtil.showToast(context, "请输入回访反馈");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderId", afterSaleBean.getId());
        jsonObject.put("content", contentEdit.getText().toString().trim());
        // The fee is sent as the trimmed text, not parsed as a number: an entry of " 12.50 " goes
        // out as the string "12.50".
        jsonObject.put("fee", costEdit.getText().toString().trim());

        // All three feedback statuses send the same body under code 107, and only the endpoint
        // differs; any other status sends nothing.
        if ("cs_feedback_simple".equals(afterSaleBean.getStatus())) {
            RemoteCallUtil.postJsonNoView(activity, ApiUrls.csFeedbackSimpleUrl, 107, jsonObject.toJSONString(), this);
        } else if ("cs_feedback_in".equals(afterSaleBean.getStatus())) {
            RemoteCallUtil.postJsonNoView(activity, ApiUrls.csFeedbackInUrl, 107, jsonObject.toJSONString(), this);
        } else if ("cs_feedback_out".equals(afterSaleBean.getStatus())) {
            RemoteCallUtil.postJsonNoView(activity, ApiUrls.csFeedbackOutUrl, 107, jsonObject.toJSONString(), this);
        }
    }

    public AfterSaleBean getAfterSaleBean() {
        return afterSaleBean;
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        // Responses with any other request code are ignored.
        if (107 == what) {
            ToastUtil.showToast(context, "操作成功");

            EventBus.getDefault().post(EventType.AFTER_SALE_REFRESH);

            activity.finish();
        }
    }

    @Override
    public void onFailed(int what, Response<String> response) {

    }
}
