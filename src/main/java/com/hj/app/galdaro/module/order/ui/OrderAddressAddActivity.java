/*
 * Collects a consignee name, a mobile number and an address, and posts them to the store address
 * add endpoint. On success it returns the created address to the caller as the activity result.
 * The fields are checked in order, and the first empty one stops the submit with a toast.
 */
package com.hj.app.galdaro.module.order.ui;

import android.content.Intent;
import app.common.ApiUrls;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bridge.http.RemoteCallUtil;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.module.order.bean.OrderAddressBean;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.hj.app.galdaro.util.JsonUtil;
import com.hj.app.galdaro.util.ToastUtil;
import com.yolanda.nohttp.rest.Response;

public class OrderAddressAddActivity extends BaseActivity implements View.OnClickListener, HttpListener<String> {

    /**
     * Result extra key that carries the parsed OrderAddressBean; OrderAddressListActivity reads it
     * in onActivityResult.
     */
    public static final String ADD_NEW_ADDRESS_KEY = "addNewAddress";

    private ImageView backIcon;
    private TextView titleText;

    private EditText consigneeEt;
    private EditText mobileEt;
    private EditText addressEt;
    private Button submitBtn;

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {

        backIcon = (ImageView)findViewById(R.id.title_left_iv);
        titleText = (TextView)findViewById(R.id.title_tv);
        titleText.setText("添加收货地址");

        consigneeEt = (EditText)findViewById(R.id.consignee_et);
        mobileEt = (EditText)findViewById(R.id.mobile_et);
        addressEt = (EditText)findViewById(R.id.address_et);
        submitBtn = (Button)findViewById(R.id.submit_btn);

    }

    @Override
    public void initListeners() {
        backIcon.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.title_left_iv) {
            this.finish();

        } else if (i == R.id.submit_btn) {
            submit();

        }
    }

    /**
     * Each value is trimmed first, so a field holding only spaces counts as empty. No request is
     * sent unless all three fields are filled.
     */
    private void submit() {

        String consignee = consigneeEt.getText().toString().trim();
        if (TextUtils.isEmpty(consignee)) {
            ToastUtil.showToast(this, "请填写名字");
            return;
        }

        String mobile = mobileEt.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showToast(this, "请填写手机号");
            return;
        }

        String address = addressEt.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            ToastUtil.showToast(this, "请填写收货地址");
            return;
        }

        JSONObject param =new JSONObject();
        param.put("address", address);
        param.put("consignee", consignee);
        param.put("mobile", mobile);
        // Request id 1 is the value onSucceed matches on.
        RemoteCallUtil.request(this, ApiUrls.mallStoreAddressAddUrl, 1, param.toJSONString(), this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place while the base
        // class's onCreate runs.
        setContentView(R.layout.order_address_add_activity);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        if(1 == what) {
            ToastUtil.showToast(this, "新增地址成功");
            // The response body is parsed into a bean and returned with RESULT_OK just before
            // finishing, so the caller gets the stored address, not just a success code.
            OrderAddressBean bean = JsonUtil.parseObject(response.get(), OrderAddressBean.class);
            Intent intent = new Intent();
            intent.putExtra(ADD_NEW_ADDRESS_KEY, bean);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String error, int type) {

    }

    /**
     * A failed request does nothing here: the form stays open with the values as typed.
     */
    @Override
    public void onFailed(int what, Response<String> response) {

    }
}
