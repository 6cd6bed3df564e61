package com.hj.app.galdaro.view.banner.bean;

/**
 * 商品详情的轮播项: type 为 TYPE_VIDEO 时播放 videoUrl, picUrl 为其封面; 否则只显示图片 picUrl
 */
public class VideoBannerBean {

    /**
     * Any other type, including an unset 0, shows only the image.
     */
    public static final int TYPE_VIDEO = 2;

    private int type;
    private String picUrl;
    private String videoUrl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
