/*
 * Serializable reply to a feedback entry, holding its text and creation time.
 */
package com.galdaro.custclothes.module.mine.bean;

import java.io.Serializable;

/**
 * 意见反馈的回复
 */
public class FeedbackReplyListBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String content;
    private String createTime;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
