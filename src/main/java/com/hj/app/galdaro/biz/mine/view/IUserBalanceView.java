package com.hj.app.galdaro.biz.mine.view;

import com.hj.app.galdaro.biz.IMvpView;
import com.hj.app.galdaro.biz.mine.bean.AccountBalanceBean;

/**
 * 账户余额
 */

public interface IUserBalanceView extends IMvpView {

    /*设置余额*/
    void setBalance(AccountBalanceBean accountBalanceBean);
}
