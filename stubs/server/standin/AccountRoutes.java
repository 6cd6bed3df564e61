/** Stand-in server routes. Account jobs: register, verify codes, passwords, cancellation, personal info, feedback, fund-account binding. */
package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

class AccountRoutes {
    private static final Random RANDOM = new Random();

    static void register(StandInServer server) {
        Store store = server.store;
        // 注册: 新账号待管理员审核 (PENDING), 审核前不能登录; 账号 id 取 100-199 中空闲的
        server.open("/api/public/register", call -> {
            String phone = phone(call);
            if (call.str("password").isEmpty() || call.str("realName").isEmpty()) {
                throw new StandInServer.Fail(1010, "请填写完整的注册信息");
            }
            if (store.find("users", "username", phone) != null) {
                throw new StandInServer.Fail(1011, "该手机号已注册");
            }
            JSONObject user = new JSONObject();
            synchronized (store.table("users")) {
                int id = 100;
                while (store.find("users", "id", id) != null) {
                    id++;
                }
                user.put("id", id);
                user.put("username", phone);
                user.put("phone", phone);
                user.put("password", call.str("password"));
                user.put("realName", call.str("realName"));
                user.put("status", "PENDING");
                user.put("type", "EMPLOYEE");
                user.put("headImg", "");
                user.put("areas", "");
                user.put("address", "");
                user.put("pass", false);
                user.put("firstLogin", false);
                store.table("users").add(user);
            }
            return "";
        });
        // 验证码: 生成 6 位数字, 按手机号保存 (后发的替换先发的); 回复里带上验证码
        server.open("/public/verify_code/send", call -> {
            String phone = phone(call);
            if (store.find("users", "username", phone) == null) {
                throw new StandInServer.Fail(1012, "该手机号未注册");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            store.table("verify_codes").removeIf(r -> phone.equals(r.getString("phone")));
            JSONObject row = new JSONObject();
            row.put("phone", phone);
            row.put("code", code);
            store.table("verify_codes").add(row);
            return code;
        });
        server.open("/public/verify_code/verify", call -> {
            checkCode(store, call);
            return "";
        });
        server.open("/public/password/set", call -> {
            JSONObject user = checkCode(store, call);
            if (call.str("newPassword").isEmpty()) {
                throw new StandInServer.Fail(1013, "新密码不能为空");
            }
            user.put("password", call.str("newPassword"));
            store.table("verify_codes").removeIf(r -> call.str("phone").equals(r.getString("phone")));
            return "";
        });
        // 注销: 只能注销自己的账号; 账号关闭后不能再登录, 当前登录失效
        server.route("/user/close", call -> {
            JSONObject me = call.requireUser();
            if (!me.getString("username").equals(call.str("phone"))) {
                throw new StandInServer.Fail(1014, "只能注销本人账号");
            }
            checkCode(store, call);
            me.put("status", "CLOSED");
            store.table("verify_codes").removeIf(r -> call.str("phone").equals(r.getString("phone")));
            store.logout(call.token());
            return "";
        });
        // 个人信息: 只改请求里给出的字段 (null 表示不变)
        server.route("/user/update", call -> {
            JSONObject me = call.requireUser();
            for (String field : new String[]{"headImg", "realName", "areas", "address"}) {
                String value = call.json().getString(field);
                if (value != null) {
                    me.put(field, value);
                }
            }
            return CoreRoutes.publicUser(me);
        });
        // 意见反馈: 登录用户带 userId, 匿名用户须留联系方式
        server.open("/public/feedback", call -> {
            if (call.str("content").isEmpty()) {
                throw new StandInServer.Fail(1015, "反馈内容不能为空");
            }
            Integer userId = call.json().getInteger("userId");
            if (userId == null && call.str("concatInfo").isEmpty()) {
                throw new StandInServer.Fail(1016, "请留下联系方式");
            }
            JSONObject row = new JSONObject();
            row.put("userId", userId);
            row.put("content", call.str("content"));
            row.put("concatInfo", call.str("concatInfo"));
            row.put("createTime", System.currentTimeMillis());
            row.put("replyContent", "");
            row.put("replyTime", 0);
            return store.insert("feedbacks", row);
        });
        // 反馈记录: 本人的反馈, 新的在前; 页码从 0 开始
        server.route("/user/feedback/list", call -> {
            int me = call.requireUser().getIntValue("id");
            List<JSONObject> rows = new ArrayList<>(store.where("feedbacks", r -> r.getIntValue("userId") == me));
            rows.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
            return Store.page(rows, call.integer("pageNo", 0) + 1, call.integer("pageSize", 10)).get("list");
        });
        // 资金账号绑定: 账号和密码须相符, 且未被他人绑定; 成功后用户 pass = true
        server.route("/user/verify/fund_account", call -> {
            JSONObject me = call.requireUser();
            JSONObject account = store.find("fund_accounts", "account", call.str("account"));
            if (account == null || !account.getString("password").equals(call.str("password"))) {
                throw new StandInServer.Fail(1017, "资金账号或密码错误");
            }
            Integer owner = account.getInteger("userId");
            if (owner != null && owner != me.getIntValue("id")) {
                throw new StandInServer.Fail(1018, "该资金账号已被绑定");
            }
            account.put("userId", me.getIntValue("id"));
            me.put("pass", true);
            return "";
        });
    }

    /** The request's phone; 1019 when it is not a mobile number. */
    private static String phone(Call call) throws StandInServer.Fail {
        String phone = call.str("phone");
        if (!phone.matches("^1[3-9]\\d{9}$")) {
            throw new StandInServer.Fail(1019, "手机号格式不正确");
        }
        return phone;
    }

    /** The user of the request's phone, when the request's code is the one last sent to it. */
    private static JSONObject checkCode(Store store, Call call) throws StandInServer.Fail {
        String phone = phone(call);
        List<JSONObject> codes = store.where("verify_codes", r -> phone.equals(r.getString("phone")));
        if (codes.isEmpty() || !codes.get(0).getString("code").equals(call.str("code"))) {
            throw new StandInServer.Fail(1020, "验证码错误");
        }
        JSONObject user = store.find("users", "username", phone);
        if (user == null) {
            throw new StandInServer.Fail(1012, "该手机号未注册");
        }
        return user;
    }
}
