/** Stand-in server routes. News, messages, train tab and push: articles, notices, courses. */
package standin;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

class ContentRoutes {
    static void register(StandInServer server) {
        Store store = server.store;
        server.open("/article/categories", call -> store.where("article_categories", c -> !c.getBooleanValue("train")));
        server.open("/articles", call -> {
            Integer categoryId = call.json().getInteger("categoryId");
            String keywords = call.str("keywords");
            List<JSONObject> rows = store.where("articles", a -> (categoryId == null || categoryId.equals(a.getInteger("categoryId")))
                    && a.getString("title").contains(keywords));
            return page(rows, call);
        });
        server.open("/article/detail", call -> article(store, call.integer("id", 0)));
        server.open("/index/app/articleinfo", call -> {
            JSONObject article = article(store, call.integer("article_id", 0));
            return ("<html><body><h1>" + article.getString("title") + "</h1>" + article.getString("content") + "</body></html>")
                    .getBytes(StandardCharsets.UTF_8);
        });

        server.route("/notices", call -> {
            int userId = call.requireUser().getIntValue("id");
            JSONObject q = call.json();
            String keywords = call.str("keywords");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject notice : store.table("notices")) {
                JSONObject row = withFlags(store, notice, userId);
                row.remove("content");
                if ((q.get("type") == null || q.getIntValue("type") == row.getIntValue("type"))
                        && (q.get("read") == null || q.getBooleanValue("read") == row.getBooleanValue("is_read"))
                        && (q.get("favorite") == null || q.getBooleanValue("favorite") == row.getBooleanValue("is_favorite"))
                        && (row.getString("title") + row.getString("contentIntro")).contains(keywords)) {
                    rows.add(row);
                }
            }
            rows.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
            return page(rows, call);
        });
        server.route("/notice/detail", call -> withFlags(store, notice(store, call), call.requireUser().getIntValue("id")));
        server.route("/notice/set_read", call -> {
            flags(store, notice(store, call).getIntValue("noticeId"), call.requireUser().getIntValue("id")).put("read", true);
            return "";
        });
        server.route("/notice/set_favorite", call -> {
            flags(store, notice(store, call).getIntValue("noticeId"), call.requireUser().getIntValue("id"))
                    .put("favorite", call.json().getBooleanValue("favorite"));
            return "";
        });

        server.open("/app/train/banners", call -> {
            List<JSONObject> banners = new ArrayList<>();
            for (JSONObject banner : store.table("train_banners")) {
                JSONObject row = (JSONObject) banner.clone();
                row.put("picUrl", server.baseUrl() + banner.getString("picUrl"));
                row.put("url", banner.getString("url").isEmpty() ? "" : server.baseUrl() + banner.getString("url"));
                banners.add(row);
            }
            return banners;
        });
        server.open("/train/articles", call -> {
            List<JSONObject> groups = new ArrayList<>();
            for (JSONObject category : store.where("article_categories", c -> c.getBooleanValue("train"))) {
                JSONObject group = new JSONObject();
                group.put("category", category);
                group.put("articles", store.where("articles", a -> a.getIntValue("categoryId") == category.getIntValue("id")));
                groups.add(group);
            }
            return groups;
        });
        server.open("/train/courses", call -> page(store.table("train_courses"), call));
        server.open("/train/get_courses", call -> page(store.where("train_videos", v -> v.getIntValue("type") == call.integer("type", 0)), call));
    }

    /** The page the app asks for: pageNo counts from 0. */
    private static Object page(List<JSONObject> rows, Call call) {
        return Store.page(rows, call.integer("pageNo", 0) + 1, call.integer("pageSize", 10)).get("list");
    }

    private static JSONObject article(Store store, int id) throws StandInServer.Fail {
        JSONObject article = store.find("articles", "id", id);
        if (article == null) {
            throw new StandInServer.Fail(3001, "文章不存在");
        }
        return article;
    }

    private static JSONObject notice(Store store, Call call) throws StandInServer.Fail {
        JSONObject notice = store.find("notices", "noticeId", call.integer("id", 0));
        if (notice == null) {
            throw new StandInServer.Fail(3002, "消息不存在");
        }
        return notice;
    }

    /** The user's read and favourite flags of a notice, kept once set. */
    private static JSONObject flags(Store store, int noticeId, int userId) {
        synchronized (store.table("notice_flags")) {
            JSONObject row = findFlags(store, noticeId, userId);
            if (row.isEmpty()) {
                row.put("userId", userId);
                row.put("noticeId", noticeId);
                store.table("notice_flags").add(row);
            }
            return row;
        }
    }

    private static JSONObject findFlags(Store store, int noticeId, int userId) {
        List<JSONObject> found = store.where("notice_flags", f -> f.getIntValue("noticeId") == noticeId && f.getIntValue("userId") == userId);
        return found.isEmpty() ? new JSONObject() : found.get(0);
    }

    private static JSONObject withFlags(Store store, JSONObject notice, int userId) {
        JSONObject row = (JSONObject) notice.clone();
        JSONObject flags = findFlags(store, notice.getIntValue("noticeId"), userId);
        row.put("is_read", flags.getBooleanValue("read"));
        row.put("is_favorite", flags.getBooleanValue("favorite"));
        return row;
    }
}
