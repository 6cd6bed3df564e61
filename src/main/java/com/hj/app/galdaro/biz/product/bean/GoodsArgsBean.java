/*
 * Plain holder for one product parameter and its option list. fastjson fills it through the
 * setters when GoodsDetailPresenter parses a GoodsDetailBean. Which option is picked is kept here
 * in chooseId, not on the options themselves.
 */
package com.hj.app.galdaro.biz.product.bean;

import java.util.List;

/**
 * 商品参数 (如颜色), 其下为可选项; chooseId 为已选项的 id, 0 表示未选
 */
public class GoodsArgsBean {

    private int id;
    private String name;
    private List<GoodsArgsChildBean> goodsArgsChildList;
    /**
     * Compared with the ids of the entries in goodsArgsChildList. It is a primitive int, so a
     * value the JSON leaves out reads as 0.
     */
    private int chooseId;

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

    public List<GoodsArgsChildBean> getGoodsArgsChildList() {
        return goodsArgsChildList;
    }

    public void setGoodsArgsChildList(List<GoodsArgsChildBean> goodsArgsChildList) {
        this.goodsArgsChildList = goodsArgsChildList;
    }

    public int getChooseId() {
        return chooseId;
    }

    public void setChooseId(int chooseId) {
        this.chooseId = chooseId;
    }
}
