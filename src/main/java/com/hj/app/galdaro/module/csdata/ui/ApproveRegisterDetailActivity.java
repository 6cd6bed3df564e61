/*
 * Shows one registration application for review and, while it is pending, lets the reviewer
 * approve or refuse it. The list entry arrives as an intent extra in initData, and its status
 * decides in initViews whether the ratio and inviter fields can be edited and whether the bottom
 * buttons show. onCreate sends the detail request (what 1), and onSucceed parses the reply into
 * detailBean and fills the screen. Ratio picks from a bottom dialog and the inviter pick from
 * CloudInviterListActivity land in shared fields. submitAudit checks those fields before posting
 * the decision (what 2); on success it broadcasts a refresh event and closes the screen.
 */
package com.hj.app.galdaro.module.csdata.ui;

import android.app.AlertDialog;
import app.common.ApiUrls;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bridge.http.RemoteCallUtil;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.module.csdata.bean.ApproveRegisterDetailBean;
import com.hj.app.galdaro.module.csdata.bean.ApproveRegisterListBean;
import com.hj.app.galdaro.module.csdata.bean.CSCountStoreDetailBean;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.hj.app.galdaro.util.JsonUtil;
import com.hj.app.galdaro.util.MediaUtils;
import com.hj.app.galdaro.util.ToastUtil;
import com.hj.app.galdaro.util.ValueConverter;
import com.hj.app.galdaro.view.BottomDialogAdapter;
import com.hj.app.galdaro.view.BottomDialogItemBean;
import com.hj.app.galdaro.view.DialogManager;
import com.yolanda.nohttp.rest.Response;

import app.common.EventType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Also serves as the HTTP callback for both requests, telling them apart by the what code, and as
 * the click listener for every clickable view on the screen.
 */
public class ApproveRegisterDetailActivity extends BaseActivity implements HttpListener<String>, View.OnClickListener {

    private ImageView titleLeftIv;
    private TextView titleTv;
    private TextView realNameTv, phoneTv, areasTv, addressTv, identityCardNoTv;
    private ImageView identityCardFrontIv, identityCardBackIv;
    private TextView storeUserNameTv, storePhoneTv;
    private TextView priceRatioTv;   //授权云店权益
    private TextView cloudUserNameTv, cloudPhoneTv;  //授权介绍人
    private TextView inviterGainRatioTv; //介绍云店权益
    private ImageView signatureIv; //电子签名
    private Button disAgreeBtn, agreeBtn; //拒绝 同意

    /**
     * Passed in by the caller; status 0 is handled as pending and any other value as already
     * reviewed.
     */
    private ApproveRegisterListBean listBean;
    /**
     * Null until the detail reply arrives, which is why the image previews in onClick check it
     * first.
     */
    private ApproveRegisterDetailBean detailBean;
    /**
     * -1 means nothing has been chosen yet, and submitAudit rejects negative values; a dialog pick
     * stores the option's fraction, e.g. 0.12 for the 12% option.
     */
    private float priceRatio = -1;  //授权云店权益比率
    private float inviterGainRatio = -1;  //介绍云店权益比率
    /**
     * Built once by initRatioOptions and shared by both ratio dialogs, so both offer the same 0%
     * to 45% range.
     */
    private List<BottomDialogItemBean> ratioItems = new ArrayList<>();

    /**
     * Matched in onActivityResult to recognise the inviter picker's reply.
     */
    private int cloudInviterRequestCode = 10101;
    /**
     * Stays -1 until the detail names an inviter or the picker returns one; the agree path
     * requires it to be at least 0.
     */
    private int cloudInviterId = -1;

    /**
     * Builds 46 options from 0% to 45%, each labelled with the percent and carrying the fraction
     * as a string id, e.g. i = 7 gives name "7%" and id "0.07". The size check stops a second call
     * from adding duplicates.
     */
    private void initRatioOptions(){
        if(ratioItems.size() == 0){
            for(int i = 0 ; i < 46 ; ++i){
                BottomDialogItemBean item = new BottomDialogItemBean();
                item.setId(i/(float)100 + "");
                item.setName(i + "%");
                ratioItems.add(item);
            }
        }
    }

