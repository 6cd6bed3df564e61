/** Stand-in for Android-PickerView's TimePickerView: a dialog with one wheel per picked field that gives the confirmed date to its listener. */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final Context mContext;
    private final OnTimeSelectListener mListener;
    private final boolean[] mType;
    private final Calendar mStartDate;
    private final Calendar mEndDate;
    private Calendar mDate = Calendar.getInstance();

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, Calendar startDate, Calendar endDate) {
        mContext = context;
        mListener = listener;
        mType = type;
        mStartDate = startDate;
        mEndDate = endDate;
    }

    public void setDate(Calendar date) {
        mDate = (Calendar) date.clone();
    }

    public void show() {
        final LinearLayout wheels = new LinearLayout(mContext);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            if (i >= mType.length || !mType[i]) {
                continue;
            }
            NumberPicker picker = new NumberPicker(mContext);
            if (FIELDS[i] == Calendar.YEAR) {
                picker.setMinValue(mStartDate != null ? mStartDate.get(Calendar.YEAR) : 1900);
                picker.setMaxValue(mEndDate != null ? mEndDate.get(Calendar.YEAR) : 2100);
            } else if (FIELDS[i] == Calendar.MONTH) {
                picker.setMinValue(1);
                picker.setMaxValue(12);
            } else {
                picker.setMinValue(mDate.getActualMinimum(FIELDS[i]));
                // The day wheel here always runs from 1 to 31, and on confirm an impossible day is
                // cut to the month's last day; the library's wheel instead shrinks its days to fit
                // the chosen month and year.
                picker.setMaxValue(FIELDS[i] == Calendar.DAY_OF_MONTH ? 31 : mDate.getActualMaximum(FIELDS[i]));
            }
            int value = mDate.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0);
            picker.setValue(Math.max(picker.getMinValue(), Math.min(picker.getMaxValue(), value)));
            pickers[i] = picker;
            wheels.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        new AlertDialog.Builder(mContext)
                .setView(wheels)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar picked = (Calendar) mDate.clone();
                        picked.set(Calendar.DAY_OF_MONTH, 1);
                        for (int i = 0; i < FIELDS.length; i++) {
                            if (pickers[i] != null && FIELDS[i] != Calendar.DAY_OF_MONTH) {
                                picked.set(FIELDS[i], pickers[i].getValue() - (FIELDS[i] == Calendar.MONTH ? 1 : 0));
                            }
                        }
                        int day = pickers[2] != null ? pickers[2].getValue() : mDate.get(Calendar.DAY_OF_MONTH);
                        picked.set(Calendar.DAY_OF_MONTH, Math.min(day, picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
                        // A pick outside the range snaps to the nearest bound on confirm here,
                        // where the library narrows its wheels so such a date cannot be chosen.
                        if (mStartDate != null && picked.before(mStartDate)) {
                            picked = (Calendar) mStartDate.clone();
                        } else if (mEndDate != null && picked.after(mEndDate)) {
                            picked = (Calendar) mEndDate.clone();
                        }
                        mListener.onTimeSelect(picked.getTime(), wheels);
                    }
                })
                .show();
    }
}
