/*
 * View contract that receives the "data" string returned by a successful send-code request.
 */
package com.hj.app.galdaro.biz.mine.view;

import com.hj.app.galdaro.biz.IMvpView;

/**
 * 验证码 view
 */

public interface IUserVerificationCodeView extends IMvpView {
    void testSetCode(String code);
}
