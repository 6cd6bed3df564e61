/*
 * Collects the details of an applicant and of an optional second insured person for one insurance
 * product, checks them, and sends an application through InsuranceDetailPresenter. On creation it
 * asks the presenter for the product's statements and its details. The callbacks setStatements and
 * setInsuranceDetail then build the clickable agreement text and show or hide the optional rows
 * from the first package's flags. Pickers, ID-number watchers and radio listeners write into the
 * m-prefixed fields, and the confirm handler reads those fields along with the text boxes to build
 * an InsuranceApplyParams. An apply result opens the result page, through setInsId on success or
 * onError on failure, and only success closes this form.
 */
package com.hj.app.galdaro.ui.activity.insurance;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.biz.insurance.bean.InsuranceDetailBean;
import com.hj.app.galdaro.biz.insurance.bean.InsuranceStatementBean;
import com.hj.app.galdaro.biz.insurance.params.InsuranceApplyParams;
import com.hj.app.galdaro.biz.insurance.presenter.InsuranceDetailPresenter;
import com.hj.app.galdaro.biz.insurance.view.IInsuranceDetailView;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.hj.app.galdaro.util.IdCardChecker;
import com.hj.app.galdaro.util.TextUtil;
import com.hj.app.galdaro.view.LimitInputTextWatcher;
import com.hj.app.galdaro.view.popwindow.CityPickPopWindow;
import com.hj.app.galdaro.view.popwindow.DatePickPopWindow;
import com.hj.app.galdaro.view.popwindow.IdentifyPickerPopWindow;
import com.hj.app.galdaro.view.popwindow.RelationshipPickerPopWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * desc: 保险申请 - 资料填写
 */
