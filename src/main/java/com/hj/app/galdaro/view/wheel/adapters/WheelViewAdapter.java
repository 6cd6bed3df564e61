package com.hj.app.galdaro.view.wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Contract between WheelView and its data source; the wheel asks for items only by index in
 * 0..getItemsCount()-1.
 */
public interface WheelViewAdapter {

    /**
     * 通过索引获取条目view
     * @param index 条目索引
     * @param cachedView 缓存的view(可能为null）
     * @param parent view parent
     * @return 一个条目的view
     */
    View getItem(int index, View cachedView, ViewGroup parent);

    /**
     * 获取适配器条目总数
     * @return 条目总数
     */
    int getItemsCount();

    /**
     * 获取一个空view
     * @param cachedView 缓存的view(可能为null）
     * @param parent view parent
     * @return 一个条目的view
     */
    View getEmptyItem(View cachedView, ViewGroup parent);

    /**
     * 注册一个为WheelView注册新数据的观察者
     * 没有数据改变时View不会重新布局。
     * @param observer 观察者
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * 反注册先前新设置的一个数据观察者
     *
     * @param observer the observer to be removed
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
