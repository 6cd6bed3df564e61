/*
 * Runs a one-minute countdown on a button: each one-second tick disables clicks and shows the
 * seconds left, and finishing restores the send-code label and makes the button clickable again.
 */
package com.galdaro.custclothes.common.utils;

import android.os.CountDownTimer;
import android.widget.Button;

public class ButtonCountDownTimer extends CountDownTimer {

    private static final long INTERVAL_MILLIS = 1000;
    private static final long TOTAL_MILLIS = 60 * INTERVAL_MILLIS;

    private Button button;

    public ButtonCountDownTimer(Button button) {
        super(TOTAL_MILLIS, INTERVAL_MILLIS);
        this.button = button;
    }

    @Override
    public void onFinish() {
        button.setText("发送验证码");
        button.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setClickable(false);
        // Integer division drops the fraction, so 59,400 ms left shows as 59.
        button.setText(millisUntilFinished / 1000 + "秒后重发");
    }

}
