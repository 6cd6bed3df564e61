/*
 * Shows the detail of one after-sale order, opened either from a push (carrying only an id string)
 * or from a list (carrying a serialized AfterSaleBean). initData picks the source, onCreate posts
 * a detail request tagged 1, and onSucceed sets the title, shows the reset button only when the
 * server allows it, and fills the detail view unless the latest process step disagrees with the
 * known status. The reset button posts a request tagged 2, whose success posts a refresh event on
 * EventBus and closes the screen.
 */
package com.hj.app.galdaro.module.aftersale.ui;

import android.content.pm.PackageManager;
import app.common.ApiUrls;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bridge.http.RemoteCallUtil;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.module.aftersale.bean.AfterSaleBean;
import com.hj.app.galdaro.module.aftersale.bean.AfterSaleDetailBean;
import com.hj.app.galdaro.module.aftersale.bean.ProcessBean;
import com.hj.app.galdaro.module.aftersale.view.AfterSaleDetailView;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.hj.app.galdaro.util.JsonUtil;
import com.hj.app.galdaro.util.ToastUtil;
import com.hj.app.galdaro.util.ValueConverter;
import com.hj.app.galdaro.view.DialogManager;
import com.yolanda.nohttp.rest.Response;

import org.greenrobot.eventbus.EventBus;

import app.common.EventType;
import app.aftersale.status.AfterSaleStatus;

/**
 * Serves as the click listener for both title buttons and as the HTTP listener for both requests,
 * which are told apart by the what code: 1 for the detail and 2 for the reset.
 */
public class AfterSaleDetailActivity extends BaseActivity implements View.OnClickListener, HttpListener<String> {

    private TextView titleView;
    private ImageView leftButton;
    private AfterSaleDetailView detailView;
    private TextView rightButton;
    /**
     * Comes from the intent when opened from a list; when opened from a push it is filled only
     * once the detail response is parsed.
     */
    private AfterSaleBean afterSaleBean;
    private boolean fromPush = false;
    /**
     * Holds the id extra as text and is converted with ValueConverter.toLong before the detail is
     * loaded.
     */
    private String pushId = "";

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
        fromPush = getIntent().getBooleanExtra("isFromPush", false);
        if (fromPush) {
            pushId = getIntent().getStringExtra("id");
        } else {
            afterSaleBean = (AfterSaleBean) getIntent().getSerializableExtra("AfterSaleBean");
        }
    }

    @Override
    public void initViews() {
        titleView = (TextView) findViewById(R.id.title_tv);
        titleView.setFocusable(true);
        titleView.setFocusableInTouchMode(true);
        titleView.requestFocus();
        // A push carries no status yet, so in that case the title is set in onSucceed instead.
        if (!fromPush)
            titleView.setText(AfterSaleStatus.getStatusLabel(afterSaleBean.getStatus()));
        leftButton = (ImageView) findViewById(R.id.title_left_iv);
        leftButton.setOnClickListener(this);
        rightButton = (TextView) findViewById(R.id.title_right_tv);
        rightButton.setOnClickListener(this);
        detailView = (AfterSaleDetailView) findViewById(R.id.afterSaledetail_view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.title_right_tv:
                // Confirming posts the orderId of afterSaleBean to the reset URL with what code 2;
                // cancelling does nothing.
                DialogManager.newAlterDialog(this, "确认撤回该流程回滚到上一个流程吗?", new DialogManager.IDialogButtonClickListener() {
                    @Override
                    public void onPositiveButtonClick() {
                        JSONObject object = new JSONObject();
                        object.put("orderId", afterSaleBean.getId());
                        RemoteCallUtil.postJsonNoView(AfterSaleDetailActivity.this, ApiUrls.afterSalesResetUrl, 2, object.toJSONString(), AfterSaleDetailActivity.this);

                    }

                    @Override
                    public void onNegativeButtonClick() {
                    }
                });
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.after_sale_detail_activity);
        super.onCreate(savedInstanceState);
        // Reads fromPush and afterSaleBean, which only initData sets, so initData has to have run
        // by the time super.onCreate returns.
        if (fromPush)
            loadDetail(ValueConverter.toLong(pushId));
        else
            loadDetail(afterSaleBean.getId());
    }

    private void loadDetail(long id) {
        JSONObject object = new JSONObject();
        object.put("orderId", id);
        RemoteCallUtil.postJsonNoView(this, ApiUrls.afterSalesDetailUrl, 1, object.toJSONString(), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (!isCanUse(grantResults)) {
            Toast.makeText(this, "已禁止该权限，如有功能异常，可在应用软件管理中将权限设为允许", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns false at the first PERMISSION_DENIED entry; an empty result array counts as usable,
     * so no toast is shown.
     */
    private boolean isCanUse(int[] grantResults) {
        for (int i : grantResults) {
            if (i == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        if (1 == what) {
            String content = response.get();
            AfterSaleDetailBean bean = JsonUtil.parseObject(content, AfterSaleDetailBean.class);
            if (bean != null) {
                //0 false  1 true
                if (bean.getCanReset() == 1) {
                    rightButton.setVisibility(View.VISIBLE);
                } else {
                    rightButton.setVisibility(View.INVISIBLE);
                }
                if (fromPush) {
                    // The same response text is parsed a second time as an AfterSaleBean to get
                    // the status and id a push-opened screen lacks.
                    afterSaleBean = JsonUtil.parseObject(content, AfterSaleBean.class);
                    titleView.setText(AfterSaleStatus.getStatusLabel(afterSaleBean.getStatus()));
                }
                // Only the last process step is compared: if the order's status is A and the last
                // step's status is B, the prompt appears and the detail view is never filled. A
                // null or empty list also leaves the detail view unfilled.
                if (bean.getProcessList() != null && bean.getProcessList().size() > 0) {
                    ProcessBean processBean = bean.getProcessList().get(bean.getProcessList().size() - 1);
                    if (!afterSaleBean.getStatus().equals(processBean.getStatus())) {
                        DialogManager.newComfirmDialog(this, "操作提示", "当前流程已更新,请退出后刷新列表再进入",  new DialogManager.IDialogPromptClickListener() {
                            @Override
                            public void onPositiveButtonClick() {
                                finish();
                            }
                        });
                    } else {
                        detailView.setAfterSaleDetailBean(bean);
                    }
                }
            }
        } else if (2 == what) {
            // what code 2 is the reset reply; the refresh event lets other screens reload before
            // this one closes.
            ToastUtil.showToast(this, "撤回成功");
            EventBus.getDefault().post(EventType.AFTER_SALE_REFRESH);
            finish();
        }
    }

    @Override
    public void onFailed(int what, Response<String> response) {

    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(String code, int type) {

    }
}
