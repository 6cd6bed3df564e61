/*
 * Holds the filters and paging of one notice list request; values are stored as given, and no
 * range or null check is made here.
 */
package com.hj.app.galdaro.biz.message.params;

/**
 * JSON body for the notice list; null filters are left out of the body.
 */
public class MessageParams {
    /**
     * The three filters are boxed so each can be null, meaning no filter on that field; pageNo and
     * pageSize are primitives and so always carry a value, 0 if never set.
     */
    private Integer type;
    private Boolean read;
    private Boolean favorite;
    private String keywords;
    private int pageNo;
    private int pageSize;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Boolean getRead() {
        return read;
    }

    public void setRead(Boolean read) {
        this.read = read;
    }

    public Boolean getFavorite() {
        return favorite;
    }

    public void setFavorite(Boolean favorite) {
        this.favorite = favorite;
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
