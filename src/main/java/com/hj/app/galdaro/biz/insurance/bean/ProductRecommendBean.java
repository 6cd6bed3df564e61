/*
 * Groups a recommendation section's name with the insurance products listed under it.
 */
package com.hj.app.galdaro.biz.insurance.bean;

import java.util.List;

/**
 * 推荐栏目: 栏目名称和其下的保险产品
 */
public class ProductRecommendBean {

    private String name;
    /**
     * Null until set. The list is stored and returned as given, without being copied.
     */
    private List<ProductInRecommendBean> productVo;

    public String getName() {
        return name;
    }

    public List<ProductInRecommendBean> getProductVo() {
        return productVo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProductVo(List<ProductInRecommendBean> productVo) {
        this.productVo = productVo;
    }
}
