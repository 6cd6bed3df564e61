/*
 * Parses JSON text into typed lists or objects with fastjson2. When the text mentions "data",
 * "code" and "message" keys it is treated as a response envelope and its data field is unwrapped;
 * otherwise the text is parsed directly. In both parse methods, any exception on the envelope path
 * triggers a retry on the raw text.
 */
package com.galdaro.custclothes.common.utils;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;

import java.util.List;

public class JsonUtils {


    //json字符串转数组
    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        try {
            // This is a substring check, not a parse: the three quoted key names appearing
            // anywhere in the text, even nested, select envelope mode.
            if (text.contains("\"data\"") && text.contains("\"code\"") && text.contains("\"message\"")) {
                JSONObject object = JSONObject.parseObject(text);
                if (object.getJSONArray("data") != null) {
                    return JSON.parseArray(object.getJSONArray("data")
                            .toJSONString(), clazz);
                }

                // A missing or null data field yields an empty list rather than null.
                return JSON.parseArray("[]", clazz);
            } else {
                return JSON.parseArray(text, clazz);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // If this retry on the raw text also throws, that exception reaches the caller.
            return JSON.parseArray(text, clazz);
        }

    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        try {
            if (text.contains("\"data\"") && text.contains("\"code\"") && text.contains("\"message\"")) {
                JSONObject object = JSONObject.parseObject(text);
                if (object.getJSONObject("data") != null) {
                    return JSON.parseObject(object.getJSONObject("data").toJSONString(), clazz);
                }

                return JSON.parseObject("", clazz);
            } else {
                return JSON.parseObject(text, clazz);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return JSON.parseObject(text, clazz);
        }

    }

    //json字符串转字符串数组
    public static List<String> parseStringList(String text) {
        try {
            return JSON.parseArray(text, String.class);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Returns null, not an empty list, when parsing throws.
            return null;
        }
    }

}
