/** Stand-in server routes. The clothing kit's /custom/... endpoints, and the storage bucket (COS) its pictures are uploaded to. */
package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

class KitRoutes {
    static void register(StandInServer server) {
        Store store = server.store;
        server.open("/custom/public/user/login", call -> {
            JSONObject user = store.find("kitUsers", "username", call.str("username"));
            if (user == null || !user.getString("password").equals(call.str("password"))) {
                throw new StandInServer.Fail(1001, "用户名或密码错误");
            }
            if (user.getIntValue("status") != 1) {
                throw new StandInServer.Fail(1002, "账号已停用");
            }
            JSONObject session = new JSONObject();
            session.put("token", UUID.randomUUID().toString().replace("-", ""));
            session.put("userId", user.getIntValue("id"));
            store.table("kitSessions").add(session);
            JSONObject shown = (JSONObject) user.clone();
            shown.remove("password");
            JSONObject data = new JSONObject();
            data.put("token", session.getString("token"));
            data.put("user", shown);
            return data;
        });
        server.open("/custom/public/category", call -> {
            List<JSONObject> rows = store.where("kitCategories", c -> c.getIntValue("isShow") == 1);
            rows.sort(Comparator.comparingInt(c -> c.getIntValue("sort")));
            return rows;
        });
        server.open("/custom/public/product/list", call -> {
            JSONObject q = call.json();
            String keyword = call.str("keyword");
            List<JSONObject> rows = store.where("kitProducts", p -> (!q.containsKey("catId") || p.getIntValue("catId") == call.integer("catId", 0))
                    && (call.integer("isHot", 0) == 0 || p.getIntValue("isHot") == 1)
                    && p.getString("productName").contains(keyword));
            return Store.page(rows, call.integer("pageNo", 1), call.integer("pageSize", 20)).get("list");
        });
        server.open("/custom/product/detail", call -> {
            user(call);
            return existing(store.find("kitProducts", "id", call.integer("id", 0)), "商品不存在");
        });
        server.open("/custom/order/list", call -> {
            int userId = user(call).getIntValue("id");
            int state = call.integer("stateType", 0);
            String keyword = call.str("keyword");
            List<JSONObject> rows = store.where("kitOrders", o -> o.getIntValue("userId") == userId
                    && (state == 0 || o.getIntValue("status") == state)
                    && (o.getString("orderSn") + o.getString("consignee") + o.getJSONArray("orderItemList").stream()
                    .map(i -> ((JSONObject) i).getString("productName")).collect(Collectors.joining())).contains(keyword));
            rows.sort(Comparator.comparingInt((JSONObject o) -> o.getIntValue("id")).reversed());
            return Store.page(rows, call.integer("pageNo", 1), call.integer("pageSize", 20)).get("list");
        });
        orderAction(server, "/custom/order/cancel", 1, -1);
        orderAction(server, "/custom/order/take", 4, 5);
        orderAction(server, "/custom/order/complete", 5, 8);
        orderAction(server, "/custom/order/delete", -1, 0);
        server.open("/custom/product/comment/add", call -> {
            JSONObject order = order(call, call.integer("orderId", 0), 8);
            JSONObject item = null;
            for (Object o : order.getJSONArray("orderItemList")) {
                if (((JSONObject) o).getIntValue("id") == call.integer("orderItemId", 0)) {
                    item = (JSONObject) o;
                }
            }
            if (existing(item, "订单商品不存在").getIntValue("isComment") == 1) {
                throw new StandInServer.Fail(3002, "已评价");
            }
            item.put("isComment", 1);
            JSONObject comment = new JSONObject();
            comment.put("userId", order.getIntValue("userId"));
            comment.put("productId", item.getIntValue("productId"));
            comment.put("content", call.str("content"));
            comment.put("images", call.str("images"));
            return store.insert("kitComments", comment);
        });
        server.open("/custom/public/app/version", call -> {
            JSONObject latest = null;
            for (JSONObject v : store.where("kitVersions", v -> v.getString("mobileSystem").equals(call.str("mobileSystem")))) {
                if (latest == null || v.getIntValue("currentVersion") > latest.getIntValue("currentVersion")) {
                    latest = v;
                }
            }
            if (latest == null || latest.getIntValue("currentVersion") <= call.integer("version", 0)) {
                throw new StandInServer.Fail(4011, "已是最新版本");
            }
            JSONObject reply = (JSONObject) latest.clone();
            reply.put("url", server.baseUrl() + latest.getString("url"));
            return reply;
        });
        // Returns a short fixed text encoded as UTF-8 rather than the bytes of an Android package,
        // so a client that downloads this update gets a file it cannot install, unlike a real
        // .apk.
        server.open("/custom/download/CClothes.apk", call -> "CClothes APK".getBytes("UTF-8"));
        server.open("/custom/public/qcloud/get_sts", call -> {
            JSONObject sts = (JSONObject) store.table("kitCos").get(0).clone();
            sts.put("tmpSecretId", UUID.randomUUID().toString());
            sts.put("tmpSecretKey", UUID.randomUUID().toString());
            sts.put("sessionToken", UUID.randomUUID().toString());
            sts.put("expiredTime", System.currentTimeMillis() / 1000 + 1800);
            store.table("kitSts").add(sts);
            return sts;
        });
        // This check looks only for a session token that get_sts handed out, that has not passed
        // its expiredTime and that names the same bucket. Tencent Cloud COS also verifies each
        // request's signature, made with the temporary secret key, but no signature or key is
        // checked here.
        server.open("/cos/upload", call -> {
            JSONObject sts = store.find("kitSts", "sessionToken", call.str("x-cos-security-token"));
            if (sts == null || sts.getLongValue("expiredTime") < System.currentTimeMillis() / 1000
                    || !sts.getString("bucket").equals(call.str("bucket"))) {
                throw new StandInServer.Fail(403, "AccessDenied");
            }
            if (call.file("file") == null) {
                throw new StandInServer.Fail(400, "没有文件");
            }
            JSONObject reply = new JSONObject();
            reply.put("url", store.upload(server, call.fileName("file"), call.file("file")));
            return reply;
        });
    }

