/** Stand-in server routes. Product tab and cart: banners, categories, goods, rules, consultations, cart. */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

class ProductRoutes {
    static void register(StandInServer server) {
        Store store = server.store;
        server.open("/app/index/banners", call -> {
            List<JSONObject> banners = new ArrayList<>();
            for (JSONObject banner : store.table("product_banners")) {
                banners.add(withUrls(server, banner, "picUrl", "url"));
            }
            return banners;
        });
        server.open("/goods/categories", call -> {
            List<JSONObject> categories = new ArrayList<>();
            for (JSONObject category : store.table("product_categories")) {
                categories.add(withUrls(server, category, "img"));
            }
            return categories;
        });
        server.open("/app/index/goods", call -> {
            List<JSONObject> sections = new ArrayList<>();
            for (JSONObject recommend : store.table("product_recommends")) {
                List<JSONObject> goods = new ArrayList<>();
                for (Object id : recommend.getJSONArray("goodsIds")) {
                    goods.add(listed(server, goods(store, ((Number) id).intValue())));
                }
                JSONObject section = new JSONObject();
                section.put("name", recommend.getString("name"));
                section.put("goodsList", goods);
                sections.add(section);
            }
            return sections;
        });
        server.open("/goods/list_by_category", call -> {
            List<JSONObject> goods = new ArrayList<>();
            for (JSONObject row : store.where("product_goods", g -> g.getIntValue("categoryId") == call.integer("categoryId", 0))) {
                goods.add(listed(server, row));
            }
            // The app counts pages from 0.
            return Store.page(goods, call.integer("pageNo", 0) + 1, call.integer("pageSize", 10)).get("list");
        });
        server.open("/goods/detail", call -> {
            JSONObject goods = goods(store, call.integer("goodsId", 0));
            JSONObject detail = withUrls(server, goods, "mainImgUrl");
            JSONArray banners = goods.getJSONArray("banners");
            List<JSONObject> shown = new ArrayList<>();
            if (banners == null) {
                JSONObject banner = new JSONObject();
                banner.put("type", 1);
                banner.put("picUrl", goods.getString("mainImgUrl"));
                shown.add(withUrls(server, banner, "picUrl"));
            } else {
                for (int i = 0; i < banners.size(); i++) {
                    shown.add(withUrls(server, banners.getJSONObject(i), "picUrl", "videoUrl"));
                }
            }
            detail.put("banners", shown);
            detail.putAll(argsAndRules(store, goods.getIntValue("id")));
            return detail;
        });
        server.open("/goods/args", call -> argsAndRules(store, goods(store, call.integer("goodsId", 0)).getIntValue("id")));
        server.open("/index/app/goodsinfos", call -> {
            JSONObject goods = goods(store, call.integer("goods_id", 0));
            return ("<html><head><title>" + goods.getString("name") + "</title></head><body><h1>" + goods.getString("name")
                    + "</h1><p>" + goods.getString("desc") + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        });

        server.open("/consultation/list_by_goods", call -> {
            int goodsId = goods(store, call.integer("goodsId", 0)).getIntValue("id");
            List<JSONObject> rows = store.where("product_consultations", c -> c.getIntValue("goodsId") == goodsId);
            rows.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
            return Store.page(rows, call.integer("pageNo", 0) + 1, call.integer("pageSize", 20)).get("list");
        });
        server.route("/consultation/save", call -> {
            JSONObject row = new JSONObject();
            row.put("goodsId", goods(store, call.integer("goodsId", 0)).getIntValue("id"));
            row.put("userId", call.requireUser().getIntValue("id"));
            row.put("content", call.str("content").trim());
            if (row.getString("content").isEmpty()) {
                throw new StandInServer.Fail(1, "请输入咨询内容");
            }
            row.put("reply", "");
            row.put("createTime", System.currentTimeMillis());
            store.insert("product_consultations", row);
            return "";
        });

        server.route("/shopping/shoppingCartList", call -> {
            int userId = call.requireUser().getIntValue("id");
            List<JSONObject> lines = new ArrayList<>();
            for (JSONObject line : store.where("product_cart", c -> c.getIntValue("userId") == userId)) {
                lines.add(cartLine(server, line));
            }
            return lines;
        });
        server.route("/shopping/saveShoppingCart", call -> {
            int userId = call.requireUser().getIntValue("id");
            JSONObject rule = rule(store, call.integer("goodsArgsId", 0), call.integer("goodsId", 0));
            JSONObject line = null;
            for (JSONObject row : store.where("product_cart", c -> c.getIntValue("userId") == userId)) {
                if (row.getIntValue("goodsArgsId") == rule.getIntValue("id")) {
                    line = row;
                }
            }
            int count = call.integer("goodsNum", 0) + (line == null ? 0 : line.getIntValue("goodsNum"));
            checkCount(rule, call.integer("goodsNum", 0), count);
            if (line == null) {
                line = new JSONObject();
                line.put("userId", userId);
                line.put("goodsId", rule.getIntValue("goodsId"));
                line.put("goodsArgsId", rule.getIntValue("id"));
                store.insert("product_cart", line);
            }
            line.put("goodsNum", count);
            return cartLine(server, line);
        });
        server.route("/shopping/updateShoppingCart", call -> {
            JSONObject line = myLine(store, call.requireUser(), call.integer("id", 0));
            JSONObject rule = rule(store, call.integer("goodsArgsId", 0), line.getIntValue("goodsId"));
            checkCount(rule, call.integer("goodsNum", 0), call.integer("goodsNum", 0));
            line.put("goodsArgsId", rule.getIntValue("id"));
            line.put("goodsNum", call.integer("goodsNum", 0));
            return cartLine(server, line);
        });
        server.route("/shopping/deleteShoppingCart", call -> {
            JSONObject user = call.requireUser();
            JSONArray ids = call.json().getJSONArray("orderIdList");
            if (ids == null || ids.isEmpty()) {
                throw new StandInServer.Fail(1, "请选择要删除的商品");
            }
            List<JSONObject> lines = new ArrayList<>();
            for (int i = 0; i < ids.size(); i++) {
                lines.add(myLine(store, user, ids.getIntValue(i)));
            }
            store.table("product_cart").removeAll(lines);
            return "";
        });
        server.route("/shopping/confirmOrderForm", call -> {
            JSONObject user = call.requireUser();
            JSONArray orders = call.json().getJSONArray("orderList");
            if (orders == null || orders.isEmpty()) {
                throw new StandInServer.Fail(1, "请先选择商品");
            }
            BigDecimal total = BigDecimal.ZERO;
            List<JSONObject> goodsList = new ArrayList<>();
            for (int i = 0; i < orders.size(); i++) {
                JSONObject line = myLine(store, user, orders.getJSONObject(i).getIntValue("orderId"));
                int count = orders.getJSONObject(i).getIntValue("goodsNum");
                JSONObject rule = rule(store, line.getIntValue("goodsArgsId"), line.getIntValue("goodsId"));
                checkCount(rule, count, count);
                line.put("goodsNum", count);
                JSONObject shown = cartLine(server, line);
                String price = shown.getString("activityPrice").isEmpty() ? shown.getString("price") : shown.getString("activityPrice");
                total = total.add(new BigDecimal(price).multiply(BigDecimal.valueOf(count)));
                goodsList.add(shown);
            }
            JSONObject confirm = new JSONObject();
            confirm.put("totalPrice", total.setScale(2).toPlainString());
            confirm.put("finalPrice", total.setScale(2).toPlainString());
            for (String zero : new String[]{"coupon", "discountPrice", "giftMoney", "preferentialPrice", "promotionalMoney"}) {
                confirm.put(zero, "0.00");
            }
            confirm.put("goodsList", goodsList);
            return confirm;
        });
    }

    private static JSONObject goods(Store store, int id) throws StandInServer.Fail {
        JSONObject goods = store.find("product_goods", "id", id);
        if (goods == null) {
            throw new StandInServer.Fail(1, "商品不存在");
        }
        return goods;
    }

    /** A goods row as lists show it: id, name, price and main image. */
    private static JSONObject listed(StandInServer server, JSONObject goods) {
        JSONObject row = new JSONObject();
        for (String key : new String[]{"id", "name", "price", "mainImgUrl"}) {
            row.put(key, goods.get(key));
        }
        return withUrls(server, row, "mainImgUrl");
    }

    /** A copy of the row with the given server paths made absolute. */
    private static JSONObject withUrls(StandInServer server, JSONObject row, String... keys) {
        JSONObject out = (JSONObject) row.clone();
        for (String key : keys) {
            String path = row.getString(key);
            out.put(key, path == null || !path.startsWith("/") ? path : server.baseUrl() + path);
        }
        return out;
    }

    private static JSONObject argsAndRules(Store store, int goodsId) {
        JSONObject out = new JSONObject();
        out.put("goodsArgsList", store.where("product_args", a -> a.getIntValue("goodsId") == goodsId));
        out.put("goodsArgsRulesList", store.where("product_rules", r -> r.getIntValue("goodsId") == goodsId));
        return out;
    }

    /** The rule (a combination of specs, with its price and stock) of the goods. */
    private static JSONObject rule(Store store, int id, int goodsId) throws StandInServer.Fail {
        JSONObject rule = store.find("product_rules", "id", id);
        if (rule == null || rule.getIntValue("goodsId") != goodsId) {
            throw new StandInServer.Fail(1, "商品规格不存在");
        }
        return rule;
    }

    private static void checkCount(JSONObject rule, int asked, int total) throws StandInServer.Fail {
        if (asked < 1) {
            throw new StandInServer.Fail(1, "商品数量有误");
        }
        if (total > rule.getIntValue("stock")) {
            throw new StandInServer.Fail(1, "库存不足");
        }
    }

    private static JSONObject myLine(Store store, JSONObject user, int id) throws StandInServer.Fail {
        JSONObject line = store.find("product_cart", "id", id);
        if (line == null || line.getIntValue("userId") != user.getIntValue("id")) {
            throw new StandInServer.Fail(1, "购物车中没有该商品");
        }
        return line;
    }

    /** A cart line as the app reads it: the goods, the chosen specs (names and ids), count and prices. */
    private static JSONObject cartLine(StandInServer server, JSONObject line) {
        Store store = server.store;
        JSONObject goods = store.find("product_goods", "id", line.getIntValue("goodsId"));
        JSONObject rule = store.find("product_rules", "id", line.getIntValue("goodsArgsId"));
        String[] ids = rule.getString("rules").split(",");
        StringBuilder args = new StringBuilder();
        for (int i = 0; i + 1 < ids.length; i += 2) {
            JSONObject arg = store.find("product_args", "id", ids[i]);
            JSONArray children = arg.getJSONArray("goodsArgsChildList");
            for (int j = 0; j < children.size(); j++) {
                if (children.getJSONObject(j).getString("id").equals(ids[i + 1])) {
                    args.append(args.length() == 0 ? "" : " ").append(arg.getString("name")).append(":")
                            .append(children.getJSONObject(j).getString("name"));
                }
            }
        }
        JSONObject out = new JSONObject();
        out.put("id", line.getIntValue("id"));
        out.put("goodsId", goods.getIntValue("id"));
        out.put("goodsName", goods.getString("name"));
        out.put("imgUrl", server.baseUrl() + goods.getString("mainImgUrl"));
        out.put("args", args.toString());
        out.put("argsRulesId", rule.getString("rules"));
        out.put("goodsArgsId", rule.getIntValue("id"));
        out.put("goodsNum", line.getIntValue("goodsNum"));
        out.put("price", rule.getString("price"));
        out.put("activityPrice", rule.getString("activityPrice"));
        out.put("saleType", 0);
        return out;
    }
}
