/*
 * Contract a home insurance screen implements so its presenter can push banners, product
 * categories and recommended products as three separate lists.
 */
package com.hj.app.galdaro.biz.insurance.view;

import com.hj.app.galdaro.biz.IMvpView;
import com.hj.app.galdaro.biz.insurance.bean.ProductCategoryBean;
import com.hj.app.galdaro.biz.insurance.bean.ProductRecommendBean;
import com.hj.app.galdaro.view.banner.bean.BannerBean;

import java.util.List;

public interface IHomeInsuranceView extends IMvpView {
    void setBanner(List<BannerBean> banners);

    void setInsuranceCategory(List<ProductCategoryBean> list);

    void setInsuranceRecommend(List<ProductRecommendBean> list);
}
