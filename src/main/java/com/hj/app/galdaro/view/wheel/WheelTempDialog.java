/*
 * Shows a bottom-sheet dialog with one scrolling wheel of temperature strings; on confirm it
 * writes the chosen string into the caller's TextView and reports it as an int. The caller builds
 * it with the list and start index, may chain setOnTempConfirmListener, then calls showTimeDialog.
 * That call inflates the layout, wires the buttons and wheel to this object and installs the
 * adapter. onChanged tracks the latest wheel position in selectTemp and the adapter's highlight,
 * and onClick reads that value.
 */
package com.hj.app.galdaro.view.wheel;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.view.wheel.adapters.DateWheelAdapter;

import java.util.List;

/**
 * @Function: 自定义温度设置滚轮
 **/
public class WheelTempDialog implements View.OnClickListener, OnWheelChangedListener {

    private Dialog dialog;
    private Activity activity;
    /**
     * Items shown on the wheel; with a confirm listener set, the chosen item must parse with
     * Integer.parseInt.
     */
    private List<String> mTempData;
    private WheelView mViewTemp;
    private TextView textView;

    /**
     * Last value reported by onChanged; null until the wheel reports a change, a case onClick
     * covers by reading the wheel's current item.
     */
    private String selectTemp;
    private DateWheelAdapter<String> adapter;

    /**
     * Index into mTempData that setUpData applies as the wheel's starting item.
     */
    private int originalPosition;
    private OnTempConfirmListener onTempConfirmListener;

    /**
     * Count of visible items
     **/
    private static final int DEFAULT_ITEM_COUNT = 7;

    /**
     * text size
     **/
    private static final int DEFAULT_TEXT_SIZE = 30;

    public WheelTempDialog(Activity activity, TextView textView, int originalPosition, List<String> tempData) {
        this.activity = activity;
        this.textView = textView;
        this.originalPosition = originalPosition;
        this.mTempData = tempData;
    }

    private void setUpData() {
        adapter = new DateWheelAdapter<>(activity, mTempData);
        adapter.setTextSize(DEFAULT_TEXT_SIZE);
        adapter.setSelectColor(Color.GREEN);
        mViewTemp.setViewAdapter(adapter);
        mViewTemp.setCurrentItem(originalPosition);
        mViewTemp.setVisibleItems(DEFAULT_ITEM_COUNT);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Moves the adapter's select-color row along with the wheel so the new position is drawn
        // in green.
        selectTemp = mTempData.get(newValue);
        adapter.setSelectPosition(newValue);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dialog.dismiss();
                break;
            case R.id.tv_complete:
                dialog.dismiss();
                if (selectTemp == null) {
                    selectTemp = mTempData.get(mViewTemp.getCurrentItem());
                }
                textView.setText(selectTemp);
                if (null != onTempConfirmListener) {
                    // Converts the displayed string, e.g. "25" gives 25; a non-integer item throws
                    // NumberFormatException here after the dialog is already dismissed.
                    onTempConfirmListener.setTemp(Integer.parseInt(selectTemp));
                }
                break;
            default:
                break;
        }
    }

    public WheelTempDialog setOnTempConfirmListener(OnTempConfirmListener listener) {
        this.onTempConfirmListener = listener;
        return this;
    }

    public void showTimeDialog() {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_time_wheel, null);
        dialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        // The offset equals the full display height; with full width and no decor padding, this
        // pushes the sheet toward the bottom edge at screen width.
        lp.y = activity.getWindowManager().getDefaultDisplay().getHeight();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.getDecorView().setPadding(0, 0, 0, 0);
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // Views are found only after show(); dialog, mViewTemp and adapter are all assigned in
        // this method, so onClick and onChanged depend on it having run.
        mViewTemp = (WheelView) view.findViewById(R.id.id_time);

        mViewTemp.addChangingListener(this);

        TextView mTextCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView mTextComplete = (TextView) view.findViewById(R.id.tv_complete);
        mTextCancel.setOnClickListener(this);
        mTextComplete.setOnClickListener(this);
        // Runs last because it needs mViewTemp already found.
        setUpData();
    }

    public interface OnTempConfirmListener {
        void setTemp(int temp);
    }
}
