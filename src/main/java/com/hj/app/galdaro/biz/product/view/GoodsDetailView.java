/*
 * Contract for a view that receives the detail bean of one goods item.
 */
package com.hj.app.galdaro.biz.product.view;

import com.hj.app.galdaro.biz.IMvpView;
import com.hj.app.galdaro.biz.product.bean.GoodsDetailBean;

public interface GoodsDetailView extends IMvpView {

    void setGoodsDetail(GoodsDetailBean bean);

}
