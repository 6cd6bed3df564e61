/*
 * Shows a bottom-sheet dialog with a wheel of years from DateSelect and, on confirm, writes the
 * chosen year into the caller's TextView and posts EventType.YEAR_SELECTED on the default
 * EventBus. showYearDialog inflates the layout, wires the buttons and wheel to this object, then
 * builds the year list and adapter. The wheel starts on the newest year. onChanged stores each new
 * value, and onClick falls back to the wheel's current item when none was reported.
 */
package com.hj.app.galdaro.view.wheel;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.view.wheel.adapters.DateWheelAdapter;
import com.hj.app.galdaro.view.wheel.util.DateSelect;

import app.common.EventType;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * @Function: 自定义日期设置滚轮
 **/
public class WheelYearDialog implements View.OnClickListener, OnWheelChangedListener {

    private Dialog dialog;
    private Activity activity;
    private ArrayList<String> mYearData;
    private WheelView mViewYear;
    private TextView tv_year, tv_cancel, tv_complete;

    /**
     * Null until the wheel reports a change or Complete is pressed.
     */
    private String selectYear;
    private DateWheelAdapter<String> adapter;

    private int selectColor;


    public WheelYearDialog(Activity activity, TextView tv_year) {
        this.activity = activity;
        this.tv_year = tv_year;
    }

    private void initData() {
        selectColor = activity.getResources().getColor(R.color.black);
        // Rebuilt on each showing, running from 2017 to the current year, e.g. "2017", "2018", and
        // so on.
        mYearData = DateSelect.getYear();
        adapter = new DateWheelAdapter<>(activity, mYearData);
    }

    private void setUpData() {
        initData();
        mViewYear.setViewAdapter(adapter);
        // Starts on the last entry, the current year; with an empty list this index is -1.
        mViewYear.setCurrentItem(mYearData.size() - 1);
        // Five rows are visible.
        mViewYear.setVisibleItems(5);
    }

    /**
     * Returns null before any change or confirm.
     */
    public String getSelectYear() {
        return selectYear;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        selectYear = mYearData.get(newValue);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dialog.dismiss();
                break;
            case R.id.tv_complete:
                dialog.dismiss();
                if (selectYear == null) {
                    selectYear = mYearData.get(mViewYear.getCurrentItem());
                }
                tv_year.setText(selectYear);
                // Subscribers get only the event constant; the year itself is readable from
                // tv_year or getSelectYear.
                EventBus.getDefault().post(EventType.YEAR_SELECTED);
                break;
            default:
                break;
        }
    }

    public void showYearDialog() {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_year_wheel, null);
        dialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = activity.getWindowManager().getDefaultDisplay().getHeight();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.getDecorView().setPadding(0, 0, 0, 0);
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // Views are found after show(); dialog and mViewYear are assigned only here, so the
        // callbacks depend on this method having run.
        mViewYear = (WheelView) view.findViewById(R.id.id_year);

        mViewYear.addChangingListener(this);

        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_complete = (TextView) view.findViewById(R.id.tv_complete);
        tv_cancel.setOnClickListener(this);
        tv_complete.setOnClickListener(this);
        // Needs mViewYear, so it runs after the lookups.
        setUpData();
    }
}
