/*
 * Lets the user enter a card password for one insurance product, then moves on to the
 * information-input screen once the presenter accepts it. When the screen is created it attaches
 * an InsuranceCardPresenter and requests the card info. That info reaches setInsuranceCard, which
 * fills in the card image and the input hint. A confirm tap reads the trimmed password and asks
 * the presenter to check it. onSuccess then forwards the id and the password, and onError shows
 * the message as a toast.
 */
package com.hj.app.galdaro.ui.activity.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.biz.insurance.bean.InsuranceCardBean;
import com.hj.app.galdaro.biz.insurance.presenter.InsuranceCardPresenter;
import com.hj.app.galdaro.biz.insurance.view.IInsuranceCardView;
import com.hj.app.galdaro.ui.base.BaseActivity;

public class CardPwdActivity extends BaseActivity implements IInsuranceCardView {

    private ImageView iv_card;
    private EditText edt_password;
    private Button btn_confirm;

    private InsuranceCardPresenter insuranceCardPresenter;

    /**
     * Product id from the launching intent; it is 0 when the extra is absent.
     */
    private int insuranceId;
    /**
     * Set on each confirm tap before checkCard, so goInputInfo forwards the same value that was
     * checked.
     */
    private String cardPwd;

    private void checkCard() {
        insuranceCardPresenter.checkCard(insuranceId, cardPwd);
    }

    /**
     * 获取保险信息(包括icon...)
     */
    private void getCardInfo() {
        insuranceCardPresenter.getCardInfo(insuranceId);
    }

    private void goInputInfo() {
        Intent intent = new Intent(this, InsuranceInfoInputActivity.class);
        intent.putExtra("insuranceId", insuranceId);
        intent.putExtra("cardPwd", cardPwd);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so Back from the input screen does
        // not return here.
        finish();
    }

    @Override
    public void initData() {
        insuranceId = getIntent().getIntExtra("insuranceId", 0);
    }

    @Override
    public void initListeners() {
        btn_confirm.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        iv_card = (ImageView) findViewById(R.id.iv_card);
        edt_password = (EditText) findViewById(R.id.edt_password);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Trimming makes a password of only spaces count as empty, so it is rejected
                // before any request is made.
                cardPwd = edt_password.getText().toString().trim();
                if (TextUtils.isEmpty(cardPwd)) {
                    showToast("请先输入卡密");
                    break;
                }
                checkCard();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_card_pwd);
        super.onCreate(savedInstanceState);
        insuranceCardPresenter = new InsuranceCardPresenter(this);
        presenter = insuranceCardPresenter;
        insuranceCardPresenter.attachView(this);
        getCardInfo();
    }

    @Override
    public void onError(String error, int code) {
        showToast(error);
    }

    @Override
    public void onSuccess() {
        goInputInfo();
    }

    @Override
    public void setHeader() {
        super.setHeader();
        tv_title.setText("填写卡密");
        iv_left.setVisibility(View.VISIBLE);
    }

    @Override
    public void setInsuranceCard(InsuranceCardBean cardBean) {
        // A null bean leaves the layout untouched; otherwise the placeholder drawable shows until
        // Glide loads the icon.
        if (null != cardBean) {
            Glide.with(this).load(cardBean.getIcon()).placeholder(R.drawable.icon_insurance_card).into(iv_card);
            edt_password.setHint("请输入" + cardBean.getTypeName() + "卡密");
        }
    }

}
