/*
 * One request body shared by the detail, parameter and question requests. The fields are boxed
 * Integers, and fastjson leaves null fields out by default, so only the fields a caller set are
 * sent. A detail request, for example, sends just {"goodsId":7}.
 */
package com.hj.app.galdaro.biz.product.params;

/**
 * 商品详情, 商品参数和咨询列表的请求体; 分页从 0 开始, 不分页时 pageNo/pageSize 为空不发送
 */
public class GoodsParams {

    private Integer goodsId;
    private Integer pageNo;
    private Integer pageSize;

    public Integer getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Integer goodsId) {
        this.goodsId = goodsId;
    }

    public Integer getPageNo() {
        return pageNo;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
