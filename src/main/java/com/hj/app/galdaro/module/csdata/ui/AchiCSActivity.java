/*
 * Shows the cloud store's performance amount and order count for one month. onCreate sets the
 * month to the first day of the current month and calls loadStoreResults, and onSucceed writes the
 * two figures from the parsed reply. The title-bar back icon closes the screen, and tapping the
 * month text opens a year-month picker whose choice updates the label and requests again.
 */
package com.hj.app.galdaro.module.csdata.ui;

import android.os.Bundle;
import app.common.ApiUrls;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.view.TimePickerView;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bridge.http.RemoteCallUtil;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.module.csdata.bean.AchiCSBean;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.hj.app.galdaro.util.JsonUtil;
import com.hj.app.galdaro.util.ValueConverter;
import com.yolanda.nohttp.rest.Response;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

/**
 * 云专卖店统计
 */
public class AchiCSActivity extends BaseActivity implements HttpListener<String> {

    /** 选择年月 **/
    private TextView statDateText;
    /** 业绩 **/
    private TextView achievementText;
    /** 成交单总计 **/
    private TextView orderText;
    /**
     * First day of the chosen month as yyyy-MM-dd, the only field sent in the request.
     */
    private String statDate;
    private SimpleDateFormat dayFormat;
    private SimpleDateFormat monthFormat;

    private TextView titleText;
    private ImageView titleLeftIcon;

    public AchiCSActivity() {
        dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        monthFormat = new SimpleDateFormat("yyyy年MM月");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // statDateText is only assigned in initViews, so it must be set by the time super.onCreate
        // returns for the lines below to work.
        setContentView(R.layout.achi_cs_activity);
        super.onCreate(savedInstanceState);

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        Date date = calendar.getTime();
        statDate = dayFormat.format(date);
        statDateText.setText(monthFormat.format(date));
        loadStoreResults();
    }

    /**
     * Request code 1 is the value onSucceed checks before handling the reply.
     */
    private void loadStoreResults() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("statDate", statDate);
        RemoteCallUtil.postJsonNoView(AchiCSActivity.this, ApiUrls.cloudStoreResultsGetUrl, 1,
                jsonObject.toJSONString(), this);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
        titleLeftIcon.setOnClickListener(this);
        statDateText.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        titleText = findViewById(R.id.title_tv);
        titleText.setText("云店业绩统计");

        titleLeftIcon = findViewById(R.id.title_left_iv);

        achievementText = findViewById(R.id.achievement_tv);
        orderText = findViewById(R.id.order_tv);
        statDateText = findViewById(R.id.statDate_tv);
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        if (1 == what) {
            String json = response.get();
            AchiCSBean bean = JsonUtil.parseObject(json, AchiCSBean.class);
            if (bean == null) {
                return;
            }
            // A missing results value is shown as 0元 instead of being passed to formatDecimal.
            if (bean.getResults() != null) {
                achievementText.setText(ValueConverter.formatDecimal(bean.getResults()) + "元");
            } else {
                achievementText.setText("0元");
            }
            // A missing order count falls back to the text "0", giving for example 0单.
            orderText.setText(ValueConverter.toStringOrDefault(bean.getOrderNum(), "0") + "单");
        }
    }

    @Override
    public void onError(String errorMsg, int what) {

    }

    @Override
    public void onFailed(int what, Response<String> response) {

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if(viewId == R.id.title_left_iv) {
            finish();
        } else if (viewId == R.id.statDate_tv) {
            // The picker range ends at the first day of the current month, so future months cannot
            // be selected.
            Calendar startDate = Calendar.getInstance();
            startDate.set(Calendar.YEAR, 2022);
            startDate.set(Calendar.MONTH, Calendar.JANUARY);
            startDate.set(Calendar.DAY_OF_MONTH, 1);

            Calendar endDate = Calendar.getInstance();
            endDate.set(Calendar.DAY_OF_MONTH, 1);

            TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // Only the label and the month change here; the figures on screen stay until
                    // the new reply arrives.
                    statDate = dayFormat.format(date);
                    statDateText.setText(monthFormat.format(date));
                    loadStoreResults();
                }
            }).setRangDate(startDate, endDate).setType(new boolean[]{true, true, false, false, false, false}).build();
            Calendar c = Calendar.getInstance();
            c.set(Calendar.DAY_OF_MONTH, 1);
            pvTime.setDate(c);
            pvTime.show();
        }
    }
}
