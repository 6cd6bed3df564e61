/*
 * Serializable record of one cloud store, holding identity, contact, pricing terms, creation time
 * and invite count. It has no logic; every value arrives through a setter.
 */
package com.hj.app.galdaro.module.csdata.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 一家云店: 折扣与介绍权益为小数(0.9 即 9折, 0.1 即 10%), createTime 为毫秒, num 为其邀请的云店数
 */
public class CSCountStoreDetailBean implements Serializable {

    private int id;
    private String name;
    private String phone;
    /**
     * A fraction, so multiplying by 10 gives the 折 figure: for example, 0.85 × 10 = 8.5, shown as
     * 8.5折.
     */
    private BigDecimal priceDiscount;
    /**
     * A fraction of 1, so multiplying by 100 gives the percentage: for example, 0.15 × 100 = 15%.
     */
    private BigDecimal inviterGainRatio;
    /**
     * Kept as a long, because an int of milliseconds overflows after about 24.8 days.
     */
    private long createTime;
    /**
     * The number of cloud stores this store invited, distinct from its own id.
     */
    private int num;

    public long getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public BigDecimal getInviterGainRatio() {
        return inviterGainRatio;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public String getPhone() {
        return phone;
    }

    public BigDecimal getPriceDiscount() {
        return priceDiscount;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInviterGainRatio(BigDecimal inviterGainRatio) {
        this.inviterGainRatio = inviterGainRatio;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPriceDiscount(BigDecimal priceDiscount) {
        this.priceDiscount = priceDiscount;
    }
}
