/*
 * Holds one process-wide mutable filter string shared by the sales screens, initialised once at
 * class load from DateSelect's default.
 */
package com.hj.app.galdaro.util;

import com.hj.app.galdaro.view.wheel.util.DateSelect;

/**
 * 销售管理选中的筛选月份(yyyy-M-d), 下级业绩和销售清单按同一月份查询
 */
public class FilterConditionHolder {
    public static String filterCondition = DateSelect.getDefaultFilterCondition();
}
