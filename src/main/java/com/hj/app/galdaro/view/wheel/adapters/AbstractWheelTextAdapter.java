/*
 * Base adapter that turns each wheel position into a centred grey TextView. Subclasses supply the
 * item count and text, and may restyle single rows in configureTextView. A change of text size is
 * pushed to every registered observer, which for a WheelView rebuilds its rows.
 */
package com.hj.app.galdaro.view.wheel.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 以文字显示各项的滚轮适配器; 子类给出项数和各项文字, 可在 configureTextView 中调整某一项的样式
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    protected Context context;
    /**
     * Used as pixels, not sp. The padding above and below is a third of it: 6 px for the default
     * 18.
     */
    protected int textSize = 18;
    private final List<DataSetObserver> observers = new ArrayList<>();

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    public abstract CharSequence getItemText(int index);

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        notifyDataChangedEvent();
    }

    protected void configureTextView(TextView view, int index) {
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        // Default styling comes first and configureTextView last, so a subclass's colour overrides
        // the grey.
        TextView view = getEmptyItem(cachedView, parent);
        view.setText(getItemText(index));
        configureTextView(view, index);
        return view;
    }

    @Override
    public TextView getEmptyItem(View cachedView, ViewGroup parent) {
        // A cached TextView is restyled and reused. Anything else, null included, gets a new view.
        TextView view = cachedView instanceof TextView ? (TextView) cachedView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        view.setTextColor(Color.GRAY);
        int padding = textSize / 3;
        view.setPadding(0, padding, 0, padding);
        return view;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    protected void notifyDataChangedEvent() {
        for (DataSetObserver observer : observers) {
            observer.onChanged();
        }
    }
}
