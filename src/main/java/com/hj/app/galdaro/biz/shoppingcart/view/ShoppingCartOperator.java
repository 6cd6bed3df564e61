package com.hj.app.galdaro.biz.shoppingcart.view;

/**
 * Callbacks a cart list item uses to hand user actions back to its host; positions are list
 * indexes, cart ids are server ids.
 */
public interface ShoppingCartOperator {

    void onRuleClick(int position);  // 查看规格

    void onCountChange(int position, int cartId, int count); // 数量变化

    void onItemCheckedChanged(int cartId, boolean checked); // 实现选中状态改变方法
}
