package com.hj.app.galdaro.view.banner.bean;

/**
 * 轮播图: 图片地址, 类型 (1 打开链接或产品), 链接, 产品 id (0 表示无)
 */
public class BannerBean {
    private String picUrl;
    private int type;
    private String url;
    /**
     * An unset productId reads 0, which already means no product. An unset type is also 0, not 1.
     */
    private int productId;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }
}
