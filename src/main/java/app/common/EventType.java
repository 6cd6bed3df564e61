package app.common;

/**
 * Event kinds passed between screens; each constant's comment names what a receiver should do.
 */
public enum EventType {
    /**
     * Anything that stores ordinal() or name() depends on the order and spelling here, so append
     * new kinds rather than reorder or rename.
     */
    WAKELOCK_ACQUIRE,                 // 获取电源锁
    PAUSE_BANNER_VIDEO,               // 暂停 Banner 视频
    PAUSE_FRAGMENT_VIDEO,             // 暂停 Fragment 视频
    CHANGE_USER_LOGIN_STATE,          // 改变用户登录状态
    MODIFY_USER_DATA,                 // 修改用户信息
    AREA_SELECTED,                    // 地区选择
    DATE_SELECTED,                    // 月份选择
    YEAR_SELECTED,                    // 年份选择
    ADD_ACCOUNT,                      // 添加银行账号
    PUSH_FEEDBACK,                    // 反馈信息推送
    PUSH_NOTICE,                      // 通知消息推送
    CLEAR_FEEDBACK,                   // 清除反馈
    CLEAR_NOTICE,                     // 清除通知
    COLLECTION_CHANGE,                // 收藏改变的事件
    SET_NOTICE_READ,                  // 设置通知为已读
    BINDING_ACCOUNT_SUCCESS,          // 绑定银行卡成功事件
    AFTER_SALE_REFRESH,               // 刷新售后
    ORDER_SHOP_CAR_REFRESH,           // 订货购物车刷新
    ORDER_LIST_REFRESH,               // 我的订单刷新
    WARRANTY_CARD_REFRESH,            // 保修卡刷新
    CS_TRAIN_REFRESH,                 // CS 技训刷新
    CS_APPROVE_REGISTER_REFRESH,      // CS 认证录入刷新
    USER_INFO_REFRESH,                // 用户资料刷新
    GIFT_PACK_REFRESH,                // 礼包刷新
    GIFT_PACK_PRODUCT_REFRESH,        // 礼包商品刷新
    GIFT_PACK_ORDER_CONFIRM,          // 礼包订单确认
}
