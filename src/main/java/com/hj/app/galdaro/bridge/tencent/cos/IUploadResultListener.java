/*
 * Two-method callback for a single upload; both methods also receive a code.
 */
package com.hj.app.galdaro.bridge.tencent.cos;

/**
 * 单个文件上传结果; 成功时 result 为文件的访问地址
 */
public interface IUploadResultListener {
    void onSucceed(int code, String result);

    void onFailed(int code, String message);
}
