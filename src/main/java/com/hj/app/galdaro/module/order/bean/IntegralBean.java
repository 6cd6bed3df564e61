/*
 * Serializable model of one integral (points) ledger record: running balance, change amount, a pm
 * marker, a type, link fields and timestamps. Amounts use BigDecimal, so values like 18.00 keep
 * their exact decimal form and scale. Plain fields with getters and setters; nothing is computed.
 */
package com.hj.app.galdaro.module.order.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class IntegralBean implements Serializable {

    /**
     * Fixed id so serialized instances stay readable while field types stay compatible.
     */
    private static final long serialVersionUID = 1316161538234614685L;

    /**
     * balance : 18.00
     * createTime : 1487424894
     * id : 1
     * linkId : 0
     * linkType : 0
     * mark : 增加用户积分，将1转为积分
     * number : 1.00
     * pm : 1
     * storeId : 0
     * title : 增加用户积分，将1转为积分
     * type : 2
     * updateTime : 1487424894
     * userId : 1
     */

    private BigDecimal balance;
    /**
     * Stored as received with no unit conversion in this class.
     */
    private long createTime;
    private int id;
    /**
     * A String although the sample value is 0, so it holds text and is compared with equals, not
     * ==.
     */
    private String linkId;
    private int linkType;
    private String mark;
    /**
     * Amount of this record, kept separate from balance; this class does not derive one from the
     * other.
     */
    private BigDecimal number;
    /**
     * Kept as a raw int; this class attaches no meaning to its values.
     */
    private int pm;
    private int storeId;
    private String title;
    /**
     * type and linkType are raw ints; interpreting them is left to readers of this bean.
     */
    private int type;
    private long updateTime;
    private int userId;

    public BigDecimal getBalance() {
        return balance;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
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

    public long getUpdateTime() {
        return updateTime;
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

    public void setId(int id) {
        this.id = id;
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

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
