/** Stand-in for HeaderRecycle's SimpleRecycleAdapter: a HeaderRecycleAdapter over one plain list with no header. */
package com.taro.headerrecycle.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SimpleRecycleAdapter<T, H> extends HeaderRecycleAdapter<T, H> {

    public SimpleRecycleAdapter(Context context, IHeaderAdapterOption<T, H> option, List<T> items) {
        super(context, option, new ArrayList<List<T>>(), null);
        setItemList(items);
    }

    public void setItemList(List<T> items) {
        mGroups.clear();
        mGroups.add(items);
    }
}
