/*
 * Base for bottom popup pickers: it inflates a layout of up to three NumberPicker wheels with
 * cancel and confirm buttons. Subclasses fill or hide the wheels in their constructors. A tap on
 * either button dismisses the popup. Only confirm first calls the subclass's onConfirm to report
 * the values.
 */
package com.hj.app.galdaro.view.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.hj.app.galdaro.R;

/**
 * 底部弹出的滚轮选择框: 取消/确定两个按钮和至多三列滚轮, 各选择框按需使用其中几列
 */
abstract class PickerPopWindow extends PopupWindow implements View.OnClickListener {
    protected final NumberPicker first;
    protected final NumberPicker second;
    protected final NumberPicker third;

    PickerPopWindow(Context context) {
        // Full width and the height of its content. Focusable, so it takes touch and key input
        // while shown.
        super(LayoutInflater.from(context).inflate(R.layout.pop_picker, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        first = (NumberPicker) view.findViewById(R.id.np_first);
        second = (NumberPicker) view.findViewById(R.id.np_second);
        third = (NumberPicker) view.findViewById(R.id.np_third);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
    }

    /**
     * 在页面底部显示
     */
    public void showPopWin(Activity activity) {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Confirm reports before dismissing. Cancel, and any other click routed here, only
        // dismisses.
        if (v.getId() == R.id.tv_confirm) {
            onConfirm();
        }
        dismiss();
    }

    /**
     * 点击确定时回调所选的值
     */
    protected abstract void onConfirm();

    /**
     * 以 values 作为滚轮的选项, 选中 index (越界时选第一项)
     */
    static void setValues(NumberPicker picker, String[] values, int index) {
        // Clearing the labels first lets the range change without being checked against an older
        // label array of another length.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(index >= 0 && index < values.length ? index : 0);
    }

    /**
     * Gives 0 for a value that is not found, null included, so callers fall back to the first
     * item.
     */
    static int indexOf(String[] values, String value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(value)) {
                return i;
            }
        }
        return 0;
    }
}
