package com.hj.app.galdaro.capabilities.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.RestRequest;
import com.yolanda.nohttp.rest.StringRequest;
import com.yolanda.nohttp.tools.MultiValueMap;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * <p>响应JSONObject的Request。</p>
 */
public class JsonRequest extends RestRequest<JSONObject> {

    /**
     * Create Request with url.
     *
     * @param url url.
     */
    public JsonRequest(String url) {
        this(url, RequestMethod.GET);
    }

    /**
     * Create Request with url and RequestMethod.
     *
     * @param url    url.
     * @param method method {@link RequestMethod}.
     */
    public JsonRequest(String url, RequestMethod method) {
        super(url, method);
        setAccept("application/json"); // 接收JSON
    }

    /**
     * Never throws on a bad body. It returns a placeholder with error -1, the url, empty data and
     * the method name, so callers must check for the error key rather than catch.
     */
    @Override
    public JSONObject parseResponse(Headers responseHeaders, byte[] responseBody) {
        String result = StringRequest.parseResponseString(responseHeaders, responseBody);
        try {
            return JSON.parseObject(result);
        } catch (Throwable e) {
            Map<String, Object> errMap = new HashMap<>();
            errMap.put("error", -1);
            errMap.put("url", url());
            errMap.put("data", "");
            errMap.put("method", getRequestMethod().toString());
            return (JSONObject) JSON.toJSON(errMap);
        }
    }

    @Override
    public void onPreExecute() {
        MultiValueMap<String, Object> values = getParamKeyValues();
        Set<String> keys = values.keySet();
        for (String key : keys) {
            //noinspection unused
            for (Object value : values.getValues(key)) {

            }
        }
    }
}
