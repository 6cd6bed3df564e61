/*
 * Serializable product entry: an int id, a name, two BigDecimal prices and the detail HTML, each
 * stored as given and null or 0 until set.
 */
package com.hj.app.galdaro.module.order.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A product of the mall list; specialPrice is set only for special-price goods, content is the detail HTML.
 */
public class SaleGoodsBean implements Serializable {

    private static final long serialVersionUID = 6199368544968667269L;

    private int id;
    private String productName;
    private BigDecimal price;
    /**
     * Null on ordinary goods, so a null test tells special-price goods apart. To compare it with
     * price, use compareTo, because equals also compares scale: 80.0 and 80.00 are not equal under
     * equals.
     */
    private BigDecimal specialPrice;
    /**
     * Raw HTML markup held as a String; a plain text view would show the tags literally.
     */
    private String content;

    public int getId() {
        return id;
    }

    public String getProductName() {
        return productName;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public BigDecimal getSpecialPrice() {
        return specialPrice;
    }

    public String getContent() {
        return content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setSpecialPrice(BigDecimal specialPrice) {
        this.specialPrice = specialPrice;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
