/*
 * Serializable model of one rights (entitlement) ledger record, with the same fields as
 * IntegralBean minus updateTime plus expireTime and isDel. Amounts are BigDecimal and kept exact;
 * flags and codes are raw ints. Plain fields with getters and setters; nothing is derived here.
 */
package com.hj.app.galdaro.module.order.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class MyRightsBean implements Serializable {
    /**
     * Fixed id so serialized instances stay readable while field types stay compatible.
     */
    private static final long serialVersionUID = -8925058977583903503L;

    /**
     * balance : 18.00
     * createTime : 1487424894
     * expireTime : 1234
     * id : 1
     * isDel : 0
     * linkId : 0
     * linkType : 0
     * mark : 增加用户积分，将1转为积分
     * number : 1.00
     * storeId : 0
     * pm : 1
     * title : 增加用户积分，将1转为积分
     * type : 2
     * userId : 1
     */

    private BigDecimal balance;
    private long createTime;
    /**
     * Stored as received, like createTime; this class makes no comparison against the current
     * time.
     */
    private long expireTime;
    private int id;
    /**
     * Int flag, 0 in the sample, compared numerically rather than as a boolean.
     */
    private int isDel;
    /**
     * String although the sample value is 0, so compare with equals.
     */
    private String linkId;
    private int linkType;
    private String mark;
    /**
     * Change amount, kept independent of balance; nothing here keeps them consistent.
     */
    private BigDecimal number;
    /**
     * pm, type and linkType are raw ints with no meaning assigned in this class.
     */
    private int pm;
    private int storeId;
    private String title;
    private int type;
    private int userId;

    public BigDecimal getBalance() {
        return balance;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public int getId() {
        return id;
    }

    public int getIsDel() {
        return isDel;
    }

    public String getLinkId() {
        return linkId;
    }

    public int getLinkType() {
        return linkType;
    }

    public String getMark() {
        return mark;
    }

    public BigDecimal getNumber() {
        return number;
    }

    public int getPm() {
        return pm;
    }

    public int getStoreId() {
        return storeId;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getUserId() {
        return userId;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setNumber(BigDecimal number) {
        this.number = number;
    }

    public void setPm(int pm) {
        this.pm = pm;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
