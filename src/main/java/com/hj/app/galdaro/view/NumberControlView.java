/*
 * A minus / count / plus stepper inflated from a layout. The click handlers keep the count between
 * 1 and stock (default 9999), update the text, then notify the listener with the old and new
 * values. A "big" size attribute enlarges all three children by a third.
 */
package com.hj.app.galdaro.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hj.app.galdaro.R;

public class NumberControlView extends RelativeLayout implements View.OnClickListener {
    private RelativeLayout rl_minus;
    private RelativeLayout rl_add;
    private TextView tv_count;
    private String sizeType;//big或其他

    private int count = 1;
    /**
     * Upper bound that is checked only by doAdd.
     */
    private int stock = 9999;

    private OnNumberChangeListener onNumberChangeListener;

    public interface OnNumberChangeListener {
        /**
         * @param oldNum 变化前的数量
         * @param curNum 变化后的数量
         * */
        void onChanged(int oldNum, int curNum);
    }

    public NumberControlView(Context context) {
        super(context);
        initView(context);
    }

    public NumberControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before initView because initSize depends on sizeType; the
        // one-argument constructor leaves sizeType null, which keeps the default size.
        initTypedArray(context, attrs);
        initView(context);
    }

    public NumberControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTypedArray(context, attrs);
        initView(context);
    }

    private void initTypedArray(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NumberControlView);
        // Index 0 is the first attribute declared in the NumberControlView styleable.
        sizeType = ta.getString(0);
        ta.recycle();
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_number_control, this);
        rl_minus = findViewById(R.id.rl_minus);
        rl_add = findViewById(R.id.rl_add);
        tv_count = findViewById(R.id.tv_count);
        rl_minus.setOnClickListener(this);
        rl_add.setOnClickListener(this);

        initSize();
    }

    /**
     * Scales with integer maths, e.g. 30 px becomes 40 and 25 becomes 33. MATCH_PARENT (-1) and
     * WRAP_CONTENT (-2) come through unchanged, because -4/3 and -8/3 truncate back to -1 and -2.
     * The casts require each child to sit in a LinearLayout.
     */
    private void initSize() {
        if ("big".equals(sizeType)) {
            LinearLayout.LayoutParams layoutParams;

            layoutParams = (LinearLayout.LayoutParams) rl_minus.getLayoutParams();
            layoutParams.height = layoutParams.height * 4 / 3;
            layoutParams.width = layoutParams.width * 4 / 3;
            rl_minus.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) tv_count.getLayoutParams();
            layoutParams.height = layoutParams.height * 4 / 3;
            layoutParams.width = layoutParams.width * 4 / 3;
            tv_count.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) rl_add.getLayoutParams();
            layoutParams.height = layoutParams.height * 4 / 3;
            layoutParams.width = layoutParams.width * 4 / 3;
            rl_add.setLayoutParams(layoutParams);
        }
    }

    public int getCount() {
        return count;
    }

    /**
     * Neither clamps nor notifies; only the click paths check bounds and call the listener.
     */
    public void setCount(int count) {
        this.count = count;
        tv_count.setText(String.valueOf(count));
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setOnNumberChangeListener(OnNumberChangeListener onNumberChangeListener) {
        this.onNumberChangeListener = onNumberChangeListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_minus:
                doMinus();
                break;
            case R.id.rl_add:
                doAdd();
                break;
        }
    }

    private void doMinus() {
        if (count > 1) {
            // Decrements first, then reports the value before it as count + 1, so 3 gives
            // onChanged(3, 2). A click at 1 does nothing.
            setCount(--count);
            if (onNumberChangeListener != null) {
                onNumberChangeListener.onChanged(count + 1, count);
            }
        }
    }

    private void doAdd() {
        if (count < stock) {//库存判断，能不能加
            // A click at count == stock does nothing. If stock is later set below the current
            // count, adding is blocked but the count is not lowered.
            setCount(++count);
            if (onNumberChangeListener != null) {
                onNumberChangeListener.onChanged(count - 1, count);
            }
        }
    }

}
