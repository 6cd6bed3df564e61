/** Stand-in server routes. Insurance: products, cards, applications, insured orders, balance. */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

class InsuranceRoutes {
    private static final long DAY = 24L * 3600 * 1000;

    static void register(StandInServer server) {
        Store store = server.store;
        server.open("/public/index/banner", call -> {
            List<JSONObject> banners = sorted(store.table("ins_banners"), "sort");
            for (JSONObject banner : banners) {
                banner.put("picUrl", server.baseUrl() + banner.getString("picUrl"));
            }
            return banners;
        });
        server.open("/public/product/type", call -> sorted(store.where("ins_product_types", t -> t.getIntValue("open") == 1), "sort"));
        server.open("/public/product/list_allType", call -> {
            JSONArray sections = new JSONArray();
            for (JSONObject type : sorted(store.where("ins_product_types", t -> t.getIntValue("open") == 1), "sort")) {
                List<JSONObject> products = sorted(store.where("ins_products", p -> p.getIntValue("open") == 1
                        && p.getIntValue("productTypeId") == type.getIntValue("productTypeId")), "sort");
                if (!products.isEmpty()) {
                    JSONObject section = new JSONObject();
                    section.put("name", type.getString("name"));
                    section.put("productVo", products);
                    sections.add(section);
                }
            }
            return sections;
        });
        server.open("/public/product/article", call -> sorted(store.where("ins_articles", a -> a.getIntValue("open") == 1
                && a.getIntValue("productId") == call.integer("productId", 0)), "sort"));
        server.open("/public/product/detail", call -> {
            int productId = call.integer("productId", 0);
            JSONObject detail = new JSONObject();
            detail.put("product", product(store, productId));
            detail.put("productPackageList", store.where("ins_packages", p -> p.getIntValue("productId") == productId));
            detail.put("productArticleList", store.where("ins_articles", a -> a.getIntValue("productId") == productId));
            detail.put("productBannerList", new JSONArray());
            return detail;
        });
        server.open("/index/bjb/show/id/", call -> {
            JSONObject product = product(store, lastNumber(call));
            return ("<html><head><title>" + product.getString("productName") + "</title></head><body><h1>" + product.getString("productName")
                    + "</h1><p>" + product.getString("productTitle") + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        });
        server.open("/index/bjb/index/id/", call -> {
            JSONObject article = store.find("ins_articles", "articleId", lastNumber(call));
            return ("<html><body><h1>" + article.getString("name") + "</h1>" + article.getString("arctile") + "</body></html>")
                    .getBytes(StandardCharsets.UTF_8);
        });
        server.open("/public/wallet/card/getWalletCardIcon", call -> {
            JSONObject product = product(store, call.integer("productId", 0));
            JSONObject card = new JSONObject();
            card.put("icon", server.baseUrl() + product.getString("cardIcon"));
            card.put("typeName", product.getString("cardTypeName"));
            return card;
        });
        server.route("/wallet/card/check", call -> {
            card(store, call.str("cardNo"), call.integer("productId", 0)).put("checkedBy", call.requireUser().getIntValue("id"));
            return "";
        });
        server.route("/ins/apply", call -> apply(store, call));
        server.route("/ins/list", call -> {
            int userId = call.requireUser().getIntValue("id");
            String status = call.str("status");
            String keywords = call.str("keywords");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject order : store.where("ins_orders", o -> o.getIntValue("userId") == userId)) {
                JSONObject row = listRow(store, order);
                String text = row.getString("productName") + row.getString("insuredName") + row.getString("insName") + order.getString("orderNum");
                if ((status.isEmpty() || status.equals(row.getString("status"))) && text.contains(keywords)) {
                    rows.add(row);
                }
            }
            rows.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("ctime")).reversed());
            int limit = call.integer("limit", 10);
            int from = call.integer("page", 0) * limit;
            return from < rows.size() ? rows.subList(from, Math.min(rows.size(), from + limit)) : new JSONArray();
        });
        server.route("/ins/detail", call -> {
            JSONObject order = store.find("ins_orders", "insId", call.integer("insId", 0));
            if (order == null || order.getIntValue("userId") != call.requireUser().getIntValue("id")) {
                throw new StandInServer.Fail(3010, "保单不存在");
            }
            return detail(server, order);
        });
        server.open("/ins/epolicy", call -> {
            JSONObject order = store.find("ins_orders", "insuranceNum", call.str("no"));
            if (order == null) {
                throw new StandInServer.Fail(3010, "保单不存在");
            }
            return policyPdf(order);
        });
        server.route("/wallet/balance", call -> {
            int userId = call.requireUser().getIntValue("id");
            double balance = 0;
            for (JSONObject record : store.where("ins_wallet_records", r -> r.getIntValue("userId") == userId)) {
                balance += record.getDoubleValue("amount");
            }
            JSONObject reply = new JSONObject();
            reply.put("balance", balance);
            return reply;
        });
    }

    private static List<JSONObject> sorted(List<JSONObject> rows, String field) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : rows) {
            out.add((JSONObject) row.clone());
        }
        out.sort(Comparator.comparingInt(r -> r.getIntValue(field)));
        return out;
    }

    /** The id that ends the path, as in /index/bjb/show/id/{id}. */
    private static int lastNumber(Call call) {
        return Integer.parseInt(call.path.substring(call.path.lastIndexOf('/') + 1));
    }

    private static JSONObject product(Store store, int productId) throws StandInServer.Fail {
        JSONObject product = store.find("ins_products", "productId", productId);
        if (product == null || product.getIntValue("open") != 1) {
            throw new StandInServer.Fail(3000, "产品不存在或已下架");
        }
        return product;
    }

    /** The unused card of that number sold for that product. */
    private static JSONObject card(Store store, String cardNo, int productId) throws StandInServer.Fail {
        JSONObject card = store.find("ins_cards", "cardNo", cardNo);
        if (card == null) {
            throw new StandInServer.Fail(3001, "卡密不存在");
        }
        if (card.getBooleanValue("used")) {
            throw new StandInServer.Fail(3002, "该卡密已使用");
        }
        if (card.getIntValue("productId") != productId) {
            throw new StandInServer.Fail(3003, "该卡密不适用于此产品");
        }
        return card;
    }

    /** Stores the application as an insured order that takes effect the next day, and uses up the card. */
    private static JSONObject apply(Store store, Call call) throws StandInServer.Fail {
        JSONObject user = call.requireUser();
        JSONObject body = call.json();
        int productId = body.getIntValue("productId");
        JSONObject card = card(store, body.getString("cardNo"), productId);
        if (card.getIntValue("checkedBy") != user.getIntValue("id")) {
            throw new StandInServer.Fail(3004, "请先验证卡密");
        }
        JSONObject pack = store.find("ins_packages", "packageId", body.getIntValue("packageId"));
        if (pack == null || pack.getIntValue("productId") != productId) {
            throw new StandInServer.Fail(3005, "保险套餐不存在");
        }
        JSONObject insured = body.getJSONObject("insured");
        if (insured == null || empty(insured, "insuredName") || !validIdentity(insured.getIntValue("identityType"), insured.getString("identityCode"))) {
            throw new StandInServer.Fail(3006, "被保险人证件号码有误");
        }
        JSONObject second = body.getJSONObject("secondInsured");
        if (body.getIntValue("insuredType") != 0 && (second == null || empty(second, "secondInsuredName")
                || !validIdentity(second.getIntValue("secondIdentityType"), second.getString("secondIdentityCode")))) {
            throw new StandInServer.Fail(3007, "保障人证件号码有误");
        }
        if (pack.getIntValue("address") != 0 && (second == null || empty(second, "secondAddressArea") || empty(second, "secondAddressDetail"))) {
            throw new StandInServer.Fail(3008, "请填写保障人地址");
        }
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DATE, 1);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        JSONObject order = new JSONObject();
        int insId = 1;
        for (JSONObject o : store.table("ins_orders")) {
            insId = Math.max(insId, o.getIntValue("insId") + 1);
        }
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        order.put("insId", insId);
        order.put("userId", user.getIntValue("id"));
        order.put("productId", productId);
        order.put("packageId", pack.getIntValue("packageId"));
        order.put("cardNo", card.getString("cardNo"));
        order.put("orderNum", String.format("INS%s%04d", day, insId));
        order.put("insuranceNum", String.format("P%s%s%04d", product(store, productId).getString("productCode"), day, insId));
        order.put("ctime", System.currentTimeMillis());
        order.put("validate", start.getTimeInMillis());
        order.put("invalidate", start.getTimeInMillis() + pack.getIntValue("days") * DAY - 1);
        order.put("insuredType", body.getIntValue("insuredType"));
        order.put("insured", insured);
        order.put("secondInsured", body.getIntValue("insuredType") != 0 ? second : null);
        store.table("ins_orders").add(order);
        card.put("used", true);
        card.put("userId", user.getIntValue("id"));
        card.put("insId", insId);
        JSONObject reply = new JSONObject();
        reply.put("insId", insId);
        return reply;
    }

    private static boolean empty(JSONObject row, String field) {
        String value = row.getString(field);
        return value == null || value.trim().isEmpty();
    }

    /** Any number for other papers; a resident ID card (type 0) needs 15 digits, or 18 with the GB 11643 check digit. */
    static boolean validIdentity(int type, String code) {
        if (code == null || code.trim().isEmpty()) {
            return false;
        }
        if (type != 0 || code.matches("\\d{15}")) {
            return true;
        }
        if (!code.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (code.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(code.charAt(17));
    }

    /** 10 待生效 before its first day, 100 已过期 after its last, 20 生效中 between. */
    private static int status(JSONObject order) {
        long now = System.currentTimeMillis();
        return now < order.getLongValue("validate") ? 10 : now > order.getLongValue("invalidate") ? 100 : 20;
    }

    private static String statusName(int status) {
        return status == 10 ? "待生效" : status == 20 ? "生效中" : "已过期";
    }

    private static JSONObject listRow(Store store, JSONObject order) {
        JSONObject product = store.find("ins_products", "productId", order.get("productId"));
        JSONObject pack = store.find("ins_packages", "packageId", order.get("packageId"));
        JSONObject row = new JSONObject();
        for (String field : new String[]{"insId", "ctime", "validate", "invalidate", "productId", "packageId"}) {
            row.put(field, order.get(field));
        }
        row.put("num", 1);
        row.put("productName", product.getString("productName"));
        row.put("productCode", product.getString("productCode"));
        row.put("packageName", pack.getString("packageName"));
        row.put("packageCode", pack.getString("packageCode"));
        row.put("insName", pack.getString("insName"));
        row.put("insuredName", order.getJSONObject("insured").getString("insuredName"));
        row.put("status", status(order));
        row.put("statusName", statusName(status(order)));
        return row;
    }

    private static JSONObject detail(StandInServer server, JSONObject order) {
        Store store = server.store;
        JSONObject row = listRow(store, order);
        JSONObject pack = store.find("ins_packages", "packageId", order.get("packageId"));
        double price = store.find("ins_products", "productId", order.get("productId")).getDoubleValue("price");
        JSONObject ins = (JSONObject) row.clone();
        ins.put("orderNum", order.getString("orderNum"));
        ins.put("insuredType", order.getIntValue("insuredType"));
        ins.put("price", price);
        ins.put("totalPrice", (int) price);
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
        JSONObject insurance = new JSONObject();
        insurance.put("insId", order.get("insId"));
        insurance.put("insuranceStatus", row.getString("statusName"));
        insurance.put("insuranceName", pack.getString("insName"));
        insurance.put("insuranceValue", pack.getString("insuranceValue"));
        insurance.put("insuranceCompany", pack.getString("insuranceCompany"));
        insurance.put("insuranceNum", order.getString("insuranceNum"));
        insurance.put("insuranceDate", date.format(new Date(order.getLongValue("validate"))) + " 至 " + date.format(new Date(order.getLongValue("invalidate"))));
        insurance.put("insuranceInfo", server.baseUrl() + "/ins/epolicy?no=" + order.getString("insuranceNum"));
        JSONObject serve = new JSONObject();
        serve.put("insId", order.get("insId"));
        serve.put("serveStatus", row.getIntValue("status") == 20 ? "可使用" : row.getString("statusName"));
        for (String field : new String[]{"phoneDoctor", "doctorAccompany", "afterDoctor", "quickDoctor"}) {
            serve.put(field, pack.getString(field));
        }
        JSONObject detail = new JSONObject();
        detail.put("ins", ins);
        detail.put("insured", order.getJSONObject("insured"));
        detail.put("secondInsured", order.getJSONObject("secondInsured"));
        detail.put("insInsurance", insurance);
        detail.put("insServe", serve);
        return detail;
    }

    /** A one-page PDF naming the policy, its holder's order and its period. */
    private static byte[] policyPdf(JSONObject order) {
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
        String text = "BT /F1 14 Tf 50 780 Td (Policy " + order.getString("insuranceNum") + ") Tj 0 -24 Td (Order "
                + order.getString("orderNum") + ") Tj 0 -24 Td (" + date.format(new Date(order.getLongValue("validate")))
                + " - " + date.format(new Date(order.getLongValue("invalidate"))) + ") Tj ET";
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
