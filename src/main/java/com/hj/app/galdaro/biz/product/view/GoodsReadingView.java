/*
 * Contract for a view that receives a list of article beans linked to goods.
 */
package com.hj.app.galdaro.biz.product.view;

import com.hj.app.galdaro.biz.IMvpView;
import com.hj.app.galdaro.biz.news.bean.ArticleBean;

import java.util.List;

public interface GoodsReadingView extends IMvpView {
    void setReadings(List<ArticleBean> list);
}
