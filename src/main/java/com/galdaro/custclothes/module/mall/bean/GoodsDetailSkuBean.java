/*
 * Describes one SKU of a product: its own int id, the product id, a string of attribute value ids
 * and an images string. All are plain accessors with no checks or parsing.
 */
package com.galdaro.custclothes.module.mall.bean;

import java.io.Serializable;

public class GoodsDetailSkuBean implements Serializable {

    /**
     * attrValueIds
     * 商品属性id
     */
    private String attrValueIds;

    private int id;

    /**
     * 所需的图片
     */
    private String images;

    // 商品id
    private int productId;

    public String getAttrValueIds() {
        return attrValueIds;
    }

    public int getId() {
        return id;
    }

    public String getImages() {
        return images;
    }

    public int getProductId() {
        return productId;
    }

    public void setAttrValueIds(String attrValueIds) {
        this.attrValueIds = attrValueIds;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }
}
