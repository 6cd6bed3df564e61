/*
 * View contract that receives the subordinate users, each as a UserInfoBean.
 */
package com.hj.app.galdaro.biz.mine.view;

import com.hj.app.galdaro.bean.UserInfoBean;
import com.hj.app.galdaro.biz.IMvpView;

import java.util.List;

/**
 * 获取下级信息
 */

public interface IUserGetSubordinateView extends IMvpView {
    void setSubordinates(List<UserInfoBean> subordinates);
}
