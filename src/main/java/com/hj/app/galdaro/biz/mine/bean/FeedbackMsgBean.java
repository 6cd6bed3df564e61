/*
 * Holds one feedback entry and its reply as returned by the server, with plain accessors.
 */
package com.hj.app.galdaro.biz.mine.bean;

/**
 * 意见反馈记录: 反馈内容、回复内容和时间
 */
public class FeedbackMsgBean {
    private String content;
    /**
     * When a reply field is absent from the JSON, replyContent stays null and replyTime stays 0,
     * which callers must handle.
     */
    private String replyContent;
    private long createTime;
    private long replyTime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(long replyTime) {
        this.replyTime = replyTime;
    }
}
