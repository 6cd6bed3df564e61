/*
 * Builds a mattress control panel with two sections, gyromagnetic and warm, by inflating a layout
 * and sending every switch and setting row to one click handler. setPower enables or disables both
 * switches. Toggling a switch recolours its section and makes its setting rows tappable. A setting
 * row opens a wheel dialog that starts at the value currently shown, and the confirm listeners
 * start a per-section countdown that rewrites the remaining time every second. When a countdown
 * finishes, or its switch or the power goes off, that section is switched off, its timer is
 * cancelled and the readout shows a placeholder.
 */
package com.hj.app.galdaro.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bean.MattressParamsBean;
import com.hj.app.galdaro.ui.activity.MattressActivity;
import com.hj.app.galdaro.util.DateUtil;
import com.hj.app.galdaro.util.ToastUtil;
import com.hj.app.galdaro.view.wheel.WheelTempDialog;
import com.hj.app.galdaro.view.wheel.WheelTimeDialog;

import java.util.ArrayList;
import java.util.List;

public class MattressView extends LinearLayout implements View.OnClickListener {
    /**
     * Type codes are handed to WheelTimeDialog and MyTimeCount and come back in setTime and
     * onFinish, so one listener and one timer class can serve both sections.
     */
    private static final int TYPE_GYROMAGNETIC = 1;//旋磁
    private static final int TYPE_WARM = 2;//加热

    /**
     * Offered minute options; setTime turns a choice into milliseconds as time * 60 * 1000, so 30
     * becomes 1,800,000 ms.
     */
    private static final int[] GYROMAGNETIC_TIMES = new int[]{30, 60, 90, 120};//旋磁时长的分钟选择
    /**
     * Offered hour options; the largest, 8, becomes 8 * 60 * 60 * 1000 = 28,800,000 ms, which
     * still fits in an int.
     */
    private static final int[] WARM_TIMES = new int[]{1, 2, 3, 4, 5, 6, 7, 8};//加热的小时选择
    /**
     * The range is inclusive, so initListData builds 40 temperature entries, from 26 to 65.
     */
    private static final int MIN_TEMP = 26;//加热温度最小值
    private static final int MAX_TEMP = 65;//加热温度最大值

    /**
     * Resolved once in initColor, then applied by setPower and by the two section setters.
     */
    private int bg_color_enable;
    private int bg_color_disable;
    private int tv_color_enable;
    private int tv_color_disable;
    private Context mContext;

    private RelativeLayout rl_switch_gyromagnetic;
    private TextView tv_gyromagnetic_settings;
    private CustomSwitch switch_gyromagnetic;
    private LinearLayout ll_timer_gyromagnetic;
    private ImageView iv_timer_gyromagnetic;
    private TextView tv_timer_gyromagnetic_desc;
    private TextView tv_gyromagnetic_time_remaining;
    private RelativeLayout rl_gyromagnetic_time_set;
    private TextView tv_timing1;
    private TextView tv_timer_gyromagnetic;
    private TextView tv_timing1_unit;

    private RelativeLayout rl_switch_warm;
    private TextView tv_warm_settings;
    private CustomSwitch switch_warm;
    private LinearLayout ll_timer_warm;
    private ImageView iv_timer_warm;
    private TextView tv_timer_warm_desc;
    private TextView tv_warm_time_remaining;
    private RelativeLayout rl_warm_temp_set;
    private TextView tv_timing2;
    private TextView tv_temp_warm;
    private TextView tv_timing2_unit;
    private RelativeLayout rl_warm_time_set;
    private TextView tv_timing3;
    private TextView tv_timer_warm;
    private TextView tv_timing3_unit;

    /**
     * These mirror the switch states: onClick flips them, the section setters assign them, and the
     * confirm listeners read them.
     */
    private boolean gyromagneticOpen = false;
    private boolean warmOpen = false;

