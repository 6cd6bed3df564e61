/*
 * A named group of recommended products. HomeProductPresenter parses the reply's data array into a
 * list of these and passes it to setGoodsRecommend.
 */
package com.hj.app.galdaro.biz.product.bean;

import java.util.List;

/**
 * 首页推荐栏目及其商品
 */
public class GoodsRecommendBean {

    private String name;
    private List<GoodsInRecommendBean> goodsList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<GoodsInRecommendBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsInRecommendBean> goodsList) {
        this.goodsList = goodsList;
    }
}
