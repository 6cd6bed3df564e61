/**
 * Stand-in server routes. CS training: trainings, members, joining, finishing.
 * A training is open (status 1) until its organiser finishes it (status 2), which hands the
 * members their benefits (isGive 1) and opens a week of promotion prices on its product.
 * Goods to train on are the shop's goods (table "shop_products", whose list route is the shop's).
 */
package standin;

import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

class CsTrainRoutes {
    private static final String GOODS = "shop_products";
    private static final long PROMOTION_DAYS = 7;

    static void register(StandInServer server) {
        Store store = server.store;
        server.route("/api/train/list", call -> {
            JSONObject user = call.requireUser();
            return page(call, newest(store.where("cstrain_trainings", t -> t.getIntValue("userId") == user.getIntValue("id"))));
        });
        server.route("/api/train/add", call -> {
            JSONObject user = call.requireUser();
            JSONObject training = new JSONObject();
            if (call.json().containsKey("productId")) {
                JSONObject product = store.find(GOODS, "id", call.integer("productId", 0));
                if (product == null) {
                    throw new StandInServer.Fail(6101, "主讲产品不存在");
                }
                training.put("productId", product.getIntValue("id"));
                training.put("title", product.getString("productName"));
            }
            try {
                training.put("startTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(call.str("startTime")).getTime());
            } catch (ParseException e) {
                throw new StandInServer.Fail(6102, "培训时间格式错误");
            }
            training.put("userId", user.getIntValue("id"));
            training.put("address", call.str("address"));
            training.put("peopleNum", call.integer("peopleNum", 0));
            training.put("status", 1);
            training.put("createTime", System.currentTimeMillis());
            return store.insert("cstrain_trainings", training);
        });
        server.route("/api/train/member_list", call -> members(store, own(store, call)));
        server.route("/api/train/finish", call -> {
            JSONObject training = own(store, call);
            if (training.getIntValue("status") == 2) {
                throw new StandInServer.Fail(6104, "培训已结束");
            }
            long now = System.currentTimeMillis();
            training.put("status", 2);
            training.put("endTime", now);
            training.put("promotionTime", now + PROMOTION_DAYS * 24 * 3600 * 1000);
            for (JSONObject member : members(store, training)) {
                member.put("isGive", 1);
            }
            return "";
        });
        server.route("/api/train/join_list", call -> {
            JSONObject user = call.requireUser();
            int type = call.integer("type", 1);
            Predicate<JSONObject> joined = t -> store.where("cstrain_members", m -> m.getIntValue("trainId") == t.getIntValue("id")
                    && m.getIntValue("userId") == user.getIntValue("id")).size() > 0;
            Predicate<JSONObject> test = type == 1 ? t -> t.getIntValue("status") != 2
                    : type == 2 ? joined : joined.and(t -> t.getIntValue("status") == 2 && t.getIntValue("productId") != 0);
            return page(call, newest(store.where("cstrain_trainings", test)));
        });
        server.route("/api/train/join", call -> {
            JSONObject user = call.requireUser();
            JSONObject training = store.find("cstrain_trainings", "id", call.str("id"));
            if (training == null) {
                throw new StandInServer.Fail(6103, "培训不存在");
            }
            if (training.getIntValue("status") == 2) {
                throw new StandInServer.Fail(6104, "培训已结束");
            }
            if (store.where("cstrain_members", m -> m.getIntValue("trainId") == training.getIntValue("id")
                    && m.getIntValue("userId") == user.getIntValue("id")).size() > 0) {
                throw new StandInServer.Fail(6105, "您已参加该培训");
            }
            JSONObject member = new JSONObject();
            member.put("trainId", training.getIntValue("id"));
            member.put("userId", user.getIntValue("id"));
            member.put("storeId", user.getIntValue("storeId"));
            member.put("realName", user.getString("realName"));
            member.put("phone", user.getString("phone"));
            member.put("isGive", 0);
            member.put("createTime", System.currentTimeMillis());
            return store.insert("cstrain_members", member);
        });
    }

    /** The caller's own training named by "id"; 6103 for any other. */
    private static JSONObject own(Store store, Call call) throws StandInServer.Fail {
        JSONObject user = call.requireUser();
        JSONObject training = store.find("cstrain_trainings", "id", call.str("id"));
        if (training == null || training.getIntValue("userId") != user.getIntValue("id")) {
            throw new StandInServer.Fail(6103, "培训不存在");
        }
        return training;
    }

    private static List<JSONObject> members(Store store, JSONObject training) {
        return store.where("cstrain_members", m -> m.getIntValue("trainId") == training.getIntValue("id"));
    }

    private static List<JSONObject> newest(List<JSONObject> rows) {
        Collections.reverse(rows);
        return rows;
    }

    /** One page, as the bare list the screens read. */
    private static List<Object> page(Call call, List<JSONObject> rows) {
        return new ArrayList<>(Store.page(rows, call.integer("pageNo", 1), call.integer("pageSize", 10)).getJSONArray("list"));
    }
}
