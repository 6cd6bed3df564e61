/*
 * Serializable feedback entry with its text, creation time and list of replies.
 */
package com.galdaro.custclothes.module.mine.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 意见反馈及其回复
 */
public class FeedbackBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String content;
    private String createTime;
    /**
     * Not initialised here, so it stays null unless it is filled.
     */
    private List<FeedbackReplyListBean> feedbackReplyList;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public List<FeedbackReplyListBean> getFeedbackReplyList() {
        return feedbackReplyList;
    }
}
