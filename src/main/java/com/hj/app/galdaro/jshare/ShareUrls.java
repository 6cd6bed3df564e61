/*
 * Builds share links for articles, goods and videos by appending an id to fixed prefixes, and
 * exposes an app download link and a launcher icon path.
 */
package com.hj.app.galdaro.jshare;

/**
 * Describe: 分享链接生成类
 */
public class ShareUrls {
    private static final String baseUrl = "https://www.shop.example/";
    private static final String articleUrlPrefix = "https://www.shop.example//index/app/articleinfo";
    private static final String goodsUrlPrefix = "https://www.shop.example//index/app/goodsinfo";
    private static final String videoUrlPrefix = "https://www.shop.example//index/app/video/";

    public static final String appDownloadUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.hj.app.galdaro";

    /**
     * The id goes in as a query parameter, e.g. 12 gives the prefix followed by ?article_id=12.
     */
    public static String articleUrl(int id) {
        return articleUrlPrefix + "?article_id=" + id;
    }

    public static String goodsUrl(int id) {
        return goodsUrlPrefix + "?goods_id=" + id;
    }

    /**
     * Videos use a path segment instead, e.g. id 7 appends id/7 to the prefix.
     */
    public static String videoUrl(int id) {
        return videoUrlPrefix + "id/" + id;
    }

    private static final String launcherIconPath = "/assets/ic_launcher.png";

    public static String getLauncherIconPath() {
        return launcherIconPath;
    }
}
