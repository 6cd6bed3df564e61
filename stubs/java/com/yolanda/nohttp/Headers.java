/** Stand-in for NoHttp's Headers: the response code and header fields of a reply. */
package com.yolanda.nohttp;

import java.util.List;
import java.util.Map;

public class Headers {
    private final int responseCode;
    private final Map<String, List<String>> fields;

    public Headers(int responseCode, Map<String, List<String>> fields) {
        this.responseCode = responseCode;
        this.fields = fields;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getValue(String name) {
        if (fields != null) {
            for (Map.Entry<String, List<String>> e : fields.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
        }
        return null;
    }

    public String getContentType() {
        return getValue("Content-Type");
    }

    public long getContentLength() {
        String v = getValue("Content-Length");
        return v == null ? -1 : Long.parseLong(v);
    }
}
