/*
 * View contract that receives the URL of the splash screen image.
 */
package com.hj.app.galdaro.biz.mine.view;

import com.hj.app.galdaro.biz.IMvpView;

/**
 * 闪屏信息view
 */
public interface SplashView extends IMvpView {
    void setSplashImg(String url);
}
