/*
 * Holds one notice parsed from the server, used both for a list row and for a detail, through
 * plain accessors with no checks or derived values.
 */
package com.hj.app.galdaro.biz.message.bean;

/**
 * 通知消息; the list gives the intro, the detail the HTML content. createTime is in milliseconds.
 */
public class MessageBean {
    private int noticeId;
    /**
     * type is a numeric code and typeName carries its display text, so the view can show the name
     * without a lookup.
     */
    private int type;
    private String typeName;
    private String title;
    private String contentIntro;
    private String content;
    /**
     * Kept as a long because a millisecond timestamp is far too large for an int.
     */
    private long createTime;
    /**
     * Both flags default to false when the JSON leaves them out; their setters keep the underscore
     * names as setIs_read and setIs_favorite.
     */
    private boolean is_read;
    private boolean is_favorite;

    public int getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(int noticeId) {
        this.noticeId = noticeId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContentIntro() {
        return contentIntro;
    }

    public void setContentIntro(String contentIntro) {
        this.contentIntro = contentIntro;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean is_read() {
        return is_read;
    }

    public void setIs_read(boolean is_read) {
        this.is_read = is_read;
    }

    public boolean is_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }
}
