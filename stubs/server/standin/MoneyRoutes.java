/** Stand-in server routes. My account, management centre and sales management: balances, statements, orders, performance. */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Orders ("money_orders": storeId, time, amount in yuan, retreat, products) and deposits
 * ("money_deposits") belong to stores; a store is the storeId of its users. A user's stores are those
 * of the users under him (superiorId links). The statement is the deposits plus a debit per order
 * (a credit per returned order), with the running balance; sales are the orders' net amounts, in 万.
 */
class MoneyRoutes {
    /** Rank of each role: an account may add accounts of a lower rank only. */
    private static final List<List<String>> RANKS = Arrays.asList(
            Arrays.asList("EMPLOYEE"), Arrays.asList("STORE_MANAGER", "CLOUD_STORE_MANAGER"),
            Arrays.asList("SUPERVISOR", "SUPERVISOR_ASSISTANT"), Arrays.asList("MANAGER", "MANAGER_ASSISTANT"),
            Arrays.asList("GENERAL_MANAGER"), Arrays.asList("TOP_MANAGER"));

    static void register(StandInServer server) {
        Store store = server.store;
        server.route("/remainingMoney/get", call -> {
            JSONObject user = call.requireUser();
            List<JSONObject> statement = statement(store, user);
            List<JSONObject> orders = orders(store, stores(store, user));
            long month = start(now(), Calendar.MONTH);
            double beginning = 0;
            for (JSONObject row : statement) {
                beginning += row.getLongValue("addDate") < month ? row.getDoubleValue("money") : 0;
            }
            JSONObject data = new JSONObject();
            data.put("money", money(statement.isEmpty() ? 0 : statement.get(statement.size() - 1).getDoubleValue("balance")));
            data.put("beginningBalance", money(beginning));
            data.put("monthMoney", wan(net(orders, month, Long.MAX_VALUE)));
            data.put("yearMoney", wan(net(orders, start(now(), Calendar.YEAR), Long.MAX_VALUE)));
            data.put("addDate", statement.isEmpty() ? 0 : statement.get(statement.size() - 1).getLongValue("addDate"));
            data.put("orderVO", orders.isEmpty() ? null : order(orders.get(orders.size() - 1)));
            return data;
        });
        server.route("/statement/list_by_store", call -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject row : statement(store, user(store, call))) {
                JSONObject out = (JSONObject) row.clone();
                out.put("money", String.format(Locale.ROOT, "%+.2f", row.getDoubleValue("money")));
                out.put("balance", money(row.getDoubleValue("balance")));
                rows.add(out);
            }
            Collections.reverse(rows);
            return page(rows, call);
        });
        server.route("/order/list_by_store", call -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject row : orders(store, stores(store, user(store, call)))) {
                rows.add(order(row));
            }
            Collections.reverse(rows);
            return page(rows, call);
        });
        server.route("/statement/get_store_results", call -> {
            List<JSONObject> orders = orders(store, stores(store, user(store, call)));
            Calendar date = Calendar.getInstance();
            date.clear();
            date.set(call.integer("year", Calendar.getInstance().get(Calendar.YEAR)), 0, 1);
            long year = date.getTimeInMillis();
            date.add(Calendar.YEAR, 1);
            List<JSONObject> inYear = between(orders, year, date.getTimeInMillis());
            if (inYear.isEmpty()) {
                return null;
            }
            date.setTimeInMillis(year);
            JSONArray months = new JSONArray();
            for (int m = 1; m <= 12 && date.getTimeInMillis() < now(); m++) {
                long month = date.getTimeInMillis();
                date.add(Calendar.MONTH, 1);
                JSONObject row = new JSONObject();
                row.put("month", String.valueOf(m));
                row.put("monthMoney", wan(net(orders, month, date.getTimeInMillis())));
                months.add(row);
            }
            JSONObject data = new JSONObject();
            data.put("yearMoney", wan(net(inYear, 0, Long.MAX_VALUE)));
            data.put("addTime", time(inYear.get(inYear.size() - 1)));
            data.put("list", months);
            return data;
        });
        server.route("/user/list_by_creator", call -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject user : below(store, call.requireUser())) {
                rows.add(CoreRoutes.publicUser(user));
            }
            return page(rows, call);
        });
        server.route("/user/add", call -> {
            JSONObject creator = call.requireUser();
            String phone = call.str("phone");
            String type = call.str("type");
            if (phone.isEmpty() || call.str("realName").isEmpty()) {
                throw new StandInServer.Fail(1020, "请填写手机号和姓名");
            }
            if (rank(type) < 0 || rank(type) >= rank(creator.getString("type"))) {
                throw new StandInServer.Fail(1021, "无权添加该类型的账号");
            }
            JSONObject user = new JSONObject();
            synchronized (store.table("users")) {
                if (store.find("users", "username", phone) != null) {
                    throw new StandInServer.Fail(1011, "该手机号已注册");
                }
                int id = 200;
                while (store.find("users", "id", id) != null) {
                    id++;
                }
                user.put("id", id);
                user.put("username", phone);
                user.put("phone", phone);
                user.put("password", "e10adc3949ba59abbe56e057f20f883e");
                user.put("status", "NORMAL");
                user.put("realName", call.str("realName"));
                user.put("headImg", "");
                user.put("type", type);
                user.put("role", Collections.singletonList(type));
                user.put("areas", "");
                user.put("address", "");
                user.put("createTime", new SimpleDateFormat("yyyy-MM-dd").format(now()));
                user.put("pass", false);
                user.put("firstLogin", true);
                user.put("superiorId", creator.getIntValue("id"));
                store.table("users").add(user);
            }
            return "";
        });
        server.route("/order/find_sale_manage", call -> sales(store, stores(store, user(store, call)), call));
        server.route("/order/list_achievement", call -> {
            JSONObject user = user(store, call);
            String type = user.getString("type");
            JSONObject root = type.endsWith("_ASSISTANT") ? store.find("users", "id", user.get("superiorId")) : user;
            JSONArray list = new JSONArray();
            if (type.equals("GENERAL_MANAGER") || type.equals("TOP_MANAGER")) {
                for (JSONObject manager : team(store, root, "MANAGER")) {
                    list.add(manager(store, manager, call));
                }
            } else if (type.startsWith("MANAGER")) {
                for (JSONObject supervisor : team(store, root, "SUPERVISOR")) {
                    list.add(supervisor(store, supervisor, call));
                }
            } else {
                list.addAll(storeList(store, root, call));
            }
            return list;
        });
        server.route("/order/supervisorMark", call -> storeList(store, user(store, call), call));
        server.route("/order/superior_achievement", call -> {
            JSONObject user = user(store, call);
            JSONObject data = sales(store, stores(store, user), call);
            data.put("realName", user.getString("realName"));
            data.put("storeName", storeName(store, user.getIntValue("storeId")));
            return data;
        });
        server.route("/order/storeAchievement_by_storeId", call -> {
            int storeId = call.integer("storeId", 0);
            if (storeName(store, storeId) == null) {
                throw new StandInServer.Fail(1022, "门店不存在");
            }
            return store(store, storeId, call);
        });
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    /** The start of the year or month that holds the time. */
    private static long start(long time, int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(calendar.get(Calendar.YEAR), field == Calendar.YEAR ? 0 : calendar.get(Calendar.MONTH), 1, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private static long time(JSONObject row) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(row.getString("time")).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException("bad time in " + row, e);
        }
    }

    private static String money(double yuan) {
        return String.format(Locale.ROOT, "%.2f", yuan);
    }

    private static String wan(double yuan) {
        return String.format(Locale.ROOT, "%.2f", yuan / 10000);
    }

    /** One page of rows; the app counts pages from 0. */
    private static List<JSONObject> page(List<JSONObject> rows, Call call) {
        int size = call.integer("pageSize", 10);
        int from = Math.min(rows.size(), call.integer("pageNo", 0) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    /** The user the request names (appUserId), else the caller. */
    private static JSONObject user(Store store, Call call) throws StandInServer.Fail {
        JSONObject user = call.str("appUserId").isEmpty() ? call.requireUser() : store.find("users", "id", call.str("appUserId"));
        if (user == null) {
            throw new StandInServer.Fail(1023, "用户不存在");
        }
        return user;
    }

    private static int rank(String type) {
        for (int i = 0; i < RANKS.size(); i++) {
            if (RANKS.get(i).contains(type)) {
                return i;
            }
        }
        return -1;
    }

    /** The users whose superior is the user. */
    private static List<JSONObject> below(Store store, JSONObject user) {
        return store.where("users", u -> u.getIntValue("superiorId") == user.getIntValue("id") && u.getIntValue("id") != user.getIntValue("id"));
    }

    /** The users of the given type under the user, at any depth. */
    private static List<JSONObject> team(Store store, JSONObject user, String type) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject u : below(store, user)) {
            if (type.equals(u.getString("type"))) {
                out.add(u);
            }
            out.addAll(team(store, u, type));
        }
        return out;
    }

    /** The stores of the user and of everyone under him. */
    private static Set<Integer> stores(Store store, JSONObject user) {
        Set<Integer> out = new LinkedHashSet<>();
        if (user.getIntValue("storeId") > 0) {
            out.add(user.getIntValue("storeId"));
        }
        for (JSONObject u : below(store, user)) {
            out.addAll(stores(store, u));
        }
        return out;
    }

    private static String storeName(Store store, int storeId) {
        JSONObject user = storeId == 0 ? null : store.find("users", "storeId", storeId);
        return user == null ? null : user.getJSONObject("store").getString("name");
    }

    /** The stores' orders, oldest first. */
    private static List<JSONObject> orders(Store store, Set<Integer> stores) {
        List<JSONObject> rows = store.where("money_orders", o -> stores.contains(o.getInteger("storeId")));
        rows.sort(Comparator.comparingLong(MoneyRoutes::time));
        return rows;
    }

    private static List<JSONObject> between(List<JSONObject> orders, long from, long to) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : orders) {
            if (time(o) >= from && time(o) < to) {
                out.add(o);
            }
        }
        return out;
    }

    /** Sales less returns, in yuan. */
    private static double net(List<JSONObject> orders, long from, long to) {
        double sum = 0;
        for (JSONObject o : between(orders, from, to)) {
            sum += o.getBooleanValue("retreat") ? -o.getDoubleValue("amount") : o.getDoubleValue("amount");
        }
        return sum;
    }

    /** An order as the app reads it (StoreOrderBean). */
    private static JSONObject order(JSONObject row) {
        JSONObject out = new JSONObject();
        out.put("orderTime", time(row));
        out.put("saleVolume", money(row.getDoubleValue("amount")));
        out.put("retreat", row.getBooleanValue("retreat"));
        out.put("list", row.getJSONArray("products"));
        return out;
    }

    /** Deposits and orders of the user's stores, oldest first, each with the balance after it. */
    private static List<JSONObject> statement(Store store, JSONObject user) {
        Set<Integer> stores = stores(store, user);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject d : store.where("money_deposits", r -> stores.contains(r.getInteger("storeId")))) {
            rows.add(line(d.getString("remark"), d.getDoubleValue("amount"), time(d)));
        }
        for (JSONObject o : orders(store, stores)) {
            boolean retreat = o.getBooleanValue("retreat");
            rows.add(line(retreat ? "退货退款" : "订货扣款", retreat ? o.getDoubleValue("amount") : -o.getDoubleValue("amount"), time(o)));
        }
        rows.sort(Comparator.comparingLong(r -> r.getLongValue("addDate")));
        double balance = 0;
        for (JSONObject row : rows) {
            balance += row.getDoubleValue("money");
            row.put("balance", balance);
        }
        return rows;
    }

    private static JSONObject line(String remark, double money, long time) {
        JSONObject row = new JSONObject();
        row.put("remark", remark);
        row.put("money", money);
        row.put("addDate", time);
        return row;
    }

    /** Sales of the stores in the month of the request's date (SalesPerformanceBean), with the products sold. */
    private static JSONObject sales(Store store, Set<Integer> stores, Call call) {
        Calendar date = Calendar.getInstance();
        String[] parts = call.str("date").split("-");
        if (parts.length >= 2) {
            date.set(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()) - 1, 1);
        }
        long month = start(date.getTimeInMillis(), Calendar.MONTH);
        date.setTimeInMillis(month);
        date.add(Calendar.MONTH, 1);
        long year = start(month, Calendar.YEAR);
        List<JSONObject> orders = orders(store, stores);
        List<JSONObject> inMonth = between(orders, month, date.getTimeInMillis());
        Map<String, Integer> products = new LinkedHashMap<>();
        for (JSONObject o : inMonth) {
            for (int i = 0; i < o.getJSONArray("products").size(); i++) {
                JSONObject p = o.getJSONArray("products").getJSONObject(i);
                int quantity = p.getIntValue("productQuantity") * (o.getBooleanValue("retreat") ? -1 : 1);
                products.merge(p.getString("productName"), quantity, Integer::sum);
            }
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<String, Integer> p : products.entrySet()) {
            if (p.getValue() > 0) {
                JSONObject product = new JSONObject();
                product.put("productName", p.getKey());
                product.put("productQuantity", p.getValue());
                list.add(product);
            }
        }
        date.setTimeInMillis(year);
        date.add(Calendar.YEAR, 1);
        JSONObject data = new JSONObject();
        data.put("saleVolume", wan(net(inMonth, 0, Long.MAX_VALUE)));
        data.put("addTime", inMonth.isEmpty() ? 0 : time(inMonth.get(inMonth.size() - 1)));
        data.put("yearSaleVolume", wan(net(orders, year, date.getTimeInMillis())));
        data.put("list", list);
        return data;
    }

    /** A store's sales (StorePerformanceBean). */
    private static JSONObject store(Store store, int storeId, Call call) {
        JSONObject data = sales(store, Collections.singleton(storeId), call);
        data.put("storeId", storeId);
        data.put("storeName", storeName(store, storeId));
        return data;
    }

    /** The sales of each store under the user. */
    private static JSONArray storeList(Store store, JSONObject user, Call call) {
        JSONArray list = new JSONArray();
        for (int storeId : stores(store, user)) {
            list.add(store(store, storeId, call));
        }
        return list;
    }

    /** A supervisor's sales with his stores' (SupervisorPerformanceBean). */
    private static JSONObject supervisor(Store store, JSONObject user, Call call) {
        JSONObject data = sales(store, stores(store, user), call);
        data.put("appUserId", user.getIntValue("id"));
        data.put("realName", user.getString("realName"));
        data.put("list", storeList(store, user, call));
        return data;
    }

    /** A manager's sales with his supervisors' (ManagerPerformanceBean). */
    private static JSONObject manager(Store store, JSONObject user, Call call) {
        JSONObject data = sales(store, stores(store, user), call);
        data.put("appUserId", String.valueOf(user.getIntValue("id")));
        data.put("realName", user.getString("realName"));
        JSONArray supervisors = new JSONArray();
        for (JSONObject supervisor : team(store, user, "SUPERVISOR")) {
            supervisors.add(supervisor(store, supervisor, call));
        }
        data.put("list", supervisors);
        return data;
    }
}
