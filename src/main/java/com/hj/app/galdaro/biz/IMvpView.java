/*
 * View callbacks: one success signal, one error with message and code.
 */
package com.hj.app.galdaro.biz;

/**
 * 名称：IMvpView
 * 描述：View层 父类
 */

public interface IMvpView {

    void onSuccess();
    void onError(String msg, int requestCode);
}
