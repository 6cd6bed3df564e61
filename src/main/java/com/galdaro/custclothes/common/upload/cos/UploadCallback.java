package com.galdaro.custclothes.common.upload.cos;

/**
 * 单个文件上传结果，在工作线程回调
 */
public interface UploadCallback {
    /**
     * @param responseStr 文件上传后的网址
     * @param pathStr     本地文件路径
     */
    void onSuccess(String responseStr, String pathStr);

    /**
     * @param requestStr  本地文件路径
     * @param responseStr 失败原因
     */
    void onFailure(String requestStr, String responseStr);
}
