/** Stand-in for WZMRecyclerView's PullToLoadRecyclerView: scrolling to the end, or pulling up there, starts a load of more rows, which lasts until completeLoad. */
package com.mrw.wzmrecyclerview.PullToLoad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.mrw.wzmrecyclerview.PullToRefresh.PullToRefreshRecyclerView;

public class PullToLoadRecyclerView extends PullToRefreshRecyclerView {
    private OnLoadListener mOnLoadListener;
    private boolean mLoading;

    public PullToLoadRecyclerView(Context context) {
        super(context);
    }

    public PullToLoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        mOnLoadListener = listener;
    }

    public void completeLoad() {
        mLoading = false;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0 && !canScrollVertically(1)) {
            startLoading();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP
                && mDownY - ev.getY() > mPullDistance && !canScrollVertically(1)) {
            startLoading();
        }
        return super.dispatchTouchEvent(ev);
    }

    private void startLoading() {
        if (mOnLoadListener != null && !mLoading && !isRefreshing() && getInnerAdapter() != null) {
            mLoading = true;
            mOnLoadListener.onStartLoading(getInnerAdapter().getItemCount());
        }
    }
}
