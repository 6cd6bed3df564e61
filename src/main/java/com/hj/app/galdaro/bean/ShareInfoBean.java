/*
 * A plain holder for one share request's title, text, link, type and image, with no validation.
 * Unset fields stay null and shareType stays 0.
 */
package com.hj.app.galdaro.bean;

import android.graphics.Bitmap;

/**
 * What ShareDialog shares; shareType 1 is a web link (url, title, text, optional thumbnail).
 */
public class ShareInfoBean {
    private String title;
    private String text;
    private String url;
    private int shareType;
    private String imageUrl;
    /**
     * The image can come as a URL or as an in-memory Bitmap, and the class exposes only getters
     * for both.
     */
    private Bitmap imageData;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Bitmap getImageData() {
        return imageData;
    }
}
