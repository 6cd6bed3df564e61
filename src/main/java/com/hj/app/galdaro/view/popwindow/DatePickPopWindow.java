/*
 * Shows a popup of year, month and day wheels and reports the picked date. The constructor takes
 * the start date from the builder, or today when none is given. It sets the year range from
 * minYear up to the later of this year and the start year, then sizes the day wheel to the chosen
 * month. Any change of year or month sizes the day wheel again. Confirm passes the three numbers
 * and a zero-padded text to the listener.
 */
package com.hj.app.galdaro.view.popwindow;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择框: 年、月(showMonth)、日(showDay)三列滚轮, 初始日期由 dateChose("yyyy-M-d") 指定, 缺省为今天
 */
public class DatePickPopWindow extends PickerPopWindow implements NumberPicker.OnValueChangeListener {
    private final OnDatePickedListener listener;
    private final boolean showDay;
    /**
     * Day parsed from dateChose, or today's day. When the day wheel is hidden, onConfirm uses this
     * value instead, cut down to the picked month's length.
     */
    private final int initDay;

    private DatePickPopWindow(Builder builder) {
        super(builder.context);
        listener = builder.listener;
        showDay = builder.showDay;
        Calendar calendar = Calendar.getInstance();
        int maxYear = calendar.get(Calendar.YEAR);
        int year = maxYear;
        // Calendar counts months from 0, while the wheel counts them from 1.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The text is split on '-' and the parts are parsed in order. At the first failure, a
        // missing part or a non-number, parsing stops. Parts already parsed keep their new values,
        // and the rest keep today's.
        if (builder.dateChose != null) {
            String[] parts = builder.dateChose.split("-");
            try {
                year = Integer.parseInt(parts[0].trim());
                month = Integer.parseInt(parts[1].trim());
                day = Integer.parseInt(parts[2].trim());
            } catch (RuntimeException e) {
                // 格式不对时使用今天
            }
        }
        initDay = day;
        first.setMinValue(builder.minYear);
        // Lets a start year later than this year still be shown: with this year Y and a start date
        // in Y+1, the wheel runs to Y+1.
        first.setMaxValue(Math.max(maxYear, year));
        first.setValue(year);
        second.setMinValue(1);
        second.setMaxValue(12);
        second.setValue(month);
        // A hidden month wheel still holds its value, so onConfirm returns the start month.
        second.setVisibility(builder.showMonth ? View.VISIBLE : View.GONE);
        third.setMinValue(1);
        // The day maximum must be set before setValue(day), so that the start day falls inside the
        // range.
        updateDays();
        third.setValue(day);
        third.setVisibility(showDay ? View.VISIBLE : View.GONE);
        // Only year and month change a month's length, so only those two wheels get the listener.
        first.setOnValueChangedListener(this);
        second.setOnValueChangedListener(this);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        updateDays();
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        // Day 1 keeps set() from rolling over into the next month, and the month is turned from
        // 1-based into Calendar's 0-based. February then gives 29 in a leap year and 28 otherwise.
        calendar.set(first.getValue(), second.getValue() - 1, 1);
        third.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void onConfirm() {
        int year = first.getValue();
        int month = second.getValue();
        // Without a day wheel the start day is kept but capped: a start day of 31 with April
        // picked gives 30.
        int day = showDay ? third.getValue() : Math.min(initDay, third.getMaxValue());
        // The fixed locale keeps the digit style independent of the device. Month 3 and day 5 give
        // a text ending in -03-05.
        listener.onDatePickCompleted(year, month, day,
                String.format(Locale.CHINA, "%d-%02d-%02d", year, month, day));
    }

    public interface OnDatePickedListener {
        void onDatePickCompleted(int year, int month, int day, String dateDesc);
    }

    public static class Builder {
        private final Context context;
        private final OnDatePickedListener listener;
        /**
         * Defaults: years from 1900, month wheel shown, day wheel hidden.
         */
        private int minYear = 1900;
        private boolean showMonth = true;
        private boolean showDay = false;
        private String dateChose;

        public Builder(Context context, OnDatePickedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder minYear(int minYear) {
            this.minYear = minYear;
            return this;
        }

        public Builder showMonth(boolean showMonth) {
            this.showMonth = showMonth;
            return this;
        }

        public Builder showDay(boolean showDay) {
            this.showDay = showDay;
            return this;
        }

        public Builder dateChose(String dateChose) {
            this.dateChose = dateChose;
            return this;
        }

        public DatePickPopWindow build() {
            return new DatePickPopWindow(this);
        }
    }
}
