/*
 * The whole product page as fastjson parses it in GoodsDetailPresenter before passing it to
 * setGoodsDetail. It nests the maintenance text, the banner entries, the parameter list with the
 * options under each parameter, and the list of combinations. The rules string of each
 * GoodsRulesBean in goodsArgsRulesList refers to parameter and option ids from goodsArgsList. That
 * link is what ties a combination's price and stock to a set of chosen options.
 */
package com.hj.app.galdaro.biz.product.bean;

import com.hj.app.galdaro.view.banner.bean.VideoBannerBean;

import java.util.List;

/**
 * 商品详情: 名称, 价格, 描述, 保养安装说明, 轮播图(图片或视频), 参数和规格组合
 */
public class GoodsDetailBean {

    private int id;
    private String name;
    /**
     * The price arrives as a string, so no arithmetic is done on it here. Each GoodsRulesBean
     * carries its own price string for one particular combination.
     */
    private String price;
    private String desc;
    private GoodsMaintenanceBean maintenance;
    private List<VideoBannerBean> banners;
    private List<GoodsArgsBean> goodsArgsList;
    private List<GoodsRulesBean> goodsArgsRulesList;
    /**
     * A single image address, separate from banners. The list-item beans GoodsInCategoryBean and
     * GoodsInRecommendBean carry the same field.
     */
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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public GoodsMaintenanceBean getMaintenance() {
        return maintenance;
    }

    public void setMaintenance(GoodsMaintenanceBean maintenance) {
        this.maintenance = maintenance;
    }

    public List<VideoBannerBean> getBanners() {
        return banners;
    }

    public void setBanners(List<VideoBannerBean> banners) {
        this.banners = banners;
    }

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

    public String getMainImgUrl() {
        return mainImgUrl;
    }

    public void setMainImgUrl(String mainImgUrl) {
        this.mainImgUrl = mainImgUrl;
    }
}