    private void fillDetail(ApproveRegisterDetailBean detailBean){
        realNameTv.setText(ValueConverter.toStringValue(detailBean.getRealName()));
        phoneTv.setText(ValueConverter.toStringValue(detailBean.getPhone()));
        areasTv.setText(ValueConverter.toStringValue(detailBean.getAreas()));
        addressTv.setText(ValueConverter.toStringValue(detailBean.getAddress()));
        identityCardNoTv.setText(ValueConverter.toStringValue(detailBean.getIdentityCardNo()));
        MediaUtils.loadImage(this, identityCardFrontIv, detailBean.getIdentityCardFront());
        MediaUtils.loadImage(this, identityCardBackIv, detailBean.getIdentityCardBack());
        // When the detail has no special user, the store user fields are left as they are.
        if(detailBean.getSpecialUser() != null){
            storeUserNameTv.setText(ValueConverter.toStringValue(detailBean.getSpecialUser().getRealName()));
            storePhoneTv.setText(ValueConverter.toStringValue(detailBean.getSpecialUser().getPhone()));
        }

        // This local BigDecimal shadows the priceRatio field, which keeps its -1; a server value
        // of 0.15 is scaled to 15 before formatDecimal and the percent sign.
        BigDecimal priceRatio = detailBean.getPriceRatio().multiply(new BigDecimal(100));
        priceRatioTv.setText(ValueConverter.formatDecimal(priceRatio) + "%");

        // An inviter already on the application is fixed: its drawables are removed, no click
        // listener is attached, and its id is kept for submission.
        if(detailBean.getCloudUser() != null){
            cloudUserNameTv.setCompoundDrawables(null, null, null, null);
            cloudUserNameTv.setText(ValueConverter.toStringValue(detailBean.getCloudUser().getRealName()));
            cloudInviterId = detailBean.getCloudUser().getId();
            cloudPhoneTv.setText(ValueConverter.toStringValue(detailBean.getCloudUser().getPhone()));
        }else{
            // With no inviter on a pending application, tapping the name opens the picker; a
            // reviewed one shows a single space instead.
            if(listBean.getStatus() == 0){
                cloudUserNameTv.setOnClickListener(this);
            }else {
                cloudUserNameTv.setText(" ");
            }
        }
        BigDecimal inviterGainRatio = detailBean.getInviterGainRatio().multiply(new BigDecimal(100));
        inviterGainRatioTv.setText(ValueConverter.formatDecimal(inviterGainRatio) + "%");
        MediaUtils.loadImage(this, signatureIv, detailBean.getSignature());

        // For pending applications the ratios written above are blanked, so the reviewer must
        // choose both from the dialogs before submitAudit accepts them.
        if(listBean.getStatus() == 0) {
            priceRatioTv.setText("");
            inviterGainRatioTv.setText("");
        }
    }

    /**
     * Sends only the application id; the reply returns to onSucceed with what 1.
     */
    private void requestDetail(){
        JSONObject json = new JSONObject();
        json.put("id", listBean.getId());
        RemoteCallUtil.postJsonNoView(this, ApiUrls.registerApplyDetailUrl, 1, json.toJSONString(), this);
    }