    /**
     * Each holds at most one running timer per section and is null when none runs; every stop path
     * cancels the timer before clearing the reference.
     */
    private MyTimeCount gyromagneticCount;
    private MyTimeCount warmCount;
    /**
     * Options are kept as strings so getPosition can match a readout's text by equality.
     */
    private List<String> gyromagneticTimes = new ArrayList<>();
    private List<String> warmTimes = new ArrayList<>();
    private List<String> warmTemps = new ArrayList<>();

    /**
     * Finds the wheel's start index with a linear search. Text that is not in the list, such as a
     * restored "45" against the gyromagnetic minutes, falls back to index 0, the first option.
     */
    private int getPosition(String value, List<String> list) {
        for (int i = 0; i < list.size(); i++) {
            if (value.equals(list.get(i))) {
                return i;
            }
        }
        return 0;
    }

    public MattressView(Context context) {
        super(context);
        initViews(context);
    }

    public MattressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MattressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Colours and option lists are prepared before inflation. Every switch and setting row
     * registers this listener but is then made unclickable, so nothing responds until
     * setPower(true) and the section's own switch enable it.
     */
    private void initViews(Context context) {
        mContext = context;
        initColor(context);
        initListData();
        LayoutInflater.from(context).inflate(R.layout.view_mattress, this);

        rl_switch_gyromagnetic = findViewById(R.id.rl_switch_gyromagnetic);
        tv_gyromagnetic_settings = findViewById(R.id.tv_gyromagnetic_settings);
        switch_gyromagnetic = findViewById(R.id.switch_gyromagnetic);
        switch_gyromagnetic.setOnClickListener(this);
        // Must come after setOnClickListener, because registering a click listener makes a view
        // clickable again.
        switch_gyromagnetic.setClickable(false);
        ll_timer_gyromagnetic = findViewById(R.id.ll_timer_gyromagnetic);
        iv_timer_gyromagnetic = findViewById(R.id.iv_timer_gyromagnetic);
        tv_timer_gyromagnetic_desc = findViewById(R.id.tv_timer_gyromagnetic_desc);
        tv_gyromagnetic_time_remaining = findViewById(R.id.tv_gyromagnetic_time_remaining);
        rl_gyromagnetic_time_set = findViewById(R.id.rl_gyromagnetic_time_set);
        rl_gyromagnetic_time_set.setOnClickListener(this);
        rl_gyromagnetic_time_set.setClickable(false);
        tv_timing1 = findViewById(R.id.tv_timing1);
        tv_timer_gyromagnetic = findViewById(R.id.tv_timer_gyromagnetic);
        tv_timing1_unit = findViewById(R.id.tv_timing1_unit);

        rl_switch_warm = findViewById(R.id.rl_switch_warm);
        tv_warm_settings = findViewById(R.id.tv_warm_settings);
        switch_warm = findViewById(R.id.switch_warm);
        switch_warm.setOnClickListener(this);
        switch_warm.setClickable(false);
        ll_timer_warm = findViewById(R.id.ll_timer_warm);
        iv_timer_warm = findViewById(R.id.iv_timer_warm);
        tv_timer_warm_desc = findViewById(R.id.tv_timer_warm_desc);
        tv_warm_time_remaining = findViewById(R.id.tv_warm_time_remaining);
        rl_warm_temp_set = findViewById(R.id.rl_warm_temp_set);
        rl_warm_temp_set.setOnClickListener(this);
        rl_warm_temp_set.setClickable(false);
        tv_timing2 = findViewById(R.id.tv_timing2);
        tv_temp_warm = findViewById(R.id.tv_temp_warm);
        tv_timing2_unit = findViewById(R.id.tv_timing2_unit);
        rl_warm_time_set = findViewById(R.id.rl_warm_time_set);
        rl_warm_time_set.setOnClickListener(this);
        rl_warm_time_set.setClickable(false);
        tv_timing3 = findViewById(R.id.tv_timing3);
        tv_timer_warm = findViewById(R.id.tv_timer_warm);
        tv_timing3_unit = findViewById(R.id.tv_timing3_unit);
    }

