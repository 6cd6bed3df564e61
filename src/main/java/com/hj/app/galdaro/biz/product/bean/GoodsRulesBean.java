/*
 * One priced and stocked combination of options for a product, listed in GoodsDetailBean's
 * goodsArgsRulesList.
 */
package com.hj.app.galdaro.biz.product.bean;


/**
 * 商品规格: rules 为 "参数id,选项id,参数id,选项id" 的组合, 及其价格和库存
 */
public class GoodsRulesBean {

    private int id;
    private int goodsId;
    /**
     * Ids alternate between parameter id and option id. With two parameters the string holds four
     * numbers. For example, "1,5,2,9" stands for option 5 of parameter 1 and option 9 of parameter
     * 2.
     */
    private String rules;
    private String price;
    private int stock;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getRules() {
        return rules;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }
}
