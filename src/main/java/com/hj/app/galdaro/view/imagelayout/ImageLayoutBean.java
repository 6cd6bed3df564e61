package com.hj.app.galdaro.view.imagelayout;

import java.io.Serializable;

/**
 * 图片/视频网格的一项: 本地路径或网络地址, 以及它的类型
 */
public class ImageLayoutBean implements Serializable {
    private String filePath;
    private ImageType imageType;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public ImageType getImageType() {
        return imageType;
    }

    public void setImageType(ImageType imageType) {
        this.imageType = imageType;
    }
}
