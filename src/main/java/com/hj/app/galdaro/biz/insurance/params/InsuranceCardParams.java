/*
 * Carries the card number and product id that InsuranceCardPresenter serializes into the JSON body
 * of its card-check and card-info requests. getCardInfo sets only productId and leaves cardNo
 * null.
 */
package com.hj.app.galdaro.biz.insurance.params;

/**
 * @package：com.hj.app.galdaro.biz.insurance.params
 * @class name：InsuranceCardParams
 * @description 保险支付方式卡信息验证参数
 */
public class InsuranceCardParams {

    private String cardNo;
    private int productId;

    public String getCardNo() {
        return cardNo;
    }

    public int getProductId() {
        return productId;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }
}
