/*
 * Displays one insured order fetched by its id. initData takes the id from the intent, and
 * onCreate creates and attaches an InsuredDetailPresenter and asks it for the detail, which comes
 * back through setInsuredDetail or onError. setInsuredDetail fills five separate sections (order,
 * insured person, services, insurance, second insured) and skips each one whose part of the bean
 * is null. The relationship type read in the order section is shared state that the insurance and
 * second-insured sections use later, so the order section must be handled first. The policy link
 * saved from the insurance section drives the only click action.
 */
package com.hj.app.galdaro.ui.activity.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.biz.insurance.bean.InsuredDetailBean;
import com.hj.app.galdaro.biz.insurance.presenter.InsuredDetailPresenter;
import com.hj.app.galdaro.biz.insurance.view.IInsuredDetailView;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.hj.app.galdaro.util.DateUtil;
import com.hj.app.galdaro.view.popwindow.IdentifyPickerPopWindow;
import com.hj.app.galdaro.view.popwindow.RelationshipPickerPopWindow;

public class InsuredOrderDetailActivity extends BaseActivity implements IInsuredDetailView {
    private int insId;
    /**
     * Null until a detail with an insurance section arrives. A tap before that, or while the value
     * is empty, only shows a toast.
     */
    private String electronicInsuranceUrl;
    private InsuredDetailPresenter insuredDetailPresenter;
    /**
     * Stays 0 when the order section is missing. It is used as an index into relationships and
     * compared with relationshipTypes[0].
     */
    private int mRelationshipType = 0;

    private TextView tv_product_name;
    private TextView tv_order_number;
    private TextView tv_buy_price;
    private TextView tv_buy_date_time;
    private TextView tv_insured_name;
    private TextView tv_sex;
    private TextView tv_birthday;
    private TextView tv_identify_type;
    private TextView tv_identify_number;
    private TextView tv_phone;
    private TextView tv_serve_status;
    private TextView tv_phone_doctor;
    private TextView tv_doctor_accompany;
    private RelativeLayout rl_after_doctor;
    private TextView tv_after_doctor;
    private TextView tv_quick_doctor;
    private TextView tv_insurance_state;
    private TextView tv_insurance_name;
    private TextView tv_insurance_limit;
    private TextView tv_insurance_company;
    private TextView tv_insured_number;
    private TextView tv_insured_period;
    private TextView tv_electronic_insurance;
    private TextView tv_relationship;
    private TextView tv_second_insured_name;
    private TextView tv_second_sex;
    private TextView tv_second_birthday;
    private TextView tv_second_identify_type;
    private TextView tv_second_identify_number;
    private TextView tv_second_phone;

