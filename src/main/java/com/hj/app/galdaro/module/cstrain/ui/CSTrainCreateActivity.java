/*
 * Collects the inputs for a new training session and posts them to the server after confirmation.
 * The product comes back from SalesGoodsListActivity through onActivityResult, and the venue comes
 * from a fixed bottom-dialog list. The start time comes from a date-time picker. The product and
 * the time are each stored both in a view and in a field. submit checks the inputs in order, shows
 * a confirm dialog, and on its positive button sends JSON with request id 1; onSucceed for id 1
 * posts CS_TRAIN_REFRESH on EventBus and closes the screen.
 */
package com.hj.app.galdaro.module.cstrain.ui;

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
import com.hj.app.galdaro.module.order.bean.SaleGoodsBean;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.hj.app.galdaro.util.DateUtil;
import com.hj.app.galdaro.util.ToastUtil;
import com.hj.app.galdaro.util.ValueConverter;
import com.hj.app.galdaro.view.BottomDialogAdapter;
import com.hj.app.galdaro.view.BottomDialogItemBean;
import com.hj.app.galdaro.view.DialogManager;
import com.yolanda.nohttp.rest.Response;

import app.common.EventType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import org.greenrobot.eventbus.EventBus;

public class CSTrainCreateActivity extends BaseActivity implements HttpListener<String> {

    /**
     * 标题
     */
    private TextView titleView;
    private ImageView titleLeftIcon;

    /**
     * 主讲产品ID
     */
    private EditText productIdInput;
    /**
     * 主讲产品id
     */
    private int productId = 0;
    /**
     * 参加地点
     */
    private EditText addressInput;
    /**
     * 开始时间
     */
    private EditText startTimeInput;
    /**
     * 开始时间
     */
    private String startTime;
    /**
     * 参会人数
     */
    private EditText peopleNumInput;
    /**
     * 提交
     */
    private Button submitButton;


    /**
     * Request code for the product picker; onActivityResult reacts only to results carrying this
     * code.
     */
    private int productRequestCode = 10001;

    /**
     * Venue choices for the bottom dialog, filled on the first tap of the address field and reused
     * afterwards.
     */
    private List<BottomDialogItemBean> dialogItems = new ArrayList<>();

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
        // The inputs act as tap targets for pickers; peopleNum_et has no case in onClick, so
        // tapping it triggers nothing from this class.
        productIdInput.setOnClickListener(this);
        addressInput.setOnClickListener(this);
        startTimeInput.setOnClickListener(this);
        peopleNumInput.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        titleView = findViewById(R.id.title_tv);
        titleView.setText("发起培训");
        titleLeftIcon = findViewById(R.id.title_left_iv);
        titleLeftIcon.setOnClickListener(this);

