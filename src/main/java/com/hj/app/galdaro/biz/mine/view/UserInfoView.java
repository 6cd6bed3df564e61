/*
 * View contract given the fetched user profile after it is saved locally.
 */
package com.hj.app.galdaro.biz.mine.view;

import com.hj.app.galdaro.bean.UserInfoBean;
import com.hj.app.galdaro.biz.IMvpView;

/**
 * 获取用户信息
 */

public interface UserInfoView extends IMvpView {
    void getUserInfo(UserInfoBean userInfoBean);
}
