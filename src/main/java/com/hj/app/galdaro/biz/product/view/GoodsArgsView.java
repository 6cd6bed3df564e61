/*
 * Contract for a view that receives one goods bean carrying its args and rules.
 */
package com.hj.app.galdaro.biz.product.view;

import com.hj.app.galdaro.biz.IMvpView;
import com.hj.app.galdaro.biz.product.bean.GoodsArgsAndRulesBean;

public interface GoodsArgsView extends IMvpView {

    void setArgsAndRules(GoodsArgsAndRulesBean bean);

}
