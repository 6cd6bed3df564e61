/*
 * fastjson turns this into the POST body of GoodsInCategoryPresenter's list request. All three
 * fields are primitive ints, so each is always sent, with 0 for any value never set.
 */
package com.hj.app.galdaro.biz.product.params;

/**
 * 栏目商品列表的请求体, 分页从 0 开始
 */
public class GoodsListParams {

    private int categoryId;
    private int pageNo;
    private int pageSize;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
