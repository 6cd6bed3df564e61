/*
 * Parses JSON text with fastjson and unwraps a response envelope when one is present. Text counts
 * as an envelope when it merely contains all four quoted key names data, status, code and message
 * anywhere. In that case only the data member is parsed; otherwise the whole text is.
 */
package com.hj.app.galdaro.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 功能描述：JSON工具类
 */
public class JsonUtil {

    /**
     * 业务数据字段
     */
    public static final String KEY_STATUS = "status";
    public static final String KEY_CODE = "code";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_DATA = "data";

    /**
     * 作用描述: fastjson parseList
     */
    public static <T> List<T> parseList(String json, Class<T> clazz) {
        // If the envelope path throws, the whole text is parsed again as an array outside the try,
        // so a second failure reaches the caller. An envelope without a data array gives an empty
        // list.
        try {
            if ((json.contains("\"" + KEY_DATA + "\"")) && json.contains("\"" + KEY_STATUS + "\"") &&
                    json.contains("\"" + KEY_CODE + "\"") && json.contains("\"" + KEY_MESSAGE + "\"")) {
                JSONObject jsonObject = JSON.parseObject(json);
                if (jsonObject.getJSONArray(KEY_DATA) != null) {
                    return JSON.parseArray(jsonObject.getJSONArray(KEY_DATA).toJSONString(), clazz);
                }
                return JSON.parseArray("[]", clazz);
            } else {
                return JSON.parseArray(json, clazz);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return JSON.parseArray(json, clazz);
        }
    }

    /**
     * fastjson parseObject
     */
    public static <T> T parseObject(String json, Class<T> clazz) {
        try {
            if ((json.contains("\"" + KEY_DATA + "\"")) && json.contains("\"" + KEY_STATUS + "\"") &&
                    json.contains("\"" + KEY_CODE + "\"") && json.contains("\"" + KEY_MESSAGE + "\"")) {
                // An envelope without a data object gives null; the catch falls back as in
                // parseList.
                JSONObject jsonObject = JSON.parseObject(json);
                if (jsonObject.getJSONObject(KEY_DATA) != null) {
                    return JSON.parseObject(jsonObject.getJSONObject(KEY_DATA).toJSONString(), clazz);
                }
                return null;
            } else {
                return JSON.parseObject(json, clazz);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return JSON.parseObject(json, clazz);
        }
    }

    /**
     * 作用描述: object转String列表
     */
    public static List<String> parseStringList(String json) {
        // Returns null when fastjson throws while parsing.
        try {
            return JSON.parseArray(json, String.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
