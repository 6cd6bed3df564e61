/*
 * Text-only form for a fault-result step on an after-sale order. submit() checks that the trimmed
 * text is non-empty, then posts it with the order id as JSON under request code 105. setData must
 * supply the activity and order first. A reply with code 105 shows a success toast, posts
 * AFTER_SALE_REFRESH on the default EventBus and finishes the activity.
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

public class HandleTeDetermineOutView extends LinearLayout implements HttpListener<String> {
    private Context context;
    private String tag = HandleTeDetermineOutView.class.getSimpleName();
    private Activity activity;

    private EditText contentEdit;


    private AfterSaleBean afterSaleBean;

    public HandleTeDetermineOutView(Context context) {
        super(context);
    }

    public HandleTeDetermineOutView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating here is what makes content_et findable in initViews; the one-argument
        // constructor skips both steps, so contentEdit stays unset there.
        LayoutInflater.from(context).inflate(R.layout.handle_te_determine_out_view, this);
        this.context = context;
        initViews();
    }


    private void initViews() {
        contentEdit = (EditText) findViewById(R.id.content_et);
    }

    public void setData(Activity activity, AfterSaleBean afterSaleBean) {
        this.activity = activity;
        this.afterSaleBean = afterSaleBean;
    }

    /**
     * Whitespace-only text counts as empty, and the trimmed value is what gets sent. 105 is the
     * request code that onSucceed matches.
     */
    public void submit() {
        if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
            ToastUtil.showToast(context, "请输入故障结果");
            return;
        }
        JSONObject object = new JSONObject();
        object.put("orderId", afterSaleBean.getId());
        object.put("content", contentEdit.getText().toString().trim());
        RemoteCallUtil.postJsonNoView(activity, ApiUrls.teDetermineOutUrl, 105, object.toJSONString(), this);
    }


    public AfterSaleBean getAfterSaleBean() {
        return afterSaleBean;
    }


    /**
     * The size is shifted right by two so it fits the 30 bits a measure spec leaves beside its
     * mode. AT_MOST with 536870911 lets the content take its full height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度不受父布局限制，完整展开内容
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    /**
     * Every code except 105 is ignored. The refresh event goes out before the activity finishes.
     */
    @Override
    public void onSucceed(int what, Response<String> response) {
        switch (what) {
            case 105:
                ToastUtil.showToast(context, "操作成功");
                EventBus.getDefault().post(EventType.AFTER_SALE_REFRESH);
                activity.finish();
                break;
        }
    }

    @Override
    public void onFailed(int what, Response<String> response) {

    }


}
