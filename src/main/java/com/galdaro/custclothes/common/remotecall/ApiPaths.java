/*
 * Holds the server base address and the relative endpoint paths the app calls, grouped by area:
 * cloud storage signing, feedback, comments, products, orders, users, messages and body
 * measurements. Each path starts with a slash and has no host, so a caller must prefix a base
 * address. The string-literal paths are compile-time constants that Java inlines into callers, so
 * editing one needs those callers recompiled. BASE_URL, by contrast, is computed at class
 * initialisation.
 */
package com.galdaro.custclothes.common.remotecall;

/**
 * Static-only holder, read through the class name.
 */
public class ApiPaths {
    /**
     * Returns BASE_URL only; this method never picks the test or staging constants.
     */
    public static String getBaseUrl() {
        return BASE_URL;
    }

    /**
     * 获取 COS 临时签名秘钥
     */
    public static final String QCLOUD_STS = "/custom/public/qcloud/get_sts";

    /**
     * 意见反馈
     */
    public static final String FEEDBACK_ADD = "/custom/public/feedback/add";

    /**
     * Sits outside the public segment that FEEDBACK_ADD uses.
     */
    public static final String FEEDBACK_LIST = "/custom/feedback/list";

    /**
     * 反馈回复
     */
    public static final String FEEDBACK_REPLY = "/custom/feedback/reply";
    /**
     * 订单评论
     */
    public static final String COMMENT_ADD = "/custom/product/comment/add";
    /**
     * 订单评论列表
     */
    public static final String COMMENT_LIST = "/custom/product/comment/list";

    /**
     * 制衣天数
     */
    public static final String PRODUCE_DAYS = "/custom/product/produce_days";

    /**
     * 再来一单
     */
    public static final String ORDER_RE_CREATE = "/custom/order/re_create";
    /**
     * Fixed alternative hosts; changing one takes effect only where a caller names it directly.
     */
    public static final String TEST_BASE_URL = "http://192.168.88.253:8030";

    public static final String DEV_BASE_URL = "http://staging.tailor.example";
    /**
     * Read once when the class is initialised. If the system property api.base is set at that
     * moment it wins; otherwise the built-in default host is used. Setting the property afterwards
     * changes nothing, and because this value is not a compile-time constant, callers read it at
     * run time instead of inlining it.
     */
    public static final String BASE_URL = System.getProperty("api.base", "http://api.tailor.example:8030");

    /**
     * 图片上传的路径
     */
    public static final String IMAGE_UPLOAD_PATH = "/api/public/image-upload";
    /**
     * 图片上传是对应的filedname
     */
    public static final String IMAGE_FIELD_NAME = "image";

    /**
     * 获取版本信息
     */
    public static final String APP_VERSION = "/custom/public/app/version";
    /**
     * 登录
     */
    public static final String LOGIN = "/custom/public/user/login";

    /**
     * 获取验证码
     */
    public static final String MESSAGE_SEND = "/custom/public/message/send";

    /**
     * 校验短信验证码
     */
    public static final String MESSAGE_VALID = "/custom/public/message/valid";
    /**
     * 注册
     */
    public static final String REGISTER = "/custom/public/register";
    /**
     * 注销
     */
    public static final String USER_CLOSE = "/custom/user/close";
    /**
     * 设置登录密码
     */
    public static final String PASSWORD_SET = "/custom/public/password/set";
    /**
     * 修改登录密码
     */
    public static final String PASSWORD_UPDATE = "/custom/password/update";
    /**
     * 用户信息
     */
    public static final String USER_INFO = "/custom/user/info";

    /**
     * 获取产品分类
     */
    public static final String CATEGORY = "/custom/public/category";

    /*
     *商品列表
     */
    public static final String PRODUCT_LIST = "/custom/public/product/list";

    /**
     * 获取产品详情信息
     */
    public static final String PRODUCT_DETAIL = "/custom/product/detail";

    /**
     * 获取商品sku
     */
    public static final String PRODUCT_SKU_SEARCH = "/custom/product/sku/search";


    /**
     * 订单列表
     */
    public static final String ORDER_LIST = "/custom/order/list";
    /**
     * 订单详情
     */
    public static final String ORDER_DETAIL = "/custom/order/detail";
    /**
     * 订单删除
     */
    public static final String ORDER_DELETE = "/custom/order/delete";
    /**
     * 取消订单
     */
    public static final String ORDER_CANCEL = "/custom/order/cancel";

    /**
     * 商家自提
     */
    public static final String ORDER_TAKE = "/custom/order/take";

    /**
     * 完成订单
     */
    public static final String ORDER_COMPLETE = "/custom/order/complete";
    /**
     * 产品下单
     */
    public static final String ORDER_CREATE = "/custom/order/create";
    /**
     * 订单支付
     */
    public static final String ORDER_PAY = "/custom/order/pay";
    /**
     * 身高数据列表
     */
    public static final String BODY_DATA_LIST = "/custom/body_data/list";

    /**
     * 身高数据保存
     */
    public static final String BODY_DATA_SAVE = "/custom/body_data/save";

    /**
     * 身高数据详情
     */
    public static final String BODY_DATA_DETAIL = "/custom/body_data/detail";

}
