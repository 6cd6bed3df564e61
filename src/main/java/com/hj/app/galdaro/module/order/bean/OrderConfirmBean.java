/*
 * Serializable bundle for an order confirmation: delivery address, cart type, the cart lines, a
 * price summary and the remaining integral. The carts list uses ShopCarBean, the same element type
 * that ShopCarAdapter2 renders.
 */
package com.hj.app.galdaro.module.order.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class OrderConfirmBean implements Serializable {


    /**
     * Fixed id so serialized instances stay readable while field types stay compatible.
     */
    private static final long serialVersionUID = 656892826462754125L;

    /**
     * address : {"address":"地址详情","area":"地区","city":"市","code":"邮编","createTime":1521427253941,"customerId":7,"fullAddress":"地址全拼","id":1,"isDef":1,"isDel":0,"linkman":"联系人","phone":"电话","province":"省","updateTime":1521427253945,"userId":1}
     * cartType : 1
     */

    private OrderAddressBean address;
    private int cartType;
    /**
     * Returns the stored list itself; any field may be null when its key is absent.
     */
    private List<ShopCarBean> carts;
    private OrderPriceAmountBean priceAmount;
    /**
     * BigDecimal keeps the remaining points exact; null when the response omits it.
     */
    private BigDecimal remainIntegral;

    public OrderAddressBean getAddress() {
        return address;
    }

    public int getCartType() {
        return cartType;
    }

    public List<ShopCarBean> getCarts() {
        return carts;
    }

    public void setAddress(OrderAddressBean address) {
        this.address = address;
    }

    public void setCartType(int cartType) {
        this.cartType = cartType;
    }

    public void setCarts(List<ShopCarBean> carts) {
        this.carts = carts;
    }

    public OrderPriceAmountBean getPriceAmount() {
        return priceAmount;
    }

    public void setPriceAmount(OrderPriceAmountBean priceAmount) {
        this.priceAmount = priceAmount;
    }

    public BigDecimal getRemainIntegral() {
        return remainIntegral;
    }

    public void setRemainIntegral(BigDecimal remainIntegral) {
        this.remainIntegral = remainIntegral;
    }
}
