package com.hj.app.galdaro.biz.mine.view;

import com.hj.app.galdaro.biz.IMvpView;
import com.hj.app.galdaro.biz.mine.bean.AccountDetailBean;

import java.util.List;

/**
 * 查询账户变动明细接口
 */

public interface IUserAccountDetailView extends IMvpView {
    /**
     * 设置变动明细
     *
     * @param dataList 变动数据
     * @param hasMore  是否有更多
     */
    void setDetail(List<AccountDetailBean> dataList, boolean hasMore);
}
