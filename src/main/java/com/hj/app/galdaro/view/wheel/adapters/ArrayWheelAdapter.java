/*
 * Wheel adapter that shows the name field of each CitySelect.CityElement; the type parameter T is
 * not used by any member.
 */
package com.hj.app.galdaro.view.wheel.adapters;

import android.content.Context;

import com.hj.app.galdaro.view.wheel.util.CitySelect;

import java.util.List;

public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
    
    // items
    private List<CitySelect.CityElement> list;


    public ArrayWheelAdapter(Context context, List<CitySelect.CityElement> list) {
        super(context);
        this.list = list;
    }



    @Override
    public CharSequence getItemText(int index) {
        // An out-of-range index yields null instead of throwing.
        if (index >= 0 && index < list.size()) {
            return list.get(index).name;
        }
        return null;
    }
    
    @Override
    public int getItemsCount() {
        return list.size();
    }
}
