/*
 * Holds one training record as plain fields with getters and setters. It is Serializable so whole
 * records can travel in Intent extras; CSTrainDetainActivity reads it under the key
 * CSTrainListBean and passes it on to the member list.
 */
package com.hj.app.galdaro.module.cstrain.bean;

import java.io.Serializable;

public class CSTrainListBean implements Serializable {

    /**
     * Fixed so a serialized record stays readable as long as the field set remains compatible.
     */
    private static final long serialVersionUID = 7437342970271827562L;
    private String address;
    private long createTime;
    private long endTime;
    private int id;
    private int peopleNum;
    private int productId;
    private long promotionTime;
    /**
     * Read by CSTrainListAdapter as a long passed to DateUtil for display to the minute.
     */
    private long startTime;
    /**
     * CSTrainListAdapter treats the value 2 specially, showing a status icon instead of the
     * QR-code label.
     */
    private int status;
    private String title;

    public String getAddress() {
        return address;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public int getPeopleNum() {
        return peopleNum;
    }

    public int getProductId() {
        return productId;
    }

    public long getPromotionTime() {
        return promotionTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPeopleNum(int peopleNum) {
        this.peopleNum = peopleNum;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setPromotionTime(long promotionTime) {
        this.promotionTime = promotionTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
