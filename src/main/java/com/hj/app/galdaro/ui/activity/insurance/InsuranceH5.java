/*
 * Builds product-detail and statement page URLs from the "api.base" system property, or a default
 * host, followed by a path and the given id.
 */
package com.hj.app.galdaro.ui.activity.insurance;

/***
 * 保险相关的h5链接地址
 *
 */
public class InsuranceH5 {

    /***
     * 获取保险商品详情
     */
    public static String getInsuraceDetailUrl(int insuraceId) {
        return System.getProperty("api.base", "http://www.app-host.example") + "/index/bjb/show/id/" + insuraceId;
    }

    /***
     * 获取保险相关协议或声明
     */
    public static String getStatementUrl(int articleId) {
        return System.getProperty("api.base", "http://www.app-host.example") + "/index/bjb/index/id/" + articleId;
    }

}
