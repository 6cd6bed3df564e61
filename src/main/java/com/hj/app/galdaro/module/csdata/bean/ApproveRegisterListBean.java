/*
 * Serializable registration record with the same field names as ApproveRegisterDetailBean, except
 * that both ratios are double and both user fields are untyped Object, all stored and returned
 * unchanged with no checks or conversions.
 */
package com.hj.app.galdaro.module.csdata.bean;

import java.io.Serializable;

public class ApproveRegisterListBean implements Serializable {

    /**
     * Fixed so that serialized copies stay readable after compatible edits; change it only when
     * old forms must be rejected.
     */
    private static final long serialVersionUID = 2909461703634415666L;

    private int id;
    private int cloudInviter;
    /**
     * Times are raw longs that read 0 when unset; this class fixes no unit for them.
     */
    private long createTime;
    private long checkTime;
    private String phone;
    private String realName;
    private int inviteId;
    /**
     * A double holds a binary approximation, so a ratio such as 0.1 is kept only approximately and
     * arithmetic on it can drift. Unset values read as 0.0 rather than null.
     */
    private double inviterGainRatio;
    private double priceRatio;
    private String areas;
    private String address;
    private String identityCardNo;
    private String identityCardFront;
    private String identityCardBack;
    private String signature;
    /**
     * status and isComplete have no constants here, and both default to 0 when not set.
     */
    private int status;
    /**
     * Typed as Object, so callers must cast or inspect whatever was set. If the value is not
     * Serializable, serializing this bean throws NotSerializableException.
     */
    private Object specialUser;
    private Object cloudUser;
    private int isComplete;

    public String getAddress() {
        return address;
    }

    public String getAreas() {
        return areas;
    }

    public long getCheckTime() {
        return checkTime;
    }

    public int getCloudInviter() {
        return cloudInviter;
    }

    /**
     * Returns the stored Object unchanged. A caller that casts it to a specific type gets
     * ClassCastException if a different type was set.
     */
    public Object getCloudUser() {
        return cloudUser;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public String getIdentityCardBack() {
        return identityCardBack;
    }

    public String getIdentityCardFront() {
        return identityCardFront;
    }

    public String getIdentityCardNo() {
        return identityCardNo;
    }

    public int getInviteId() {
        return inviteId;
    }

    public double getInviterGainRatio() {
        return inviterGainRatio;
    }

    public int getIsComplete() {
        return isComplete;
    }

    public String getPhone() {
        return phone;
    }

    public double getPriceRatio() {
        return priceRatio;
    }

    public String getRealName() {
        return realName;
    }

    public String getSignature() {
        return signature;
    }

    public Object getSpecialUser() {
        return specialUser;
    }

    public int getStatus() {
        return status;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAreas(String areas) {
        this.areas = areas;
    }

    public void setCheckTime(long checkTime) {
        this.checkTime = checkTime;
    }

    public void setCloudInviter(int cloudInviter) {
        this.cloudInviter = cloudInviter;
    }

    public void setCloudUser(Object cloudUser) {
        this.cloudUser = cloudUser;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdentityCardBack(String identityCardBack) {
        this.identityCardBack = identityCardBack;
    }

    public void setIdentityCardFront(String identityCardFront) {
        this.identityCardFront = identityCardFront;
    }

    public void setIdentityCardNo(String identityCardNo) {
        this.identityCardNo = identityCardNo;
    }

    public void setInviteId(int inviteId) {
        this.inviteId = inviteId;
    }

    public void setInviterGainRatio(double inviterGainRatio) {
        this.inviterGainRatio = inviterGainRatio;
    }

    public void setIsComplete(int isComplete) {
        this.isComplete = isComplete;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPriceRatio(double priceRatio) {
        this.priceRatio = priceRatio;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSpecialUser(Object specialUser) {
        this.specialUser = specialUser;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
