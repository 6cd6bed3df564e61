/*
 * emptyText ignores its argument, even null, and always returns an empty string.
 */
package com.hj.app.galdaro.jshare;

/**
 * Describe: 始终返回空文本
 */
public class TextPlaceholder {
    public static String emptyText(String originText) {
        return "";
    }
}
