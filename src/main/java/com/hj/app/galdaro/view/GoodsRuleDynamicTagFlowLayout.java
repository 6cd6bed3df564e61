package com.hj.app.galdaro.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.hj.app.galdaro.biz.product.bean.GoodsArgsBean;
import com.hj.app.galdaro.biz.product.bean.GoodsArgsChildBean;

/**
 * 商品参数的选项标签: 已选项红底白字, 售罄项浅灰且不可点. 点击回调参数 id, 选项 id 和点击后是否选中,
 * 回调后按参数的 chooseId 重新显示.
 */
public class GoodsRuleDynamicTagFlowLayout extends DynamicTagFlowLayout {

    public interface OnItemClickListener {
        void onItemClick(int argsId, int argsChildId, boolean isChecked);
    }

    public GoodsRuleDynamicTagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRuleFlowLayout(final GoodsArgsBean bean, final OnItemClickListener listener) {
        removeAllViews();
        for (final GoodsArgsChildBean child : bean.getGoodsArgsChildList()) {
            // Selection comes only from bean.getChooseId(). The layout keeps no selection state of
            // its own.
            final boolean checked = child.getId() == bean.getChooseId();
            TextView tag = new TextView(getContext());
            tag.setText(child.getName());
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tag.setPadding(dp(12), dp(5), dp(12), dp(5));
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(dp(4));
            background.setColor(Color.parseColor(checked ? "#C62828" : child.isStockout() ? "#F5F5F5" : "#EEEEEE"));
            tag.setBackground(background);
            tag.setTextColor(Color.parseColor(checked ? "#FFFFFF" : child.isStockout() ? "#BBBBBB" : "#444444"));
            // A sold-out option stays clickable while it is the chosen one, so it can still be
            // deselected.
            tag.setEnabled(checked || !child.isStockout());
            tag.setOnClickListener(v -> {
                // The third argument is the new state, so clicking the chosen option reports
                // false. listener must not be null.
                listener.onItemClick(bean.getId(), child.getId(), !checked);
                // The redraw runs after the listener, so a chooseId change made there shows at
                // once. If chooseId is unchanged, the tags look the same.
                setRuleFlowLayout(bean, listener);
            });
            addView(tag, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
