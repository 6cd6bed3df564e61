/*
 * Carries one store's performance figures for a stat period through plain getters and setters with
 * no checks, so each field keeps whatever value it was given. The list adapter reads only five of
 * them: store name, results, store discount, inviter gain ratio and higher gains. The discount and
 * ratio are treated as fractions and scaled for display there. The remaining identifiers, inviter
 * gains and the stat date are carried along but not read by the list screen.
 */
package com.hj.app.galdaro.module.achievement.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class CloudStoreAchiDetailBean implements Serializable {

    /**
     * A fixed serial version, so serialized instances stay readable while the field set stays
     * compatible.
     */
    private static final long serialVersionUID = -5605285656726104067L;

    private BigDecimal higherGains;

    private int higherStoreId;

    private int higherUserId;

    private int id;

    /**
     * This is a fraction; the adapter multiplies it by 100 for the percent column, so 0.05 shows
     * as 5.00.
     */
    private BigDecimal inviterGainRatio;

    private BigDecimal inviterGains;

    private BigDecimal results;

    /**
     * Kept as a raw long; the list screen sends its period as a formatted date string instead and
     * does not read this field.
     */
    private long statDate;

    /**
     * This is a fraction; multiplying by ten gives the 折 value shown, so 0.9 becomes 9.0.
     */
    private BigDecimal storeDiscount;

    private int storeId;

    private String storeName;

    private int userId;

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
