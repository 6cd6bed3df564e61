/*
 * Generic RecyclerView holder that caches child views by id and forwards row clicks and long
 * clicks to BaseAdapter listeners, passing the holder's layout position. Each typed getter
 * delegates to retrieveView, which runs findViewById once per id and reuses the result on later
 * binds. The constructor chosen decides whether long clicks are wired at all: the two-argument
 * form never registers a long-click listener on the row.
 */
package com.hj.app.galdaro.adapter.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Per-holder cache from view id to child view, kept for the holder's lifetime so one lookup
     * serves every rebind.
     */
    private SparseArray<View> views;
    private BaseAdapter.OnItemClickListener mOnItemClickListener;
    private BaseAdapter.OnItemLongClickListener mOnItemLongClickListener;

    public BaseViewHolder(View itemView, BaseAdapter.OnItemClickListener onItemClickListener) {
        super(itemView);
        itemView.setOnClickListener(this);
        this.mOnItemClickListener = onItemClickListener;
        views = new SparseArray<View>();
    }

    public BaseViewHolder(View itemView, BaseAdapter.OnItemClickListener onItemClickListener, BaseAdapter.OnItemLongClickListener onItemLongClickListener) {
        super(itemView);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
        this.mOnItemClickListener = onItemClickListener;
        this.mOnItemLongClickListener = onItemLongClickListener;
        views = new SparseArray<View>();
    }

    public Button getButton(int id) {
        return retrieveView(id);
    }

    public CheckBox getCheckBox(int id) {
        return retrieveView(id);
    }

    public ImageView getImageView(int id) {
        return retrieveView(id);
    }

    public ListView getListView(int id) {
        return retrieveView(id);
    }

    public ProgressBar getProgressBar(int id) {
        return retrieveView(id);
    }

    public TextView getTextView(int id) {
        return retrieveView(id);
    }


    public View getView(int id) {
        return retrieveView(id);
    }


    /**
     * The cast is unchecked, so asking for the wrong widget type throws ClassCastException where
     * the caller assigns the result. An id that is not found stores null, and the next call
     * searches again.
     */
    protected <T extends View> T retrieveView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, getLayoutPosition());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (mOnItemLongClickListener != null) {
            mOnItemLongClickListener.onItemLongClick(v, getLayoutPosition());
        }
        // Returns true even without a listener, so a long click on the row is always consumed.
        return true;
    }
}
