/*
 * Shows one row per goods argument, with its name and a flow layout of selectable tags built from
 * that argument. Tag taps go straight to a single OnRuleChooseListener, along with the argument
 * position, the tag position and the new checked state.
 */
package com.hj.app.galdaro.adapter;

import android.app.Activity;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.adapter.base.BaseViewHolder;
import com.hj.app.galdaro.adapter.base.SimpleAdapter;
import com.hj.app.galdaro.biz.product.bean.GoodsArgsBean;
import com.hj.app.galdaro.view.GoodsRuleDynamicTagFlowLayout;

import java.util.List;

public class GoodsRulesAdapter extends SimpleAdapter<GoodsArgsBean> {

    private static final int layoutResId = R.layout.item_single_rule;
    private OnRuleChooseListener ruleChooseListener;

    /**
     * Must be called before any tag is tapped, because the tag callback calls this listener
     * without a null check.
     */
    public void setRuleChooseListener(OnRuleChooseListener ruleChooseListener) {
        this.ruleChooseListener = ruleChooseListener;
    }

    public GoodsRulesAdapter(Activity activity, List<GoodsArgsBean> list) {
        super(activity, layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, GoodsArgsBean item) {
        holder.getTextView(R.id.tv_rule_name).setText(item.getName());
        GoodsRuleDynamicTagFlowLayout tagLayout = (GoodsRuleDynamicTagFlowLayout) holder.getView(R.id.fl_rules);
        tagLayout.setRuleFlowLayout(item, new GoodsRuleDynamicTagFlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int goodsArgsPos, int pos, boolean isChecked) {
                ruleChooseListener.onChoose(goodsArgsPos, pos, isChecked);
            }
        });
    }


    public interface OnRuleChooseListener {
        /**
         * goodsArgsPos selects the argument row and pos selects the tag inside it; isChecked is
         * the state the flow layout reports.
         */
        void onChoose(int goodsArgsPos, int pos, boolean isChecked);
    }
}
