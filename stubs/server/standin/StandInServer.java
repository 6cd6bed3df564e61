/**
 * Stand-in for the app's backend, which can't be had: a small HTTP server on 127.0.0.1 that keeps
 * its data in memory, seeded from the JSON files in stubs/server/data, and computes every reply
 * from that data and the request. Replies use the envelope the app reads:
 * {"status":{"code":0,"message":"..."},"data":...}. Routes are grouped by area in the *Routes classes.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StandInServer {

    /** A route's work: returns the reply's data, or throws Fail for an error reply. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** An error reply: the envelope's status code and message. */
    public static class Fail extends Exception {
        final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static StandInServer instance;

    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Boolean> open = new HashMap<>();
    public final Store store = new Store();

    private StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::serve);
        CoreRoutes.register(this);
        AccountRoutes.register(this);
        MoneyRoutes.register(this);
        ContentRoutes.register(this);
        ProductRoutes.register(this);
        InsuranceRoutes.register(this);
        ShopRoutes.register(this);
        AfterSaleRoutes.register(this);
        WarrantyRoutes.register(this);
        CsDataRoutes.register(this);
        CsTrainRoutes.register(this);
        KitRoutes.register(this);
        http.start();
    }

    /**
     * Starts the server once per JVM and points the app at it (system property "api.base"); later
     * calls return the same server. The app's addresses are fixed when ApiUrls first loads, so this
     * must run before any screen starts.
     */
    public static synchronized StandInServer start() {
        if (instance == null) {
            try {
                instance = new StandInServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("api.base", instance.baseUrl());
        }
        return instance;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Puts the data back to the seed files' content. */
    public void reset() {
        store.reset();
    }

    /** A route that needs a logged-in user (the token header). */
    public void route(String path, Handler handler) {
        if (routes.put(path, handler) != null) {
            throw new IllegalStateException("two routes for " + path);
        }
    }

    /** A route anyone may call. */
    public void open(String path, Handler handler) {
        route(path, handler);
        open.put(path, true);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        // A route whose path ends in "/" serves each path one step below it, such as /index/bjb/show/id/{id}.
        String route = routes.containsKey(path) ? path : path.substring(0, path.lastIndexOf('/') + 1);
        Handler handler = path.startsWith("/files/") ? call -> store.uploaded(path.substring(7)) : routes.get(route);
        if (path.startsWith("/files/")) {
            open.put(route, true);
        }
        byte[] out;
        int httpCode = 200;
        String type = "application/json;charset=utf-8";
        try {
            Call call = new Call(this, exchange);
            if (handler == null || (path.startsWith("/files/") && store.uploaded(path.substring(7)) == null)) {
                httpCode = 404;
                out = envelope(404, "not found: " + path, null);
            } else {
                if (!open.containsKey(route)) {
                    call.requireUser();
                }
                Object data = handler.handle(call);
                if (data instanceof byte[]) {
                    out = (byte[]) data;
                    type = out.length > 0 && out[0] == '{' ? type : out.length > 0 && out[0] == '<' ? "text/html;charset=utf-8" : "application/octet-stream";
                } else {
                    out = envelope(0, "成功", data);
                }
            }
        } catch (Fail fail) {
            out = envelope(fail.code, fail.getMessage(), null);
        } catch (Exception e) {
            httpCode = 500;
            out = envelope(500, String.valueOf(e), null);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(httpCode, out.length);
        OutputStream body = exchange.getResponseBody();
        body.write(out);
        body.close();
    }

    private static byte[] envelope(int code, String message, Object data) {
        JSONObject status = new JSONObject();
        status.put("code", code);
        status.put("message", message);
        JSONObject reply = new JSONObject();
        reply.put("status", status);
        reply.put("data", data == null ? "" : data);
        return JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8);
    }
}
