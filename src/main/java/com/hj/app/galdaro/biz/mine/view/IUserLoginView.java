/*
 * View contract told of a login result through one boolean.
 */
package com.hj.app.galdaro.biz.mine.view;

import com.hj.app.galdaro.biz.IMvpView;

public interface IUserLoginView extends IMvpView {

    /**
     * 登陆成功
     */
    void loginSuccess(boolean b);
}
