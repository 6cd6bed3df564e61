/*
 * Holds one training participant record as plain fields with accessors; it is Serializable, and
 * CSTrainMemberListAdapter reads only realName and phone from it for display.
 */
package com.hj.app.galdaro.module.cstrain.bean;

import java.io.Serializable;

public class CSTrainMemberListBean implements Serializable {

    /**
     * Kept fixed so Java serialization treats stored instances as the same class version.
     */
    private static final long serialVersionUID = -7126030126406104742L;
    private long createTime;
    private int isGive;
    /**
     * Shown in the member list row after passing through ValueConverter.toStringValue.
     */
    private String phone;
    private String realName;
    private int storeId;
    private int userId;

    public long getCreateTime() {
        return createTime;
    }

    public int getIsGive() {
        return isGive;
    }

    public String getPhone() {
        return phone;
    }

    public String getRealName() {
        return realName;
    }

    public int getStoreId() {
        return storeId;
    }

    public int getUserId() {
        return userId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setIsGive(int isGive) {
        this.isGive = isGive;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