public class InsuranceInfoInputActivity extends BaseActivity implements IInsuranceDetailView, RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Product id from the "insuranceId" extra, 0 when the extra is absent. It keys both loading
     * requests, becomes the apply's product id and is passed on to statement pages.
     */
    private int insuranceId;
    /**
     * Read from the "cardPwd" extra and sent unchanged as the apply's card number.
     */
    private String cardPwd;

    private CheckBox cb_insurance_agreement;
    private RadioGroup rg_sex_left;
    private RadioButton rb_man_left;
    private RadioButton rb_woman_left;
    private TextView tv_id_type;
    private TextView tv_birthday;
    private TextView tv_product_name;
    private TextView tv_package_name;
    private EditText edt_name;
    private EditText edt_id_number;
    private EditText edt_phone;
    private EditText edt_email;
    private TextView tv_insurance_agreement;
    private TextView tv_price;
    private TextView tv_confirm;
    private TextView tv_relationship;
    /**
     * The seven rows from ll_name_second to ll_email_second follow the picked relationship. The
     * social security, profession, area and address rows follow the first package's flags instead.
     */
    private LinearLayout ll_name_second;
    private EditText edt_name_second;
    private LinearLayout ll_id_type_second;
    private LinearLayout ll_id_number_second;
    private EditText edt_id_number_second;
    private TextView tv_id_type_second;
    private LinearLayout ll_birthday_second;
    private TextView tv_birthday_second;
    private LinearLayout ll_sex_second;
    private RadioGroup rg_sex_left_second;
    private RadioButton rb_man_left_second;
    private RadioButton rb_woman_left_second;
    private LinearLayout ll_phone_second;
    private EditText edt_phone_second;
    private LinearLayout ll_email_second;
    private EditText edt_email_second;
    private LinearLayout ll_social_security_second;
    private RadioGroup rg_social_security_second;
    private RadioButton rb_have_second;
    private RadioButton rb_not_second;
    private LinearLayout ll_profession_second;
    private TextView tv_profession_second;
    private LinearLayout ll_area_second;
    private TextView tv_district_second;
    private LinearLayout ll_address_second;
    private EditText edt_address_second;
    private InsuranceDetailPresenter insuranceDetailPresenter;
    /**
     * Holds only statements whose skip flag is 0, in server order. Position i here is the i-th
     * clickable span in the agreement text, so getClickSpan(i) opens statementList.get(i).
     */
    private List<InsuranceStatementBean> statementList = new ArrayList<>();
    /**
     * Mirrors the agreement checkbox. Confirm refuses to submit while it is false.
     */
    private boolean agree;
    /**
     * Null until setInsuranceDetail runs. While it is null, confirm requests the details again
     * instead of submitting.
     */
    private InsuranceDetailBean insuranceDetailBean;

    // 信息
    private String mBirth = "1980-10-01";
    /**
     * The default ID type is the first entry of the picker's lists. The ID-number watcher fills in
     * birthday and gender only while mIdentifyType is 0.
     */
    private String mIdentify = IdentifyPickerPopWindow.identifies[0];
    private int mIdentifyType = IdentifyPickerPopWindow.identifyTypes[0];
    /**
     * Gender code sent as is: 1 for the man button and 2 for the woman button, as set in
     * onCheckedChanged. It starts at 1 before any tap.
     */
    private int mGender = 1;

    // 第二被保险人信息
    private String mBirthSecond = "1980-10-01";
    /**
     * Second-person counterparts of the ID type fields above; the second watcher checks
     * mIdentifyTypeSecond against 0 in the same way.
     */
    private String mIdentifySecond = IdentifyPickerPopWindow.identifies[0];
    private int mIdentifyTypeSecond = IdentifyPickerPopWindow.identifyTypes[0];
    /**
     * 1 when the "have" button is checked and 0 when the "not" button is checked. It goes into the
     * second insured bean whether or not its row is visible.
     */
    private int mSocialSecuritySecond = 0;//  社保
    private int mGenderSecond = 1;

    /**
     * Starts at the first relationship. While mRelationshipType equals relationshipTypes[0],
     * confirm skips all checks on the second person.
     */
    private String mRelationship = RelationshipPickerPopWindow.relationships[0];
    private int mRelationshipType = RelationshipPickerPopWindow.relationshipTypes[0];
    /**
     * Set from the first package's occupation flag in setInsuranceDetail.
     */
    private boolean mNeedProfession = false;
    /**
     * Set from the first package's address flag. When true, confirm requires both a picked area
     * and a detailed address.
     */
    private boolean mNeedAreaAndAddress = false;

    /**
     * Province, city and district joined by spaces, null until the city picker returns. The same
     * value fills the address area of both insured beans.
     */
    private String area;
    /**
     * Becomes true once an apply is sent, and nothing in this class sets it back. From then on
     * onError sends every error, not only the apply's, to the result page.
     */
    private boolean applying;

    @Override
    public void initData() {
        // getIntExtra returns 0 when the extra is missing, and the requests are then sent for id
        // 0.
        insuranceId = getIntent().getIntExtra("insuranceId", 0);
        cardPwd = getIntent().getStringExtra("cardPwd");
    }


    @Override
    public void initListeners() {
        // Clicks on the picker rows and the confirm button all reach onClick. The checkbox and the
        // radio groups reach the two onCheckedChanged overloads.
        tv_id_type.setOnClickListener(this);
        tv_birthday.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        cb_insurance_agreement.setOnCheckedChangeListener(this);
        rg_sex_left.setOnCheckedChangeListener(this);
        // Fills in birthday and gender from the typed ID number. This runs only while the ID type
        // is 0 and the text is exactly 18 or 15 characters long; other lengths do nothing.
        edt_id_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mIdentifyType == 0) {
                    String idNumberStr = s.toString();
                    // In the 18-character form, characters 6 to 13 are yyyyMMdd. If they read
                    // 19900307, mBirth becomes 1990-03-07 and the birthday label shows it.
                    if (idNumberStr.length() == 18) {
                        if (IdCardChecker.isValidIdCard(idNumberStr)) {
                            String year = idNumberStr.substring(6, 10);
                            String month = idNumberStr.substring(10, 12);
                            String day = idNumberStr.substring(12, 14);
                            mBirth = String.format("%s-%s-%s", year, month, day);
                            tv_birthday.setText(mBirth);
                            // charAt gives a char, but the digit characters '0' to '9' have codes
                            // 48 to 57 with the same parity as the digit. So '7' (55) is odd and
                            // picks man, and '4' (52) is even and picks woman. check() fires
                            // onCheckedChanged, which updates mGender.
                            if (idNumberStr.charAt(16) % 2 == 1) {
                                rg_sex_left.check(rb_man_left.getId());
                            } else {
                                rg_sex_left.check(rb_woman_left.getId());
                            }

                        } else {
                            // Only the 18-character branch reports a bad number. A 15-character
                            // number that fails the check is passed over silently.
                            showToast("身份证输入有误");
                        }
                    } else if (idNumberStr.length() == 15) {
                        if (IdCardChecker.isValidIdCard(idNumberStr)) {
                            // The 15-character form has a two-digit year at characters 6 and 7,
                            // the month at 8 and 9 and the day at 10 and 11. The code prefixes 19,
                            // so 900307 there becomes 1990-03-07.
                            String year = idNumberStr.substring(6, 8);
                            String month = idNumberStr.substring(8, 10);
                            String day = idNumberStr.substring(10, 12);
                            mBirth = String.format("19%s-%s-%s", year, month, day);
                            tv_birthday.setText(mBirth);
                            // Character 14 is the last one in this form, and its parity picks the
                            // gender as in the 18-character case.
                            if (idNumberStr.charAt(14) % 2 == 1) {
                                rg_sex_left.check(rb_man_left.getId());
                            } else {
                                rg_sex_left.check(rb_woman_left.getId());
                            }
                        }
                    }
                }
            }
        });
        tv_relationship.setOnClickListener(this);
        tv_id_type_second.setOnClickListener(this);
        tv_birthday_second.setOnClickListener(this);
        tv_profession_second.setOnClickListener(this);
        tv_district_second.setOnClickListener(this);
        rg_sex_left_second.setOnCheckedChangeListener(this);
        rg_social_security_second.setOnCheckedChangeListener(this);
        // Same fill-in for the second person. It is keyed on mIdentifyTypeSecond and writes
        // mBirthSecond and the second sex group.
        edt_id_number_second.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mIdentifyTypeSecond == 0) {
                    String idNumberStr = s.toString();
                    if (idNumberStr.length() == 18) {
                        if (IdCardChecker.isValidIdCard(idNumberStr)) {
                            String year = idNumberStr.substring(6, 10);
                            String month = idNumberStr.substring(10, 12);
                            String day = idNumberStr.substring(12, 14);
                            mBirthSecond = String.format("%s-%s-%s", year, month, day);
                            tv_birthday_second.setText(mBirthSecond);
                            if (idNumberStr.charAt(16) % 2 == 1) {
                                rg_sex_left_second.check(rb_man_left_second.getId());
                            } else {
                                rg_sex_left_second.check(rb_woman_left_second.getId());
                            }

                        } else {
                            showToast("身份证输入有误");
                        }
                    } else if (idNumberStr.length() == 15) {
                        if (IdCardChecker.isValidIdCard(idNumberStr)) {
                            String year = idNumberStr.substring(6, 8);
                            String month = idNumberStr.substring(8, 10);
                            String day = idNumberStr.substring(10, 12);
                            mBirthSecond = String.format("19%s-%s-%s", year, month, day);
                            tv_birthday_second.setText(mBirthSecond);
                            if (idNumberStr.charAt(14) % 2 == 1) {
                                rg_sex_left_second.check(rb_man_left_second.getId());
                            } else {
                                rg_sex_left_second.check(rb_woman_left_second.getId());
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void initViews() {
        // Only looks up views. initListeners dereferences these fields, so it must run after this
        // method.
        tv_product_name = (TextView) findViewById(R.id.tv_product_name);
        tv_package_name = (TextView) findViewById(R.id.tv_package_name);
        tv_id_type = (TextView) findViewById(R.id.tv_id_type);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);
        edt_name = (EditText) findViewById(R.id.edt_name);
        edt_name.addTextChangedListener(new LimitInputTextWatcher(edt_name));
        edt_id_number = (EditText) findViewById(R.id.edt_id_number);
        edt_phone = (EditText) findViewById(R.id.edt_phone);
        edt_email = (EditText) findViewById(R.id.edt_email);
        rg_sex_left = (RadioGroup) findViewById(R.id.rg_sex_left);
        rb_man_left = (RadioButton) findViewById(R.id.rb_man_left);
        rb_woman_left = (RadioButton) findViewById(R.id.rb_woman_left);
        cb_insurance_agreement = (CheckBox) findViewById(R.id.cb_insurance_agreement);
        tv_insurance_agreement = (TextView) findViewById(R.id.tv_insurance_agreement);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_relationship = (TextView) findViewById(R.id.tv_relationship);
        ll_name_second = (LinearLayout) findViewById(R.id.ll_name_second);
        edt_name_second = (EditText) findViewById(R.id.edt_name_second);
        ll_id_type_second = (LinearLayout) findViewById(R.id.ll_id_type_second);
        ll_id_number_second = (LinearLayout) findViewById(R.id.ll_id_number_second);
        edt_id_number_second = (EditText) findViewById(R.id.edt_id_number_second);
        tv_id_type_second = (TextView) findViewById(R.id.tv_id_type_second);
        ll_birthday_second = (LinearLayout) findViewById(R.id.ll_birthday_second);
        tv_birthday_second = (TextView) findViewById(R.id.tv_birthday_second);
        ll_sex_second = (LinearLayout) findViewById(R.id.ll_sex_second);
        rg_sex_left_second = (RadioGroup) findViewById(R.id.rg_sex_left_second);
        rb_man_left_second = (RadioButton) findViewById(R.id.rb_man_left_second);
        rb_woman_left_second = (RadioButton) findViewById(R.id.rb_woman_left_second);
        ll_phone_second = (LinearLayout) findViewById(R.id.ll_phone_second);
        edt_phone_second = (EditText) findViewById(R.id.edt_phone_second);
        ll_email_second = (LinearLayout) findViewById(R.id.ll_email_second);
        edt_email_second = (EditText) findViewById(R.id.edt_email_second);
        ll_social_security_second = (LinearLayout) findViewById(R.id.ll_social_security_second);
        rg_social_security_second = (RadioGroup) findViewById(R.id.rg_social_security_second);
        rb_have_second = (RadioButton) findViewById(R.id.rb_have_second);
        rb_not_second = (RadioButton) findViewById(R.id.rb_not_second);
        ll_profession_second = (LinearLayout) findViewById(R.id.ll_profession_second);
        tv_profession_second = (TextView) findViewById(R.id.tv_profession_second);
        ll_area_second = (LinearLayout) findViewById(R.id.ll_area_second);
        tv_district_second = (TextView) findViewById(R.id.tv_district_second);
        ll_address_second = (LinearLayout) findViewById(R.id.ll_address_second);
        edt_address_second = (EditText) findViewById(R.id.edt_address_second);
    }


    /**
     * 网络请求：申请保险
     *
     * @param apply 申请参数
     */
    private void applyInsurance(InsuranceApplyParams apply) {
        // Set before the request goes out, so an error reported for this call is treated as an
        // apply failure and not just shown as a toast.
        applying = true;
        insuranceDetailPresenter.insuranceApply(apply);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // One handler serves all three radio groups. It matches only on the checked button's id,
        // so those ids must be distinct across groups. An id matching none of the six buttons
        // leaves all state unchanged.
        if (checkedId == rb_man_left.getId()) {
            mGender = 1;
        } else if (checkedId == rb_woman_left.getId()) {
            mGender = 2;
        } else if (checkedId == rb_man_left_second.getId()) {
            mGenderSecond = 1;
        } else if (checkedId == rb_woman_left_second.getId()) {
            mGenderSecond = 2;
        } else if (checkedId == rb_have_second.getId()) {
            mSocialSecuritySecond = 1;
        } else if (checkedId == rb_not_second.getId()) {
            mSocialSecuritySecond = 0;
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_id_type:
                // The picked type replaces mIdentifyType, which switches the ID watcher's fill-in
                // on or off. Digits already typed are not checked again until the text changes.
                new IdentifyPickerPopWindow.Builder(this, new IdentifyPickerPopWindow.OnIdentityPickedListener() {
                    @Override
                    public void onIdentityPickCompleted(String identity, int identityType) {
                        mIdentify = identity;
                        mIdentifyType = identityType;
                        tv_id_type.setText(identity);
                    }
                })
                        .identityChoose(mIdentify)
                        .build()
                        .showPopWin(this);
                break;
            case R.id.tv_birthday:
                // The picker opens on the current mBirth, which the ID watcher may have set, and
                // goes back as far as 1900. The returned dateDesc string is stored and sent as the
                // birthday unchanged.
                new DatePickPopWindow.Builder(InsuranceInfoInputActivity.this, new DatePickPopWindow.OnDatePickedListener() {
                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                        tv_birthday.setText(dateDesc);
                        mBirth = dateDesc;
                    }
                })
                        .minYear(1900)    //min year in loop
                        .showDay(true)
                        .dateChose(mBirth) //date chose when init popwindow
                        .build()
                        .showPopWin(InsuranceInfoInputActivity.this);
                break;
            case R.id.tv_confirm:
                // 本人信息必填项
                String name = edt_name.getText().toString().trim();
                // All inputs are trimmed. The second person's inputs are read even when their rows
                // are hidden, because the second insured bean is always filled in below.
                String idNumber = edt_id_number.getText().toString().trim();
                String phone = edt_phone.getText().toString().trim();
                String email = edt_email.getText().toString().trim();

                // 第二被保人信息
                String name_second = edt_name_second.getText().toString().trim();
                String idNumber_second = edt_id_number_second.getText().toString().trim();
                String phone_second = edt_phone_second.getText().toString().trim();
                String email_second = edt_email_second.getText().toString().trim();
                String addressDetail_second = edt_address_second.getText().toString().trim();

                // Checks run in a fixed order and stop at the first failure: name, ID number,
                // phone, email, second person, area and address, agreement, then product details.
                // The phone and email checks return without a toast of their own here.
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(idNumber)) {
                    showToast("请输入证件号码");
                    return;
                }
                // 验证手机号
                if (!TextUtil.validatePhone(this, phone)) {
                    return;
                }
                // 验证邮箱
                if (!TextUtil.validateEmail(this, email)) {
                    return;
                }

                //第二联系人姓名：被保人关系不等于本人时
                if (mRelationshipType != RelationshipPickerPopWindow.relationshipTypes[0]) {
                    // The second person's name, ID number, phone and email are required only for
                    // relationships other than the first type.
                    if (TextUtils.isEmpty(name_second)) {
                        showToast("请输入保障人姓名");
                        return;
                    }

                    if (TextUtils.isEmpty(idNumber_second)) {
                        showToast("请输入保障人证件号码");
                        return;
                    }

                    // 验证手机号
                    if (!TextUtil.validatePhone(this, phone_second)) {
                        return;
                    }

                    // 验证邮箱
                    if (!TextUtil.validateEmail(this, email_second)) {
                        return;
                    }
                }

                // Depends on the first package's address flag from setInsuranceDetail, not on the
                // relationship.
                if (mNeedAreaAndAddress) {
                    if (TextUtils.isEmpty(area)) {
                        showToast("请选择保障人所在地区");
                        return;
                    }
                    if (TextUtils.isEmpty(addressDetail_second)) {
                        showToast("请输入保障人的详细地址");
                        return;
                    }
                }

                if (!agree) {
                    showToast("请先阅读并同意相关条款");
                    return;
                }

                // Product details may not have arrived yet. This tap only asks for them again, so
                // the user must tap confirm once more after they load.
                if (insuranceDetailBean == null) {
                    showToast("产品信息加载中，请稍后再试");
                    getInsuranceDetail();
                    return;
                }

                //申请保险
                InsuranceApplyParams apply = new InsuranceApplyParams();
                apply.setProductId(insuranceId);   //产品ID
                // Always uses the first package, the same index 0 that setInsuranceDetail reads to
                // configure the form.
                apply.setPackageId(insuranceDetailBean.getProductPackageList().get(0).getPackageId());         //保险套餐ID
                apply.setCardNo(cardPwd);
                apply.setTradeType(1);       //交易渠道
                apply.setInsuredType(mRelationshipType);   //被保险人关系
                apply.setNum(1);              //购买份数

                //被保险人信息
                InsuranceApplyParams.InsuredBean insured = new InsuranceApplyParams.InsuredBean();
                insured.setInsuredName(name);   //被保险人姓名
                insured.setIdentityType(mIdentifyType);  //被保人证件类型
                insured.setIdentityCode(idNumber);  //被保人证件号
                insured.setBirthday(mBirth);   //被保填生日  yyyy-MM-dd
                insured.setGender(mGender); //被保险人性别 1:男 2:女
                insured.setPhone(phone);      //被保险人手机
                insured.setEmail(email);     //被保险人邮箱
                // The area picked in the second person's district row also becomes the main
                // insured's address area.
                insured.setAddressArea(area);  //收件地址-所在地区

                apply.setInsured(insured);

                //第二被保险人
                InsuranceApplyParams.SecondInsuredBean secondInsured = new InsuranceApplyParams.SecondInsuredBean();
                // Built and attached on every apply, even for the first relationship type. In that
                // case it carries whatever the hidden fields and the defaults hold.
                secondInsured.setSecondInsuredName(name_second);   //姓名
                secondInsured.setSecondIdentityType(mIdentifyTypeSecond);   //证件类型
                secondInsured.setSecondIdentityCode(idNumber_second);     //证件号
                secondInsured.setSecondBirthday(mBirthSecond);             //生日
                secondInsured.setSecondGender(mGenderSecond);           //性别
                secondInsured.setSecondSocialInsurance(mSocialSecuritySecond);    //社保
                secondInsured.setSecondPhone(phone_second);                      //手机
                secondInsured.setSecondEmail(email_second);                      //邮箱
                secondInsured.setSecondAddressArea(area);                      //收件地址-所在地区
                secondInsured.setSecondAddressDetail(addressDetail_second);               //收件地址-详细地址

                apply.setSecondInsured(secondInsured);
                applyInsurance(apply);
                break;
            case R.id.tv_relationship:
                //选择被保险人关系
                new RelationshipPickerPopWindow.Builder(InsuranceInfoInputActivity.this,
                        new RelationshipPickerPopWindow.OnRelationshipPickedListener() {
                            @Override
                            public void onRelationshipPickCompleted(String name, int type) {
                                // The first relationship type hides the seven second-person rows
                                // from name to email, and any other type shows them. The social
                                // security, profession, area and address rows are left as
                                // setInsuranceDetail set them.
                                mRelationship = name;
                                mRelationshipType = type;
                                tv_relationship.setText(mRelationship);
                                //显示隐藏输入栏
                                if (mRelationshipType == RelationshipPickerPopWindow.relationshipTypes[0]) {
                                    ll_name_second.setVisibility(View.GONE);
                                    ll_id_type_second.setVisibility(View.GONE);
                                    ll_id_number_second.setVisibility(View.GONE);
                                    ll_birthday_second.setVisibility(View.GONE);
                                    ll_sex_second.setVisibility(View.GONE);
                                    ll_phone_second.setVisibility(View.GONE);
                                    ll_email_second.setVisibility(View.GONE);
                                } else {
                                    ll_name_second.setVisibility(View.VISIBLE);
                                    ll_id_type_second.setVisibility(View.VISIBLE);
                                    ll_id_number_second.setVisibility(View.VISIBLE);
                                    ll_birthday_second.setVisibility(View.VISIBLE);
                                    ll_sex_second.setVisibility(View.VISIBLE);
                                    ll_phone_second.setVisibility(View.VISIBLE);
                                    ll_email_second.setVisibility(View.VISIBLE);
                                }
                            }
                        })
                        .relationshipChoose(mRelationship)
                        .build()
                        .showPopWin(InsuranceInfoInputActivity.this);
                break;
            case R.id.tv_id_type_second:
                // Same picker as the main ID type, but it writes the second person's fields, so it
                // switches the second ID watcher's fill-in.
                new IdentifyPickerPopWindow.Builder(this, new IdentifyPickerPopWindow.OnIdentityPickedListener() {
                    @Override
                    public void onIdentityPickCompleted(String identity, int identityType) {
                        mIdentifySecond = identity;
                        mIdentifyTypeSecond = identityType;
                        tv_id_type_second.setText(identity);
                    }
                })
                        .identityChoose(mIdentifySecond)
                        .build()
                        .showPopWin(this);
                break;
            case R.id.tv_birthday_second:
                // Opens on mBirthSecond and stores the returned string unchanged, like the main
                // birthday picker.
                new DatePickPopWindow.Builder(InsuranceInfoInputActivity.this, new DatePickPopWindow.OnDatePickedListener() {
                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                        tv_birthday_second.setText(dateDesc);
                        mBirthSecond = dateDesc;
                    }
                })
                        .minYear(1900)    //min year in loop
                        .showDay(true)
                        .dateChose(mBirthSecond) //date chose when init popwindow
                        .build()
                        .showPopWin(InsuranceInfoInputActivity.this);
                break;
            case R.id.tv_profession_second:
                // Profession is not collected. The tap only shows a toast, and the apply has no
                // occupation field set.
                showToast("暂未提供，请等待下次更新");
                break;
            case R.id.tv_district_second:
                // No city is preselected. The callback stores the names with spaces for the
                // request but shows them without: province A, city B and district C give area "A B
                // C" and the label "ABC".
                new CityPickPopWindow.Builder(InsuranceInfoInputActivity.this, new CityPickPopWindow.OnCityPickedListener() {
                    @Override
                    public void onCityPickCompleted(String province, String city, String district) {
                        area = province + " " + city + " " + district;
                        tv_district_second.setText(String.format("%s%s%s", province, city, district));
                    }
                })
                        .cityChose(null)
                        .build()
                        .showPopWin(InsuranceInfoInputActivity.this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place during the base
        // class's creation step.
        setContentView(R.layout.activity_insurance_info_input);
        super.onCreate(savedInstanceState);
        insuranceDetailPresenter = new InsuranceDetailPresenter(this);
        // Also stored in the base class's presenter field, and attached to this view before any
        // request is made.
        this.presenter = insuranceDetailPresenter;
        insuranceDetailPresenter.attachView(this);
        // Two separate requests, both keyed by insuranceId. Their results arrive through
        // setStatements and setInsuranceDetail in whatever order the presenter delivers them.
        getStatement();
        getInsuranceDetail();
    }

    /**
     * 获取产品详情
     */
    private void getInsuranceDetail() {
        insuranceDetailPresenter.getInsuranceDetail(insuranceId);
    }

    /**
     * 初始化协议
     */
    private void initAgreement(List<InsuranceStatementBean> statementList) {
        // Nothing is drawn when the list is null or empty, or when every statement has a nonzero
        // skip flag. The agreement view then keeps its layout text.
        if (statementList == null || statementList.size() == 0) {
            return;
        }
        for (int i = 0; i < statementList.size(); i++) {
            // Kept statements are appended to the field list, and that order decides which span
            // opens which statement.
            if (statementList.get(i).getSkip() == 0) {
                this.statementList.add(statementList.get(i));
            }
        }

        if (this.statementList.size() == 0) {
            return;
        }

        StringBuilder agreement = new StringBuilder();
        agreement.append("我已认真阅读");
        // 协议名称
        for (int i = 0; i < this.statementList.size(); i++) {
            agreement.append(this.statementList.get(i).getName());
        }
        agreement.append("，了解并接受包括有关责任条款及免除责任条款等约定。");

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(agreement.toString());
        int start = 0;
        int end = 0;
        // Example with names 《A》 and 《B》: the prefix is six characters, so the first pair sits at
        // 6 and 8 and gets span 6 to 9. The next round searches from 7 and 9, finds 9 and 11, and
        // gets span 9 to 12.
        for (int i = 0; i < this.statementList.size(); i++) {
            // Both indices are 0 only before the first match, because the fixed prefix puts the
            // first 《 past index 0. Later rounds search just after the previous match.
            if (start == 0 && end == 0) {
                start = agreement.toString().indexOf("《");
                end = agreement.toString().indexOf("》");
            } else {
                start = agreement.toString().indexOf("《", start + 1);
                end = agreement.toString().indexOf("》", end + 1);
            }
            // end + 1 brings the closing 》 into the clickable range, since setSpan's end is
            // exclusive.
            spannableStringBuilder.setSpan(getClickSpan(i), start, end + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        tv_insurance_agreement.setText(spannableStringBuilder);
        // Without LinkMovementMethod the view would not pass taps to the ClickableSpans.
        tv_insurance_agreement.setMovementMethod(LinkMovementMethod.getInstance());
    }


    private ClickableSpan getClickSpan(final int index) {
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(InsuranceInfoInputActivity.this, InsuranceStatementActivity.class);
                // index is fixed when the span is built and looked up in the field list on tap.
                // The bean is cast to Serializable so it can travel as an extra.
                intent.putExtra("statement", (Serializable) statementList.get(index));
                intent.putExtra("showFit", false);
                intent.putExtra("insuranceId", insuranceId);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Link text is drawn in a fixed blue with no underline.
                ds.setColor(Color.parseColor("#03A7F0"));
                ds.setUnderlineText(false);
            }
        };
        return span;
    }

    /**
     * 获取产品保险须知等协议
     */
    private void getStatement() {
        insuranceDetailPresenter.getInsuranceStatement(insuranceId);
    }


    @Override
    public void setHeader() {
        super.setHeader();
        tv_title.setText("资料填写");
        iv_left.setVisibility(View.VISIBLE);
    }

    @Override
    public void setInsuranceDetail(InsuranceDetailBean bean) {
        // Everything below reads the first package, which the confirm handler also uses for the
        // package id.
        this.insuranceDetailBean = bean;
        tv_product_name.setText(bean.getProduct().getProductName());
        tv_package_name.setText(bean.getProductPackageList().get(0).getPackageName());
        // Shows the product price followed by the yuan sign, using String.valueOf of the raw
        // value.
        tv_price.setText(String.format("%s元", String.valueOf(bean.getProduct().getPrice())));
        // Each optional row is visible when its flag on the first package is nonzero. The social
        // insurance flag drives one row, and the address flag drives both the area row and the
        // detail row.
        ll_social_security_second.setVisibility(bean.getProductPackageList().get(0).getSocialInsurance() == 0 ? View.GONE : View.VISIBLE);
        mNeedProfession = bean.getProductPackageList().get(0).getOccupation() != 0;
        mNeedAreaAndAddress = bean.getProductPackageList().get(0).getAddress() != 0;
        ll_profession_second.setVisibility(bean.getProductPackageList().get(0).getOccupation() == 0 ? View.GONE : View.VISIBLE);
        ll_area_second.setVisibility(bean.getProductPackageList().get(0).getAddress() == 0 ? View.GONE : View.VISIBLE);
        ll_address_second.setVisibility(bean.getProductPackageList().get(0).getAddress() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String msg, int code) {
        // A failed apply opens the result page but leaves this form in place, so the user can come
        // back and resubmit; a failed load of the product or its statements is only shown.
        if (!applying) {
            showToast(msg);
            return;
        }
        showResult(false, 0, msg);
    }

    @Override
    public void setInsId(int insId, String msg) {
        // Logs the new policy id and message before handing them to the result page.
        Log.e(TAG, "insId = " + insId);
        Log.e(TAG, "msg = " + msg);
        // A successful apply goes to the result page with the policy id and closes this form.
        showResult(true, insId, msg);
    }

    /**
     * 跳转到结果页面
     *
     * @param success  是否成功
     * @param insId    保单ID
     * @param errorMsg 错误信息
     */
    private void showResult(boolean success, int insId, String errorMsg) {
        // The result page gets the success flag, the policy id (0 on failure) and the message.
        // Only on success is this activity finished, so after a failure, going back returns to the
        // filled-in form.
        Intent intent = new Intent(this, InsuredApplyResultActivity.class);
        intent.putExtra("success", success);
        intent.putExtra("insId", insId);
        intent.putExtra("errorMsg", errorMsg);
        startActivity(intent);
        if (success) {
            finish();
        }
    }

    @Override
    public void setStatements(List<InsuranceStatementBean> list) {
        // Statements are only turned into the agreement text here. The field list is filled inside
        // initAgreement.
        initAgreement(list);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Tracks the agreement checkbox, the only CompoundButton given this listener.
        this.agree = isChecked;
    }
}
