/*
 * Shows a single-wheel popup for picking an identity document type. The builder's preselected name
 * chooses the starting row, and the first row is used when the name is unknown or null. The other
 * two wheels are hidden, and confirm hands the listener the row's name and its code.
 */
package com.hj.app.galdaro.view.popwindow;

import android.content.Context;
import android.view.View;

/**
 * 证件类型选择框; 类型代码即其在 identifies 中的位置, 0 为身份证
 */
public class IdentifyPickerPopWindow extends PickerPopWindow {
    public static final String[] identifies = {"身份证", "护照", "军官证", "港澳台通行证", "其他"};
    /**
     * Parallel to identifies: the wheel value indexes both arrays, so the two must keep the same
     * length and order.
     */
    public static final int[] identifyTypes = {0, 1, 2, 3, 4};
    private final OnIdentityPickedListener listener;

    private IdentifyPickerPopWindow(Builder builder) {
        super(builder.context);
        listener = builder.listener;
        // indexOf gives 0 for a name not in the list, so the first row is preselected in that
        // case.
        setValues(first, identifies, indexOf(identifies, builder.identity));
        second.setVisibility(View.GONE);
        third.setVisibility(View.GONE);
    }

    @Override
    protected void onConfirm() {
        listener.onIdentityPickCompleted(identifies[first.getValue()], identifyTypes[first.getValue()]);
    }

    public interface OnIdentityPickedListener {
        void onIdentityPickCompleted(String identity, int identityType);
    }

    public static class Builder {
        private final Context context;
        private final OnIdentityPickedListener listener;
        private String identity;

        public Builder(Context context, OnIdentityPickedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder identityChoose(String identity) {
            this.identity = identity;
            return this;
        }

        public IdentifyPickerPopWindow build() {
            return new IdentifyPickerPopWindow(this);
        }
    }
}
