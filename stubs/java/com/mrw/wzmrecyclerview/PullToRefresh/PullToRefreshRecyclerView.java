/** Stand-in for WZMRecyclerView's PullToRefreshRecyclerView: a pull down at the top of the list starts a refresh, which lasts until completeRefresh. */
package com.mrw.wzmrecyclerview.PullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.mrw.wzmrecyclerview.HeaderAndFooter.HeaderAndFooterRecyclerView;

public class PullToRefreshRecyclerView extends HeaderAndFooterRecyclerView {
    private OnRefreshListener mOnRefreshListener;
    private boolean mRefreshing;
    /** y of the finger when the current drag began. */
    protected float mDownY;
    /** How far a drag must go, in pixels, to count as a pull. */
    protected final float mPullDistance;

    public PullToRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPullDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void completeRefresh() {
        mRefreshing = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP
                && ev.getY() - mDownY > mPullDistance && !canScrollVertically(-1)) {
            startRefreshing();
        }
        return super.dispatchTouchEvent(ev);
    }

    private void startRefreshing() {
        if (mOnRefreshListener != null && !mRefreshing) {
            mRefreshing = true;
            mOnRefreshListener.onStartRefreshing();
        }
    }
}
