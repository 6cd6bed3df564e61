/*
 * ViewGroup that lays its children out left to right. It wraps to a new row when the next child
 * would pass the right padding edge, and uses the same gap between items and between rows.
 * setFlowLayout and setLabelFlowLayout replace all children with clickable TextViews in two
 * styles. onMeasure and onLayout apply the same wrapping rule, so the measured height matches the
 * rows as placed.
 */
package com.hj.app.galdaro.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 流式标签布局: 子 View 从左到右排列, 一行放不下时换行
 */
public class DynamicTagFlowLayout extends ViewGroup {

    public interface OnItemClickListener {
        void onItemClick(String item);
    }

    /**
     * Gap in pixels used both between items in a row and between rows: 8dp, e.g. 16px at density
     * 2.
     */
    private final int spacing;

    public DynamicTagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = dp(8);
    }

    // 标签样式: 灰底圆角 (如搜索历史)
    public void setFlowLayout(List<String> list, OnItemClickListener listener) {
        // Removes previous children, so each call replaces the whole set; an empty list leaves the
        // layout empty.
        removeAllViews();
        for (String item : list) {
            TextView tag = newItem(item, listener);
            // Each tag gets its own drawable, so the backgrounds are independent.
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#EEEEEE"));
            background.setCornerRadius(dp(14));
            tag.setBackground(background);
            tag.setTextColor(Color.parseColor("#444444"));
            tag.setPadding(dp(12), dp(5), dp(12), dp(5));
        }
    }

    // 文字链接样式 (如条款名称)
    public void setLabelFlowLayout(List<String> list, OnItemClickListener listener) {
        removeAllViews();
        for (String item : list) {
            newItem(item, listener).setTextColor(Color.parseColor("#1E88E5"));
        }
    }

    private TextView newItem(final String item, final OnItemClickListener listener) {
        TextView view = new TextView(getContext());
        view.setText(item);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // A click reports the tag's text, not its position; with a null listener, clicks do
        // nothing.
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item);
            }
        });
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit, every child stays on one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0, usedWidth = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Children are measured against the parent's spec; measureChild subtracts this
            // layout's padding.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // Wraps only when the row already holds an item, so a child wider than maxWidth still
            // gets a row to itself. E.g. maxWidth 300, spacing 16 and three 120px children give
            // 120, then 120+16+120 = 256, then 256+16+120 = 392 > 300, so the third child starts
            // row two.
            if (lineWidth > 0 && lineWidth + spacing + w > maxWidth) {
                height += lineHeight + spacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            // spacing is added only between items, never before the first item in a row.
            lineWidth += (lineWidth > 0 ? spacing : 0) + w;
            lineHeight = Math.max(lineHeight, h);
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // Adds the last row's height; rows are separated by spacing, so two rows of height 40 give
        // 40+16+40 = 96.
        height += lineHeight;
        setMeasuredDimension(
                resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // Same rule as onMeasure. x already includes the trailing spacing, so in the example
            // above the third child has x+w = 272+120 = 392 past the 300 limit (offsets from the
            // left padding) and wraps.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    protected int dp(int value) {
        // applyDimension returns a float that the cast truncates: e.g. 14dp at density 2.75 is
        // 38.5 and becomes 38.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
