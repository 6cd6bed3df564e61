/** Stand-in for MagicIndicator's CircleNavigator: one circle per page, the selected one filled; a tap on a circle is reported. */
package net.lucode.hackware.magicindicator.buildins.circlenavigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * Draws one outlined circle per page in a row centred in the view and fills the circle at the
 * selected index. When a click listener is set, a touch released within half a gap of a circle's
 * centre reports that circle's index.
 */
public class CircleNavigator extends View implements IPagerNavigator {
    private int mCircleCount;
    private int mCircleColor = Color.BLACK;
    private int mCurrentIndex;
    private final float mRadius;
    private final float mSpacing;
    private final float mStrokeWidth;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnCircleClickListener mCircleClickListener;

    public CircleNavigator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mRadius = 3.5f * density;
        mSpacing = 8 * density;
        mStrokeWidth = density;
    }

    public void setCircleCount(int circleCount) {
        mCircleCount = circleCount;
        requestLayout();
        invalidate();
    }

    public void setCircleColor(int circleColor) {
        mCircleColor = circleColor;
        invalidate();
    }

    public void setCircleClickListener(OnCircleClickListener circleClickListener) {
        mCircleClickListener = circleClickListener;
        setClickable(circleClickListener != null);
    }

    @Override
    public void onAttachToMagicIndicator() {
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // The filled circle jumps straight to the new page. The library's navigator also slides it
        // while the pager scrolls, which this stub never does.
        mCurrentIndex = position;
        invalidate();
    }

    private float rowWidth() {
        return mCircleCount == 0 ? 0 : mCircleCount * 2 * mRadius + (mCircleCount - 1) * mSpacing;
    }

    /** x of the centre of circle i, with the row centred in the view. */
    private float centerX(int i) {
        return (getWidth() - rowWidth()) / 2 + mRadius + i * (2 * mRadius + mSpacing);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (rowWidth() + mStrokeWidth * 2) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * mRadius + mStrokeWidth * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(mCircleColor);
        mPaint.setStrokeWidth(mStrokeWidth);
        for (int i = 0; i < mCircleCount; i++) {
            mPaint.setStyle(i == mCurrentIndex ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(centerX(i), getHeight() / 2f, mRadius, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mCircleClickListener != null && event.getAction() == MotionEvent.ACTION_UP) {
            for (int i = 0; i < mCircleCount; i++) {
                if (Math.abs(event.getX() - centerX(i)) <= mRadius + mSpacing / 2) {
                    mCircleClickListener.onClick(i);
                    break;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public interface OnCircleClickListener {
        void onClick(int index);
    }
}
