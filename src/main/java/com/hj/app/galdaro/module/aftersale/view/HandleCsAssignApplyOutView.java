/*
 * Collects a customer-service reason for requesting an on-site repair of an after-sale order and
 * posts it to the server. setup must run before submit, because submit reads the stored order and
 * activity. submit rejects empty text, then sends a JSON body with the order id and trimmed
 * content under request code 112. On success the view shows a toast, posts AFTER_SALE_REFRESH on
 * the default EventBus and finishes the host activity.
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

public class HandleCsAssignApplyOutView extends LinearLayout implements HttpListener<String> {

    private Activity activity;
    private Context context;
    private String tag = HandleCsAssignApplyOutView.class.getSimpleName();

    private EditText contentEdit;

    private AfterSaleBean afterSaleBean;

    public HandleCsAssignApplyOutView(Context context) {
        super(context);
    }

    public HandleCsAssignApplyOutView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.handle_cs_assign_apply_out_view, this);

        this.context = context;

        initViews();
    }

    private void initViews() {
        contentEdit = (EditText) findViewById(R.id.content_et);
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
        // Trimming makes whitespace-only input count as empty; the user then gets a prompt for the
        // reason and nothing is sent.
        if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
            ToastUtil.showToast(context, "请输入上门维修理由");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderId", afterSaleBean.getId());
        jsonObject.put("content", contentEdit.getText().toString().trim());

        // Unlike the status-dependent forms, this one always posts to a single endpoint; 112 is
        // the code onSucceed checks for.
        RemoteCallUtil.postJsonNoView(activity, ApiUrls.csAssignApplyOutUrl, 112, jsonObject.toJSONString(), this);
    }

    public AfterSaleBean getAfterSaleBean() {
        return afterSaleBean;
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        // Responses with any other request code are ignored.
        if (112 == what) {
            ToastUtil.showToast(context, "操作成功");

            EventBus.getDefault().post(EventType.AFTER_SALE_REFRESH);

            activity.finish();
        }
    }

    @Override
    public void onFailed(int what, Response<String> response) {

    }
}
