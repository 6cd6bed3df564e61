/*
 * Edits an existing address passed in under the extra key OrderAddressBean. It shows the address
 * in the same form layout used for adding, then posts the edited values together with the
 * address's id to the store address update endpoint. On success it finishes with RESULT_OK and no
 * data.
 */
package com.hj.app.galdaro.module.order.ui;

import android.os.Bundle;
import app.common.ApiUrls;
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
import com.hj.app.galdaro.util.ToastUtil;
import com.hj.app.galdaro.util.ValueConverter;
import com.yolanda.nohttp.rest.Response;

public class OrderAddressEditActivity extends BaseActivity implements View.OnClickListener, HttpListener<String> {

    public static final String EDIT_ADDRESS_KEY = "editAddress";

    private ImageView backIcon;
    private TextView titleText;

    private EditText consigneeEt;
    private EditText mobileEt;
    private EditText addressEt;
    private Button submitBtn;

    /**
     * The address being edited, taken from the launching intent. fillForm and submit both read it,
     * so it must be non-null by then.
     */
    private OrderAddressBean addressBean;


    @Override
    public void initData() {

        // getSerializableExtra returns null when the intent has no extra under this key.
        addressBean = (OrderAddressBean) getIntent().getSerializableExtra("OrderAddressBean");
    }

    @Override
    public void initViews() {

        backIcon = (ImageView)findViewById(R.id.title_left_iv);
        titleText = (TextView)findViewById(R.id.title_tv);
        titleText.setText("修改收货地址");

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
     * Copies the bean's fields into the inputs through ValueConverter.toStringValue. It reads
     * addressBean and the EditText fields, so both must be assigned first; onCreate calls it last,
     * after super.onCreate.
     */
    private void fillForm() {

        consigneeEt.setText(ValueConverter.toStringValue(addressBean.getConsignee()));
        mobileEt.setText(ValueConverter.toStringValue(addressBean.getMobile()));
        addressEt.setText(ValueConverter.toStringValue(addressBean.getAddress()));
    }

    /**
     * Same checks as the add screen: values are trimmed, and the first empty field shows a toast
     * and stops the submit.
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
        // The id names which stored address the new values are written to.
        param.put("id", addressBean.getId());
        param.put("address", address);
        param.put("consignee", consignee);
        param.put("mobile", mobile);
        RemoteCallUtil.request(this, ApiUrls.mallStoreAddressUpdateUrl, 1, param.toJSONString(), this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reuses the add-address layout, because the form is identical; the view ids looked up in
        // initViews come from it.
        setContentView(R.layout.order_address_add_activity);
        super.onCreate(savedInstanceState);
        fillForm();
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        if(1 == what) {
            ToastUtil.showToast(this, "修改地址成功");
            // Only the result code goes back to the caller; the edited values are not put into an
            // intent.
            setResult(RESULT_OK);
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
     * Failure is ignored, so the form stays open for another try.
     */
    @Override
    public void onFailed(int what, Response<String> response) {

    }
}
