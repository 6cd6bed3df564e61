/** Stand-in for WZMRecyclerView's ItemDivider: coloured gaps, sizes in dp, below the rows and beside the columns of a list or grid. */
package com.mrw.wzmrecyclerview.Divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ItemDivider extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();
    /** Thickness of the gap below each item, and of the gap to the right of each item, in pixels. */
    private final int mHeight;
    private final int mWidth;

    public ItemDivider(Context context, int colorRes, int dividerSize) {
        this(context, colorRes, dividerSize, dividerSize);
    }

    public ItemDivider(Context context, int colorRes, int dividerHeight, int dividerWidth) {
        float density = context.getResources().getDisplayMetrics().density;
        mPaint.setColor(ContextCompat.getColor(context, colorRes));
        mHeight = Math.round(dividerHeight * density);
        mWidth = Math.round(dividerWidth * density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        boolean grid = manager instanceof GridLayoutManager;
        boolean horizontal = !grid && manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL;
        outRect.set(0, 0, grid || horizontal ? mWidth : 0, grid || !horizontal ? mHeight : 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        Rect offsets = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            getItemOffsets(offsets, child, parent, state);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight() + offsets.right, child.getBottom() + offsets.bottom, mPaint);
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + offsets.right, child.getBottom(), mPaint);
        }
    }
}
