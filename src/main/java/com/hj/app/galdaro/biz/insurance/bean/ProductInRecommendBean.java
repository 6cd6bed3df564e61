/*
 * Describes one recommended insurance product by id, name, title, icon and price, with plain
 * getters and setters and no checks.
 */
package com.hj.app.galdaro.biz.insurance.bean;

/**
 * 推荐栏目中的单个保险产品
 */
public class ProductInRecommendBean {

    /**
     * Defaults to 0 until setProductId is called.
     */
    private int productId;
    private String productName;
    private String productTitle;
    private String productIcon;
    /**
     * Held as a double, so a value such as 0.1 is stored only approximately.
     */
    private double price;

    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public String getProductIcon() {
        return productIcon;
    }

    public double getPrice() {
        return price;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    public void setProductIcon(String productIcon) {
        this.productIcon = productIcon;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
