/*
 * Pairs a goods item's parameter list with its list of rule combinations, parsed together as one
 * object with plain accessors.
 */
package com.hj.app.galdaro.biz.product.bean;

import java.util.List;

/**
 * 商品的参数和规格组合
 */
public class GoodsArgsAndRulesBean {

    private List<GoodsArgsBean> goodsArgsList;
    /**
     * Holds GoodsRulesBean items; the accessor names follow the field name, which sets the
     * serialized key.
     */
    private List<GoodsRulesBean> goodsArgsRulesList;

    public List<GoodsArgsBean> getGoodsArgsList() {
        return goodsArgsList;
    }

    public void setGoodsArgsList(List<GoodsArgsBean> goodsArgsList) {
        this.goodsArgsList = goodsArgsList;
    }

    public List<GoodsRulesBean> getGoodsArgsRulesList() {
        return goodsArgsRulesList;
    }

    public void setGoodsArgsRulesList(List<GoodsRulesBean> goodsArgsRulesList) {
        this.goodsArgsRulesList = goodsArgsRulesList;
    }
}