    private RelativeLayout ll_second_name;
    private RelativeLayout ll_second_sex;
    private RelativeLayout ll_second_birthday;
    private RelativeLayout ll_second_identify_type;
    private RelativeLayout ll_second_identify_number;
    private RelativeLayout ll_second_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_insured_order_detail);

        super.onCreate(savedInstanceState);

        insuredDetailPresenter = new InsuredDetailPresenter(this);
        presenter = insuredDetailPresenter;
        // The view is attached before the request is made, so the presenter can reach
        // setInsuredDetail and onError.
        insuredDetailPresenter.attachView(this);

        // Sends the request with insId, which initData sets. If the extra was missing the id is 0
        // and the request is still sent.
        getInsuredDetail();
    }

    @Override
    public void initData() {
        // Same key that the result screen uses when it opens this one.
        insId = getIntent().getIntExtra("ins_id", 0);
    }

    @Override
    public void initListeners() {
        tv_electronic_insurance.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        tv_product_name = findViewById(R.id.tv_product_name);
        tv_order_number = findViewById(R.id.tv_order_number);
        tv_buy_price = findViewById(R.id.tv_buy_price);
        tv_buy_date_time = findViewById(R.id.tv_buy_date_time);

        tv_insured_name = findViewById(R.id.tv_insured_name);
        tv_sex = findViewById(R.id.tv_sex);
        tv_birthday = findViewById(R.id.tv_birthday);
        tv_identify_type = findViewById(R.id.tv_identify_type);
        tv_identify_number = findViewById(R.id.tv_identify_number);
        tv_phone = findViewById(R.id.tv_phone);

        tv_serve_status = findViewById(R.id.tv_serve_status);
        tv_phone_doctor = findViewById(R.id.tv_phone_doctor);
        tv_doctor_accompany = findViewById(R.id.tv_doctor_accompany);
        rl_after_doctor = findViewById(R.id.rl_after_doctor);
        tv_after_doctor = findViewById(R.id.tv_after_doctor);
        tv_quick_doctor = findViewById(R.id.tv_quick_doctor);

        tv_insurance_state = findViewById(R.id.tv_insurance_state);
        tv_insurance_name = findViewById(R.id.tv_insurance_name);
        tv_insurance_limit = findViewById(R.id.tv_insurance_limit);
        tv_insurance_company = findViewById(R.id.tv_insurance_company);
        tv_insured_number = findViewById(R.id.tv_insured_number);
        tv_insured_period = findViewById(R.id.tv_insured_period);
        tv_electronic_insurance = findViewById(R.id.tv_electronic_insurance);

        tv_relationship = findViewById(R.id.tv_relationship);
        tv_second_insured_name = findViewById(R.id.tv_second_insured_name);
        tv_second_sex = findViewById(R.id.tv_second_sex);
        tv_second_birthday = findViewById(R.id.tv_second_birthday);
        tv_second_identify_type = findViewById(R.id.tv_second_identify_type);
        tv_second_identify_number = findViewById(R.id.tv_second_identify_number);
        tv_second_phone = findViewById(R.id.tv_second_phone);

        ll_second_name = findViewById(R.id.ll_second_name);
        ll_second_sex = findViewById(R.id.ll_second_sex);
        ll_second_birthday = findViewById(R.id.ll_second_birthday);
        ll_second_identify_type = findViewById(R.id.ll_second_identify_type);
        ll_second_identify_number = findViewById(R.id.ll_second_identify_number);
        ll_second_phone = findViewById(R.id.ll_second_phone);
    }

    @Override
    public void setHeader() {
        super.setHeader();
        tv_title.setText("订单详情");
        iv_left.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.tv_electronic_insurance:
                // TextUtils.isEmpty covers both null and "", so a missing policy link never opens
                // the viewer.
                if (TextUtils.isEmpty(electronicInsuranceUrl)) {
                    showToast("暂无电子保单信息");
                    return;
                }
                Intent intent = new Intent(this, ElectronicInsuranceActivity.class);
                intent.putExtra("url", electronicInsuranceUrl);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onError(String msg, int code) {
        // The message is shown as given; the fields keep whatever they showed before.
        showToast(msg);
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void setInsuredDetail(InsuredDetailBean insuredDetailBean) {
        // A null detail leaves every field at its current value.
        if (insuredDetailBean == null) {
            return;
        }

        InsuredDetailBean.InsBean ins = insuredDetailBean.getIns();
        InsuredDetailBean.InsuredBean insured = insuredDetailBean.getInsured();
        InsuredDetailBean.SecondInsured secondInsured = insuredDetailBean.getSecondInsured();
        InsuredDetailBean.InsInsuranceBean insInsurance = insuredDetailBean.getInsInsurance();
        InsuredDetailBean.InsServeBean insServe = insuredDetailBean.getInsServe();

        if (ins != null) {
            tv_product_name.setText(ins.getProductName());
            tv_order_number.setText(ins.getOrderNum());
            // The price is turned into text followed by the character 元, e.g. 120 becomes "120元".
            tv_buy_price.setText(String.format("%s元", String.valueOf(ins.getTotalPrice())));
            // ctime is formatted as a date and a time to the second.
            tv_buy_date_time.setText(DateUtil.formatDateWithPattern(ins.getCtime(), "yyyy-MM-dd HH:mm:ss"));

            // Stored here because the insurance and second-insured blocks below read it. If ins is
            // null the field keeps its current value, which is 0 on a first load.
            mRelationshipType = ins.getInsuredType();
        }

        if (insured != null) {
            tv_insured_name.setText(insured.getInsuredName());
            // Gender 1 shows 男 (male); any other value shows 女 (female).
            tv_sex.setText(insured.getGender() == 1 ? "男" : "女");
            tv_birthday.setText(insured.getBirthday());
            // The identity type is used directly as an array index, so it must lie within the
            // bounds of identifies or an ArrayIndexOutOfBoundsException is thrown.
            tv_identify_type.setText(IdentifyPickerPopWindow.identifies[insured.getIdentityType()]);
            tv_identify_number.setText(insured.getIdentityCode());
            tv_phone.setText(insured.getPhone());
        }

        if (insServe != null) {
            tv_serve_status.setText(insServe.getServeStatus());
            tv_phone_doctor.setText(insServe.getPhoneDoctor());
            tv_doctor_accompany.setText(insServe.getDoctorAccompany());

            // Visibility is set in both branches, so a later call that does have a value shows the
            // row again.
            if (TextUtils.isEmpty(insServe.getAfterDoctor())) {
                rl_after_doctor.setVisibility(View.GONE);
            } else {
                rl_after_doctor.setVisibility(View.VISIBLE);
                tv_after_doctor.setText(insServe.getAfterDoctor());
            }

            tv_quick_doctor.setText(insServe.getQuickDoctor());
        }

        if (insInsurance != null) {
            tv_insurance_state.setText(insInsurance.getInsuranceStatus());
            tv_insurance_name.setText(insInsurance.getInsuranceName());
            tv_insurance_limit.setText(insInsurance.getInsuranceValue());
            tv_insurance_company.setText(insInsurance.getInsuranceCompany());
            tv_insured_number.setText(insInsurance.getInsuranceNum());
            tv_insured_period.setText(insInsurance.getInsuranceDate());
            // Kept for the policy button in onClick; a null or empty value there gives the
            // no-policy toast.
            electronicInsuranceUrl = insInsurance.getInsuranceInfo();

            // Set inside this block even though the type comes from the order section, so a null
            // insurance section leaves the relationship label unchanged.
            tv_relationship.setText(RelationshipPickerPopWindow.relationships[mRelationshipType]);
        }

        // The second insured is shown only when that part exists and the relationship type differs
        // from relationshipTypes[0]. The rows are only ever made visible here, so when the
        // condition fails they keep their layout visibility.
        if (secondInsured != null && mRelationshipType != RelationshipPickerPopWindow.relationshipTypes[0]) {
            ll_second_name.setVisibility(View.VISIBLE);
            ll_second_sex.setVisibility(View.VISIBLE);
            ll_second_birthday.setVisibility(View.VISIBLE);
            ll_second_identify_type.setVisibility(View.VISIBLE);
            ll_second_identify_number.setVisibility(View.VISIBLE);
            ll_second_phone.setVisibility(View.VISIBLE);

            tv_second_insured_name.setText(secondInsured.getSecondInsuredName());
            tv_second_sex.setText(secondInsured.getSecondGender() == 1 ? "男" : "女");
            tv_second_birthday.setText(secondInsured.getSecondBirthday());
            // Same index rule as for the first insured: the second identity type must be a valid
            // index into identifies.
            tv_second_identify_type.setText(IdentifyPickerPopWindow.identifies[secondInsured.getSecondIdentityType()]);
            tv_second_identify_number.setText(secondInsured.getSecondIdentityCode());
            tv_second_phone.setText(secondInsured.getSecondPhone());
        }
    }

    private void getInsuredDetail() {
        insuredDetailPresenter.getInsuredDetail(insId);
    }
}
