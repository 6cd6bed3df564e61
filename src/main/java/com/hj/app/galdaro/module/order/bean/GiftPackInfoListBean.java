/*
 * Serializable summary of one gift pack as listed under a category: purchase count, pack limit,
 * text, price and validity window. It is the element type of GiftPackInfoBean's packList, and its
 * id is the key for fetching the pack's detail. Plain fields with getters and setters.
 */
package com.hj.app.galdaro.module.order.bean;

import java.io.Serializable;
import java.math.BigDecimal;

// packList
public class GiftPackInfoListBean implements Serializable {

    /**
     * Fixed id so serialized instances stay readable while field types stay compatible.
     */
    private static final long serialVersionUID = 5144256007221895995L;

    /**
     * boughtNum : 5
     * description : 描述1
     * endTime : 1535065200000
     * id : 1    // 套餐id (具体套餐信息查看)
     * packLimitNum : 5
     * price : 545.12
     * startTime : 1493997256000
     * title : 长者会员usecount
     */

    private int boughtNum;
    private String description;
    private long endTime;
    private int id;
    /**
     * Held with boughtNum exactly as received; this class enforces no relation between the two.
     */
    private int packLimitNum;
    /**
     * BigDecimal keeps values such as 545.12 exact, unlike the double price in GiftPackDetailBean;
     * it is null if the response omits price.
     */
    private BigDecimal price;
    private long startTime;
    private String title;

    public int getBoughtNum() {
        return boughtNum;
    }

    public String getDescription() {
        return description;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public int getPackLimitNum() {
        return packLimitNum;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public void setBoughtNum(int boughtNum) {
        this.boughtNum = boughtNum;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPackLimitNum(int packLimitNum) {
        this.packLimitNum = packLimitNum;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
