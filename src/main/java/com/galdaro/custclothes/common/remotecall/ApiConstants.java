package com.galdaro.custclothes.common.remotecall;

/**
 * 接口通信相关常量定义
 */
public class ApiConstants {

    // 鉴权
    public static final String AUTH_HEADER = "X-Authorization";

    // 令牌
    public static final String BEARER_TEMPLATE = "Bearer ${token}";

    // 响应状态
    public static final String KEY_STATUS = "status";

    // 响应信息
    public static final String KEY_MESSAGE = "message";

    // 响应码
    public static final String KEY_CODE = "code";

    // 响应数据
    public static final String KEY_DATA = "data";

    // 分页大小
    public static final int PAGE_SIZE = 20;
}
