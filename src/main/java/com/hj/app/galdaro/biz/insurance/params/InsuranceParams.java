/*
 * Carries the single product id that a product detail or purchase-notes request is built from,
 * with no logic.
 */
package com.hj.app.galdaro.biz.insurance.params;

/**
 * @package：com.hj.app.galdaro.biz.insurance.params
 * @class name：InsuranceParams
 * @description 保险产品详情/申购须知参数
 */
public class InsuranceParams {

    private int productId;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }
}
