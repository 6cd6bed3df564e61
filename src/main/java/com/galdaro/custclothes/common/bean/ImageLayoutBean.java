package com.galdaro.custclothes.common.bean;

import java.io.Serializable;

/**
 * 图片列表中的一项：文件路径或网址，及其类型
 */
public class ImageLayoutBean implements Serializable {
    private static final long serialVersionUID = 1L;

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
