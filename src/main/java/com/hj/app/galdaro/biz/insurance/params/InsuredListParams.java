/*
 * Holds the filter and paging values of one insured-record list request, stored as given with no
 * checks.
 */
package com.hj.app.galdaro.biz.insurance.params;

/**
 * @package：com.hj.app.galdaro.biz.insurance.params
 * @class name：InsuredListParams
 * @description 被保记录列表参数, status 为 null 时查询全部
 */
public class InsuredListParams {

    /**
     * Boxed so it can stay null, while the primitives page and limit fall back to 0 when never
     * set.
     */
    private Integer status;
    private String keywords;
    private int page;
    private int limit;

    public Integer getStatus() {
        return status;
    }

    public String getKeywords() {
        return keywords;
    }

    public int getPage() {
        return page;
    }

    public int getLimit() {
        return limit;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
