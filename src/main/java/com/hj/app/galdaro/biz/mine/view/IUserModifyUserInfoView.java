/*
 * View contract that receives an image URL after a user info change.
 */
package com.hj.app.galdaro.biz.mine.view;

import com.hj.app.galdaro.biz.IMvpView;

/**
 * 修改用户信息view
 */

public interface IUserModifyUserInfoView extends IMvpView {
    void setImageUrl(String imageUrl);
}
