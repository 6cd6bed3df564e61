/*
 * Serializable data holder for one warranty card record. It covers the product, the store and its
 * admin, the owning user, the buyer's details and several timestamps, plus a nested StoreBean. It
 * holds no logic: apart from its fields, every member is a plain getter or setter with no
 * validation, so numeric fields default to 0 and references to null until set. The list adapter
 * reads only image, productSn and isCheck from it.
 */
package com.hj.app.galdaro.module.warrantycard.bean;

import java.io.Serializable;

public class WarrCardListBean implements Serializable {
    /**
     * Fixed stream ID for Java serialization; changing it makes previously serialized instances
     * fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -3419511026663455265L;
    //ID
    private  int id;
    //门店管理员ID
    private  int adminId;
    //所属用户ID
    private  int userId;
    //所属门店ID
    private  int storeId;
    //商品ID
    private  int goodsId;
    //产品流水码
    private  String productSn;
    //商品名称
    private  String goodsName;
    //图片
    private  String image;
    //创建时间
    private  long createTime;
    //更新时间
    private  long updateTime;
    //所属门店地址
    private  String storeAddress;
    //所属门店区域
    private  String storeArea;
    //购买人姓名
    private  String buyerName;
    //购买人电话
    private  String buyerPhone;
    //购买人年龄
    private  int buyerAge;
    //购买人职业
    private  String buyerJob;
    //购买人性别
    private  int buyerSex;
    //购买人地址
    private  String buyerAddress;
    //所属门店电话
    private  String storePhone;
    //购买时间(时间戳)
    private  long buyTime;
    //出货时间
    private  long outStorageTime;
    //入库时间
    private  long inStorageTime;
    //鉴定状态
    private  int isCheck;

    /**
     * Nested store record, serialized along with this object, so unless it is null StoreBean must
     * itself be serializable or writing fails with NotSerializableException.
     */
    private StoreBean store;

    public  int getAdminId() {
        return adminId;
    }

    /**
     * Purchase time kept as a long timestamp per the field comment; this class does not fix its
     * unit or convert it.
     */
    public  long getBuyTime() {
        return buyTime;
    }

    public  String getBuyerAddress() {
        return buyerAddress;
    }

    public  int getBuyerAge() {
        return buyerAge;
    }

    public  String getBuyerJob() {
        return buyerJob;
    }

    public  String getBuyerName() {
        return buyerName;
    }

    public  String getBuyerPhone() {
        return buyerPhone;
    }

    public  int getBuyerSex() {
        return buyerSex;
    }

    public  long getCreateTime() {
        return createTime;
    }

    public  int getGoodsId() {
        return goodsId;
    }

    public  String getGoodsName() {
        return goodsName;
    }

    public  int getId() {
        return id;
    }

    /**
     * Image address passed unchanged to MediaUtils.loadImage by the list adapter.
     */
    public  String getImage() {
        return image;
    }

    public  long getInStorageTime() {
        return inStorageTime;
    }

    /**
     * Check state read by the adapter: 0 shows the sign button, 1 and 2 each select a status icon,
     * and any other value shows neither.
     */
    public  int getIsCheck() {
        return isCheck;
    }

    public  long getOutStorageTime() {
        return outStorageTime;
    }

    /**
     * The adapter shows this serial after passing it through ValueConverter.toStringValue; it is
     * null until set.
     */
    public  String getProductSn() {
        return productSn;
    }

    public StoreBean getStore() {
        return store;
    }

    public  String getStoreAddress() {
        return storeAddress;
    }

    public  String getStoreArea() {
        return storeArea;
    }

    public  int getStoreId() {
        return storeId;
    }

    public  String getStorePhone() {
        return storePhone;
    }

    public  long getUpdateTime() {
        return updateTime;
    }

    public  int getUserId() {
        return userId;
    }

    public  void setAdminId(int adminId) {
        this.adminId = adminId;
    }

    public  void setBuyTime(long buyTime) {
        this.buyTime = buyTime;
    }

    public  void setBuyerAddress(String buyerAddress) {
        this.buyerAddress = buyerAddress;
    }

    public  void setBuyerAge(int buyerAge) {
        this.buyerAge = buyerAge;
    }

    public  void setBuyerJob(String buyerJob) {
        this.buyerJob = buyerJob;
    }

    public  void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public  void setBuyerPhone(String buyerPhone) {
        this.buyerPhone = buyerPhone;
    }

    public  void setBuyerSex(int buyerSex) {
        this.buyerSex = buyerSex;
    }

    public  void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public  void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public  void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public  void setId(int id) {
        this.id = id;
    }

    public  void setImage(String image) {
        this.image = image;
    }

    public  void setInStorageTime(long inStorageTime) {
        this.inStorageTime = inStorageTime;
    }

    /**
     * No range check here, so values outside 0 to 2 are stored as given and the list row then
     * shows no status at all.
     */
    public  void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public  void setOutStorageTime(long outStorageTime) {
        this.outStorageTime = outStorageTime;
    }

    public  void setProductSn(String productSn) {
        this.productSn = productSn;
    }

    public void setStore(StoreBean store) {
        this.store = store;
    }

    public  void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public  void setStoreArea(String storeArea) {
        this.storeArea = storeArea;
    }

    public  void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public  void setStorePhone(String storePhone) {
        this.storePhone = storePhone;
    }

    public  void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public  void setUserId(int userId) {
        this.userId = userId;
    }
}
