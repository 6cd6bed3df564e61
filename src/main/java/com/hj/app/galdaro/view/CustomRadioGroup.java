/*
 * LinearLayout that makes RadioButtons nested at any depth behave as one single-choice group.
 * After inflation it walks its whole subtree once, registers itself as each button's checked
 * listener and remembers the button checked in XML. When another button becomes checked, it
 * unchecks the previous one and reports the new button's id to its own listener.
 */
package com.hj.app.galdaro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 单选组: 与 RadioGroup 相同, 但 RadioButton 可以嵌套在任意层级的子布局中(例如带角标的按钮)
 */
public class CustomRadioGroup extends LinearLayout implements CompoundButton.OnCheckedChangeListener {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CustomRadioGroup group, int checkedId);
    }

    private OnCheckedChangeListener listener;
    /**
     * Currently checked button, or null if none; only buttons present at inflation are tracked.
     */
    private RadioButton checkedButton;

    public CustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs once after the XML children exist; buttons added later are not bound.
        bindRadioButtons(this);
    }

    private void bindRadioButtons(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            // If several buttons are checked in XML, the last one visited in depth-first order is
            // kept.
            if (button.isChecked()) {
                checkedButton = button;
            }
            // Replaces any checked listener already set on the button.
            button.setOnCheckedChangeListener(this);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                bindRadioButtons(group.getChildAt(i));
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Uncheck events return here, including the one caused below by
        // previous.setChecked(false), and so does a repeated check of the current button.
        if (!isChecked || button == checkedButton) {
            return;
        }
        RadioButton previous = checkedButton;
        // checkedButton is updated before the previous button is unchecked, so the re-entrant
        // callback sees the new state and stops.
        checkedButton = (RadioButton) button;
        if (previous != null) {
            previous.setChecked(false);
        }
        if (listener != null) {
            listener.onCheckedChanged(this, button.getId());
        }
    }
}