    /**
     * "refuse" skips every check and, once confirmed, sends just the id and action. Any other
     * action must pass the checks below in order, stopping at the first empty field with a toast.
     */
    private void submitAudit(final String action){
        if("refuse".equals(action)){
            showConfirmDialog(false, new DialogManager.IDialogButtonClickListener() {
                @Override
                public void onPositiveButtonClick() {
                    JSONObject json = new JSONObject();
                    json.put("id", listBean.getId());
                    json.put("action", action);
                    RemoteCallUtil.postJsonNoView(ApproveRegisterDetailActivity.this, ApiUrls.registerApplyCheckUrl, 2, json.toJSONString(), ApproveRegisterDetailActivity.this);
                }

                @Override
                public void onNegativeButtonClick() {}
            });
            return;
        }
        // Both the label and the field are tested, because the field stays -1 until a dialog pick
        // sets it along with the text.
        if(TextUtils.isEmpty(priceRatioTv.getText().toString().trim()) || priceRatio < 0){
            ToastUtil.showToast(this, "授权云店权益不能为空");
            return;
        }
        // The id comes from fillDetail when the detail names an inviter; otherwise only
        // onActivityResult sets it.
        if(TextUtils.isEmpty(cloudUserNameTv.getText().toString().trim()) || cloudInviterId < 0){
            ToastUtil.showToast(this, "介绍云店不能为空");
            return;
        }
        if(TextUtils.isEmpty(inviterGainRatioTv.getText().toString().trim()) || inviterGainRatio < 0){
            ToastUtil.showToast(this, "授权介绍云店权益不能为空");
            return;
        }
        // Both ratios are fractions from the 0–45% options, so the cap compares whole percents against
        // 45 (a float sum such as 0.30 + 0.15 lands just above 0.45); 30% + 16% = 46% is rejected.
        if(Math.round(priceRatio * 100) + Math.round(inviterGainRatio * 100) > 45){
            ToastUtil.showToast(this, "云店权益和介绍云店权益总和不能超过45%");
            return;
        }

        // Only this agree path sends the ratios, and nothing is posted until the dialog's sure
        // button is pressed.
        showConfirmDialog(true, new DialogManager.IDialogButtonClickListener() {
            @Override
            public void onPositiveButtonClick() {
                JSONObject json = new JSONObject();
                json.put("id", listBean.getId());
                json.put("action", action);
                json.put("priceRatio", priceRatio);
                // An inviter id of 0 passes the check above but leaves both inviter fields out of
                // the request.
                if(cloudInviterId > 0){
                    json.put("cloudInviter", cloudInviterId);
                    json.put("inviterGainRatio", inviterGainRatio);
                }
                RemoteCallUtil.postJsonNoView(ApproveRegisterDetailActivity.this, ApiUrls.registerApplyCheckUrl, 2, json.toJSONString(), ApproveRegisterDetailActivity.this);
            }

            @Override
            public void onNegativeButtonClick() {}
        });

    }

