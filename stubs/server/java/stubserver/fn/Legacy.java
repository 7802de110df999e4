package stubserver.fn;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import stubserver.Db;
import stubserver.StubServer;

import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

/**
 * The push server (push-server.example:48381) that push.XHXPush polls: GET /c?...&u=card code...
 * The body of the reply is the message: "3" when a newer uuid was issued for the card (logged in
 * elsewhere) since its last poll, "1" when the card has a new deal since then, "" otherwise.
 * What a card had at its last poll is kept in Db.root "push_polls" (reset with the data).
 */
public final class Legacy {
    private Legacy() {
    }

    public static void listen() throws Exception {
        HttpServer push = HttpServer.create(new InetSocketAddress("127.0.0.1", StubServer.PUSH_PORT), 0);
        push.createContext("/c", ex -> {
            String code = "";
            for (String pair : String.valueOf(ex.getRequestURI().getRawQuery()).split("&")) {
                if (pair.startsWith("u=")) {
                    code = pair.substring(2);
                }
            }
            String msg;
            synchronized (Db.class) {
                msg = poll(code);
            }
            StubServer.send(ex, 200, msg);
        });
        push.setExecutor(Executors.newCachedThreadPool(StubServer.daemons()));
        push.start();
    }

    /** Test hook: whether this card has polled since the data was loaded. */
    public static boolean polled(String code) {
        synchronized (Db.class) {
            JSONObject polls = Db.root.optJSONObject("push_polls");
            return polls != null && polls.has(code);
        }
    }

    static String poll(String code) {
        try {
            JSONObject polls = Db.root.optJSONObject("push_polls");
            if (polls == null) {
                polls = new JSONObject();
                Db.root.put("push_polls", polls);
            }
            int sessions = 0;
            for (String c : Db.SESSIONS.values()) {
                sessions += code.equals(c) ? 1 : 0;
            }
            int deals = 0;
            JSONArray all = Db.list("deals");
            for (int i = 0; i < all.length(); i++) {
                deals += code.equals(all.getJSONObject(i).optString("buyer")) ? 1 : 0;
            }
            JSONObject last = polls.optJSONObject(code);
            polls.put(code, new JSONObject().put("sessions", sessions).put("deals", deals));
            if (last == null) {
                return "";
            }
            if (sessions > last.getInt("sessions")) {
                return "3";
            }
            return deals > last.getInt("deals") ? "1" : "";
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
