/*
 * Supplies the common RecyclerView plumbing for the list adapters. It inflates one layout per row,
 * wraps each row in a BaseViewHolder that forwards clicks to an optional listener, and asks the
 * subclass's convert to bind the item at each position. The adapter owns the data list and changes
 * it in place, with clear and addData sending the matching range or per-item notifications.
 */
package com.hj.app.galdaro.adapter.base;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of T, inflating one item layout; subclasses bind each item in
 * convert().
 */
public abstract class BaseAdapter<T, H extends BaseViewHolder> extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context context;
    protected int layoutResId;
    protected List<T> datas;
    protected Handler handler;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public BaseAdapter(Context context) {
        this(context, 0);
    }

    public BaseAdapter(Context context, int layoutResId) {
        this(context, layoutResId, null);
    }

    public BaseAdapter(Context context, int layoutResId, List<T> datas) {
        this(context, layoutResId, datas, null);
    }

    public BaseAdapter(Context context, int layoutResId, List<T> datas, Handler handler) {
        this.context = context;
        this.layoutResId = layoutResId;
        // A null list is replaced with an empty one, so getItemCount and getItem never meet null.
        // A non-null list is kept as given and stays shared with the caller.
        this.datas = datas == null ? new ArrayList<T>() : datas;
        this.handler = handler;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        // The listener is read at click time, so one set after the holders exist still applies.
        return new BaseViewHolder(view, (v, position) -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Every holder is created as a plain BaseViewHolder, so H has to be BaseViewHolder itself
        // unless onCreateViewHolder is overridden.
        convert((H) holder, getItem(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    protected abstract void convert(H holder, T item);

    public T getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list, such as a stale
        // position of -1.
        return datas.get(position);
    }

    public List<T> getDatas() {
        // Returns the live list, so changes made through it bypass the adapter's notifications.
        return datas;
    }

    public void clear() {
        // The count is read before clearing because the removal notice needs the old size;
        // clearing 4 rows reports positions 0 to 3 as removed.
        int count = datas.size();
        datas.clear();
        notifyItemRangeRemoved(0, count);
    }

    public void addData(List<T> list) {
        // Appending means inserting at the current size, so the new items follow the existing
        // ones.
        addData(datas.size(), list);
    }

    public void addData(int position, List<T> list) {
        if (list != null && list.size() > 0) {
            // Each item goes in at the same position, so callers hand a page over reversed.
            for (T item : list) {
                datas.add(position, item);
                notifyItemInserted(position);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