    /**
     * Builds a custom confirm dialog whose icon and wording depend on agree; each button calls its
     * callback method first and then dismisses the dialog.
     */
    private void showConfirmDialog(final boolean agree, final DialogManager.IDialogButtonClickListener callback){
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .create();
        // show() comes before setContentView so the custom layout replaces the content AlertDialog
        // installs when it is first shown.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_submit);
        ImageView resultIv = window.findViewById(R.id.result_iv);
        TextView titleTv = (TextView) window.findViewById(R.id.dialog_title);
        TextView messageTv = (TextView) window.findViewById(R.id.dialog_message_1);
        messageTv.setText("");
        if(agree) {
            resultIv.setImageDrawable(getDrawable(R.drawable.icon_complete_60));
            titleTv.setText("审核同意");
            messageTv.setText("您确定同意审核优选云店的注册申请表?");
        } else {
            resultIv.setImageDrawable(getDrawable(R.drawable.icon_refuse_60));
            titleTv.setText("审核拒绝");
            messageTv.setText("您确定拒绝审核优选云店的注册申请表?");
        }
        Button sureBtn = (Button) window.findViewById(R.id.sure_btn);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(callback != null) callback.onPositiveButtonClick();
                dialog.dismiss();
            }
        });
        Button cancelBtn = (Button) window.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(callback != null) callback.onNegativeButtonClick();
                dialog.dismiss();
            }
        });
    }

    @Override
    public void initData() {
        // initViews reads listBean's status, so this has to have run before it.
        listBean = (ApproveRegisterListBean) getIntent().getSerializableExtra("ApproveRegisterListBean");
    }

    @Override
    public void initListeners() {
        titleLeftIv.setOnClickListener(this);
        disAgreeBtn.setOnClickListener(this);
        agreeBtn.setOnClickListener(this);
        identityCardFrontIv.setOnClickListener(this);
        identityCardBackIv.setOnClickListener(this);
        signatureIv.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        titleTv = findViewById(R.id.title_tv);
        titleLeftIv = findViewById(R.id.title_left_iv);
        realNameTv = findViewById(R.id.realName_tv);
        phoneTv = findViewById(R.id.phone_tv);
        areasTv = findViewById(R.id.areas_tv);
        addressTv = findViewById(R.id.address_tv);
        identityCardNoTv = findViewById(R.id.identityCardNo_tv);
        identityCardFrontIv = findViewById(R.id.identityCardFront_iv);
        identityCardBackIv = findViewById(R.id.identityCardBack_iv);
        storeUserNameTv = findViewById(R.id.storeUserName_tv);
        storePhoneTv = findViewById(R.id.storePhone_tv);
        priceRatioTv = findViewById(R.id.priceRatio_tv);
        cloudUserNameTv = findViewById(R.id.cloudUserName_tv);
        cloudPhoneTv = findViewById(R.id.cloudPhone_tv);
        inviterGainRatioTv = findViewById(R.id.inviterGainRatio_tv);
        signatureIv = findViewById(R.id.signature_iv);
        disAgreeBtn = findViewById(R.id.disAgree_btn);
        agreeBtn = findViewById(R.id.agree_btn);

        // Only pending applications get clickable ratio fields; reviewed ones hide the bottom
        // action bar and drop the fields' drawables.
        if(listBean.getStatus() == 0) {
            titleTv.setText("审核优选云店注册申请");
            priceRatioTv.setOnClickListener(this);
            inviterGainRatioTv.setOnClickListener(this);
        } else {
            titleTv.setText("已审核");
            findViewById(R.id.bottom_ll).setVisibility(View.GONE);
            priceRatioTv.setCompoundDrawables(null, null, null, null);
            cloudUserNameTv.setCompoundDrawables(null, null, null, null);
            inviterGainRatioTv.setCompoundDrawables(null, null, null, null);
        }
        initRatioOptions();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked: any reply that carries data is read as the chosen
        // inviter and replaces the name, phone and id.
        if(cloudInviterRequestCode == requestCode && data != null){
            CSCountStoreDetailBean cloudInviter = (CSCountStoreDetailBean) data.getSerializableExtra("CSCountStoreDetailBean");
            cloudUserNameTv.setText(ValueConverter.toStringValue(cloudInviter.getName()));
            cloudPhoneTv.setText(ValueConverter.toStringValue(cloudInviter.getPhone()));
            cloudInviterId = cloudInviter.getId();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.identityCardFront_iv:
                if(detailBean != null){
                    MediaUtils.previewImage(this, detailBean.getIdentityCardFront());
                }
                break;
            case R.id.identityCardBack_iv:
                if(detailBean != null){
                    MediaUtils.previewImage(this, detailBean.getIdentityCardBack());
                }
                break;
            case R.id.signature_iv:
                if(detailBean != null){
                    MediaUtils.previewImage(this, detailBean.getSignature());
                }
                break;
            case R.id.cloudUserName_tv:
                Intent intent = new Intent(this, CloudInviterListActivity.class);
                startActivityForResult(intent, cloudInviterRequestCode);
                break;
            case R.id.priceRatio_tv:
                DialogManager.newBottomListDialog(this, "请选择授权云店权益", ratioItems, new BottomDialogAdapter.IDialogItemClickListener() {
                    @Override
                    public void dialogItemClickListener(BottomDialogItemBean item) {
                        priceRatioTv.setText(item.getName());
                        // The option id is the fraction string from initRatioOptions, so picking
                        // "20%" stores 0.2.
                        priceRatio = new Float(item.getId());
                    }
                });
                break;
            case R.id.inviterGainRatio_tv:
                DialogManager.newBottomListDialog(this, "请选择授权介绍云店权益", ratioItems, new BottomDialogAdapter.IDialogItemClickListener() {
                    @Override
                    public void dialogItemClickListener(BottomDialogItemBean item) {
                        inviterGainRatioTv.setText(item.getName());
                        inviterGainRatio = new Float(item.getId());
                    }
                });
                break;
            case R.id.agree_btn:   //同意
                submitAudit("agree");
                break;
            case R.id.disAgree_btn: //拒绝
                submitAudit("refuse");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and the detail request goes out only after the
        // base setup returns.
        setContentView(R.layout.approve_register_detail_activity);
        super.onCreate(savedInstanceState);
        requestDetail();
    }


    @Override
    public void onSucceed(int what, Response<String> response) {
        if(1 == what) {
            // The response body is parsed straight into the detail bean; fillDetail also relies on
            // listBean's status.
            detailBean = JsonUtil.parseObject(response.get(), ApproveRegisterDetailBean.class);
            fillDetail(detailBean);
        } else if(2 == what) {
            ToastUtil.showToast(this, "审核成功");
            // Posts the refresh event so any EventBus subscriber for it can reload before this
            // screen closes.
            EventBus.getDefault().post(EventType.CS_APPROVE_REGISTER_REFRESH);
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
    public void onError(String error, int what) {

    }
}
