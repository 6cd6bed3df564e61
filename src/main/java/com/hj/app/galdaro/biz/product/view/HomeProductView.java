/*
 * Contract for a home product screen that receives three separate lists: banner entries, goods
 * categories and recommended goods. Each setter is called independently, so they may arrive in any
 * order.
 */
package com.hj.app.galdaro.biz.product.view;

import com.hj.app.galdaro.biz.IMvpView;
import com.hj.app.galdaro.biz.product.bean.GoodsCategoryBean;
import com.hj.app.galdaro.biz.product.bean.GoodsRecommendBean;
import com.hj.app.galdaro.view.banner.bean.BannerBean;

import java.util.List;

public interface HomeProductView extends IMvpView {
    void setBanner(List<BannerBean> list);

    void setGoodsCategory(List<GoodsCategoryBean> list);

    void setGoodsRecommend(List<GoodsRecommendBean> list);

}
