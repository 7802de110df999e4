package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in's data: every top-level key of the files stubs/server/data/*.json in one object,
 * changed in memory by what the app does. Callers hold the lock of Db.class (the HTTP functions
 * run under it).
 */
public final class Db {
    public static JSONObject root = new JSONObject();
    /** uuid issued at login -> card code. */
    public static final Map<String, String> SESSIONS = new HashMap<>();
    private static long seq;

    private Db() {
    }

    static synchronized void load() throws Exception {
        JSONObject all = new JSONObject();
        File[] files = StubServer.dataDir().listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) {
            throw new IllegalStateException("no data in " + StubServer.dataDir().getAbsolutePath());
        }
        Arrays.sort(files);
        for (File f : files) {
            JSONObject part = new JSONObject(StubServer.readFile(f));
            for (java.util.Iterator<String> it = part.keys(); it.hasNext(); ) {
                String k = it.next();
                all.put(k, part.get(k));
            }
        }
        root = all;
        SESSIONS.clear();
        seq = 1000;
    }

    public static JSONArray list(String key) {
        JSONArray a = root.optJSONArray(key);
        if (a == null) {
            a = new JSONArray();
            try {
                root.put(key, a);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return a;
    }

    /** The first object of list key whose field equals value, or null. */
    public static JSONObject find(String key, String field, String value) {
        JSONArray a = list(key);
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.optJSONObject(i);
            if (o != null && value.equals(o.optString(field))) {
                return o;
            }
        }
        return null;
    }

    /** The card of this code (data key "cards", field "code"), or null. */
    public static JSONObject card(String code) {
        return find("cards", "code", code);
    }

    public static synchronized String issueUuid(String cardCode) {
        String uuid = UUID.randomUUID().toString().replace("-", "");
        SESSIONS.put(uuid, cardCode);
        return uuid;
    }

    public static JSONObject cardOfUuid(String uuid) {
        String code = SESSIONS.get(uuid);
        JSONObject card = code == null ? null : card(code);
        if (card == null) {
            throw new Fail(-2, "登录已失效,请重新登录");
        }
        return card;
    }

    /** A new id, unique in this run. */
    public static synchronized String nextId(String prefix) {
        return prefix + (++seq);
    }

    public static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }
}