    private void initColor(Context context) {
        // Resolved to plain colour ints once, so later state changes only pick between two ints.
        tv_color_enable = context.getResources().getColor(R.color.color_mattress_enable_tv);
        tv_color_disable = context.getResources().getColor(R.color.color_mattress_disable_tv);
        bg_color_enable = context.getResources().getColor(R.color.color_mattress_enable_bg);
        bg_color_disable = context.getResources().getColor(R.color.color_mattress_disable_bg);
    }

    /**
     * Appends to the lists, so it must run only once per instance; initViews is its single caller.
     */
    private void initListData() {
        for (int time : GYROMAGNETIC_TIMES) {
            gyromagneticTimes.add(String.valueOf(time));
        }
        for (int time : WARM_TIMES) {
            warmTimes.add(String.valueOf(time));
        }
        for (int i = MIN_TEMP; i <= MAX_TEMP; i++) {
            warmTemps.add(String.valueOf(i));
        }
    }

    /**
     * Only sets the readout texts. It starts no timer and changes no switch, but these texts
     * decide where the wheels start, via getPosition.
     */
    public void initLastConfig(MattressParamsBean bean) {
        tv_timer_gyromagnetic.setText(String.valueOf(bean.getGyromagnetic_time()));
        tv_timer_warm.setText(String.valueOf(bean.getWarm_time()));
        tv_temp_warm.setText(String.valueOf(bean.getWarm_temp()));
    }

    /**
     * The header rows are recoloured whether the power is on or off.
     */
    public void setPower(boolean open) {
        rl_switch_gyromagnetic.setBackgroundColor(open ? bg_color_enable : bg_color_disable);
        tv_gyromagnetic_settings.setTextColor(open ? tv_color_enable : tv_color_disable);
        rl_switch_warm.setBackgroundColor(open ? bg_color_enable : bg_color_disable);
        tv_warm_settings.setTextColor(open ? tv_color_enable : tv_color_disable);

        // Turning the power off also cancels both countdowns and resets the readouts to
        // placeholders.
        if (!open) {//关闭电源，旋磁和加热同时关闭
            switch_gyromagnetic.setChecked(false);
            switch_gyromagnetic.setClickable(false);
            setGyromagneticSwitch(false);

            switch_warm.setChecked(false);
            switch_warm.setClickable(false);
            setWarmSwitch(false);
        } else {
            // Power-on only makes the switches tappable; both sections stay off until the user
            // toggles them.
            switch_gyromagnetic.setClickable(true);
            switch_warm.setClickable(true);
        } 
    }

    /**
     * Central state setter for the gyromagnetic section. It stores the flag, syncs the switch and
     * recolours every view. On open it enables the time row; on close it disables the row, cancels
     * and clears the timer and shows the placeholder. It is called from onClick, from setPower and
     * from MyTimeCount.onFinish.
     */
    private void setGyromagneticSwitch(boolean open) {
        gyromagneticOpen = open;
        switch_gyromagnetic.setChecked(open);
        ll_timer_gyromagnetic.setBackgroundColor(open ? bg_color_enable : bg_color_disable);
        iv_timer_gyromagnetic.setImageResource(open ? R.drawable.icon_timer_start : R.drawable.icon_timer_stop);
        tv_timer_gyromagnetic_desc.setTextColor(open ? tv_color_enable : tv_color_disable);
        tv_gyromagnetic_time_remaining.setTextColor(open ? tv_color_enable : tv_color_disable);
        rl_gyromagnetic_time_set.setBackgroundColor(open ? bg_color_enable : bg_color_disable);
        tv_timing1.setTextColor(open ? tv_color_enable : tv_color_disable);
        tv_timer_gyromagnetic.setTextColor(open ? tv_color_enable : tv_color_disable);
        tv_timing1_unit.setTextColor(open ? tv_color_enable : tv_color_disable);
        if (open) {
            showToast("请进行旋磁设置");
            rl_gyromagnetic_time_set.setClickable(true);
        } else {
            rl_gyromagnetic_time_set.setClickable(false);
            if (gyromagneticCount != null) {
                gyromagneticCount.cancel();
                gyromagneticCount = null;
            }
            tv_gyromagnetic_time_remaining.setText(getRemainingTimeText(-1));
        }
    }

