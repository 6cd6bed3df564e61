/** Stand-in for PickView's DatePickerPopWin: a year/month/day picker dialog that gives the confirmed date, and its "yyyy-MM-dd" text, to its listener. */
package com.bruce.pickerview.popwindow;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

public class DatePickerPopWin {
    private final Builder mBuilder;

    private DatePickerPopWin(Builder builder) {
        mBuilder = builder;
    }

    public void showPopWin(Activity activity) {
        Calendar today = Calendar.getInstance();
        LinearLayout wheels = new LinearLayout(activity);
        final NumberPicker year = addWheel(wheels, Math.min(mBuilder.minYear, today.get(Calendar.YEAR)), today.get(Calendar.YEAR), today.get(Calendar.YEAR));
        final NumberPicker month = addWheel(wheels, 1, 12, today.get(Calendar.MONTH) + 1);
        final NumberPicker day = addWheel(wheels, 1, 31, today.get(Calendar.DAY_OF_MONTH));
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(wheels)
                .setNegativeButton(mBuilder.textCancel, null)
                .setPositiveButton(mBuilder.textConfirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar picked = Calendar.getInstance();
                        picked.set(year.getValue(), month.getValue() - 1, 1);
                        int d = Math.min(day.getValue(), picked.getActualMaximum(Calendar.DAY_OF_MONTH));
                        String desc = String.format(Locale.US, "%d-%02d-%02d", year.getValue(), month.getValue(), d);
                        mBuilder.listener.onDatePickCompleted(year.getValue(), month.getValue(), d, desc);
                    }
                })
                .show();
        // This stub shows an AlertDialog, so the colours go to that dialog's two buttons; the
        // library shows its own pop-up window instead.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(mBuilder.colorCancel);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mBuilder.colorConfirm);
    }

    private static NumberPicker addWheel(LinearLayout wheels, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(wheels.getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        wheels.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    public static class Builder {
        private final OnDatePickedListener listener;
        private String textConfirm = "CONFIRM";
        private String textCancel = "CANCEL";
        private int colorConfirm = 0xFF303F9F;
        private int colorCancel = 0xFF999999;
        private int minYear = 1900;

        public Builder(Context context, OnDatePickedListener listener) {
            this.listener = listener;
        }

        public Builder textConfirm(String textConfirm) {
            this.textConfirm = textConfirm;
            return this;
        }

        public Builder textCancel(String textCancel) {
            this.textCancel = textCancel;
            return this;
        }

        public Builder colorConfirm(int colorConfirm) {
            this.colorConfirm = colorConfirm;
            return this;
        }

        public Builder colorCancel(int colorCancel) {
            this.colorCancel = colorCancel;
            return this;
        }

        public Builder minYear(int minYear) {
            this.minYear = minYear;
            return this;
        }

        public DatePickerPopWin build() {
            return new DatePickerPopWin(this);
        }
    }

    public interface OnDatePickedListener {
        void onDatePickCompleted(int year, int month, int day, String dateDesc);
    }
}
