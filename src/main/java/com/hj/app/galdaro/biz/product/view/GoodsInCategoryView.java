/*
 * Contract for a view that receives a list of goods in a category, flagged as refresh or not.
 */
package com.hj.app.galdaro.biz.product.view;

import com.hj.app.galdaro.biz.IMvpView;
import com.hj.app.galdaro.biz.product.bean.GoodsInCategoryBean;

import java.util.List;

public interface GoodsInCategoryView extends IMvpView {

    void setGoods(List<GoodsInCategoryBean> list, boolean isReFresh);

}
