/*
 * Records whether the parts needed are in stock, as a yes/no radio choice plus a description sent
 * with the order id as JSON. The radio listener keeps choice in step with the selection and fills
 * or clears the description text. submit refuses to send until a choice exists and the text is
 * non-empty. setActivityAndBean must run before submit. On success the view posts a refresh event
 * and finishes the activity.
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
 * description:   确认配件情况
 * ***************************************************
 */
public class HandleTeConfirmPartsView extends LinearLayout implements HttpListener<String>{

    private String tag = HandleTeConfirmPartsView.class.getSimpleName();

    private Context context;

    private Activity activity;

    private AfterSaleBean afterSaleBean;

    private RadioButton yesRb;

    private RadioButton noRb;

    private RadioGroup judgeRg;

    private EditText contentEt;

    /**
     * 0 means nothing is selected yet, 1 means yes and 2 means no. The value is sent as act.
     */
    private int choice = 0;

    /**
     * Only calls super. It does not inflate the layout or attach the radio listener.
     */
    public HandleTeConfirmPartsView(Context context) {
        super(context);
    }

    public HandleTeConfirmPartsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.handle_te_confirm_parts_view, this);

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

        // Choosing yes overwrites the description with a fixed sentence and choosing no clears it.
        // So switching from no to yes discards any typed text.
        judgeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.yes_rb:
                        choice = 1;
                        ToastUtil.showToast(context, "请确认所需配件已齐全");
                        contentEt.setText("配件齐全,可进行维修");
                        break;
                    case R.id.no_rb:
                        choice = 2;
                        ToastUtil.showToast(context, "请仔细填写所缺配件");
                        contentEt.setText("");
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
    public void submit(){

        // Typed text alone is not enough; a radio choice is required first.
        if(choice == 0){
            ToastUtil.showToast(context, "请选择当前有无现货配件");
            return;
        }

        if(TextUtils.isEmpty(contentEt.getText().toString().trim())){
            ToastUtil.showToast(context, "请输入配件情况");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderId", afterSaleBean.getId());
        // act is 1 or 2 here, since 0 was rejected above. The content may be the prefilled
        // sentence or any edit of it.
        jsonObject.put("act", choice);
        jsonObject.put("content", contentEt.getText().toString().trim());

        // Code 113 is the value onSucceed matches before finishing the activity.
        RemoteCallUtil.postJsonNoView(activity, ApiUrls.teConfirmPartsUrl, 113, jsonObject.toJSONString(), this);

    }

    public AfterSaleBean getAfterSaleBean() {
        return afterSaleBean;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST height of Integer.MAX_VALUE >> 2 lets the view measure to its full content
        // height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        if(113 == what){
            ToastUtil.showToast(context, "操作成功");

            EventBus.getDefault().post(EventType.AFTER_SALE_REFRESH);
            activity.finish();
        }
    }

    @Override
    public void onFailed(int what, Response<String> response) {

    }

}
