/**
 * The stand-in server's data: named tables of JSON rows, seeded from stubs/server/data/*.json
 * (each file an object of table name to rows), plus the tokens handed out at login and the
 * uploaded files.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

public class Store {
    private final Map<String, List<JSONObject>> tables = new ConcurrentHashMap<>();
    private final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    Store() {
        reset();
    }

    public synchronized void reset() {
        tables.clear();
        tokens.clear();
        uploads.clear();
        File dir = new File(System.getProperty("standin.data", "stubs/server/data"));
        File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
        if (files == null) {
            throw new IllegalStateException("no seed data in " + dir.getAbsolutePath());
        }
        for (File file : files) {
            try {
                JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                for (String name : seed.keySet()) {
                    List<JSONObject> rows = table(name);
                    JSONArray array = seed.getJSONArray(name);
                    for (int i = 0; i < array.size(); i++) {
                        rows.add(array.getJSONObject(i));
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("bad seed file " + file, e);
            }
        }
    }

    /** The rows of a table; an unknown table is created empty. */
    public List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    public List<JSONObject> where(String table, Predicate<JSONObject> test) {
        List<JSONObject> out = new ArrayList<>();
        synchronized (table(table)) {
            for (JSONObject row : table(table)) {
                if (test.test(row)) {
                    out.add(row);
                }
            }
        }
        return out;
    }

    /** The first row whose field equals the value (compared as text), or null. */
    public JSONObject find(String table, String field, Object value) {
        List<JSONObject> rows = where(table, r -> String.valueOf(r.get(field)).equals(String.valueOf(value)));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Adds the row with the next free numeric "id" and returns it. */
    public JSONObject insert(String table, JSONObject row) {
        List<JSONObject> rows = table(table);
        synchronized (rows) {
            int max = 0;
            for (JSONObject r : rows) {
                max = Math.max(max, r.getIntValue("id"));
            }
            row.put("id", max + 1);
            rows.add(row);
        }
        return row;
    }

    /** One page of rows (pages count from 1) as {"list":[...],"total":n}. */
    public static JSONObject page(List<JSONObject> rows, int pageNo, int pageSize) {
        JSONObject out = new JSONObject();
        int from = Math.max(0, (pageNo - 1) * pageSize);
        int to = Math.min(rows.size(), from + pageSize);
        out.put("list", from < to ? new ArrayList<>(rows.subList(from, to)) : new ArrayList<>());
        out.put("total", rows.size());
        return out;
    }

    public String login(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.getIntValue("id"));
        return token;
    }

    public void logout(String token) {
        tokens.remove(token);
    }

    public JSONObject userByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : find("users", "id", id);
    }

    /** Keeps an uploaded file and returns the address it is served at. */
    public String upload(StandInServer server, String fileName, byte[] bytes) {
        String name = UUID.randomUUID().toString().replace("-", "") + "_" + fileName;
        uploads.put(name, bytes);
        return server.baseUrl() + "/files/" + name;
    }

    public byte[] uploaded(String name) {
        return uploads.get(name);
    }
}
