/*
 * Serializable per-store record of its own ids and name, a discount, the ids of a higher user and
 * store, an inviter gain ratio, three BigDecimal amounts (results, higherGains and inviterGains)
 * and a statDate, each stored and returned exactly as set, with none derived from another and no
 * range checks.
 */
package com.hj.app.galdaro.module.csdata.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class AchiStoreDetailBean implements Serializable {

    private static final long serialVersionUID = -5605285656726104067L;

    /**
     * The int ids default to 0 when unset, so an id of 0 cannot be told apart from a missing one.
     */
    private int id;
    private int userId;
    private int storeId;
    private String storeName;
    /**
     * Null until set, like every BigDecimal field in this class.
     */
    private BigDecimal storeDiscount;
    private int higherUserId;
    private int higherStoreId;
    /**
     * The ratio and the gain amounts are independent fields. Changing the ratio does not update
     * inviterGains, which must be set on its own.
     */
    private BigDecimal inviterGainRatio;
    private BigDecimal results;
    private BigDecimal higherGains;
    private BigDecimal inviterGains;
    /**
     * statDate is a raw long whose unit is not fixed here; any formatting is left to callers.
     */
    private long statDate;

    public BigDecimal getHigherGains() {
        return higherGains;
    }

    public int getHigherStoreId() {
        return higherStoreId;
    }

    public int getHigherUserId() {
        return higherUserId;
    }

    public int getId() {
        return id;
    }

    public BigDecimal getInviterGainRatio() {
        return inviterGainRatio;
    }

    public BigDecimal getInviterGains() {
        return inviterGains;
    }

    public BigDecimal getResults() {
        return results;
    }

    public long getStatDate() {
        return statDate;
    }

    public BigDecimal getStoreDiscount() {
        return storeDiscount;
    }

    public int getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public int getUserId() {
        return userId;
    }

    public void setHigherGains(BigDecimal higherGains) {
        this.higherGains = higherGains;
    }

    public void setHigherStoreId(int higherStoreId) {
        this.higherStoreId = higherStoreId;
    }

    public void setHigherUserId(int higherUserId) {
        this.higherUserId = higherUserId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInviterGainRatio(BigDecimal inviterGainRatio) {
        this.inviterGainRatio = inviterGainRatio;
    }

    public void setInviterGains(BigDecimal inviterGains) {
        this.inviterGains = inviterGains;
    }

    public void setResults(BigDecimal results) {
        this.results = results;
    }

    public void setStatDate(long statDate) {
        this.statDate = statDate;
    }

    public void setStoreDiscount(BigDecimal storeDiscount) {
        this.storeDiscount = storeDiscount;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
