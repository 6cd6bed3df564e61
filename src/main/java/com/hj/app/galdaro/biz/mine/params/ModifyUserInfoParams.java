/*
 * Holds the profile fields sent when a user edits personal information, each one stored as given.
 */
package com.hj.app.galdaro.biz.mine.params;

/**
 * 修改个人信息入参: 头像、姓名、地区和地址, 空值传 null
 */
public class ModifyUserInfoParams {
    /**
     * All four are plain strings with no checks, so an empty string is kept as is and does not
     * become null here.
     */
    private String headImg;
    private String realName;
    private String areas;
    private String address;

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getAreas() {
        return areas;
    }

    public void setAreas(String areas) {
        this.areas = areas;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
