/** Stand-in server routes. The shop (module/order): goods, specs, carts, orders, addresses, promotions, rights, points, gift packs. */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Cart types (also the order types): 1 normal, 2 rights, 3 special price, 4 give (paid from the
 * store's gift allowance), 5 buy (counted against the promotion allowance), 6 limited activity,
 * 7 gift pack. Order states: -1 cancelled, 1 unpaid, 2 paid. Store managers' normal orders earn
 * gift and promotion allowance once paid.
 */
public class ShopRoutes {
    private static final BigDecimal EXPRESS_FEE = new BigDecimal(20);
    private static final BigDecimal FREE_EXPRESS_FROM = new BigDecimal(500);
    private static final BigDecimal GIFT_RATIO = new BigDecimal("0.1");
    private static final BigDecimal PROMOTION_RATIO = new BigDecimal("0.2");
    /** special_product/list type → the cart type its goods go in. */
    private static final int[] SPECIAL_CART_TYPE = {0, 2, 3, 4, 5};

    static void register(StandInServer server) {
        Store store = server.store;
        server.open("/api/public/mall/category", call -> store.table("shop_categories"));
        server.open("/api/public/system/configs", call -> {
            JSONObject out = new JSONObject();
            for (JSONObject row : store.table("shop_configs")) {
                out.put(row.getString("name"), row.getString("value"));
            }
            return out;
        });
        server.open("/api/public/mall/product/list", call -> {
            int catId = call.integer("catId", 0);
            boolean hot = call.integer("isHot", 0) == 1;
            String keyword = call.str("keyword");
            return page(call, store.where("shop_products", p -> (catId == 0 || p.getIntValue("catId") == catId)
                    && (!hot || p.getIntValue("isHot") == 1) && p.getString("productName").contains(keyword)), ShopRoutes::goods);
        });
        server.route("/api/mall/product/detail", call -> goods(product(store, call.integer("id", 0))));
        server.route("/api/mall/special_product/detail", call -> specialGoods(store, product(store, call.integer("id", 0))));
        server.route("/api/mall/product/specs", call -> {
            int cartType = "LIMIT".equals(call.str("promotion")) ? 6 : 1;
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject spec : store.where("shop_specs", s -> s.getIntValue("productId") == call.integer("id", 0))) {
                out.add(specView(call.requireUser(), spec, cartType));
            }
            return out;
        });
        server.route("/api/mall/special_product/specs", call -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject spec : store.where("shop_specs", s -> s.getIntValue("productId") == call.integer("id", 0))) {
                out.add(specView(call.requireUser(), spec, 3));
            }
            return out;
        });
        server.route("/api/mall/special_product/list", call -> {
            int type = call.integer("type", 0);
            return page(call, store.where("shop_products", p -> p.getJSONArray("specialTypes").contains(type)), p -> specialGoods(store, p));
        });
        server.route("/api/mall/limit_product/list", call -> page(call, limitedProducts(store), ShopRoutes::goods));
        server.route("/api/mall/limit_product/count", call -> {
            JSONObject out = new JSONObject();
            out.put("count", limitedProducts(store).size());
            return out;
        });

        server.route("/api/mall/cart/add", call -> {
            JSONObject user = call.requireUser();
            int cartType = call.integer("cartType", 1);
            JSONObject spec = store.find("shop_specs", "id", call.integer("specId", 0));
            if (spec == null || spec.getIntValue("productId") != call.integer("productId", 0) || !sellsAs(store, spec, cartType)) {
                throw new StandInServer.Fail(5101, "该商品不能加入此购物车");
            }
            int num = call.integer("num", 0);
            JSONObject line = null;
            for (JSONObject cart : carts(store, user, cartType)) {
                if (cart.getIntValue("specId") == spec.getIntValue("id")) {
                    line = cart;
                }
            }
            // a buy-now line (limited activity) holds just what is bought now
            int total = line == null || cartType == 6 ? num : line.getIntValue("num") + num;
            checkStock(spec, total);
            if (line == null) {
                line = new JSONObject();
                line.put("userId", user.getIntValue("id"));
                line.put("cartType", cartType);
                line.put("productId", spec.getIntValue("productId"));
                line.put("specId", spec.getIntValue("id"));
                store.insert("shop_carts", line);
            }
            line.put("num", total);
            return cartLine(store, user, line);
        });
        server.route("/api/mall/cart/list", call -> {
            JSONObject user = call.requireUser();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject cart : carts(store, user, call.integer("cartType", 1))) {
                out.add(cartLine(store, user, cart));
            }
            return out;
        });
        server.route("/api/mall/cart/count", call -> {
            int num = 0;
            for (JSONObject cart : carts(store, call.requireUser(), call.integer("cartType", 1))) {
                num += cart.getIntValue("num");
            }
            JSONObject out = new JSONObject();
            out.put("num", num);
            return out;
        });
        server.route("/api/mall/cart/update", call -> {
            JSONObject user = call.requireUser();
            JSONObject line = ownRow(store, "shop_carts", user, call.integer("cartId", 0), "购物车商品不存在");
            int num = call.integer("num", 0);
            if (num < 1) {
                throw new StandInServer.Fail(5103, "最小购买数量为1");
            }
            checkStock(store.find("shop_specs", "id", line.get("specId")), num);
            line.put("num", num);
            return cartLine(store, user, line);
        });
        server.route("/api/mall/cart/delete", call -> {
            JSONObject user = call.requireUser();
            for (String id : call.str("cartId").split(",")) {
                store.table("shop_carts").remove(ownRow(store, "shop_carts", user, Integer.parseInt(id.trim()), "购物车商品不存在"));
            }
            return "";
        });

        server.route("/api/mall/order/confirm", call -> confirm(store, call));
        server.route("/api/mall/order/create", call -> create(store, call));
        server.route("/api/mall/order/list", call -> {
            JSONObject user = call.requireUser();
            int type = call.integer("type", 0);
            String keyword = call.str("keyword");
            List<JSONObject> rows = store.where("shop_orders", o -> o.getIntValue("userId") == user.getIntValue("id")
                    && (type == 0 || (type == 1 ? o.getIntValue("status") == 1 : o.getIntValue("status") >= 2))
                    && (keyword.isEmpty() || o.getString("orderSn").contains(keyword) || o.getJSONArray("orderItemList").toJSONString().contains(keyword)));
            rows.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("createTime")).reversed());
            return page(call, rows, o -> o);
        });
        server.route("/api/mall/order/detail", call -> ownRow(store, "shop_orders", call.requireUser(), call.integer("id", 0), "订单不存在"));
        server.route("/api/mall/order/count", call -> {
            JSONObject user = call.requireUser();
            List<JSONObject> rows = store.where("shop_orders", o -> o.getIntValue("userId") == user.getIntValue("id"));
            JSONObject out = new JSONObject();
            out.put("allCount", rows.size());
            out.put("unPay", rows.stream().filter(o -> o.getIntValue("status") == 1).count());
            out.put("payed", rows.stream().filter(o -> o.getIntValue("status") >= 2).count());
            return out;
        });
        server.route("/api/mall/order/cancel", call -> {
            JSONObject user = call.requireUser();
            JSONObject order = ownRow(store, "shop_orders", user, call.integer("id", 0), "订单不存在");
            if (order.getIntValue("status") != 1) {
                throw new StandInServer.Fail(5201, "只有待付款的订单可以取消");
            }
            order.put("status", -1);
            for (Object item : order.getJSONArray("orderItemList")) {
                JSONObject spec = store.find("shop_specs", "id", ((JSONObject) item).get("specId"));
                spec.put("stock", spec.getIntValue("stock") + ((JSONObject) item).getIntValue("num"));
            }
            JSONObject account = user.getJSONObject("store");
            if (order.getBigDecimal("useIntegral").signum() > 0) {
                account.put("integral", account.getBigDecimal("integral").add(order.getBigDecimal("useIntegral")));
                log(store, "shop_integral_logs", user, "订单取消退回", 3, 1, order.getBigDecimal("useIntegral"));
            }
            if (order.getIntValue("orderType") == 5) {
                account.put("promotion", account.getBigDecimal("promotion").add(order.getBigDecimal("productPrice")));
            }
            return "";
        });
        server.route("/api/mall/order/delete", call -> {
            JSONObject order = ownRow(store, "shop_orders", call.requireUser(), call.integer("id", 0), "订单不存在");
            if (order.getIntValue("status") != -1) {
                throw new StandInServer.Fail(5202, "只有已取消的订单可以删除");
            }
            store.table("shop_orders").remove(order);
            return "";
        });
        server.route("/api/mall/order/pay", call -> {
            JSONObject order = ownRow(store, "shop_orders", call.requireUser(), call.integer("orderId", 0), "订单不存在");
            if (order.getIntValue("status") != 1) {
                throw new StandInServer.Fail(5203, "订单不是待付款状态");
            }
            JSONObject out = new JSONObject();
            out.put("orderId", order.getIntValue("id"));
            out.put("orderSn", order.getString("orderSn"));
            out.put("payPrice", order.getBigDecimal("payPrice"));
            out.put("payType", call.integer("payType", 2));
            return out;
        });

        server.route("/api/mall/store_address/list", call -> {
            int userId = call.requireUser().getIntValue("id");
            return page(call, store.where("shop_addresses", a -> a.getIntValue("userId") == userId), a -> a);
        });
        server.route("/api/mall/store_address/add", call -> {
            JSONObject address = checkedAddress(call);
            address.put("userId", call.requireUser().getIntValue("id"));
            address.put("isDefault", 0);
            return store.insert("shop_addresses", address);
        });
        server.route("/api/mall/store_address/update", call -> {
            JSONObject address = ownRow(store, "shop_addresses", call.requireUser(), call.integer("id", 0), "地址不存在");
            address.putAll(checkedAddress(call));
            return address;
        });
        server.route("/api/mall/store_address/delete", call -> {
            store.table("shop_addresses").remove(ownRow(store, "shop_addresses", call.requireUser(), call.integer("id", 0), "地址不存在"));
            return "";
        });

        server.route("/api/mall/pack/category/list", call -> page(call, store.where("shop_pack_categories",
                c -> c.getLongValue("endTime") > System.currentTimeMillis()), c -> c));
        server.route("/api/mall/pack/category/detail", call -> {
            JSONObject user = call.requireUser();
            JSONObject category = store.find("shop_pack_categories", "id", call.integer("id", 0));
            if (category == null) {
                throw new StandInServer.Fail(5301, "礼包不存在");
            }
            JSONObject out = (JSONObject) category.clone();
            out.put("boughtNum", bought(store, user, "packCategoryId", category.getIntValue("id")));
            List<JSONObject> packs = new ArrayList<>();
            for (JSONObject pack : store.where("shop_packs", p -> p.getIntValue("categoryId") == category.getIntValue("id"))) {
                JSONObject view = (JSONObject) pack.clone();
                view.remove("productList");
                view.put("boughtNum", bought(store, user, "packId", pack.getIntValue("id")));
                packs.add(view);
            }
            out.put("packList", packs);
            return out;
        });
        server.route("/api/mall/pack/pack/detail", call -> {
            JSONObject pack = store.find("shop_packs", "id", call.integer("id", 0));
            if (pack == null) {
                throw new StandInServer.Fail(5301, "礼包不存在");
            }
            JSONObject out = (JSONObject) pack.clone();
            List<JSONObject> products = new ArrayList<>();
            for (Object item : pack.getJSONArray("productList")) {
                JSONObject row = (JSONObject) ((JSONObject) item).clone();
                row.put("packId", pack.getIntValue("id"));
                row.put("productName", product(store, row.getIntValue("productId")).getString("productName"));
                List<JSONObject> specs = new ArrayList<>();
                for (Object specId : row.getJSONArray("specIds")) {
                    specs.add(store.find("shop_specs", "id", specId));
                }
                row.put("specs", specs);
                products.add(row);
            }
            out.put("productList", Store.page(products, call.integer("pageNo", 1), call.integer("pageSize", 10)).get("list"));
            return out;
        });

        server.route("/api/rights_log/list", call -> {
            int pm = call.integer("pm", -1);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject row : logs(store, "shop_rights_logs", call.requireUser(), r -> pm == -1 || r.getIntValue("pm") == pm)) {
                JSONObject view = (JSONObject) row.clone();
                if (row.containsKey("expireDays")) {
                    view.put("expireTime", endOfDay(row.getIntValue("expireDays")));
                }
                out.add(view);
            }
            return page(call, out, r -> r);
        });
        server.route("/api/rights_log/will_expire", call -> {
            JSONObject user = call.requireUser();
            BigDecimal balance = user.getJSONObject("store").getBigDecimal("rights");
            BigDecimal sevenDay = BigDecimal.ZERO;
            BigDecimal toDay = BigDecimal.ZERO;
            for (JSONObject row : logs(store, "shop_rights_logs", user, r -> r.getIntValue("pm") == 1 && r.containsKey("expireDays"))) {
                int days = row.getIntValue("expireDays");
                sevenDay = days <= 7 ? sevenDay.add(row.getBigDecimal("number")) : sevenDay;
                toDay = days == 0 ? toDay.add(row.getBigDecimal("number")) : toDay;
            }
            JSONObject out = new JSONObject();
            out.put("sevenDay", sevenDay.min(balance));
            out.put("toDay", toDay.min(balance));
            return out;
        });
        server.route("/api/integral_log/list", call -> {
            int type = call.integer("type", 0);
            return page(call, logs(store, "shop_integral_logs", call.requireUser(), r -> type == 0 || r.getIntValue("type") == type), r -> r);
        });
    }

    /**
     * The cashier's word that an order is paid (what the payment service tells the backend): the
     * order turns paid and the store earns the order's gift and promotion amounts.
     */
    public static void paid(Store store, int orderId) {
        JSONObject order = store.find("shop_orders", "id", orderId);
        if (order.getIntValue("status") != 1) {
            return;
        }
        order.put("status", 2);
        order.put("payTime", System.currentTimeMillis());
        JSONObject account = store.find("users", "id", order.get("userId")).getJSONObject("store");
        account.put("gift", account.getBigDecimal("gift").add(order.getBigDecimal("giftAmount")));
        account.put("promotion", account.getBigDecimal("promotion").add(order.getBigDecimal("promotionAmount")));
    }

    private static JSONObject confirm(Store store, Call call) throws StandInServer.Fail {
        JSONObject user = call.requireUser();
        JSONObject account = user.getJSONObject("store");
        int cartType = call.integer("cartType", 1);
        List<JSONObject> lines = new ArrayList<>();
        JSONObject pending = new JSONObject();
        if (cartType == 7) {
            JSONObject pack = store.find("shop_packs", "id", call.integer("packId", 0));
            if (pack == null) {
                throw new StandInServer.Fail(5301, "礼包不存在");
            }
            JSONObject category = store.find("shop_pack_categories", "id", pack.get("categoryId"));
            if (bought(store, user, "packCategoryId", category.getIntValue("id")) >= category.getIntValue("categoryLimitNum")
                    || (pack.getIntValue("packLimitNum") != 0 && bought(store, user, "packId", pack.getIntValue("id")) >= pack.getIntValue("packLimitNum"))) {
                throw new StandInServer.Fail(5302, "已达到礼包限购次数");
            }
            JSONArray carts = call.json().getJSONArray("carts");
            for (Object item : pack.getJSONArray("productList")) {
                JSONObject packProduct = (JSONObject) item;
                int chosen = 0;
                for (Object c : carts) {
                    JSONObject cart = (JSONObject) c;
                    if (cart.getIntValue("productId") == packProduct.getIntValue("productId") && packProduct.getJSONArray("specIds").contains(cart.getIntValue("specId"))) {
                        chosen += cart.getIntValue("num");
                    }
                }
                if (chosen != packProduct.getIntValue("num")) {
                    throw new StandInServer.Fail(5303, "请按礼包要求选择商品规格");
                }
            }
            for (Object c : carts) {
                JSONObject cart = (JSONObject) ((JSONObject) c).clone();
                cart.put("id", 0);
                lines.add(cartLine(store, user, cart));
            }
            pending.put("pack", pack);
        } else {
            for (String id : call.str("cartId").split(",")) {
                JSONObject cart = ownRow(store, "shop_carts", user, Integer.parseInt(id.trim()), "购物车商品不存在");
                if (cart.getIntValue("cartType") != cartType) {
                    throw new StandInServer.Fail(5102, "购物车商品不存在");
                }
                lines.add(cartLine(store, user, cart));
            }
        }
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal vipTotal = BigDecimal.ZERO;
        for (JSONObject line : lines) {
            total = total.add(line.getBigDecimal("price").multiply(line.getBigDecimal("num")));
            vipTotal = vipTotal.add(line.getBigDecimal("priceAmount"));
        }
        if (cartType == 7) {
            vipTotal = pending.getJSONObject("pack").getBigDecimal("price");
        }
        if (cartType == 4 && total.compareTo(account.getBigDecimal("gift")) > 0) {
            throw new StandInServer.Fail(5104, "赠送金额不足");
        }
        if (cartType == 5 && total.compareTo(account.getBigDecimal("promotion")) > 0) {
            throw new StandInServer.Fail(5105, "可购销售额度不足");
        }
        if (cartType == 2 && vipTotal.compareTo(account.getBigDecimal("rights")) > 0) {
            throw new StandInServer.Fail(5106, "权益金不足");
        }
        boolean paidByAllowance = cartType == 2 || cartType == 4;
        JSONObject price = new JSONObject();
        price.put("totalPrice", total);
        price.put("totalVipTruePrice", vipTotal);
        price.put("expressFee", !"STORE_MANAGER".equals(user.getString("type")) && !paidByAllowance
                && vipTotal.compareTo(FREE_EXPRESS_FROM) < 0 ? EXPRESS_FEE : BigDecimal.ZERO);
        price.put("results", vipTotal);
        boolean earns = cartType == 1 && "STORE_MANAGER".equals(user.getString("type"));
        price.put("giftAmount", earns ? scale(vipTotal.multiply(GIFT_RATIO)) : BigDecimal.ZERO);
        price.put("promotionAmount", earns ? scale(vipTotal.multiply(PROMOTION_RATIO)) : BigDecimal.ZERO);
        List<JSONObject> addresses = store.where("shop_addresses", a -> a.getIntValue("userId") == user.getIntValue("id"));
        addresses.sort(Comparator.comparingInt((JSONObject a) -> a.getIntValue("isDefault")).reversed());
        JSONObject out = new JSONObject();
        out.put("address", addresses.isEmpty() ? null : addresses.get(0));
        out.put("cartType", cartType);
        out.put("carts", lines);
        out.put("priceAmount", price);
        out.put("remainIntegral", account.getBigDecimal("integral"));
        pending.putAll(out);
        pending.put("userId", user.getIntValue("id"));
        store.table("shop_confirms").removeIf(p -> p.getIntValue("userId") == user.getIntValue("id"));
        store.table("shop_confirms").add(pending);
        return out;
    }

    private static JSONObject create(Store store, Call call) throws StandInServer.Fail {
        JSONObject user = call.requireUser();
        JSONObject account = user.getJSONObject("store");
        int orderType = call.integer("orderType", 1);
        JSONObject pending = store.find("shop_confirms", "userId", user.getIntValue("id"));
        if (pending == null || pending.getIntValue("cartType") != orderType) {
            throw new StandInServer.Fail(5204, "订单已过期");
        }
        if (call.str("consignee").isEmpty() || call.str("mobile").isEmpty() || call.str("address").isEmpty()) {
            throw new StandInServer.Fail(5205, "收货信息不完整");
        }
        List<JSONObject> lines = new ArrayList<>();
        for (Object item : pending.getJSONArray("carts")) {
            JSONObject line = (JSONObject) item;
            if (orderType != 7 && store.find("shop_carts", "id", line.get("id")) == null) {
                throw new StandInServer.Fail(5204, "订单已过期");
            }
            checkStock(store.find("shop_specs", "id", line.get("specId")), line.getIntValue("num"));
            lines.add(line);
        }
        JSONObject price = pending.getJSONObject("priceAmount");
        BigDecimal due = price.getBigDecimal("totalVipTruePrice").add(price.getBigDecimal("expressFee"));
        BigDecimal useIntegral = call.json().getBigDecimal("useIntegral") == null ? BigDecimal.ZERO : call.json().getBigDecimal("useIntegral");
        if (useIntegral.signum() < 0 || useIntegral.compareTo(account.getBigDecimal("integral")) > 0 || useIntegral.compareTo(due) > 0) {
            throw new StandInServer.Fail(5206, "积分不足");
        }
        BigDecimal payPrice = orderType == 2 || orderType == 4 ? BigDecimal.ZERO : due.subtract(useIntegral);
        for (JSONObject line : lines) {
            JSONObject spec = store.find("shop_specs", "id", line.get("specId"));
            spec.put("stock", spec.getIntValue("stock") - line.getIntValue("num"));
            store.table("shop_carts").removeIf(c -> c.getIntValue("id") == line.getIntValue("id") && orderType != 7);
        }
        if (useIntegral.signum() > 0) {
            account.put("integral", account.getBigDecimal("integral").subtract(useIntegral));
            log(store, "shop_integral_logs", user, "下单抵扣", 2, 0, useIntegral);
        }
        if (orderType == 2) {
            account.put("rights", account.getBigDecimal("rights").subtract(price.getBigDecimal("totalVipTruePrice")));
            log(store, "shop_rights_logs", user, "权益金购物", 0, 0, price.getBigDecimal("totalVipTruePrice"));
        } else if (orderType == 4) {
            account.put("gift", account.getBigDecimal("gift").subtract(price.getBigDecimal("totalPrice")));
        } else if (orderType == 5) {
            account.put("promotion", account.getBigDecimal("promotion").subtract(price.getBigDecimal("totalPrice")));
        }
        JSONObject order = new JSONObject();
        order.put("userId", user.getIntValue("id"));
        order.put("orderType", orderType);
        order.put("status", payPrice.signum() == 0 ? 2 : 1);
        for (String field : new String[]{"consignee", "mobile", "address", "remark"}) {
            order.put(field, call.str(field));
        }
        order.put("productPrice", price.getBigDecimal("totalPrice"));
        order.put("productVipPrice", price.getBigDecimal("totalVipTruePrice"));
        order.put("expressFee", price.getBigDecimal("expressFee"));
        order.put("useIntegral", useIntegral);
        order.put("payPrice", payPrice);
        order.put("results", price.getBigDecimal("results"));
        order.put("giftAmount", price.getBigDecimal("giftAmount"));
        order.put("promotionAmount", price.getBigDecimal("promotionAmount"));
        order.put("createTime", System.currentTimeMillis());
        order.put("payTime", payPrice.signum() == 0 ? System.currentTimeMillis() : 0);
        order.put("orderItemList", lines);
        if (pending.containsKey("pack")) {
            order.put("packId", pending.getJSONObject("pack").getIntValue("id"));
            order.put("packCategoryId", pending.getJSONObject("pack").getIntValue("categoryId"));
        }
        store.insert("shop_orders", order);
        order.put("orderSn", "SO" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", order.getIntValue("id")));
        store.table("shop_confirms").remove(pending);
        JSONObject out = new JSONObject();
        out.put("orderId", order.getIntValue("id"));
        out.put("jsConfig", "");
        return out;
    }

    /** A cart row as the app reads it, priced for the user and the cart type. */
    private static JSONObject cartLine(Store store, JSONObject user, JSONObject cart) {
        JSONObject spec = store.find("shop_specs", "id", cart.get("specId"));
        JSONObject view = specView(user, spec, cart.getIntValue("cartType"));
        JSONObject line = new JSONObject();
        line.put("id", cart.getIntValue("id"));
        line.put("productId", spec.getIntValue("productId"));
        line.put("specId", spec.getIntValue("id"));
        line.put("num", cart.getIntValue("num"));
        line.put("productName", store.find("shop_products", "id", spec.get("productId")).getString("productName"));
        line.put("specName", spec.getString("specName"));
        line.put("price", spec.getBigDecimal("price"));
        line.put("vipTruePrice", view.getBigDecimal("vipTruePrice"));
        line.put("priceAmount", view.getBigDecimal("vipTruePrice").multiply(new BigDecimal(cart.getIntValue("num"))));
        line.put("promotions", view.get("promotions"));
        line.put("promotionType", view.get("promotions") != null ? 2 : 0);
        return line;
    }

    /**
     * A spec with its prices for the user: the promotion (limited activity for cart type 6) while it
     * runs, at the store's discount unless it is a fixed price; special carts (2-5) take the
     * special price.
     */
    private static JSONObject specView(JSONObject user, JSONObject spec, int cartType) {
        JSONObject view = (JSONObject) spec.clone();
        view.remove("promotion");
        view.remove("limit");
        BigDecimal discount = user.getJSONObject("store").getBigDecimal("priceDiscount");
        JSONObject promotion = spec.getJSONObject(cartType == 6 ? "limit" : "promotion");
        if (cartType >= 2 && cartType <= 5 && spec.containsKey("specialPrice")) {
            view.put("vipTruePrice", spec.getBigDecimal("specialPrice"));
        } else if (promotion != null && promotion.getLongValue("endTime") > System.currentTimeMillis()) {
            view.put("truePrice", promotion.getBigDecimal("truePrice"));
            view.put("promotions", promotion);
            view.put("vipTruePrice", scale(promotion.getIntValue("hasStoreDiscount") == 0
                    ? promotion.getBigDecimal("truePrice") : promotion.getBigDecimal("truePrice").multiply(discount)));
        } else {
            view.put("vipTruePrice", scale(spec.getBigDecimal("price").multiply(discount)));
        }
        return view;
    }

    /** Whether the spec may go in a cart of that type. */
    private static boolean sellsAs(Store store, JSONObject spec, int cartType) {
        JSONArray types = store.find("shop_products", "id", spec.get("productId")).getJSONArray("specialTypes");
        for (int type = 1; type < SPECIAL_CART_TYPE.length; type++) {
            if (SPECIAL_CART_TYPE[type] == cartType) {
                return types.contains(type);
            }
        }
        return cartType == 1 || (cartType == 6 && spec.containsKey("limit"));
    }

    private static List<JSONObject> limitedProducts(Store store) {
        return store.where("shop_products", p -> !store.where("shop_specs", s -> s.getIntValue("productId") == p.getIntValue("id")
                && s.containsKey("limit") && s.getJSONObject("limit").getLongValue("endTime") > System.currentTimeMillis()).isEmpty());
    }

    private static void checkStock(JSONObject spec, int num) throws StandInServer.Fail {
        if (num > spec.getIntValue("stock")) {
            throw new StandInServer.Fail(5107, "库存不足,当前库存" + spec.getIntValue("stock") + "件");
        }
    }

    private static List<JSONObject> carts(Store store, JSONObject user, int cartType) {
        return store.where("shop_carts", c -> c.getIntValue("userId") == user.getIntValue("id") && c.getIntValue("cartType") == cartType);
    }

    /** Gift-pack orders of the user that count against a limit (not cancelled), by pack or by category. */
    private static int bought(Store store, JSONObject user, String field, int id) {
        return store.where("shop_orders", o -> o.getIntValue("userId") == user.getIntValue("id")
                && o.getIntValue(field) == id && o.getIntValue("status") != -1).size();
    }

    private static JSONObject checkedAddress(Call call) throws StandInServer.Fail {
        JSONObject address = new JSONObject();
        for (String field : new String[]{"consignee", "mobile", "address"}) {
            if (call.str(field).trim().isEmpty()) {
                throw new StandInServer.Fail(5401, "收货信息不完整");
            }
            address.put(field, call.str(field).trim());
        }
        if (!address.getString("mobile").matches("1\\d{10}")) {
            throw new StandInServer.Fail(5402, "手机号格式不正确");
        }
        return address;
    }

    private static JSONObject product(Store store, int id) throws StandInServer.Fail {
        JSONObject product = store.find("shop_products", "id", id);
        if (product == null) {
            throw new StandInServer.Fail(5001, "商品不存在");
        }
        return product;
    }

    private static JSONObject goods(JSONObject product) {
        JSONObject out = (JSONObject) product.clone();
        out.remove("specialTypes");
        return out;
    }

    /** A special-list product, with the lowest special price of its specs. */
    private static JSONObject specialGoods(Store store, JSONObject product) {
        JSONObject out = goods(product);
        for (JSONObject spec : store.where("shop_specs", s -> s.getIntValue("productId") == product.getIntValue("id") && s.containsKey("specialPrice"))) {
            if (out.getBigDecimal("specialPrice") == null || spec.getBigDecimal("specialPrice").compareTo(out.getBigDecimal("specialPrice")) < 0) {
                out.put("specialPrice", spec.getBigDecimal("specialPrice"));
            }
        }
        return out;
    }

    private static JSONObject ownRow(Store store, String table, JSONObject user, int id, String missing) throws StandInServer.Fail {
        JSONObject row = store.find(table, "id", id);
        if (row == null || row.getIntValue("userId") != user.getIntValue("id")) {
            throw new StandInServer.Fail(5002, missing);
        }
        return row;
    }

    private static List<JSONObject> logs(Store store, String table, JSONObject user, java.util.function.Predicate<JSONObject> test) {
        List<JSONObject> rows = store.where(table, r -> r.getIntValue("userId") == user.getIntValue("id") && test.test(r));
        rows.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("createTime")).reversed());
        return rows;
    }

    private static void log(Store store, String table, JSONObject user, String title, int type, int pm, BigDecimal number) {
        JSONObject row = new JSONObject();
        row.put("userId", user.getIntValue("id"));
        row.put("title", title);
        row.put("type", type);
        row.put("pm", pm);
        row.put("number", number);
        row.put("createTime", System.currentTimeMillis());
        store.insert(table, row);
    }

    private static long endOfDay(int daysFromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        day.set(Calendar.HOUR_OF_DAY, 23);
        day.set(Calendar.MINUTE, 59);
        day.set(Calendar.SECOND, 59);
        return day.getTimeInMillis();
    }

    private static BigDecimal scale(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP);
    }

    private static List<JSONObject> page(Call call, List<JSONObject> rows, java.util.function.Function<JSONObject, JSONObject> view) {
        List<JSONObject> out = new ArrayList<>();
        for (Object row : Store.page(rows, call.integer("pageNo", 1), call.integer("pageSize", 10)).getJSONArray("list")) {
            out.add(view.apply((JSONObject) row));
        }
        return out;
    }
}
