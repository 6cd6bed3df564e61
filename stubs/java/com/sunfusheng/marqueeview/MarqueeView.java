/** Stand-in for MarqueeView: one line of notice text that scrolls sideways when too long, and reports a tap. */
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * This is one TextView that scrolls sideways, so a tap always reports position 0, whereas
 * MarqueeView flips its notices upward in turn.
 */
public class MarqueeView extends TextView {

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    public void startWithText(String notice) {
        setText(notice);
        setSelected(true);
    }

    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(0, MarqueeView.this);
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
