/**
 * Stand-in server routes. After-sale cases and their workflow: each case keeps its status and its
 * processList; a step's post closes the open process (who acted, what was sent) and opens the next
 * one as the table "aftersale_steps" says (next status by act, and who must act on it: a role, the
 * technician assigned to the case, or the manager of the case's store). The user picker lists the
 * stored users; stores and goods are the warranty routes' tables.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

class AfterSaleRoutes {
    private static final String CASES = "aftersale_cases";
    private static final String[] STEPS = {"cs_determine", "cs_advice_submit", "cs_exchange_apply", "leader_approve_ex",
            "leader_approve_out", "cs_confirm_receipt", "cs_ask_repair_ex", "cs_ask_repair_in", "cs_ask_repair_in2",
            "cs_ask_repair_out", "te_determine_in", "te_determine_in2", "te_determine_out2", "te_confirm_parts",
            "cs_assign_te_out", "cs_assign_te_out2", "teleader_assign_te", "te_determine_out", "cs_assign_apply_out",
            "te_repair_in", "te_repair_out", "cs_choose_plan", "te_deliver_parts_simple", "te_deliver_parts_out",
            "te_deliver_product", "cs_feedback_simple", "cs_feedback_in", "cs_feedback_out", "storer_deliver_product",
            "te_confirm_receipt", "province_manage_confirm", "cs_confirm_receipt_parts"};

    static void register(StandInServer server) {
        Store store = server.store;
        server.route("/api/after_sales/list", call -> {
            JSONObject me = call.requireUser();
            int type = call.integer("type", 1);
            JSONObject q = call.json();
            String from = call.str("startTime");
            String to = call.str("endTime");
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            List<JSONObject> rows = store.where(CASES, c -> {
                boolean done = "completed".equals(c.getString("status"));
                boolean mine = !done && canAct(me, last(c));
                String created = day.format(new Date(c.getLongValue("createTime")));
                return (type == 1 ? mine : !mine && done == (type == 3) && sees(me, c))
                        && (!q.containsKey("storeId") || c.getJSONObject("store").getLongValue("id") == q.getLongValue("storeId"))
                        && (!q.containsKey("goodsId") || c.getJSONObject("goods").getLongValue("goodsId") == q.getLongValue("goodsId"))
                        && (!q.containsKey("bindUid") || c.getJSONObject("author").getLongValue("id") == q.getLongValue("bindUid"))
                        && (!q.containsKey("aboutUid") || anyProcess(c, p -> involves(p, q.getLongValue("aboutUid"))))
                        && (!q.containsKey("expressNum") || anyProcess(c, p -> p.getJSONArray("expressList").stream()
                                .anyMatch(e -> call.str("expressNum").equals(((JSONObject) e).getString("number")))))
                        && c.getString("goodsSn").contains(call.str("goodsSn"))
                        && (!q.containsKey("status") || call.str("status").equals(c.getString("status")))
                        && (from.isEmpty() || created.compareTo(from) >= 0) && (to.isEmpty() || created.compareTo(to) <= 0);
            });
            rows.sort((a, b) -> Long.compare(b.getLongValue("updateTime"), a.getLongValue("updateTime")));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : page(rows, call)) {
                JSONObject row = (JSONObject) c.clone();
                row.put("lastProcess", last(c));
                row.remove("processList");
                out.add(row);
            }
            return out;
        });
        server.route("/api/after_sales/detail", call -> {
            JSONObject me = call.requireUser();
            JSONObject c = (JSONObject) byId(store, call).clone();
            List<Object> processes = c.getJSONArray("processList");
            JSONObject done = processes.size() > 1 ? (JSONObject) processes.get(processes.size() - 2) : null;
            c.put("canReset", done != null && done.getJSONObject("user") != null
                    && done.getJSONObject("user").getIntValue("id") == me.getIntValue("id") ? 1 : 0);
            BigDecimal fee = BigDecimal.ZERO;
            for (Object p : processes) {
                String value = ((JSONObject) p).getString("fee");
                fee = value == null || value.isEmpty() ? fee : fee.add(new BigDecimal(value));
            }
            c.put("fee", fee);
            return c;
        });
        server.route("/api/after_sales/add", call -> {
            JSONObject me = call.requireUser();
            JSONObject shop = store.find("warranty_stores", "id", call.str("storeId"));
            JSONObject goods = store.find("warranty_goods", "id", call.str("goodsId"));
            if (shop == null || goods == null) {
                throw new StandInServer.Fail(1101, shop == null ? "门店不存在" : "商品不存在");
            }
            JSONObject c = new JSONObject();
            for (String key : new String[]{"phone", "goodsSn", "warrantyCard", "faultInfo", "address", "images", "video"}) {
                c.put(key, call.str(key));
            }
            JSONObject shown = new JSONObject();
            shown.put("goodsId", goods.get("id"));
            shown.put("goodsName", goods.get("name"));
            shown.put("mainImg", goods.get("mainImg"));
            c.put("goods", shown);
            JSONObject shopShown = new JSONObject();
            shopShown.put("id", shop.get("id"));
            shopShown.put("name", shop.get("name"));
            c.put("store", shopShown);
            c.put("author", person(me));
            c.put("showRealName", 1);
            c.put("createTime", System.currentTimeMillis());
            c.put("processList", new JSONArray());
            open(store, c, "cs_determine");
            return store.insert(CASES, c);
        });
        server.route("/api/after_sales/reset", call -> {
            JSONObject me = call.requireUser();
            JSONObject c = byId(store, call);
            synchronized (c) {
                JSONArray processes = c.getJSONArray("processList");
                JSONObject done = processes.size() > 1 ? processes.getJSONObject(processes.size() - 2) : null;
                if (done == null || done.getJSONObject("user") == null || done.getJSONObject("user").getIntValue("id") != me.getIntValue("id")) {
                    throw new StandInServer.Fail(1105, "只能撤回自己处理的上一步");
                }
                processes.remove(processes.size() - 1);
                for (String key : new String[]{"log", "content", "images", "fee"}) {
                    done.remove(key);
                }
                done.put("endTime", 0);
                done.put("user", null);
                done.put("expressList", new JSONArray());
                c.put("status", done.getString("status"));
                c.put("updateTime", System.currentTimeMillis());
            }
            return "";
        });
        for (String status : STEPS) {
            server.route("/api/after_sales/" + status, call -> act(store, call, status));
        }
        server.route("/api/after_sales/user_list", call -> {
            call.requireUser();
            int type = call.integer("type", 1);
            String keyword = call.str("keyword");
            List<JSONObject> rows = store.where("users", u -> (type == 1 ? roles(u).contains("ROLE_TECHNICIAN")
                    : String.valueOf(u.get("type")).endsWith("STORE_MANAGER"))
                    && (String.valueOf(u.get("realName")).contains(keyword) || String.valueOf(u.get("username")).contains(keyword)));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject u : page(rows, call)) {
                out.add(person(u));
            }
            return out;
        });
    }

    /** The step's post: checks that the case is at this status and that the user may act, closes its process and opens the next. */
    private static Object act(Store store, Call call, String status) throws StandInServer.Fail {
        JSONObject me = call.requireUser();
        JSONObject c = byId(store, call);
        synchronized (c) {
            JSONObject current = last(c);
            if (!status.equals(c.getString("status"))) {
                throw new StandInServer.Fail(1102, "当前流程已被其他用户处理");
            }
            if (!canAct(me, current)) {
                throw new StandInServer.Fail(1103, "您无权处理当前流程");
            }
            JSONObject step = store.find("aftersale_steps", "status", status);
            String act = call.str("act");
            String next = step.getJSONObject("next").getString(step.getJSONObject("next").containsKey("") ? "" : act);
            if (next == null) {
                throw new StandInServer.Fail(1104, "请选择处理结果");
            }
            if (!call.str("userId").isEmpty()) {
                JSONObject technician = store.find("users", "id", call.str("userId"));
                if (technician == null) {
                    throw new StandInServer.Fail(1106, "人员不存在");
                }
                c.put("technician", person(technician));
            }
            current.put("user", person(me));
            current.put("endTime", System.currentTimeMillis());
            current.put("log", step.containsKey("log") ? step.getJSONObject("log").getString(act) : "");
            current.put("content", call.str("content"));
            current.put("images", call.str("images"));
            current.put("fee", call.str("fee"));
            JSONArray express = new JSONArray();
            if (!call.str("factoryNum").isEmpty()) {
                express.add(express(1, call.str("factoryNum"), call.str("factoryFee"), call.str("remark")));
            }
            if (!call.str("storeNum").isEmpty()) {
                express.add(express(2, call.str("storeNum"), call.str("storeFee"), call.str("remark")));
            }
            current.put("expressList", express);
            open(store, c, next);
        }
        return "";
    }

    /** Appends the process of the given status, assigned as its step says, and moves the case to it. */
    private static void open(Store store, JSONObject c, String status) {
        JSONObject step = store.find("aftersale_steps", "status", status);
        long now = System.currentTimeMillis();
        JSONArray processes = c.getJSONArray("processList");
        JSONObject process = new JSONObject();
        process.put("id", processes.size() + 1);
        process.put("status", status);
        process.put("title", step.getString("title"));
        process.put("startTime", now);
        process.put("endTime", "completed".equals(status) ? now : 0);
        process.put("warnTime", "completed".equals(status) ? 0 : 24);
        process.put("expressList", new JSONArray());
        JSONArray assignList = new JSONArray();
        String assign = step.getString("assign");
        JSONObject assignee = new JSONObject();
        if ("technician".equals(assign)) {
            assignee.put("user", c.get("technician"));
        } else if ("storer".equals(assign)) {
            long storeId = c.getJSONObject("store").getLongValue("id");
            List<JSONObject> managers = store.where("users", u -> u.getLongValue("storeId") == storeId && String.valueOf(u.get("type")).endsWith("STORE_MANAGER"));
            managers.sort((a, b) -> a.getIntValue("id") - b.getIntValue("id"));
            assignee.put("user", managers.isEmpty() ? c.get("author") : person(managers.get(0)));
        } else if (!assign.isEmpty()) {
            assignee.put("role", assign);
        }
        if (!assignee.isEmpty()) {
            assignList.add(assignee);
        }
        process.put("assignList", assignList);
        processes.add(process);
        c.put("status", status);
        c.put("updateTime", now);
    }

    private static JSONObject express(int type, String number, String fee, String remark) {
        JSONObject e = new JSONObject();
        e.put("type", type);
        e.put("number", number);
        e.put("fee", fee.isEmpty() ? null : new BigDecimal(fee));
        e.put("remark", remark);
        return e;
    }

    private static JSONObject byId(Store store, Call call) throws StandInServer.Fail {
        JSONObject c = store.find(CASES, "id", call.str("orderId"));
        if (c == null) {
            throw new StandInServer.Fail(1100, "售后单不存在");
        }
        return c;
    }

    private static JSONObject last(JSONObject c) {
        JSONArray processes = c.getJSONArray("processList");
        return processes.getJSONObject(processes.size() - 1);
    }

    /** Whether the open process is assigned to this user, by id or by one of the user's roles. */
    private static boolean canAct(JSONObject user, JSONObject process) {
        JSONArray assignList = process.getJSONArray("assignList");
        if (assignList == null || assignList.isEmpty()) {
            return false;
        }
        JSONObject assign = assignList.getJSONObject(0);
        return assign.getJSONObject("user") != null ? assign.getJSONObject("user").getIntValue("id") == user.getIntValue("id")
                : roles(user).contains(assign.getString("role"));
    }

    /** After-sale staff see every case; others the cases of their store, filed by them or that they acted on. */
    private static boolean sees(JSONObject user, JSONObject c) {
        int id = user.getIntValue("id");
        return roles(user).stream().anyMatch(r -> String.valueOf(r).startsWith("ROLE_"))
                || c.getJSONObject("author").getIntValue("id") == id
                || c.getJSONObject("store").getIntValue("id") == user.getIntValue("storeId")
                || anyProcess(c, p -> involves(p, id));
    }

    private static JSONArray roles(JSONObject user) {
        JSONArray roles = user.getJSONArray("role");
        return roles == null ? new JSONArray() : roles;
    }

    private static boolean involves(JSONObject process, long userId) {
        JSONObject user = process.getJSONObject("user");
        JSONArray assignList = process.getJSONArray("assignList");
        JSONObject assigned = assignList.isEmpty() ? null : assignList.getJSONObject(0).getJSONObject("user");
        return user != null && user.getLongValue("id") == userId || assigned != null && assigned.getLongValue("id") == userId;
    }

    private static boolean anyProcess(JSONObject c, Predicate<JSONObject> test) {
        JSONArray processes = c.getJSONArray("processList");
        for (int i = 0; i < processes.size(); i++) {
            if (test.test(processes.getJSONObject(i))) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject person(JSONObject user) {
        JSONObject out = new JSONObject();
        out.put("id", user.get("id"));
        out.put("realName", user.get("realName"));
        return out;
    }

    /** One page of rows; the app counts pages from 0. */
    @SuppressWarnings("unchecked")
    private static List<JSONObject> page(List<JSONObject> rows, Call call) {
        return (List<JSONObject>) Store.page(rows, call.integer("pageNo", 0) + 1, call.integer("pageSize", 10)).get("list");
    }
}
