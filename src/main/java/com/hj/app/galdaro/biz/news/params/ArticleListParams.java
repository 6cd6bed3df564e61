package com.hj.app.galdaro.biz.news.params;

/**
 * JSON body for the article list; a null category or keywords is left out of the body.
 */
public class ArticleListParams {
    /**
     * Boxed so a keyword search can omit the category; with both null the body carries only
     * paging.
     */
    private Integer categoryId;
    private String keywords;
    /**
     * pageNo and pageSize always appear in the body.
     */
    private int pageNo;
    private int pageSize;

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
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
