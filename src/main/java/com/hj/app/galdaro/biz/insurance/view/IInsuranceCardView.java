/*
 * View contract through which a presenter delivers one InsuranceCardBean to its screen.
 */
package com.hj.app.galdaro.biz.insurance.view;

import com.hj.app.galdaro.biz.IMvpView;
import com.hj.app.galdaro.biz.insurance.bean.InsuranceCardBean;

public interface IInsuranceCardView extends IMvpView {
    void setInsuranceCard(InsuranceCardBean card);
}
