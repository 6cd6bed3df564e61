/*
 * Form for a fault-determination step on an after-sale order. The user checks one of two radio
 * buttons to say whether the fault is clear, and types an explanation. submit() posts both with
 * the order id as JSON under request code 103. setData must run first, because submit and the
 * success callback both use the stored activity and order. A reply with code 103 shows a success
 * toast, posts AFTER_SALE_REFRESH on the default EventBus and finishes the activity.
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

import app.common.EventType;

import org.greenrobot.eventbus.EventBus;

public class HandleTeDetermineInView extends LinearLayout implements HttpListener<String> {
    private Context context;
    private String tag = HandleTeDetermineInView.class.getSimpleName();
    private Activity activity;

    private EditText contentEdit;
    private RadioGroup judgeGroup;
    private RadioButton yesRadio, noRadio;

    /**
     * 故障判断：0 未选择，1 明确，2 无法明确
     */
    private int judgeResult = 0;

    private AfterSaleBean afterSaleBean;

    public HandleTeDetermineInView(Context context) {
        super(context);
    }

    public HandleTeDetermineInView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated into this view here, so the findViewById lookups in initViews
        // only find children after this line; the one-argument constructor does neither step.
        LayoutInflater.from(context).inflate(R.layout.handle_te_determine_in_view, this);
        this.context = context;
        initViews();
    }


    private void initViews() {
        yesRadio = (RadioButton) findViewById(R.id.yes_rb);
        noRadio = (RadioButton) findViewById(R.id.no_rb);
        judgeGroup = (RadioGroup) findViewById(R.id.judge_rg);
        contentEdit = (EditText) findViewById(R.id.content_et);

        // Maps the checked button to the value later sent as "act": yes_rb gives 1 and no_rb gives
        // 2. Any other id leaves the previous value, so judgeResult stays 0 until one of the two
        // buttons is checked.
        judgeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.no_rb:
                        judgeResult = 2;
                        ToastUtil.showToast(context, "请仔细填写无法明确故障的原因");
                        break;
                    case R.id.yes_rb:
                        judgeResult = 1;
                        ToastUtil.showToast(context, "请仔细填写维修方案以及需要更换的零件");
                        break;
                }
            }
        });
    }

    public void setData(Activity activity, AfterSaleBean afterSaleBean) {
        this.activity = activity;
        this.afterSaleBean = afterSaleBean;
    }

    /**
     * Checks run in order and stop at the first failure with a toast: a judgement must be chosen,
     * then the trimmed text must be non-empty. Text of only spaces, for example "   ", trims to ""
     * and is rejected. The same trimmed text is sent as content, and 103 is the code onSucceed
     * matches.
     */
    public void submit() {
        if (judgeResult == 0) {
            ToastUtil.showToast(context, "请选择故障判断是否明确");
            return;
        }
        if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
            ToastUtil.showToast(context, "请输入判断故障内容");
            return;
        }
        JSONObject object = new JSONObject();
        object.put("orderId", afterSaleBean.getId());
        object.put("act", judgeResult);
        object.put("content", contentEdit.getText().toString().trim());
        RemoteCallUtil.postJsonNoView(activity, ApiUrls.teDetermineInUrl, 103, object.toJSONString(), this);
    }


    public AfterSaleBean getAfterSaleBean() {
        return afterSaleBean;
    }


    /**
     * A measure spec keeps its mode in the top two bits, so the size is shifted right by two (to
     * 536870911) to fit the remaining 30 bits. AT_MOST with that size lets the children report
     * their full height instead of the parent's limit.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度不受父布局限制，完整展开内容
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    /**
     * Only 103, the code submit uses, is handled; any other code is ignored. The refresh event is
     * posted before finish(), so subscribers to AFTER_SALE_REFRESH hear of the change before this
     * screen closes.
     */
    @Override
    public void onSucceed(int what, Response<String> response) {
        switch (what) {
            case 103:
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
