/** Stand-in server routes. Warranty cards: list, get, add, update, check; the store and goods lists of the card form's pickers. */
package standin;

import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

class WarrantyRoutes {
    private static final String[] TEXTS = {"productSn", "goodsName", "image", "storeArea", "storeAddress", "storePhone",
            "buyerName", "buyerPhone", "buyerJob", "buyerAddress"};
    private static final String[] NUMBERS = {"storeId", "goodsId", "buyerAge", "buyerSex", "isCheck"};
    private static final String[] DATES = {"inStorageTime", "outStorageTime", "buyTime"};

    static void register(StandInServer server) {
        Store store = server.store;
        server.route("/api/after_sales/warranty_card/list", call -> {
            JSONObject me = call.requireUser();
            // Store managers see their own store's cards; every other role sees all of them.
            boolean ownStore = me.getString("type").endsWith("STORE_MANAGER");
            String isCheck = call.str("isCheck");
            List<JSONObject> rows = store.where("warranty_cards", c -> (!ownStore || c.getIntValue("storeId") == me.getIntValue("storeId"))
                    && (isCheck.isEmpty() || isCheck.equals(c.getString("isCheck"))) && c.getString("productSn").contains(call.str("keyword")));
            rows.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
            List<JSONObject> out = new ArrayList<>();
            for (Object card : page(rows, call, 1)) {
                out.add(shown(server, (JSONObject) card));
            }
            return out;
        });
        server.route("/api/after_sales/warranty_card/get", call -> shown(server, card(store, "productSn", call.str("productSn"))));
        server.route("/api/after_sales/warranty_card/add", call -> {
            JSONObject me = call.requireUser();
            if (store.find("warranty_cards", "productSn", call.str("productSn")) != null) {
                throw new StandInServer.Fail(1202, "该流水码已登记保修卡");
            }
            JSONObject card = new JSONObject();
            card.put("userId", me.getIntValue("id"));
            if (!call.json().containsKey("storeId")) {
                // The store manager's upload: bound to the caller's store, waiting to be marked.
                if (me.getIntValue("storeId") == 0) {
                    throw new StandInServer.Fail(1203, "当前账号未绑定门店");
                }
                card.put("storeId", me.getIntValue("storeId"));
                card.put("isCheck", 0);
            }
            card.put("createTime", System.currentTimeMillis());
            return store.insert("warranty_cards", fill(card, call)).getIntValue("id");
        });
        server.route("/api/after_sales/warranty_card/update", call -> fill(card(store, "id", call.str("id")), call).getIntValue("id"));
        server.route("/api/after_sales/warranty_card/check", call -> {
            JSONObject card = card(store, "id", call.str("id"));
            card.put("isCheck", call.integer("check", card.getIntValue("isCheck")));
            card.put("updateTime", System.currentTimeMillis());
            return card.getIntValue("id");
        });
        server.route("/api/store/list", call -> page(store.where("warranty_stores", s -> s.getString("name").contains(call.str("keyword"))
                || s.getString("code").contains(call.str("keyword")) || s.getString("address").contains(call.str("keyword"))), call, 0));
        server.route("/goods/list", call -> page(store.where("warranty_goods", g -> g.getString("name").contains(call.str("keyword"))), call, 0));
    }

    /** One page of rows, for pages numbered from firstPage as the screen sends them. */
    private static List<?> page(List<JSONObject> rows, Call call, int firstPage) {
        return (List<?>) Store.page(rows, call.integer("pageNo", firstPage) + 1 - firstPage, call.integer("pageSize", 10)).get("list");
    }

    private static JSONObject card(Store store, String field, String value) throws StandInServer.Fail {
        JSONObject card = store.find("warranty_cards", field, value);
        if (card == null) {
            throw new StandInServer.Fail(1201, "保修卡不存在");
        }
        return card;
    }

    /** Copies the posted fields onto the card; dates come as "yyyy-MM-dd HH:mm:ss" and are kept in milliseconds. */
    private static JSONObject fill(JSONObject card, Call call) throws ParseException {
        JSONObject in = call.json();
        for (String key : TEXTS) {
            if (in.containsKey(key)) {
                card.put(key, in.getString(key));
            }
        }
        for (String key : NUMBERS) {
            if (in.containsKey(key)) {
                card.put(key, in.getIntValue(key));
            }
        }
        for (String key : DATES) {
            if (in.containsKey(key)) {
                card.put(key, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(in.getString(key)).getTime());
            }
        }
        card.put("updateTime", System.currentTimeMillis());
        return card;
    }

    /** The card as the app reads it: with its store record and the image's full address. */
    private static JSONObject shown(StandInServer server, JSONObject card) {
        JSONObject out = (JSONObject) card.clone();
        out.put("store", server.store.find("warranty_stores", "id", card.get("storeId")));
        if (String.valueOf(out.get("image")).startsWith("/")) {
            out.put("image", server.baseUrl() + out.getString("image"));
        }
        return out;
    }
}
