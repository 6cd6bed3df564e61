/*
 * Indicator title drawn at full size while its page is selected and at 0.75 scale otherwise. The
 * scale is applied after the superclass's own selection handling.
 */
package com.hj.app.galdaro.view.titles;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 选中时原大小显示, 未选中时缩小显示的指示器标题
 */
public class ScaleTransitionPagerTitleView extends SimplePagerTitleView {
    /**
     * Applied on both axes, so the text shrinks without stretching.
     */
    private static final float MIN_SCALE = 0.75f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setScaleX(1.0f);
        setScaleY(1.0f);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setScaleX(MIN_SCALE);
        setScaleY(MIN_SCALE);
    }
}
