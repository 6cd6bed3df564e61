/** Stand-in server routes. CS data: results, cloud-store counts, invites, goods sales, registration approval, achievements. */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Cloud stores ("cs_cloud_stores": id, name, phone, superiorId = the store manager they belong to,
 * inviterId = the cloud store that introduced them, priceDiscount, inviterGainRatio, province,
 * createTime in ms) and their sales ("cs_sales": storeId, month "yyyy-MM", productId, productName,
 * num, amount; one row an order). A person's cloud stores are those of the store managers under him
 * (users linked by superiorId). Of each sale 45% is shared out: the cloud store keeps
 * 1 - priceDiscount, its inviter inviterGainRatio, and the store manager above it the rest
 * (higherGains). Registration applications are the PENDING rows of "users" (specialUserId: the store
 * manager applied to); a check ("cs_register_checks") agrees (the account turns NORMAL and becomes a
 * cloud store of the checker) or refuses.
 */
class CsDataRoutes {
    private static final BigDecimal POOL = new BigDecimal("0.45");
    private static final long DAY = 24L * 3600 * 1000;

    static void register(StandInServer server) {
        Store store = server.store;
        // 成果: 省总经理 (level 1), 督导 (2, under superiorId), 专卖店 (3) with their cloud stores' results
        server.route("/api/stat/superior_results/list", call -> {
            String month = call.str("statDate").substring(0, 7);
            BigDecimal resultsTotal = BigDecimal.ZERO;
            BigDecimal gainsTotal = BigDecimal.ZERO;
            JSONArray list = new JSONArray();
            for (JSONObject person : level(store, call)) {
                BigDecimal results = BigDecimal.ZERO;
                BigDecimal gains = BigDecimal.ZERO;
                for (JSONObject cs : cloudStores(store, person)) {
                    BigDecimal sold = results(store, cs.getIntValue("id"), month);
                    results = results.add(sold);
                    gains = gains.add(higherGains(cs, sold));
                }
                resultsTotal = resultsTotal.add(results);
                gainsTotal = gainsTotal.add(gains);
                list.add(row(person, "results", results, "gains", gains));
            }
            JSONObject data = new JSONObject();
            data.put("resultsTotal", resultsTotal);
            data.put("gainsTotal", gainsTotal);
            data.put("list", list);
            return data;
        });
        // 下属云店业绩: the cloud stores of a store manager (the caller when no superiorId is sent)
        server.route("/api/store/lower_store_results/list", call -> {
            String month = call.str("statDate").substring(0, 7);
            int superiorId = call.integer("superiorId", call.requireUser().getIntValue("id"));
            BigDecimal resultsTotal = BigDecimal.ZERO;
            BigDecimal gainsTotal = BigDecimal.ZERO;
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject cs : store.where("cs_cloud_stores", c -> c.getIntValue("superiorId") == superiorId
                    && c.getString("name").contains(call.str("keyword")))) {
                BigDecimal results = results(store, cs.getIntValue("id"), month);
                BigDecimal gains = higherGains(cs, results);
                JSONObject row = new JSONObject();
                row.put("id", cs.get("id"));
                row.put("storeId", cs.get("id"));
                row.put("storeName", cs.get("name"));
                row.put("higherUserId", superiorId);
                row.put("storeDiscount", cs.get("priceDiscount"));
                row.put("inviterGainRatio", cs.get("inviterGainRatio"));
                row.put("results", results);
                row.put("higherGains", gains);
                row.put("inviterGains", results.multiply(cs.getBigDecimal("inviterGainRatio")));
                resultsTotal = resultsTotal.add(results);
                gainsTotal = gainsTotal.add(gains);
                rows.add(row);
            }
            JSONObject data = Store.page(rows, call.integer("pageNo", 1), call.integer("pageSize", 10));
            data.put("resultsTotal", resultsTotal);
            data.put("resultsTotal2", gainsTotal);
            return data;
        });
        // 云店业绩 of the caller's own cloud store
        server.route("/api/stat/cloud_store_results/get", call -> {
            int id = call.requireUser().getIntValue("id");
            String month = call.str("statDate").substring(0, 7);
            JSONObject data = new JSONObject();
            data.put("results", results(store, id, month));
            data.put("orderNum", store.where("cs_sales", s -> s.getIntValue("storeId") == id && s.getString("month").equals(month)).size());
            return data;
        });
        // 云店数 / 邀请云店 (isInvite 1): cloud stores opened in the period under each person, or opened
        // in the period on an introduction by one of his cloud stores
        server.route("/api/stat/cloud_store/superior", call -> {
            long[] range = range(call.str("timeDuring"));
            boolean invite = call.integer("isInvite", 0) == 1;
            int numTotal = 0;
            JSONArray list = new JSONArray();
            for (JSONObject person : level(store, call)) {
                int num = 0;
                for (JSONObject cs : cloudStores(store, person)) {
                    num += invite ? invited(store, cs.getIntValue("id"), range).size() : opened(cs, range) ? 1 : 0;
                }
                numTotal += num;
                list.add(row(person, "num", num, null, null));
            }
            JSONObject data = new JSONObject();
            data.put("numTotal", numTotal);
            data.put("list", list);
            return data;
        });
        // 云店列表 of a store manager: opened in the period, or with isInvite all of them, each with the
        // number it introduced in the period (then total counts those)
        server.route("/api/stat/cloud_store/list", call -> {
            long[] range = range(call.str("timeDuring"));
            boolean invite = call.integer("isInvite", 0) == 1;
            int superiorId = call.integer("superiorId", 0);
            List<JSONObject> rows = new ArrayList<>();
            int invitedTotal = 0;
            for (JSONObject cs : store.where("cs_cloud_stores", c -> c.getIntValue("superiorId") == superiorId
                    && (invite || opened(c, range)) && matches(c, call.str("keyword")))) {
                JSONObject row = cloudStore(cs, invited(store, cs.getIntValue("id"), range).size());
                invitedTotal += row.getIntValue("num");
                rows.add(row);
            }
            JSONObject data = Store.page(rows, call.integer("pageNo", 1), call.integer("pageSize", 10));
            if (invite) {
                data.put("total", invitedTotal);
            }
            return data;
        });
        // 介绍云店: the cloud stores the caller's cloud store introduced, opened in the period
        server.route("/api/stat/cloud_store/invite_list", call -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject cs : invited(store, call.requireUser().getIntValue("id"), range(call.str("timeDuring")))) {
                if (matches(cs, call.str("keyword"))) {
                    rows.add(cloudStore(cs, invited(store, cs.getIntValue("id"), range("")).size()));
                }
            }
            return Store.page(rows, call.integer("pageNo", 1), call.integer("pageSize", 10));
        });
        // 产品销量 of a month, most sold first, and one product's by province
        server.route("/api/stat/sales_nums/list", call -> {
            String month = call.str("statDate").substring(0, 7);
            Map<Integer, JSONObject> products = new LinkedHashMap<>();
            for (JSONObject sale : store.where("cs_sales", s -> s.getString("month").equals(month))) {
                JSONObject product = products.computeIfAbsent(sale.getIntValue("productId"), id -> new JSONObject());
                product.put("productId", sale.get("productId"));
                product.put("productName", sale.get("productName"));
                product.put("num", product.getIntValue("num") + sale.getIntValue("num"));
            }
            List<JSONObject> list = new ArrayList<>(products.values());
            list.sort((a, b) -> b.getIntValue("num") - a.getIntValue("num"));
            return list;
        });
        server.route("/api/stat/sales_nums/detail", call -> {
            String month = call.str("statDate").substring(0, 7);
            Map<String, Integer> provinces = new LinkedHashMap<>();
            for (JSONObject sale : store.where("cs_sales", s -> s.getString("month").equals(month)
                    && s.getIntValue("productId") == call.integer("productId", 0))) {
                String province = store.find("cs_cloud_stores", "id", sale.get("storeId")).getString("province");
                provinces.merge(province, sale.getIntValue("num"), Integer::sum);
            }
            JSONArray list = new JSONArray();
            for (Map.Entry<String, Integer> e : provinces.entrySet()) {
                JSONObject row = new JSONObject();
                row.put("name", e.getKey());
                row.put("num", e.getValue());
                list.add(row);
            }
            return list;
        });
        // 云店注册申请: status 0 pending, 1 checked; a keyword searches both
        server.route("/api/register_apply/list", call -> {
            List<JSONObject> rows = new ArrayList<>();
            int caller = call.requireUser().getIntValue("id");
            for (JSONObject user : store.where("users", u -> u.getIntValue("specialUserId") == caller && matches(u, call.str("keyword")))) {
                JSONObject application = application(store, user);
                if (application != null && (call.str("status").isEmpty() || application.getIntValue("status") == call.integer("status", 0))) {
                    rows.add(application);
                }
            }
            return Store.page(rows, call.integer("pageNo", 1), call.integer("pageSize", 10)).get("list");
        });
        server.route("/api/register_apply/detail", call -> {
            JSONObject user = store.find("users", "id", call.integer("id", 0));
            JSONObject application = user == null ? null : application(store, user);
            if (application == null) {
                throw new StandInServer.Fail(1301, "申请不存在");
            }
            return application;
        });
        server.route("/api/register_apply/check", call -> {
            JSONObject checker = call.requireUser();
            JSONObject user = store.find("users", "id", call.integer("id", 0));
            if (user == null || !"PENDING".equals(user.getString("status"))) {
                throw new StandInServer.Fail(1302, "该申请已审核");
            }
            JSONObject check = new JSONObject();
            check.put("userId", user.get("id"));
            check.put("checkerId", checker.get("id"));
            check.put("action", call.str("action"));
            check.put("checkTime", System.currentTimeMillis());
            check.put("priceRatio", call.json().getBigDecimal("priceRatio") == null ? BigDecimal.ZERO : call.json().getBigDecimal("priceRatio"));
            check.put("inviterGainRatio", call.json().getBigDecimal("inviterGainRatio") == null ? BigDecimal.ZERO : call.json().getBigDecimal("inviterGainRatio"));
            check.put("cloudInviter", call.integer("cloudInviter", 0));
            if ("agree".equals(call.str("action"))) {
                if (check.getBigDecimal("priceRatio").add(check.getBigDecimal("inviterGainRatio")).compareTo(POOL) > 0) {
                    throw new StandInServer.Fail(1303, "云店权益和介绍云店权益总和不能超过45%");
                }
                user.put("status", "NORMAL");
                user.put("type", "CLOUD_STORE_MANAGER");
                user.put("role", new String[]{"CLOUD_STORE_MANAGER"});
                JSONObject cs = new JSONObject();
                cs.put("id", user.get("id"));
                cs.put("name", user.get("realName"));
                cs.put("phone", user.get("phone"));
                cs.put("superiorId", checker.get("id"));
                cs.put("inviterId", check.get("cloudInviter"));
                cs.put("priceDiscount", BigDecimal.ONE.subtract(check.getBigDecimal("priceRatio")));
                cs.put("inviterGainRatio", check.get("inviterGainRatio"));
                cs.put("province", String.valueOf(user.get("areas")).split(" ")[0]);
                cs.put("createTime", check.get("checkTime"));
                store.table("cs_cloud_stores").add(cs);
            } else {
                user.put("status", "REFUSED");
            }
            store.table("cs_register_checks").add(check);
            return "";
        });
    }

    /** The people of a level: 1 all province managers, 2 the supervisors and 3 the store managers under superiorId. */
    private static List<JSONObject> level(Store store, Call call) {
        int level = call.integer("level", 1);
        String type = level == 1 ? "MANAGER" : level == 2 ? "SUPERVISOR" : "STORE_MANAGER";
        int superiorId = call.integer("superiorId", 0);
        return store.where("users", u -> type.equals(u.getString("type")) && (level == 1 || u.getIntValue("superiorId") == superiorId));
    }

    /** The cloud stores of the store managers at or under a person. */
    private static List<JSONObject> cloudStores(Store store, JSONObject person) {
        if ("STORE_MANAGER".equals(person.getString("type"))) {
            return store.where("cs_cloud_stores", c -> c.getIntValue("superiorId") == person.getIntValue("id"));
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject lower : store.where("users", u -> u.getIntValue("superiorId") == person.getIntValue("id"))) {
            out.addAll(cloudStores(store, lower));
        }
        return out;
    }

    /** A level's row: the person's id and name (a store manager's is his store's) and one or two figures. */
    private static JSONObject row(JSONObject person, String key, Object value, String key2, Object value2) {
        JSONObject row = new JSONObject();
        row.put("id", person.get("id"));
        JSONObject shop = person.getJSONObject("store");
        row.put("name", shop != null ? shop.get("name") : person.get("realName"));
        row.put(key, value);
        if (key2 != null) {
            row.put(key2, value2);
        }
        return row;
    }

    private static JSONObject cloudStore(JSONObject cs, int num) {
        JSONObject row = new JSONObject();
        for (String key : new String[]{"id", "name", "phone", "priceDiscount", "inviterGainRatio", "createTime"}) {
            row.put(key, cs.get(key));
        }
        row.put("num", num);
        return row;
    }

    private static BigDecimal results(Store store, int storeId, String month) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject sale : store.where("cs_sales", s -> s.getIntValue("storeId") == storeId && s.getString("month").equals(month))) {
            sum = sum.add(sale.getBigDecimal("amount"));
        }
        return sum;
    }

    private static BigDecimal higherGains(JSONObject cs, BigDecimal results) {
        BigDecimal share = POOL.subtract(BigDecimal.ONE.subtract(cs.getBigDecimal("priceDiscount"))).subtract(cs.getBigDecimal("inviterGainRatio"));
        return results.multiply(share.max(BigDecimal.ZERO)).setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    /** The cloud stores a cloud store introduced, opened in the period. */
    private static List<JSONObject> invited(Store store, int inviterId, long[] range) {
        return store.where("cs_cloud_stores", c -> c.getIntValue("inviterId") == inviterId && opened(c, range));
    }

    private static boolean opened(JSONObject cs, long[] range) {
        return cs.getLongValue("createTime") >= range[0] && cs.getLongValue("createTime") < range[1];
    }

    private static boolean matches(JSONObject row, String keyword) {
        return String.valueOf(row.get(row.containsKey("realName") ? "realName" : "name")).contains(keyword)
                || String.valueOf(row.get("phone")).contains(keyword);
    }

    /** The period of a timeDuring as [from, to) ms: today, yesterday, or the week or month up to today; "" is all time. */
    private static long[] range(String during) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long today = day.getTimeInMillis();
        day.add(Calendar.MONTH, -1);
        switch (during) {
            case "today":
                return new long[]{today, today + DAY};
            case "yesterday":
                return new long[]{today - DAY, today};
            case "latestWeek":
                return new long[]{today - 7 * DAY, today};
            case "latestMonth":
                return new long[]{day.getTimeInMillis(), today};
            default:
                return new long[]{Long.MIN_VALUE, Long.MAX_VALUE};
        }
    }

    /** A registration application as the app reads it, or null when the user applied for nothing. */
    private static JSONObject application(Store store, JSONObject user) {
        JSONObject check = store.find("cs_register_checks", "userId", user.get("id"));
        if (check == null && !"PENDING".equals(user.getString("status"))) {
            return null;
        }
        JSONObject out = new JSONObject();
        for (String key : new String[]{"id", "realName", "phone", "areas", "address", "identityCardNo",
                "identityCardFront", "identityCardBack", "signature", "createTime"}) {
            out.put(key, user.get(key));
        }
        out.put("status", check == null ? 0 : 1);
        out.put("checkTime", check == null ? null : check.get("checkTime"));
        out.put("priceRatio", check == null ? BigDecimal.ZERO : check.get("priceRatio"));
        out.put("inviterGainRatio", check == null ? BigDecimal.ZERO : check.get("inviterGainRatio"));
        int inviter = (check == null ? user : check).getIntValue("cloudInviter");
        out.put("cloudInviter", inviter);
        JSONObject cs = inviter > 0 ? store.find("cs_cloud_stores", "id", inviter) : null;
        if (cs != null) {
            out.put("cloudUser", account(cs.getIntValue("id"), cs.getString("phone"), cs.getString("name")));
        }
        JSONObject special = store.find("users", "id", check == null ? user.get("specialUserId") : check.get("checkerId"));
        if (special != null) {
            out.put("specialUser", account(special.getIntValue("id"), special.getString("phone"), special.getString("realName")));
        }
        return out;
    }

    private static JSONObject account(int id, String phone, String realName) {
        JSONObject out = new JSONObject();
        out.put("id", id);
        out.put("username", phone);
        out.put("phone", phone);
        out.put("realName", realName);
        return out;
    }
}