    /**
     * Same pattern for the warm section, except that it enables or disables both the temperature
     * row and the hour row.
     */
    private void setWarmSwitch(boolean open) {
        warmOpen = open;
        switch_warm.setChecked(open);
        ll_timer_warm.setBackgroundColor(open ? bg_color_enable : bg_color_disable);
        iv_timer_warm.setImageResource(open ? R.drawable.icon_timer_start : R.drawable.icon_timer_stop);
        tv_timer_warm_desc.setTextColor(open ? tv_color_enable : tv_color_disable);
        tv_warm_time_remaining.setTextColor(open ? tv_color_enable : tv_color_disable);
        rl_warm_temp_set.setBackgroundColor(open ? bg_color_enable : bg_color_disable);
        tv_timing2.setTextColor(open ? tv_color_enable : tv_color_disable);
        tv_temp_warm.setTextColor(open ? tv_color_enable : tv_color_disable);
        tv_timing2_unit.setTextColor(open ? tv_color_enable : tv_color_disable);
        rl_warm_time_set.setBackgroundColor(open ? bg_color_enable : bg_color_disable);
        tv_timing3.setTextColor(open ? tv_color_enable : tv_color_disable);
        tv_timer_warm.setTextColor(open ? tv_color_enable : tv_color_disable);
        tv_timing3_unit.setTextColor(open ? tv_color_enable : tv_color_disable);
        if (open) {
            showToast("请进行加热设置");
            rl_warm_temp_set.setClickable(true);
            rl_warm_time_set.setClickable(true);
        } else {
            rl_warm_temp_set.setClickable(false);
            rl_warm_time_set.setClickable(false);
            if (warmCount != null) {
                warmCount.cancel();
                warmCount = null;
            }
            tv_warm_time_remaining.setText(getRemainingTimeText(-1));
        }
    }

    @Override
    public void onClick(View v) {
        // Stays 0 for the switch cases, which never use it.
        int position = 0;
        switch (v.getId()) {
            case R.id.switch_gyromagnetic://旋磁开关
                // The assignment inside the argument flips the field first, so the setter receives
                // the new state and stores that same value again.
                setGyromagneticSwitch(gyromagneticOpen = !gyromagneticOpen);
                break;
            case R.id.rl_gyromagnetic_time_set://旋磁时长设置
                position = getPosition(tv_timer_gyromagnetic.getText().toString().trim(), gyromagneticTimes);
                // The cast needs the host context to be a MattressActivity. The dialog gets the
                // readout view, the type code and the start index, and its confirmation arrives
                // through timeConfirmListener.setTime.
                new WheelTimeDialog((MattressActivity) mContext, tv_timer_gyromagnetic, TYPE_GYROMAGNETIC, position, gyromagneticTimes)
                        .setOnTimeConfirmListener(timeConfirmListener)
                        .showTimeDialog();
                break;

            case R.id.switch_warm://加热开关
                setWarmSwitch(warmOpen = !warmOpen);
                break;
            case R.id.rl_warm_temp_set:
                // Looks up the shown temperature in the 26-65 list; an unmatched text opens the
                // wheel at 26.
                position = getPosition(tv_temp_warm.getText().toString().trim(), warmTemps);
                new WheelTempDialog((MattressActivity) mContext, tv_temp_warm, position, warmTemps)
                        .setOnTempConfirmListener(tempConfirmListener)
                        .showTimeDialog();
                break;
            case R.id.rl_warm_time_set:
                position = getPosition(tv_timer_warm.getText().toString().trim(), warmTimes);
                // Shares timeConfirmListener with the gyromagnetic row; TYPE_WARM is what routes
                // the result to the hour branch.
                new WheelTimeDialog((MattressActivity) mContext, tv_timer_warm, TYPE_WARM, position, warmTimes)
                        .setOnTimeConfirmListener(timeConfirmListener)
                        .showTimeDialog();
                break;
        }
    }

