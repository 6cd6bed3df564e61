/*
 * Renders the cart rows and passes user actions to a ShoppingCartOperator host. The check box
 * writes the row's selection into its bean before it notifies the host. The spec text asks the
 * host to open its rule picker. The number control either hands a count change to the host or
 * stores the new count directly. The mode field decides which controls are live, and every bind
 * rebuilds all listeners, which read the row position at click time.
 */
package com.hj.app.galdaro.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.adapter.base.BaseViewHolder;
import com.hj.app.galdaro.adapter.base.SimpleAdapter;
import com.hj.app.galdaro.biz.shoppingcart.bean.ShoppingCartBean;
import com.hj.app.galdaro.biz.shoppingcart.view.ShoppingCartOperator;
import com.hj.app.galdaro.view.NumberControlView;

import java.util.List;

/**
 * 购物车列表: 选中状态存于 ShoppingCartBean.check. 操作模式 1 (结算) 可改规格和数量, 2 (删除) 只能勾选.
 * 选中行的数量变化交给宿主计算总价, 未选中行只更新自身数量.
 */
public class ShoppingCartAdapter extends SimpleAdapter<ShoppingCartBean> {
    private static final int layoutResId = R.layout.item_shopping_cart;
    /**
     * This must be set before any row is clicked, because each listener calls it without a null
     * check.
     */
    private ShoppingCartOperator operator;
    /**
     * Starts at 1. Any other value hides the number control and removes the spec click.
     */
    private int operatorMode = 1;

    public ShoppingCartAdapter(Activity activity, List<ShoppingCartBean> list) {
        super(activity, layoutResId, list);
    }

    public void setShoppingCartOperator(ShoppingCartOperator operator) {
        this.operator = operator;
    }

    /**
     * Writes the flag into every bean and then redraws all rows so the check boxes match.
     */
    public void setCheckedAll(boolean checked) {
        for (ShoppingCartBean bean : datas) {
            bean.setCheck(checked);
        }
        notifyDataSetChanged();
    }

    public void setOperatorMode(int operatorMode) {
        this.operatorMode = operatorMode;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseViewHolder holder, final ShoppingCartBean item) {
        final CheckBox cb_check = holder.getCheckBox(R.id.cb_check);
        cb_check.setChecked(item.isCheck());
        cb_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is updated first so that the host sees the new state when it
                // recomputes.
                item.setCheck(cb_check.isChecked());
                operator.onItemCheckedChanged(holder.getAdapterPosition(), cb_check.isChecked());
            }
        });
        Glide.with(context).load(item.getImgUrl()).into(holder.getImageView(R.id.iv_goods));
        holder.getTextView(R.id.tv_goods_name).setText(item.getGoodsName());
        boolean noActivityPrice = item.getActivityPrice() == null || item.getActivityPrice().isEmpty();
        // A non-empty activity price takes precedence: price 99 with activity price 79 shows ￥79,
        // and with an empty activity price it shows ￥99.
        holder.getTextView(R.id.tv_goods_price).setText("￥" + (noActivityPrice ? item.getPrice() : item.getActivityPrice()));

        TextView tv_goods_args = holder.getTextView(R.id.tv_goods_args);
        tv_goods_args.setText(item.getArgs());
        tv_goods_args.setOnClickListener(operatorMode != 1 ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operator.onRuleClick(holder.getAdapterPosition());
            }
        });

        NumberControlView numberControlView = (NumberControlView) holder.getView(R.id.numberControlView);
        numberControlView.setVisibility(operatorMode == 1 ? View.VISIBLE : View.GONE);
        numberControlView.setCount(item.getGoodsNum());
        numberControlView.setOnNumberChangeListener(new NumberControlView.OnNumberChangeListener() {
            @Override
            public void onChanged(int oldNum, int curNum) {
                // For a checked row the bean's count is left unchanged here and the host receives
                // both the old and new counts. An unchecked row simply stores the new count.
                if (item.isCheck()) {
                    operator.onCountChange(holder.getAdapterPosition(), oldNum, curNum);
                } else {
                    item.setGoodsNum(curNum);
                }
            }
        });
    }
}
