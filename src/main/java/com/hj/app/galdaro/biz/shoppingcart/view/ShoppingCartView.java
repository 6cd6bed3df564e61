/*
 * Callbacks a shopping cart screen receives from its presenter: one cart bean, the whole cart
 * list, and the bean used to confirm an order.
 */
package com.hj.app.galdaro.biz.shoppingcart.view;

import com.hj.app.galdaro.biz.IMvpView;
import com.hj.app.galdaro.biz.shoppingcart.bean.ConfirmShoppingCartBean;
import com.hj.app.galdaro.biz.shoppingcart.bean.ShoppingCartBean;

import java.util.List;

public interface ShoppingCartView extends IMvpView{

    void onSuccess(ShoppingCartBean shoppingCartBean);

    void setShoppingCartList(List<ShoppingCartBean> shoppingCartBeans); // 设置购物车数据

    void setConfirmShoppingBean(ConfirmShoppingCartBean confirmShoppingBean); // 设置确认订单数据
}
