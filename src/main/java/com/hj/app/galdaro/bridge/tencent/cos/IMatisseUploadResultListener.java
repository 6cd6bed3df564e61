/*
 * Two-method callback; implementers receive each file's outcome together with a status code.
 */
package com.hj.app.galdaro.bridge.tencent.cos;

/**
 * 多个文件上传时每个文件的结果; 成功时带上本地路径和文件的访问地址
 */
public interface IMatisseUploadResultListener {
    void onSucceed(int code, String filePath, String result);

    void onFailed(int code, String message);
}