    /** An order action: the user's order must be in state "from"; it moves to "to", or is deleted when "to" is 0. */
    private static void orderAction(StandInServer server, String path, int from, int to) {
        server.open(path, call -> {
            JSONObject order = order(call, call.integer("id", 0), from);
            if (to == 0) {
                server.store.table("kitOrders").remove(order);
            } else {
                order.put("status", to);
                if (to == -1) {
                    order.put("cancelReason", call.str("reason"));
                }
            }
            return "";
        });
    }

    private static JSONObject order(Call call, int id, int status) throws StandInServer.Fail {
        JSONObject order = existing(call.server.store.find("kitOrders", "id", id), "订单不存在");
        if (order.getIntValue("userId") != user(call).getIntValue("id")) {
            throw new StandInServer.Fail(3001, "订单不存在");
        }
        if (order.getIntValue("status") != status) {
            throw new StandInServer.Fail(3003, "订单状态已变更");
        }
        return order;
    }

    /** The kit's logged-in user: 4001 without a token, 4002 with one its login did not hand out. */
    private static JSONObject user(Call call) throws StandInServer.Fail {
        if (call.token().isEmpty()) {
            throw new StandInServer.Fail(4001, "请先登录");
        }
        JSONObject session = call.server.store.find("kitSessions", "token", call.token());
        if (session == null) {
            throw new StandInServer.Fail(4002, "登录已失效，请重新登录");
        }
        return call.server.store.find("kitUsers", "id", session.getIntValue("userId"));
    }

    private static JSONObject existing(JSONObject row, String message) throws StandInServer.Fail {
        if (row == null) {
            throw new StandInServer.Fail(3001, message);
        }
        return row;
    }
}
