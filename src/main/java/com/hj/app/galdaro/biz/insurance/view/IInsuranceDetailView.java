/*
 * View contract for an insurance detail screen that takes a statement list, a detail bean, and an
 * id paired with an order number.
 */
package com.hj.app.galdaro.biz.insurance.view;

import com.hj.app.galdaro.biz.IMvpView;
import com.hj.app.galdaro.biz.insurance.bean.InsuranceDetailBean;
import com.hj.app.galdaro.biz.insurance.bean.InsuranceStatementBean;

import java.util.List;

public interface IInsuranceDetailView extends IMvpView {
    void setStatements(List<InsuranceStatementBean> list);

    void setInsuranceDetail(InsuranceDetailBean bean);

    void setInsId(int id, String orderNo);
}
