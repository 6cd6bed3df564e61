/*
 * BaseAdapter variant fixed to BaseViewHolder, so subclasses only name the item type. Each
 * constructor passes its context, layout id, data list and handler straight to the matching
 * BaseAdapter constructor.
 */
package com.hj.app.galdaro.adapter.base;

import android.content.Context;
import android.os.Handler;

import java.util.List;

public abstract class SimpleAdapter<T> extends BaseAdapter<T, BaseViewHolder>{

    public SimpleAdapter(Context context) {
        super(context);
    }

    public SimpleAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public SimpleAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }

    public SimpleAdapter(Context context, int layoutId, List<T> datas, Handler handler) {
        super(context, layoutId, datas, handler);
    }
}
