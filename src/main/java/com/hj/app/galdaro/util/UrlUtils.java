/*
 * Percent-encodes a string with URLEncoder in a named charset and turns an unsupported charset
 * into an unchecked exception.
 */
package com.hj.app.galdaro.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 链接编码工具类
 */
public class UrlUtils {

    // 按给定字符集编码, 结果不含 / 和 : 等字符, 可用作文件名
    public static String encode(String url, String charset) {
        try {
            // Uses form encoding, where spaces become '+', so "a b/c" in UTF-8 gives "a+b%2Fc".
            return URLEncoder.encode(url, charset);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
