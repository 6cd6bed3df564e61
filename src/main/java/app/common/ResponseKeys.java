package app.common;

/**
 * A response JSON is read by codeKey: 0 (successCode) means success and 1 (failureCode) means
 * failure, while 4000 to 4012 are further error codes.
 */
public class ResponseKeys {

    /**
     * 后端返回的 json, 请求成功的 code 取值
     */
    public static final int successCode = 0;

    /**
     * 后端返回的 json, 请求失败的 code 取值
     */
    public static final int failureCode = 1;

    /**
     * 4000 错误码
     */
    public static final int errorCode4000 = 4000;

    /**
     * 4001 错误码
     */
    public static final int errorCode4001 = 4001;

    /**
     * 4002 错误码
     */
    public static final int errorCode4002 = 4002;

    /**
     * 4003 错误码
     */
    public static final int errorCode4003 = 4003;

    /**
     * 4004 错误码
     */
    public static final int errorCode4004 = 4004;

    /**
     * 4005 错误码
     */
    public static final int errorCode4005 = 4005;

    /**
     * 4006 错误码
     */
    public static final int errorCode4006 = 4006;

    /**
     * 4007 错误码
     */
    public static final int errorCode4007 = 4007;

    /**
     * 4008 错误码
     */
    public static final int errorCode4008 = 4008;

    /**
     * 4009 错误码
     */
    public static final int errorCode4009 = 4009;

    /**
     * 4010 错误码
     */
    public static final int errorCode4010 = 4010;

    /**
     * 4011 错误码
     */
    public static final int errorCode4011 = 4011;

    /**
     * 4012 错误码
     */
    public static final int errorCode4012 = 4012;

    /**
     * 后端返回的 json, 转为 Jsonobject 的状态码的键名
     */
    public static final String codeKey = "code";

    /**
     * 状态码
     */
    public static final String statusKey = "status";

    /**
     * 后端返回的 json, 转为 Jsonobject 的消息的键名
     */
    public static final String messageKey = "message";

    /**
     * 后端返回的 json, 转为 Jsonobject 的数据节点的键名
     */
    public static final String dataKey = "data";

}
