/*
 * View contract that receives a single balance as a float.
 */
package com.hj.app.galdaro.biz.insurance.view;

import com.hj.app.galdaro.biz.IMvpView;

public interface IInsuranceBalanceView extends IMvpView {
    void setBalance(float balance);
}
