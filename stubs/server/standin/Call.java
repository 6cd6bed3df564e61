/** One request to the stand-in server: its query, headers, JSON or multipart body, and its user. */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Call {
    public final StandInServer server;
    public final String method;
    public final String path;
    private final Map<String, String> query = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileNames = new HashMap<>();
    private final String authorization;
    private JSONObject body = new JSONObject();

    Call(StandInServer server, HttpExchange exchange) throws IOException {
        this.server = server;
        this.method = exchange.getRequestMethod();
        this.path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        this.authorization = exchange.getRequestHeaders().getFirst("X-Authorization");
        parseForm(exchange.getRequestURI().getRawQuery(), query);
        byte[] raw = readAll(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(raw, type.substring(type.indexOf("boundary=") + 9));
        } else if (text.startsWith("{")) {
            body = JSON.parseObject(text);
        } else if (!text.isEmpty()) {
            parseForm(text, query);
        }
        for (Map.Entry<String, String> e : query.entrySet()) {
            if (!body.containsKey(e.getKey())) {
                body.put(e.getKey(), e.getValue());
            }
        }
    }

    /** The request's parameters: the JSON body merged with query and form fields. */
    public JSONObject json() {
        return body;
    }

    public String str(String key) {
        String value = body.getString(key);
        return value == null ? "" : value;
    }

    public int integer(String key, int defValue) {
        String value = body.getString(key);
        return value == null || value.isEmpty() ? defValue : Integer.parseInt(value);
    }

    public byte[] file(String field) {
        return files.get(field);
    }

    public String fileName(String field) {
        return fileNames.get(field);
    }

    public Map<String, byte[]> files() {
        return files;
    }

    /** The token of the "Bearer <token>" header, or "" when there is none. */
    public String token() {
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            return "";
        }
        return authorization.substring(7).trim();
    }

    /** The logged-in user; 4001 when no token is sent, 4002 when the token is unknown. */
    public JSONObject requireUser() throws StandInServer.Fail {
        String token = token();
        if (token.isEmpty()) {
            throw new StandInServer.Fail(4001, "登录已过期");
        }
        JSONObject user = server.store.userByToken(token);
        if (user == null) {
            throw new StandInServer.Fail(4002, "登录无效");
        }
        return user;
    }

    /** The logged-in user, or null. */
    public JSONObject user() {
        return server.store.userByToken(token());
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private void parseMultipart(byte[] raw, String boundary) {
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = between(headers, "name=\"", "\"");
            String fileName = between(headers, "filename=\"", "\"");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName != null) {
                files.put(name, bytes);
                fileNames.put(name, fileName);
            } else if (name != null) {
                body.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String between(String text, String start, String end) {
        int i = text.indexOf(start);
        if (i < 0) {
            return null;
        }
        int j = text.indexOf(end, i + start.length());
        return j < 0 ? null : text.substring(i + start.length(), j);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
