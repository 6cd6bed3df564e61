/*
 * Lets customer service assign a technician to an on-site visit for an after-sale order. The text
 * field works as a picker: tapping it starts UserListActivity for a result, and the chosen user
 * arrives through setUserBean, which stores it and shows the real name in the field. submit treats
 * a non-empty field as proof of a selection. It posts the order id and the selected user's id to
 * an endpoint chosen by status under request code 104. On success it shows a toast, posts
 * AFTER_SALE_REFRESH on the default EventBus and finishes the host activity.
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

public class HandleCsAssignTeOutView extends LinearLayout implements HttpListener<String>, View.OnClickListener {

    private Activity activity;
    private Context context;
    private String tag = HandleCsAssignTeOutView.class.getSimpleName();

    private TextView labelView;
    private EditText contentEdit;

    private AfterSaleBean afterSaleBean;

    /**
     * Only setUserBean assigns this, and submit sends its id, so the field text and this value are
     * expected to match.
     */
    private UserBean selectedUser; // 选择的用户

    public HandleCsAssignTeOutView(Context context) {
        super(context);
    }

    public HandleCsAssignTeOutView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.handle_cs_assign_te_out_view, this);

        this.context = context;

        initViews();
    }

    private void initViews() {
        labelView = (TextView) findViewById(R.id.label_tv);
        contentEdit = (EditText) findViewById(R.id.content_et);

        // A click on the field opens the technician list rather than relying on typed input.
        contentEdit.setOnClickListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, height);
    }

    public void setup(Activity activity, AfterSaleBean afterSaleBean) {
        this.activity = activity;
        this.afterSaleBean = afterSaleBean;
    }

    public void submit() {
        // The check looks at the field text, not at selectedUser; setUserBean is what normally
        // fills the field.
        if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
            ToastUtil.showToast(context, "请选择上门技术员");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderId", afterSaleBean.getId());
        jsonObject.put("userId", selectedUser.getId());

        // Both assignment statuses use request code 104 but post to different endpoints, and any
        // other status sends nothing.
        if ("cs_assign_te_out".equals(afterSaleBean.getStatus())) {
            RemoteCallUtil.postJsonNoView(activity, ApiUrls.csAssignTeOutUrl, 104, jsonObject.toJSONString(), this);
        } else if ("cs_assign_te_out2".equals(afterSaleBean.getStatus())) {
            RemoteCallUtil.postJsonNoView(activity, ApiUrls.csAssignTeOut2Url, 104, jsonObject.toJSONString(), this);
        }
    }

    public AfterSaleBean getAfterSaleBean() {
        return afterSaleBean;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.content_et) {
            Intent intent = new Intent(activity, UserListActivity.class);
            intent.putExtra("userType", 1); // 技术员
            // The result returns to the activity passed to setup under request code 20103, not to
            // this view. For the choice to reach submit, that activity has to forward it through
            // setUserBean.
            activity.startActivityForResult(intent, 20103);
        }
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        if (104 == what) {
            ToastUtil.showToast(context, "操作成功");

            EventBus.getDefault().post(EventType.AFTER_SALE_REFRESH);

            activity.finish();
        }
    }

    @Override
    public void onFailed(int what, Response<String> response) {

    }

    public void setUserBean(UserBean userBean) {
        // A null user is ignored, so any earlier selection and field text stay as they were.
        if (userBean == null) {
            return;
        }

        selectedUser = userBean;
        contentEdit.setText(ValueConverter.toStringValue(userBean.getRealName()));
    }
}
