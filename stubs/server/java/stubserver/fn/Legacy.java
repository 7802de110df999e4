package stubserver.fn;

import org.json.JSONArray;
import org.json.JSONObject;

import stubserver.Db;
import stubserver.StubServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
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

    /**
     * A plain socket rather than the JDK's HttpServer: the JVM's HttpURLConnection sends the
     * query's Chinese values (un=张三, nt=未知) as raw UTF-8, which HttpServer refuses with 400;
     * a device's client percent-encodes them. Both are read here as UTF-8.
     */
    public static void listen() throws Exception {
        ServerSocket push = new ServerSocket(StubServer.PUSH_PORT, 50, InetAddress.getByName("127.0.0.1"));
        ExecutorService pool = Executors.newCachedThreadPool(StubServer.daemons());
        pool.execute(() -> {
            while (true) {
                try {
                    Socket s = push.accept();
                    pool.execute(() -> answer(s));
                } catch (Exception e) {
                    return;
                }
            }
        });
    }

    private static void answer(Socket s) {
        try (Socket sock = s) {
            BufferedReader in = new BufferedReader(new InputStreamReader(sock.getInputStream(), StandardCharsets.UTF_8));
            String[] line = String.valueOf(in.readLine()).split(" ");
            for (String h = in.readLine(); h != null && !h.isEmpty(); h = in.readLine()) {
                // headers: nothing in them is used
            }
            String msg = "";
            if (line.length > 1 && line[1].startsWith("/c?")) {
                String code = StubServer.form(line[1].substring(3)).getOrDefault("u", "");
                synchronized (Db.class) {
                    msg = poll(code);
                }
            }
            byte[] body = msg.getBytes(StandardCharsets.UTF_8);
            OutputStream out = sock.getOutputStream();
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: text/plain; charset=utf-8\r\nContent-Length: " + body.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.write(body);
            out.flush();
        } catch (Exception e) {
            // the app gave up the poll
        }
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
