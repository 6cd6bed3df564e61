/*
 * Lets a customer-service user enter text for an after-sale order and submit it to one of two
 * endpoints chosen by the order status. The host must call setup first with the activity and the
 * order; setup also picks the input hint by status. submit validates the text and posts a JSON
 * body with the order id and trimmed content under request code 114. onSucceed matches that code,
 * shows a success toast, posts AFTER_SALE_REFRESH on the default EventBus for subscribers and
 * finishes the host activity.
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

public class HandleCsAdviceSubmitView extends LinearLayout implements HttpListener<String> {

    private Activity activity;
    private Context context;
    private String tag = HandleCsAdviceSubmitView.class.getSimpleName();

    private EditText contentEdit;

    private AfterSaleBean afterSaleBean;

    public HandleCsAdviceSubmitView(Context context) {
        super(context);
    }

    public HandleCsAdviceSubmitView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.handle_cs_advice_submit_view, this);

        this.context = context;

        initViews();
    }

    private void initViews() {
        contentEdit = (EditText) findViewById(R.id.content_et);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures with AT_MOST and a very large size so the form is laid out at its full content
        // height.
        int height = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, height);
    }

    public void setup(Activity activity, AfterSaleBean afterSaleBean) {
        this.activity = activity;
        this.afterSaleBean = afterSaleBean;

        // Any status other than these two keeps the hint from the layout.
        if ("cs_advice_submit".equals(afterSaleBean.getStatus())) {
            contentEdit.setHint("请您填写解决方案");
        } else if ("cs_exchange_apply".equals(afterSaleBean.getStatus())) {
            contentEdit.setHint("请您填写退换货审批理由");
        }
    }

    public void submit() {
        // The text is trimmed, so whitespace-only input counts as empty and no request is sent;
        // the toast wording depends on the same two statuses.
        if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
            if ("cs_advice_submit".equals(afterSaleBean.getStatus())) {
                ToastUtil.showToast(activity, "请输入解决方案");
            } else if ("cs_exchange_apply".equals(afterSaleBean.getStatus())) {
                ToastUtil.showToast(activity, "请输入退换货申请理由");
            }
            return;
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderId", afterSaleBean.getId());
        jsonObject.put("content", contentEdit.getText().toString().trim());

        // Chooses the endpoint from the same two status values that setup uses for the hint.
        String url = "";
        if ("cs_advice_submit".equals(afterSaleBean.getStatus())) {
            url = ApiUrls.csAdviceSubmitUrl;
        } else if ("cs_exchange_apply".equals(afterSaleBean.getStatus())) {
            url = ApiUrls.csExchangeApplyUrl;
        }

        // Request code 114 ties the response to this call, and onSucceed ignores any other code.
        RemoteCallUtil.postJsonNoView(activity, url, 114, jsonObject.toJSONString(), this);
    }

    public AfterSaleBean getAfterSaleBean() {
        return afterSaleBean;
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        if (114 == what) {
            ToastUtil.showToast(context, "操作成功");

            EventBus.getDefault().post(EventType.AFTER_SALE_REFRESH);

            activity.finish();
        }
    }

    @Override
    public void onFailed(int what, Response<String> response) {

    }
}
