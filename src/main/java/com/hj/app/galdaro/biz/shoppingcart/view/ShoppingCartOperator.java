package com.hj.app.galdaro.biz.shoppingcart.view;

/**
 * Callbacks a cart list item uses to hand user actions back to its host; every position is a list
 * index.
 */
public interface ShoppingCartOperator {

    void onRuleClick(int position);  // 查看规格

    void onCountChange(int position, int preCount, int newCount); // 数量变化

    void onItemCheckedChanged(int position, boolean checked); // 实现选中状态改变方法
}
