/*
 * Request body for confirming cart entries; serialized with fastjson so the list appears under the
 * key orderList.
 */
package com.hj.app.galdaro.biz.shoppingcart.params;

import com.hj.app.galdaro.biz.shoppingcart.bean.ConfirmGoodsBean;

import java.util.List;

public class ConfirmShoppingParams {

    private List<ConfirmGoodsBean> orderList;

    public List<ConfirmGoodsBean> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<ConfirmGoodsBean> orderList) {
        this.orderList = orderList;
    }
}
