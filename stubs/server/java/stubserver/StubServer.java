package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Server stand-in: a small working replacement for the app's servers, on this machine only.
 * Every reply is computed from the data in stubs/server/data/*.json and the request.
 * HTTP functions: POST http://127.0.0.1:48380/{function} with the app's form; the reply is
 * {status, desc, data}. Each function is a public static method named like the function in one
 * of the classes of stubserver.fn, taking a Req and returning the "data" object.
 */
public final class StubServer {
    public static final int HTTP_PORT = 48380;
    public static final int PUSH_PORT = 48381;

    /** The classes that hold the server functions, one per part of the app. */
    static final Class<?>[] AREAS = {
            stubserver.fn.Login.class, stubserver.fn.Home.class, stubserver.fn.Records.class,
            stubserver.fn.Pay.class, stubserver.fn.Scan.class, stubserver.fn.Market.class,
            stubserver.fn.Water.class, stubserver.fn.Debt.class, stubserver.fn.Cards.class,
            stubserver.fn.Report.class, stubserver.fn.Legacy.class, stubserver.fn.Update.class};

    private static boolean started;
    private static final Map<String, Method> FUNCTIONS = new HashMap<>();

    private StubServer() {
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("server stand-in on 127.0.0.1:" + HTTP_PORT);
        Thread.currentThread().join();
    }

    /** Starts every listener once per JVM; later calls only return. */
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        Db.load();
        for (Class<?> area : AREAS) {
            for (Method m : area.getMethods()) {
                if (java.lang.reflect.Modifier.isStatic(m.getModifiers()) && m.getParameterCount() == 1
                        && m.getParameterTypes()[0] == Req.class) {
                    FUNCTIONS.put(m.getName(), m);
                }
            }
        }
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", HTTP_PORT), 0);
        } catch (java.net.BindException e) {
            throw new IllegalStateException("port " + HTTP_PORT + " is in use: another run holds the stand-in's ports."
                    + " Run Maven in a network namespace of its own: unshare -n sh -c 'ip link set lo up; mvn -o ...'", e);
        }
        http.createContext("/", StubServer::function);
        http.setExecutor(Executors.newCachedThreadPool(daemons()));
        http.start();
        for (Class<?> area : AREAS) {
            try {
                area.getMethod("listen").invoke(null);
            } catch (NoSuchMethodException ignored) {
                // this part has no listener of its own
            }
        }
        started = true;
    }

    /** Puts the data back as the files have it (tests call this before each case). */
    public static synchronized void reset() throws Exception {
        Db.load();
    }

    public static java.util.concurrent.ThreadFactory daemons() {
        return r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        };
    }

    private static void function(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(1);
        JSONObject packet = new JSONObject();
        try {
            Req req = new Req(name, form(read(ex.getRequestBody())));
            Method m = FUNCTIONS.get(name);
            if (m == null) {
                throw new Fail(-1, "未知功能: " + name);
            }
            Object data;
            synchronized (Db.class) {
                data = m.invoke(null, req);
            }
            packet.put("status", 0);
            packet.put("desc", req.desc);
            packet.put("data", data == null ? new JSONObject() : data);
        } catch (InvocationTargetException e) {
            fail(packet, e.getCause());
        } catch (Exception e) {
            fail(packet, e);
        }
        send(ex, 200, packet.toString());
    }

    private static void fail(JSONObject packet, Throwable e) {
        try {
            if (e instanceof Fail) {
                packet.put("status", ((Fail) e).status);
                packet.put("desc", e.getMessage());
            } else {
                packet.put("status", -99);
                packet.put("desc", "服务器错误: " + e);
            }
        } catch (Exception ignored) {
            // put on a fresh object does not fail
        }
    }

    public static Map<String, String> form(String body) {
        Map<String, String> map = new LinkedHashMap<>();
        if (body == null || body.isEmpty()) {
            return map;
        }
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    public static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    public static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** The folder of the data files: stubs/server/data below the working directory. */
    static File dataDir() {
        return new File(System.getProperty("stub.data", "stubs/server/data"));
    }

    static String readFile(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }
}