        productIdInput = findViewById(R.id.productId_et);
        addressInput = findViewById(R.id.address_et);
        startTimeInput = findViewById(R.id.startTime_et);
        peopleNumInput = findViewById(R.id.peopleNum_et);
        submitButton = findViewById(R.id.submit_btn);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-null data returned for productRequestCode is read as the chosen SaleGoodsBean.
        // Its name fills the visible field and its id goes to productId, which submit requires to
        // be non-zero.
        if(productRequestCode == requestCode && null != data){
            SaleGoodsBean product = (SaleGoodsBean) data.getSerializableExtra("SaleGoodsBean");
            productIdInput.setText(ValueConverter.toStringValue(product.getProductName()));
            productId = product.getId();
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.productId_et:
                Intent intent = new Intent(this, SalesGoodsListActivity.class);
                startActivityForResult(intent, productRequestCode);
                break;
            case R.id.address_et:
                // The size check keeps repeated taps from appending the three options again.
                if(dialogItems.size() == 0){
                    BottomDialogItemBean b0 = new BottomDialogItemBean();
                    b0.setId("1");
                    b0.setName("专卖店");
                    dialogItems.add(b0);

                    BottomDialogItemBean b1 = new BottomDialogItemBean();
                    b1.setId("2");
                    b1.setName("酒店会议厅");
                    dialogItems.add(b1);

                    BottomDialogItemBean b2 = new BottomDialogItemBean();
                    b2.setId("3");
                    b2.setName("其他");
                    dialogItems.add(b2);
                }
                // Picking an option writes only its name into the address field; the option ids
                // are not sent.
                DialogManager.newBottomDialog(this, dialogItems, new BottomDialogAdapter.IDialogItemClickListener() {
                    @Override
                    public void dialogItemClickListener(BottomDialogItemBean bean) {
                        addressInput.setText(bean.getName());
                    }
                });
                break;
            case R.id.startTime_et:
                // setType turns on year, month, day, hour and minute and leaves seconds off. The
                // chosen instant is formatted twice: the field shows minutes only, while startTime
                // keeps the seconds pattern for the request.
                new TimePickerBuilder(CSTrainCreateActivity.this,
                        new OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {
                                startTimeInput.setText(DateUtil.formatDateWithPattern(date.getTime(), "yyyy-MM-dd HH:mm"));
                                startTime = DateUtil.formatDateWithPattern(date.getTime(), "yyyy-MM-dd HH:mm:ss");
                            }
                        }).
                        setType(new boolean[]{true, true, true, true, true, false}).
                        build().
                        show();
                break;
            case R.id.submit_btn:
                submit();
                break;
        }
    }

    private void submit(){
        // Both the text and productId are checked, so a product counts only once onActivityResult
        // has set a non-zero id.
        if(TextUtils.isEmpty(productIdInput.getText().toString().trim()) || productId == 0){
            ToastUtil.showToast(this, "主讲产品不能为空");
            return;
        }

        final String address = addressInput.getText().toString().trim();
        if(TextUtils.isEmpty(address)){
            ToastUtil.showToast(this, "培训地点不能为空");
            return;
        }

        // startTime is null until a time is picked, which TextUtils.isEmpty treats as empty, so an
        // untouched picker fails here.
        if(TextUtils.isEmpty(startTimeInput.getText().toString().trim()) || TextUtils.isEmpty(startTime)){
            ToastUtil.showToast(this, "培训时间不能为空");
            return;
        }

        final String peopleNumStrVal = peopleNumInput.getText().toString().trim();
        if(TextUtils.isEmpty(peopleNumStrVal)){
            ToastUtil.showToast(this, "参会人数不能为空");
            return;
        }
        final int peopleNum = ValueConverter.toInteger(peopleNumStrVal);
        // Zero and negative counts are rejected; for example, an entry of 0 stops here with a
        // toast.
        if(peopleNum < 1){
            ToastUtil.showToast(this, "参会人数不能少于1人");
            return;
        }

        DialogManager.newComfirmDialog(this, "发起培训", "确定发起培训吗?", new DialogManager.IDialogPromptClickListener() {
            @Override
            public void onPositiveButtonClick() {
                JSONObject object = new JSONObject();
                // When productId is -100 the productId key is left out entirely; any other value,
                // already known to be non-zero, is sent.
                if(productId != -100){
                    object.put("productId",productId);
                }
                object.put("startTime", startTime);
                object.put("address", address);
                object.put("peopleNum", peopleNum);
                // Request id 1 is the value onSucceed matches to show success, post the refresh
                // event and close.
                RemoteCallUtil.postJsonNoView(CSTrainCreateActivity.this, ApiUrls.trainAddUrl,
                        1, object.toJSONString(), CSTrainCreateActivity.this);
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so its views already exist for any lookup made
        // during the superclass setup.
        setContentView(R.layout.cs_train_create_activity);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailed(int what, Response<String> response) {

    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        if(what == 1){
            ToastUtil.showToast(this, "发起培训成功");
            // Posting CS_TRAIN_REFRESH lets any subscriber reload before this screen finishes.
            EventBus.getDefault().post(EventType.CS_TRAIN_REFRESH);
            finish();
        }
    }

    @Override
    public void onError(String error, int responseCode) {

    }
}
