/*
 * Serializable record of one registration holding ids, creation and check times, contact and
 * identity-card fields, two BigDecimal ratios, a status, a completion flag and two nested user
 * beans. The nested SpecialUserBean and CloudUserBean have the same four fields and accessors but
 * are separate types, so code that expects one cannot take the other. Every accessor stores or
 * returns its field as is, without validation.
 */
package com.hj.app.galdaro.module.csdata.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class ApproveRegisterDetailBean implements Serializable {

    private static final long serialVersionUID = -5514917477260412452L;

    private int id;
    private int cloudInviter;
    /**
     * createTime and checkTime are raw longs whose unit is not fixed here, and an unset time reads
     * as 0.
     */
    private long createTime;
    private long checkTime;
    private String phone;
    private String realName;
    private int inviteId;
    /**
     * Both ratios are BigDecimal here, unlike the double fields of ApproveRegisterListBean.
     * Converting between the two beans can therefore change values that a double cannot hold
     * exactly, such as 0.1.
     */
    private BigDecimal inviterGainRatio;
    private BigDecimal priceRatio;
    private String areas;
    private String address;
    /**
     * The identity card fields are plain strings, and nothing here validates their format.
     */
    private String identityCardNo;
    private String identityCardFront;
    private String identityCardBack;
    private String signature;
    /**
     * status and isComplete are plain ints with no constants defined here, so their meaning lives
     * with whatever code sets them. Both default to 0.
     */
    private int status;
    /**
     * The nested user beans implement Serializable, so this bean can be serialized with either one
     * set.
     */
    private SpecialUserBean specialUser;
    /**
     * Independent of specialUser: setting one does not clear the other, so both may be non-null at
     * once.
     */
    private CloudUserBean cloudUser;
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

    public CloudUserBean getCloudUser() {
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

    public BigDecimal getInviterGainRatio() {
        return inviterGainRatio;
    }

    public int getIsComplete() {
        return isComplete;
    }

    public String getPhone() {
        return phone;
    }

    public BigDecimal getPriceRatio() {
        return priceRatio;
    }

    public String getRealName() {
        return realName;
    }

    public String getSignature() {
        return signature;
    }

    public SpecialUserBean getSpecialUser() {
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

    public void setCloudUser(CloudUserBean cloudUser) {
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

    public void setInviterGainRatio(BigDecimal inviterGainRatio) {
        this.inviterGainRatio = inviterGainRatio;
    }

    public void setIsComplete(int isComplete) {
        this.isComplete = isComplete;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPriceRatio(BigDecimal priceRatio) {
        this.priceRatio = priceRatio;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSpecialUser(SpecialUserBean specialUser) {
        this.specialUser = specialUser;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Declares no serialVersionUID, so Java derives one from the class shape. Adding or removing a
     * field changes it and makes earlier serialized copies unreadable.
     */
    public static class SpecialUserBean implements Serializable {

        private int id;
        private String username;
        private String realName;
        private String phone;

        public int getId() {
            return id;
        }

        public String getPhone() {
            return phone;
        }

        public String getRealName() {
            return realName;
        }

        public String getUsername() {
            return username;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

    /**
     * Same shape and the same derived serialVersionUID rule as SpecialUserBean, but a distinct
     * type that is reached only through its own field.
     */
    public static class CloudUserBean implements Serializable {

        private int id;
        private String username;
        private String realName;
        private String phone;

        public int getId() {
            return id;
        }

        public String getPhone() {
            return phone;
        }

        public String getRealName() {
            return realName;
        }

        public String getUsername() {
            return username;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
