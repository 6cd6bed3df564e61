/*
 * Shows a training's title and a QR code built from the training id and the current time in
 * seconds, and keeps that code fresh. The record arrives as the CSTrainListBean extra in initData,
 * and initViews then draws the first code. A Timer posts message 0 to a main-looper Handler every
 * four minutes to redraw it, and a tap on the image redraws it at once. The title bar's right text
 * opens CSTrainMemberListActivity with the same record, and onDestroy stops the timer and drops
 * queued redraws.
 */
package com.hj.app.galdaro.module.cstrain.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.module.cstrain.bean.CSTrainListBean;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.hj.app.galdaro.util.ToastUtil;
import com.hj.app.galdaro.util.QrCodeUtils;
import com.hj.app.galdaro.util.ValueConverter;
import com.yolanda.nohttp.rest.Response;

import app.common.EventType;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class CSTrainDetainActivity extends BaseActivity implements HttpListener<String> {

    /**
     * 标题栏
     */
    private TextView titleRightView;
    private ImageView titleLeftIcon;

    /**
     * 培训标题
     */
    private TextView goodsView;

    /**
     * 核销码
     */
    private ImageView qrCodeView;

    /**
     * showQrCode, called from initViews, reads this record, so it has to be loaded before that
     * point.
     */
    private CSTrainListBean listBean;

    @Override
    public void initData() {
        listBean = (CSTrainListBean) getIntent().getSerializableExtra("CSTrainListBean");
    }

    @Override
    public void initListeners() {
        qrCodeView.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        titleLeftIcon = findViewById(R.id.title_left_iv);
        titleLeftIcon.setOnClickListener(this);
        titleRightView = findViewById(R.id.title_right_tv);
        titleRightView.setOnClickListener(this);

        goodsView = findViewById(R.id.goods_tv);
        qrCodeView = findViewById(R.id.qrCode_iv);

        showQrCode();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.title_right_tv:
                Intent intent = new Intent(this, CSTrainMemberListActivity.class);
                intent.putExtra("CSTrainListBean", listBean);
                startActivity(intent);
                break;
            case R.id.qrCode_iv:
                // A tap redraws the code with a fresh timestamp without waiting for the timer.
                Bitmap bitmap = QrCodeUtils.createHighResQrBitmap(buildQrContent());
                qrCodeView.setImageBitmap(bitmap);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.cs_train_detail_activity);
        super.onCreate(savedInstanceState);
        // First run after 4 minutes (240000 ms), then every 4 minutes, until onDestroy cancels it.
        refreshTimer.schedule(refreshTask, 240000,240000);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops further posts, and removing message 0 drops any already
        // queued, so no redraw touches the views after destruction.
        refreshTimer.cancel();
        uiHandler.removeMessages(0);
        super.onDestroy();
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
            EventBus.getDefault().post(EventType.CS_TRAIN_REFRESH);
            finish();
        }
    }

    @Override
    public void onError(String error, int responseCode) {

    }

    /**
     * Builds type;id;seconds; for example, id 42 at 1234567890123 ms gives 0;42;1234567890.
     */
    private String buildQrContent(){
        StringBuilder builder = new StringBuilder();
        // 核销业务类型:0，会议
        builder.append("0").append(";");
        // 会议ID
        builder.append(listBean.getId()).append(";");
        // 当前时间戳，去掉末三位即为秒
        String currentTimes = String.valueOf(System.currentTimeMillis());
        int strLen = currentTimes.length();
        // Dropping the last three digits divides the milliseconds by 1000. The else branch,
        // reached only for times under 1000 ms, appends the full millisecond value instead.
        if(strLen > 3){
            builder.append(currentTimes.substring(0, strLen-3));
        }else{
            builder.append(Calendar.getInstance().getTimeInMillis());
        }
        return builder.toString();
    }

    private void showQrCode(){
        // A missing title shows the fallback text passed to toStringOrDefault.
        goodsView.setText(ValueConverter.toStringOrDefault(listBean.getTitle(),"无"));
        Bitmap bitmap = QrCodeUtils.createHighResQrBitmap(buildQrContent());
        qrCodeView.setImageBitmap(bitmap);
    }

    /**
     * 刷新
     */
    public Handler uiHandler = new Handler(Looper .getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Runs on the main looper, so setImageBitmap is called on the UI thread even though
            // the timer fires on its own thread.
            switch(msg.what){
                case 0:
                    Bitmap bitmap = QrCodeUtils.createHighResQrBitmap(buildQrContent());
                    qrCodeView.setImageBitmap(bitmap);
                    break;
            }
        }
    };

    //定义一个Timer，用来执行定时任务
    Timer refreshTimer = new Timer();
    //每隔4分钟执行一次的定时任务
    TimerTask refreshTask = new TimerTask() {
        @Override
        public void run() {
            // The timer thread must not touch views, so it only sends message 0 for uiHandler to
            // handle.
            Message m = new Message();
            m.what = 0;
            uiHandler.sendMessage(m);
        }
    };
}
