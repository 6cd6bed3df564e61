/** Stand-in server routes of the start and the session: splash image, version check, login, user info, device, upload. */
package standin;

import com.alibaba.fastjson.JSONObject;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

class CoreRoutes {
    static void register(StandInServer server) {
        Store store = server.store;
        server.open("/app/start/img", call -> server.baseUrl() + store.find("settings", "name", "splash").getString("value"));
        server.open("/download/splash.png", call -> Files.readAllBytes(Paths.get(System.getProperty("standin.data", "stubs/server/data"), "splash.png")));
        server.open("/app/version/info", call -> {
            String system = call.str("mobileSystem");
            List<JSONObject> versions = store.where("versions", v -> v.getString("mobileSystem").equals(system));
            JSONObject latest = null;
            for (JSONObject v : versions) {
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
        // Every download here gives the same three bytes, the text "APK", rather than an
        // installable Android package file.
        server.open("/download/app.apk", call -> "APK".getBytes());
        server.open("/login", call -> {
            JSONObject user = store.find("users", "username", call.str("username"));
            if (user == null || !user.getString("password").equals(call.str("password"))) {
                throw new StandInServer.Fail(1001, "用户名或密码错误");
            }
            if (!"NORMAL".equals(user.getString("status"))) {
                throw new StandInServer.Fail(1002, "PENDING".equals(user.getString("status")) ? "账号审核中" : "账号已注销");
            }
            JSONObject data = new JSONObject();
            data.put("token", store.login(user));
            data.put("user", publicUser(user));
            return data;
        });
        server.route("/user/info", call -> publicUser(call.requireUser()));
        server.route("/user/password/reset", call -> {
            JSONObject user = call.requireUser();
            if (!user.getString("password").equals(call.str("oldPassword"))) {
                throw new StandInServer.Fail(1004, "原密码错误");
            }
            user.put("password", call.str("newPassword"));
            user.put("firstLogin", false);
            return "";
        });
        server.open("/public/mobile/info", call -> {
            JSONObject device = call.json();
            JSONObject known = store.find("devices", "code", device.getString("code"));
            return known != null ? known : store.insert("devices", device);
        });
        server.open("/admin/upfile/up.html", call -> {
            JSONObject reply = new JSONObject();
            for (String field : call.files().keySet()) {
                reply.put("src", store.upload(server, call.fileName(field), call.file(field)));
            }
            if (reply.isEmpty()) {
                throw new StandInServer.Fail(1003, "没有文件");
            }
            return reply.toJSONString().getBytes("UTF-8");
        });
    }

    /** A user row as the app sees it: everything but the password and the account status. */
    static JSONObject publicUser(JSONObject user) {
        JSONObject out = (JSONObject) user.clone();
        out.remove("password");
        out.remove("status");
        return out;
    }
}
