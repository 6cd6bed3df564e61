/*
 * Holds the content, optional user id and contact text of one feedback submission.
 */
package com.hj.app.galdaro.biz.mine.params;

/**
 * 意见反馈入参: 内容、用户 id(未登录为 null)和联系方式
 */
public class FeedbackParams {
    private String content;
    private Integer userId;
    /**
     * The field is spelled concatInfo; renaming it or its accessors would change the serialized
     * key.
     */
    private String concatInfo;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getConcatInfo() {
        return concatInfo;
    }

    public void setConcatInfo(String concatInfo) {
        this.concatInfo = concatInfo;
    }
}
