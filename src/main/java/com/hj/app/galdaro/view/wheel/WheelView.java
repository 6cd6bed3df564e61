/*
 * Vertical wheel that rebuilds its rows around the current index after every change. Each row
 * comes from a WheelViewAdapter, and empty rows pad past either end. Touches go to a
 * GestureDetector: a drag moves one item per row height, and a fling jumps by its speed. Every
 * move goes through setCurrentItem, which clamps the index, notifies listeners and rebuilds.
 * Adapter data changes also rebuild through the registered observer.
 */
package com.hj.app.galdaro.view.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.hj.app.galdaro.view.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮: 显示以当前项为中心的 visibleItems 项, 上下拖动一项高度即换一项, 快速滑动跨多项;
 * 当前项改变时通知 OnWheelChangedListener.
 */
public class WheelView extends LinearLayout {

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = 5;
    /**
     * Drag distance not yet turned into whole items, carried between the scroll callbacks of one
     * gesture.
     */
    private float scrollDistance;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final GestureDetector gestureDetector;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildItems();
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Each gesture starts with nothing carried over. Returning true makes the detector
                // deliver the rest of the gesture.
                scrollDistance = 0;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Row height is taken from the first child. Before layout it is 0, and drags are
                // then ignored.
                int itemHeight = getChildCount() == 0 ? 0 : getChildAt(0).getHeight();
                if (itemHeight > 0) {
                    scrollDistance += distanceY;
                    // Truncation toward zero keeps the remainder. With a row height of 40, 95 px
                    // of upward finger travel gives 2 steps with 15 carried over, and -50 gives -1
                    // with -10 carried over.
                    int steps = (int) (scrollDistance / itemHeight);
                    scrollDistance -= steps * itemHeight;
                    setCurrentItem(currentItem + steps);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // One item per 1000 px/s, against the sign of the velocity: -2500 gives +2.
                setCurrentItem(currentItem - (int) (velocityY / 1000));
                return true;
            }
        });
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        rebuildItems();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuildItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 超出范围的索引取最近的一端
     */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) return;
        // With 10 items, 12 becomes 9 and -3 becomes 0. An unchanged index neither notifies
        // listeners nor rebuilds.
        index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
            rebuildItems();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private void rebuildItems() {
        removeAllViews();
        if (viewAdapter == null) return;
        // Shows visibleItems / 2 rows on each side of the current one. So 5 shows 2 above and 2
        // below, and an even count of 4 also gives 5 rows.
        for (int i = currentItem - visibleItems / 2; i <= currentItem + visibleItems / 2; i++) {
            View item = i >= 0 && i < viewAdapter.getItemsCount()
                    ? viewAdapter.getItem(i, null, this) : viewAdapter.getEmptyItem(null, this);
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
