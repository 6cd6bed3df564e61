/*
 * A Switch subclass with only the XML-inflation constructor, adding no behaviour of its own.
 */
package com.hj.app.galdaro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * 床垫面板的开关; 开关状态由面板在点击后设定
 */
public class CustomSwitch extends Switch {

    public CustomSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
