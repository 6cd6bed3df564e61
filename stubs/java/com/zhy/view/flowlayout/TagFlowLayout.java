/** Stand-in for flowlayout's TagFlowLayout: a FlowLayout of an adapter's tags where a tap selects one tag and is reported. */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter mTagAdapter;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        adapter.attach(this);
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap always leaves just this tag selected, even when it already was, unlike
                    // the library, where a tap toggles the tag within a max_select limit.
                    mTagAdapter.setSelectedList(position);
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tagView);
        }
        showSelection();
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    void showSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            View tagView = getChildAt(i);
            boolean selected = mTagAdapter.getSelectedList().contains(i);
            if (selected != tagView.isSelected()) {
                tagView.setSelected(selected);
                if (selected) {
                    mTagAdapter.onSelected(i, tagView);
                } else {
                    mTagAdapter.unSelected(i, tagView);
                }
            }
        }
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
