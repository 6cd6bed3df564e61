/*
 * JSON body for posting a new question, serialized by fastjson in
 * GoodsConsultationPresenter.saveConsultation. Its keys are goodsId and content.
 */
package com.hj.app.galdaro.biz.product.params;

/**
 * 提交商品咨询的请求体
 */
public class ConsultationSaveParams {

    private int goodsId;
    private String content;

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
