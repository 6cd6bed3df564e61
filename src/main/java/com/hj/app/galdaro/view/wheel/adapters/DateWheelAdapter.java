/*
 * Wheel text adapter over a list whose rows show each element's String.valueOf. The row at
 * selectPosition is drawn in selectColor. Either setter notifies observers, so the wheel redraws.
 */
package com.hj.app.galdaro.view.wheel.adapters;

import android.content.Context;
import android.widget.TextView;

import java.util.List;

/**
 * 以列表各项的文字显示的滚轮适配器, 选中项用 selectColor 显示
 */
public class DateWheelAdapter<T> extends AbstractWheelTextAdapter {

    private List<T> list;
    private int selectColor;
    /**
     * -1 matches no row, so nothing is highlighted until a position is set.
     */
    private int selectPosition = -1;

    public DateWheelAdapter(Context context, List<T> list) {
        super(context);
        // Keeps the given list itself. Later changes to it appear only on the next rebuild.
        this.list = list;
    }

    public void setSelectColor(int selectColor) {
        this.selectColor = selectColor;
        notifyDataChangedEvent();
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataChangedEvent();
    }

    @Override
    protected void configureTextView(TextView view, int index) {
        if (index == selectPosition) {
            view.setTextColor(selectColor);
        }
    }

    @Override
    public CharSequence getItemText(int index) {
        return String.valueOf(list.get(index));
    }

    @Override
    public int getItemsCount() {
        return list.size();
    }
}
