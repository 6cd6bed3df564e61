/*
 * Counts down 60 seconds in one-second ticks on a button, which stays disabled and shows the
 * seconds left until onFinish restores a resend label and re-enables it; start() must be called.
 */
package com.hj.app.galdaro.util;

import android.os.CountDownTimer;
import android.widget.Button;

public class CodeCountDownTimer extends CountDownTimer {
    private static final long TOTAL_MILLIS = 60000;
    private static final long INTERVAL_MILLIS = 1000;

    private Button button;


    public CodeCountDownTimer(Button button) {
        super(TOTAL_MILLIS, INTERVAL_MILLIS);
        this.button = button;
    }


    @Override
    public void onFinish() {
        button.setText("重新发送");
        button.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setClickable(false);
        // Integer division floors, so 59 990 ms left shows 59.
        button.setText(millisUntilFinished / 1000 + "秒后重发");
    }
}
