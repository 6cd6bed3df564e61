/*
 * One product inside a recommended group. fastjson fills it as an element of GoodsRecommendBean's
 * goodsList when HomeProductPresenter parses the recommendation reply.
 */
package com.hj.app.galdaro.biz.product.bean;


/**
 * 推荐栏目中的商品
 */
public class GoodsInRecommendBean {

    /**
     * Has the same four fields as GoodsInCategoryBean but is a distinct type, so one cannot be
     * passed where the other is expected.
     */
    private int id;
    private String name;
    private String price;
    private String mainImgUrl;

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMainImgUrl() {
        return mainImgUrl;
    }

    public void setMainImgUrl(String mainImgUrl) {
        this.mainImgUrl = mainImgUrl;
    }
}
