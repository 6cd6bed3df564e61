/*
 * Records whether the fault found matches the earlier diagnosis, as a yes/no radio choice plus a
 * description posted with the order id as JSON. The radio listener sets choice and fills or clears
 * the description. submit needs both, then picks the endpoint from the bean's status.
 * setActivityAndBean must be called before submit. On success the view posts a refresh event and
 * finishes the activity.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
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
 * description:   判断故障与前期判断是否一致
 * ***************************************************
 */
public class HandleTeDetermineIn2View extends LinearLayout implements HttpListener<String>{

    private String tag = HandleTeDetermineIn2View.class.getSimpleName();

    private Context context;

    private Activity activity;

    private AfterSaleBean afterSaleBean;

    private RadioButton yesRb;

    private RadioButton noRb;

    private RadioGroup judgeRg;

    private EditText contentEt;

    /**
     * 0 means unset, 1 means consistent and 2 means inconsistent. The value is sent as act.
     */
    private int choice = 0;

    /**
     * Only calls super. It does not inflate the layout or attach the radio listener.
     */
    public HandleTeDetermineIn2View(Context context) {
        super(context);
    }

    public HandleTeDetermineIn2View(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.handle_te_determine_in2_view, this);

        this.context = context;

        initViews();

    }

    /**
     * 初始化控件
     */
    private void initViews() {
        yesRb = findViewById(R.id.yes_rb);
        noRb = findViewById(R.id.no_rb);
        judgeRg = findViewById(R.id.judge_rg);
        contentEt = findViewById(R.id.content_et);

        // Yes writes a fixed sentence into the description. No clears it and asks for the reason,
        // so the user must type something after choosing no.
        judgeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.yes_rb:
                        choice = 1;
                        contentEt.setText("与前期判断一致");
                        break;
                    case R.id.no_rb:
                        choice = 2;
                        contentEt.setText("");
                        ToastUtil.showToast(context, "请仔细填写与前期故障不一致的原因");
                        break;
                }
            }
        });

    }

    public void setActivityAndBean(Activity activity, AfterSaleBean afterSaleBean) {
        this.activity = activity;
        this.afterSaleBean = afterSaleBean;
    }

    /**
     * 提交
     */
    public void submit() {

        // A choice must come first; the description check runs only once a choice is set.
        if (choice == 0) {
            ToastUtil.showToast(context, "请选择故障与前期判断是否一致");
            return;
        }

        if (TextUtils.isEmpty(contentEt.getText().toString().trim())) {
            ToastUtil.showToast(context, "请输入判断故障内容");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderId", afterSaleBean.getId());
        // act is 1 or 2 here because 0 was rejected above.
        jsonObject.put("act", choice);
        jsonObject.put("content", contentEt.getText().toString().trim());

        // te_determine_in2 and te_determine_out2 go to different URLs with the same body and code
        // 110. Any other status sends nothing and shows no message.
        if("te_determine_in2".equals(afterSaleBean.getStatus())){
            RemoteCallUtil.postJsonNoView(activity, ApiUrls.teDetermineIn2Url, 110, jsonObject.toJSONString(), this);
        }else if("te_determine_out2".equals(afterSaleBean.getStatus())){
            RemoteCallUtil.postJsonNoView(activity, ApiUrls.teDetermineOut2Url, 110, jsonObject.toJSONString(), this);
        }

    }

    public AfterSaleBean getAfterSaleBean() {
        return afterSaleBean;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST height of Integer.MAX_VALUE >> 2 lets the view take its full content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        // Only code 110, used for both endpoints, triggers the success toast, the refresh event
        // and finishing the activity.
        if(110 == what){
            ToastUtil.showToast(context, "操作成功");

            EventBus.getDefault().post(EventType.AFTER_SALE_REFRESH);
            activity.finish();
        }
    }

    @Override
    public void onFailed(int what, Response<String> response) {

    }

}
