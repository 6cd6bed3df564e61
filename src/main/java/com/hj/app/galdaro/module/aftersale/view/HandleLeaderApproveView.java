/*
 * Gives a leader a comment field for approving after-sale requests and submits the decision
 * together with the comment. setup stores the activity and the order and can replace the label and
 * the hint. submit takes the decision value as its first argument, validates the comment, and
 * posts order id, act and trimmed content under request code 101 to the endpoint for the order's
 * status. onSucceed checks that code, shows a success toast, posts AFTER_SALE_REFRESH on the
 * default EventBus and finishes the host activity.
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
import android.widget.TextView;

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

public class HandleLeaderApproveView extends LinearLayout implements HttpListener<String> {

    private Activity activity;
    private Context context;
    private String tag = HandleLeaderApproveView.class.getSimpleName();

    private TextView labelView;
    private EditText contentEdit;

    private AfterSaleBean afterSaleBean;

    public HandleLeaderApproveView(Context context) {
        super(context);
    }

    public HandleLeaderApproveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.handle_leader_approve_view, this);

        this.context = context;

        initViews();
    }

    private void initViews() {
        labelView = (TextView) findViewById(R.id.label_tv);
        contentEdit = (EditText) findViewById(R.id.content_et);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a very large size lets the form take its full content height.
        int height = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, height);
    }

    public void setup(Activity activity, AfterSaleBean afterSaleBean, String label, String hint) {
        this.activity = activity;
        this.afterSaleBean = afterSaleBean;

        // A null or empty label or hint keeps the text from the inflated layout.
        if (!TextUtils.isEmpty(label)) {
            labelView.setText(label);
        }

        if (!TextUtils.isEmpty(hint)) {
            contentEdit.setHint(hint);
        }
    }

    /**
     * args[0] is required as the act value: calling with no arguments throws
     * ArrayIndexOutOfBoundsException once the comment passes validation. Extra arguments are
     * ignored.
     */
    public void submit(String... args) {
        if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
            // The prompt reuses the current label text: with label "X" from setup, the toast is
            // the fixed input prefix followed by "X".
            ToastUtil.showToast(context, "请输入" + labelView.getText().toString().trim());
            return;
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderId", afterSaleBean.getId());
        jsonObject.put("act", args[0]);
        jsonObject.put("content", contentEdit.getText().toString().trim());

        // Two statuses map to two endpoints under one request code, and any other status sends
        // nothing.
        if ("leader_approve_ex".equals(afterSaleBean.getStatus())) {
            RemoteCallUtil.postJsonNoView(activity, ApiUrls.leaderApproveExUrl, 101, jsonObject.toJSONString(), this);
        } else if ("leader_approve_out".equals(afterSaleBean.getStatus())) {
            RemoteCallUtil.postJsonNoView(activity, ApiUrls.leaderApproveOutUrl, 101, jsonObject.toJSONString(), this);
        }
    }

    public AfterSaleBean getAfterSaleBean() {
        return afterSaleBean;
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        // Responses with any other request code are ignored.
        if (101 == what) {
            ToastUtil.showToast(context, "操作成功");

            EventBus.getDefault().post(EventType.AFTER_SALE_REFRESH);

            activity.finish();
        }
    }

    @Override
    public void onFailed(int what, Response<String> response) {

    }
}
