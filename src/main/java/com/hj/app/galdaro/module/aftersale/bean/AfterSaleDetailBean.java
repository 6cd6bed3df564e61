/*
 * Holds the full detail of one after-sale record as a serializable value object. It combines the
 * record's own fields with nested objects for the author, goods, store and a WarrCardListBean,
 * plus an ordered list of process steps. Each accessor reads or writes one field directly, with no
 * checks or copies, so the object is only as complete as whatever filled it. Any object field left
 * unset reads null.
 */
package com.hj.app.galdaro.module.aftersale.bean;

import com.hj.app.galdaro.module.warrantycard.bean.WarrCardListBean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class AfterSaleDetailBean implements Serializable {
    /**
     * address : 地址
     * fee : 金额
     */
    private static final long serialVersionUID = -4819867786443873624L;
    private String address;
    private UserBean author;
    /**
     * canReset and showRealName are plain ints with no range check; any value set is returned
     * unchanged, and an unset one reads 0.
     */
    private int canReset;
    private long createTime;
    private String faultInfo;
    /**
     * fee is a BigDecimal, so the amount keeps its exact decimal value and scale, e.g. 12.50 stays
     * 12.50 instead of becoming a binary double; it is null until set.
     */
    private BigDecimal fee;
    private GoodsBean goods;
    private String goodsSn;
    private long id;
    private String images;
    private String phone;
    /**
     * processList is held by reference, so getProcessList returns the very list that was set and
     * adding to or clearing it changes this bean. It is null rather than empty when never set.
     */
    private List<ProcessBean> processList;
    private int showRealName;
    private String status;
    private StoreBean store;
    private long updateTime;
    private String video;
    /**
     * warrantyCard is a String and warrantyCardVo a WarrCardListBean; the two are set
     * independently and nothing here keeps them in agreement.
     */
    private String warrantyCard;
    private WarrCardListBean warrantyCardVo;

    public String getAddress() {
        return address;
    }

    public UserBean getAuthor() {
        return author;
    }

    public int getCanReset() {
        return canReset;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getFaultInfo() {
        return faultInfo;
    }

    public BigDecimal getFee() {
        return fee;
    }

    public GoodsBean getGoods() {
        return goods;
    }

    public String getGoodsSn() {
        return goodsSn;
    }

    public long getId() {
        return id;
    }

    public String getImages() {
        return images;
    }

    public String getPhone() {
        return phone;
    }

    public List<ProcessBean> getProcessList() {
        return processList;
    }

    public int getShowRealName() {
        return showRealName;
    }

    public String getStatus() {
        return status;
    }

    public StoreBean getStore() {
        return store;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getVideo() {
        return video;
    }

    public String getWarrantyCard() {
        return warrantyCard;
    }

    public WarrCardListBean getWarrantyCardVo() {
        return warrantyCardVo;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAuthor(UserBean author) {
        this.author = author;
    }

    public void setCanReset(int canReset) {
        this.canReset = canReset;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFaultInfo(String faultInfo) {
        this.faultInfo = faultInfo;
    }

    public void setFee(BigDecimal fee) {
        this.fee = fee;
    }

    public void setGoods(GoodsBean goods) {
        this.goods = goods;
    }

    public void setGoodsSn(String goodsSn) {
        this.goodsSn = goodsSn;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProcessList(List<ProcessBean> processList) {
        this.processList = processList;
    }

    public void setShowRealName(int showRealName) {
        this.showRealName = showRealName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStore(StoreBean store) {
        this.store = store;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setWarrantyCard(String warrantyCard) {
        this.warrantyCard = warrantyCard;
    }

    public void setWarrantyCardVo(WarrCardListBean warrantyCardVo) {
        this.warrantyCardVo = warrantyCardVo;
    }
}
