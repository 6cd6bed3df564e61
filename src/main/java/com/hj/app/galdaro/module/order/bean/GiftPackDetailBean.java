/*
 * Serializable model of one gift pack's detail: category, title, description, several price
 * figures, a purchase limit and a validity window. Its productList nests GiftPackProductBean
 * entries, and each of those nests GiftPackProdSpecsBean specs. One instance therefore carries the
 * whole pack → product → spec tree. Every value sits in a plain field with a getter and setter;
 * nothing here is computed or validated.
 */
package com.hj.app.galdaro.module.order.bean;

import java.io.Serializable;
import java.util.List;

public class GiftPackDetailBean implements Serializable {

    /**
     * Fixed id so serialized instances stay readable while field types stay compatible.
     */
    private static final long serialVersionUID = -3724800440780109817L;

    /**
     * categoryId : 1
     * description : 描述
     * endTime : 1222
     * gift : 1
     * id : 1
     * price : 80
     * productList : [{"id":1,"num":1,"packId":1,"productId":1,"productName":"产品1","scope":1,"specList":"规格1*2*3","specs":[{"alia":"别名","allName":"全名","code":"产品码","createTime":0,"id":1,"isDel":0,"isHot":0,"isShow":1,"pinyin":"拼音","price":20,"productAllName":"全名","productId":1,"sort":0,"specName":"规格","updateTime":0}]}]
     * promotion : ￥1
     * results : -31
     * startTime : 12
     * title : 标题
     */

    private int categoryId;
    private String description;
    /**
     * endTime and startTime are longs, stored exactly as received with no unit conversion in this
     * class.
     */
    private long endTime;
    private double gift;
    private int id;
    /**
     * Not listed in the sample block above, so a response without it leaves the int default of 0.
     */
    private int packLimitNum;
    /**
     * price, gift, promotion and results are doubles, so decimal amounts such as 0.1 are held with
     * binary rounding, unlike the BigDecimal prices in GiftPackInfoListBean.
     */
    private double price;
    private double promotion;
    private double results;
    private long startTime;
    private String title;
    /**
     * Null when the response omits it; callers iterating it must check first, because the field
     * has no initializer.
     */
    private List<GiftPackProductBean> productList;

    public int getCategoryId() {
        return categoryId;
    }

    public String getDescription() {
        return description;
    }

    public long getEndTime() {
        return endTime;
    }

    public double getGift() {
        return gift;
    }

    public int getId() {
        return id;
    }

    public double getPrice() {
        return price;
    }

    public double getPromotion() {
        return promotion;
    }

    public double getResults() {
        return results;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public List<GiftPackProductBean> getProductList() {
        return productList;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setGift(double gift) {
        this.gift = gift;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPromotion(double promotion) {
        this.promotion = promotion;
    }

    public void setResults(double results) {
        this.results = results;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setProductList(List<GiftPackProductBean> productList) {
        this.productList = productList;
    }

    /**
     * Getter and setter for packLimitNum are placed after the others but follow the same pattern.
     */
    public int getPackLimitNum() {
        return packLimitNum;
    }

    public void setPackLimitNum(int packLimitNum) {
        this.packLimitNum = packLimitNum;
    }
}