    /**
     * 旋磁和加热时长修改监听
     */
    private WheelTimeDialog.OnTimeConfirmListener timeConfirmListener = new WheelTimeDialog.OnTimeConfirmListener() {
        @Override
        public void setTime(int type, int time) {
            // Branches on the type code the dialog was created with. Minutes apply to the
            // gyromagnetic section and hours to the warm section.
            switch (type) {
                case TYPE_GYROMAGNETIC:
                    if (!gyromagneticOpen)
                        showToast("旋磁已关闭，请先打开开关");
                    showToast("旋磁设置成功，时长" + time + "分钟");
                    // The old timer is cancelled first, so that only one countdown ever writes to
                    // this readout.
                    if (gyromagneticCount != null) {
                        gyromagneticCount.cancel();
                        gyromagneticCount = null;
                    }
                    // Worked example: choosing 90 minutes gives 90 * 60 * 1000 = 5,400,000 ms,
                    // which appears as the first tick shortly after start().
                    gyromagneticCount = new MyTimeCount(tv_gyromagnetic_time_remaining, time * 60 * 1000, TYPE_GYROMAGNETIC);
                    gyromagneticCount.start();
                    break;
                case TYPE_WARM:
                    if (!warmOpen)
                        showToast("加热已关闭，请先打开开关");
                    showToast("加热时长设置成功，" + time + "小时");
                    if (warmCount != null) {
                        warmCount.cancel();
                        warmCount = null;
                    }
                    // Worked example: choosing 3 hours gives 3 * 60 * 60 * 1000 = 10,800,000 ms.
                    warmCount = new MyTimeCount(tv_warm_time_remaining, time * 60 * 60 * 1000, TYPE_WARM);
                    warmCount.start();
                    break;
            }
        }
    };
    /**
     * 加热温度修改监听
     */
    private WheelTempDialog.OnTempConfirmListener tempConfirmListener = new WheelTempDialog.OnTempConfirmListener() {
        @Override
        public void setTemp(int temp) {
            // Only shows toasts; the chosen temperature is not stored in any field here.
            if (!warmOpen)
                showToast("加热已关闭，请先打开开关");
            showToast("加热温度设置成功，" + temp + "度");
        }
    };

    /**
     * 剩余时长格式处理
     * @param duration 真实的毫秒数
     * @return String
     */
    private String getRemainingTimeText(long duration) {
        // A negative duration is the marker that the switch-off paths pass, and it yields the
        // placeholder text; any non-negative value goes to DateUtil.formatDuration.
        if (duration < 0) {
            return "-- 分 -- 秒";
        }
        return DateUtil.formatDuration(duration);
    }

    /**
     * A countdown with a one-second tick that writes the remaining time into the TextView it was
     * given and, on finishing, switches off the section named by its type.
     */
    private class MyTimeCount extends CountDownTimer {
        private static final long INTERVAL_TIME = 1000L;//剩余时长，每秒变化1次
        private TextView tv_show;
        private int type;//区分是加热计时还是旋磁计时

        public MyTimeCount(TextView textView, long millisInFuture, int type) {//millisInFuture:从开始调用start()到倒计时完成并且调用onFinish()方法的毫秒数
            super(millisInFuture, INTERVAL_TIME);
            this.tv_show = textView;
            this.type = type;
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程调用
            // millisUntilFinished is the remaining time in milliseconds, so each tick shows a
            // value about 1000 lower than the last.
            tv_show.setText(getRemainingTimeText(millisUntilFinished));
        }

        @Override
        public void onFinish() {//计时结束时调用
            // setXSwitch(false) calls cancel and then drops the reference to this finished timer.
            switch (type) {
                case TYPE_GYROMAGNETIC:
                    setGyromagneticSwitch(false);//把开关设为关闭即可
                    break;
                case TYPE_WARM:
                    setWarmSwitch(false);
                    break;
            }
        }
    }

    /**
     * Uses the context saved in initViews.
     */
    private void showToast(String content) {
        ToastUtil.showToast(mContext, content);
    }

}
