/*
 * Request body for deleting cart entries; serialized with fastjson as an orderIdList array.
 */
package com.hj.app.galdaro.biz.shoppingcart.params;

public class DeleteShoppingParams {
    public Integer[] getOrderIdList() {
        return orderIdList;
    }

    public void setOrderIdList(Integer[] orderIdList) {
        this.orderIdList = orderIdList;
    }

    private Integer[] orderIdList;


}
