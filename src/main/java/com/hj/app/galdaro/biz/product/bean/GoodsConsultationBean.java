/*
 * One question about a product together with its answer. fastjson parses these as list elements in
 * GoodsConsultationPresenter, which hands them to setConsultationList.
 */
package com.hj.app.galdaro.biz.product.bean;


/**
 * 商品咨询: 提问, 回复和提问时间
 */
public class GoodsConsultationBean {

    private int id;
    private String content;
    private String reply;
    /**
     * Kept as the raw long from the JSON; nothing here turns it into a date.
     */
    private long createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
