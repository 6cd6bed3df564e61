/*
 * One option under a product parameter, filled by fastjson as an element of GoodsArgsBean's option
 * list.
 */
package com.hj.app.galdaro.biz.product.bean;


/**
 * 商品参数的一个可选项; stockout 表示与已选项组合后已售罄
 */
public class GoodsArgsChildBean {

    private int id;
    private String name;
    /**
     * A primitive boolean, so when the JSON omits it the option reads as in stock.
     */
    private boolean stockout;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isStockout() {
        return stockout;
    }

    public void setStockout(boolean stockout) {
        this.stockout = stockout;
    }
}
