/*
 * Form screen that sends one consultation for the goods id passed as the extra "goodsId", through
 * GoodsConsultationPresenter. onCreate builds the presenter after super.onCreate, stores it in the
 * base class's presenter field and attaches this view. The submit handler trims the text, shows a
 * prompt when it is empty and otherwise calls saveConsultation. onSuccess shows a toast and closes
 * the screen, while onError shows the message and keeps the screen open for another try.
 */
package com.hj.app.galdaro.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.biz.product.bean.GoodsConsultationBean;
import com.hj.app.galdaro.biz.product.presenter.GoodsConsultationPresenter;
import com.hj.app.galdaro.biz.product.view.GoodsConsultationView;
import com.hj.app.galdaro.ui.base.BaseActivity;

import java.util.List;

/**
 * 我要咨询: 就一件商品提交咨询, 成功后返回商品详情
 */
public class ConsultationActivity extends BaseActivity implements GoodsConsultationView {

    private int goodsId;
    private EditText et_consultation;
    private GoodsConsultationPresenter consultationPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_consultation);
        super.onCreate(savedInstanceState);
        consultationPresenter = new GoodsConsultationPresenter(this);
        presenter = consultationPresenter;
        consultationPresenter.attachView(this);
    }

    @Override
    public void initData() {
        // A missing extra gives 0, which is still passed to saveConsultation unchanged.
        goodsId = getIntent().getIntExtra("goodsId", 0);
    }

    @Override
    public void setHeader() {
        super.setHeader();
        iv_left.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.consultation);
    }

    @Override
    public void initViews() {
        et_consultation = findViewById(R.id.et_consultation);
    }

    @Override
    public void initListeners() {
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_submit) {
            // Trimming makes whitespace-only input, such as three spaces, count as empty and show
            // the prompt.
            String content = et_consultation.getText().toString().trim();
            if (content.isEmpty()) {
                showToast(R.string.pls_input_consultation);
            } else {
                consultationPresenter.saveConsultation(goodsId, content);
            }
        }
    }

    /**
     * The list callback of the shared view interface has no use on this screen.
     */
    @Override
    public void setConsultationList(List<GoodsConsultationBean> list, boolean isReFresh) {
    }

    @Override
    public void onSuccess() {
        showToast(R.string.consultation_success);
        finish();
    }

    @Override
    public void onError(String msg, int errorCode) {
        showToast(msg);
    }
}
