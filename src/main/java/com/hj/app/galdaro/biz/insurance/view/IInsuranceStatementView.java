/*
 * Contract that InsuranceStatementPresenter drives: setStatements gets the parsed list, and errors
 * arrive through onError from IMvpView.
 */
package com.hj.app.galdaro.biz.insurance.view;

import com.hj.app.galdaro.biz.IMvpView;
import com.hj.app.galdaro.biz.insurance.bean.InsuranceStatementBean;

import java.util.List;

public interface IInsuranceStatementView extends IMvpView {
    void setStatements(List<InsuranceStatementBean> list);
}
