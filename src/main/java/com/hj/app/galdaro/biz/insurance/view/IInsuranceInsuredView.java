/*
 * View contract that takes a list of insured entries together with a flag saying whether more
 * remain.
 */
package com.hj.app.galdaro.biz.insurance.view;

import com.hj.app.galdaro.biz.IMvpView;
import com.hj.app.galdaro.biz.insurance.bean.InsuranceInsuredBean;

import java.util.List;

public interface IInsuranceInsuredView extends IMvpView {
    void setInsuredList(List<InsuranceInsuredBean> list, boolean hasMore);
}
