/*
 * Serializable wrapper around a single text field, nested in GoodsDetailBean as its maintenance
 * entry.
 */
package com.hj.app.galdaro.biz.product.bean;

import java.io.Serializable;

/**
 * 商品的安装与保养说明, content 为 HTML 文本
 */
public class GoodsMaintenanceBean implements Serializable {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
