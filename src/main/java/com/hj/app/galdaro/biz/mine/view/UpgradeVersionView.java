package com.hj.app.galdaro.biz.mine.view;

import com.hj.app.galdaro.biz.IMvpView;
import com.galdaro.custclothes.module.main.bean.UpgradeVersionBean;

/**
 * APP版本升级检测接口view
 */
public interface UpgradeVersionView extends IMvpView {

    /**
     * 版本检测信息
     */
    void setVersionInfo(UpgradeVersionBean upgradeVersionBean);
}
