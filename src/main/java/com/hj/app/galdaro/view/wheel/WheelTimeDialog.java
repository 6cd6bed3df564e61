/*
 * Shows a bottom-sheet dialog with one scrolling wheel of time strings, such as hours; on confirm
 * it writes the chosen string into the caller's TextView. It also hands the listener the caller's
 * type code together with the value parsed as an int. The caller builds it with the list, type and
 * start index, may chain setOnTimeConfirmListener, then calls showTimeDialog. That call inflates
 * the layout, wires the buttons and wheel to this object and installs the adapter. onChanged
 * records the latest wheel value in selectTime, and onClick reads it.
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
 * @Function: 自定义时钟滚轮
 **/
public class WheelTimeDialog implements View.OnClickListener, OnWheelChangedListener {

    private Dialog dialog;
    private Activity activity;
    /**
     * Items shown on the wheel; with a confirm listener set, each chosen item must parse with
     * Integer.parseInt.
     */
    private List<String> mTimeData;
    private WheelView mViewTime;
    private TextView textView;

    /**
     * Null until onChanged fires; onClick then reads the wheel's current item instead.
     */
    private String selectTime;
    private DateWheelAdapter<String> adapter;

    /**
     * Index into mTimeData that setUpData applies as the starting item.
     */
    private int originalPosition;
    /**
     * Opaque code from the caller, handed back unchanged to the listener with the parsed time.
     */
    private int type;
    private OnTimeConfirmListener onTimeConfirmListener;

    /**
     * Count of visible items
     **/
    private static final int DEFAULT_ITEM_COUNT = 7;

    /**
     * text size
     **/
    private static final int DEFAULT_TEXT_SIZE = 30;

    public WheelTimeDialog(Activity activity, TextView textView, int type, int originalPostion, List<String> hourData) {
        this.activity = activity;
        this.textView = textView;
        this.type = type;
        this.originalPosition = originalPostion;
        this.mTimeData = hourData;
    }

    private void setUpData() {
        adapter = new DateWheelAdapter<>(activity, mTimeData);
        adapter.setTextSize(DEFAULT_TEXT_SIZE);
        adapter.setSelectColor(Color.GREEN);
        mViewTime.setViewAdapter(adapter);
        mViewTime.setCurrentItem(originalPosition);
        mViewTime.setVisibleItems(DEFAULT_ITEM_COUNT);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        selectTime = mTimeData.get(newValue);
        // Keeps the adapter's green highlight on the wheel's new position.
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
                if (selectTime == null) {
                    selectTime = mTimeData.get(mViewTime.getCurrentItem());
                }
                textView.setText(selectTime);
                if (null != onTimeConfirmListener) {
                    // For example, type 1 with item "08" calls setTime(1, 8); a non-integer item
                    // throws NumberFormatException after dismissal.
                    onTimeConfirmListener.setTime(type, Integer.parseInt(selectTime));
                }
                break;
            default:
                break;
        }
    }

    public WheelTimeDialog setOnTimeConfirmListener(OnTimeConfirmListener listener) {
        this.onTimeConfirmListener = listener;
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
        // A full-display-height offset with full width and zero decor padding places the sheet
        // along the bottom edge at screen width.
        lp.y = activity.getWindowManager().getDefaultDisplay().getHeight();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.getDecorView().setPadding(0, 0, 0, 0);
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // Lookups happen after show(); dialog, mViewTime and adapter are first assigned here, so
        // the click and change callbacks depend on this method having run.
        mViewTime = (WheelView) view.findViewById(R.id.id_time);

        mViewTime.addChangingListener(this);

        TextView mTextCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView mTextComplete = (TextView) view.findViewById(R.id.tv_complete);
        mTextCancel.setOnClickListener(this);
        mTextComplete.setOnClickListener(this);
        // Last, because it needs mViewTime already found.
        setUpData();
    }

    public interface OnTimeConfirmListener {
        void setTime(int type, int time);
    }
}
