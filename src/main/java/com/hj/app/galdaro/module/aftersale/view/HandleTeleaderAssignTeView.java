/*
 * Form that assigns a user, picked from a list, to an after-sale order. Tapping the text field
 * starts UserListActivity for a result with userType 1 and request code 20106. The chosen UserBean
 * comes in through setUserBean, which keeps it and shows its id in the field. submit() posts the
 * order id and that user's id as JSON under request code 109. A reply with code 109 shows a
 * success toast, posts AFTER_SALE_REFRESH on the default EventBus and finishes the activity.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bridge.http.RemoteCallUtil;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.module.aftersale.bean.AfterSaleBean;
import com.hj.app.galdaro.module.aftersale.bean.UserBean;
import com.hj.app.galdaro.module.aftersale.ui.UserListActivity;
import com.hj.app.galdaro.util.ToastUtil;
import com.hj.app.galdaro.util.ValueConverter;
import com.yolanda.nohttp.rest.Response;

import app.common.EventType;

import org.greenrobot.eventbus.EventBus;

public class HandleTeleaderAssignTeView extends LinearLayout implements HttpListener<String>, View.OnClickListener {
    private Context context;
    private String tag = HandleTeleaderAssignTeView.class.getSimpleName();
    private Activity activity;

    /**
     * 标题
     */
    private TextView labelView;
    /**
     * 选择维修员
     */
    private EditText userEdit;
    /**
     * 选中的用户
     */
    private UserBean user;

    private AfterSaleBean afterSaleBean;

    public HandleTeleaderAssignTeView(Context context) {
        super(context);
    }

    public HandleTeleaderAssignTeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated before initViews, which needs label_tv and content_et to exist.
        LayoutInflater.from(context).inflate(R.layout.handle_teleader_assign_te_view, this);
        this.context = context;
        initViews();
    }


    private void initViews() {
        labelView = (TextView) findViewById(R.id.label_tv);
        userEdit = (EditText) findViewById(R.id.content_et);
        // The field works as a button: clicking it opens the user picker instead of taking typed
        // input.
        userEdit.setOnClickListener(this);
    }

    public void setData(Activity activity, AfterSaleBean afterSaleBean) {
        this.activity = activity;
        this.afterSaleBean = afterSaleBean;
    }

    /**
     * The check reads the field's text, which setUserBean fills with the chosen id. The request
     * then sends the id from the stored UserBean, not the text.
     */
    public void submit() {
        if (TextUtils.isEmpty(userEdit.getText().toString().trim())) {
            ToastUtil.showToast(context, "请选择维修员");
            return;
        }
        JSONObject object = new JSONObject();
        object.put("orderId", afterSaleBean.getId());
        object.put("userId", user.getId());
        RemoteCallUtil.postJsonNoView(activity, ApiUrls.teleaderAssignTeUrl, 109, object.toJSONString(), this);
    }


    public AfterSaleBean getAfterSaleBean() {
        return afterSaleBean;
    }


    /**
     * The size is shifted right by two so it fits beside a measure spec's two mode bits. AT_MOST
     * with 536870911 lets the content report its full height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度不受父布局限制，完整展开内容
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    /**
     * Only 109, the code submit uses, is handled; the refresh event is posted before the activity
     * closes.
     */
    @Override
    public void onSucceed(int what, Response<String> response) {
        switch (what) {
            case 109:
                ToastUtil.showToast(context, "操作成功");
                EventBus.getDefault().post(EventType.AFTER_SALE_REFRESH);
                activity.finish();
                break;
        }
    }

    @Override
    public void onFailed(int what, Response<String> response) {

    }

    /**
     * startActivityForResult runs on the stored activity, so the result for request 20106 goes to
     * that activity, not to this view; setData must run before the field is tapped.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.content_et:
                Intent intent = new Intent(activity, UserListActivity.class);
                intent.putExtra("userType", 1);
                activity.startActivityForResult(intent, 20106);
                break;
        }
    }

    /**
     * A null user is ignored, so any earlier choice and the field text stay as they were.
     */
    public void setUserBean(UserBean user) {
        if (user == null)
            return;
        this.user = user;
        userEdit.setText(ValueConverter.toStringValue(user.getId()));
    }
}
