package stubserver.fn;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import stubserver.Db;
import stubserver.StubServer;

import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Base64;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The update file server (files.example): GET /kht/upg/android/buyer/json/upg.json answers the
 * published version record "upg" of the data as {ver, url, desc (Base64, when it has one), flag}.
 * It listens with HTTPS on 127.0.0.1:443; its key is the one in the keystore that the JVM trusts through
 * -Djavax.net.ssl.trustStore (made by keytool at build time), so the app needs no change.
 */
public final class Update {
    public static final String JSON_PATH = "/kht/upg/android/buyer/json/upg.json";

    private Update() {
    }

    public static void listen() throws Exception {
        String store = System.getProperty("javax.net.ssl.trustStore");
        if (store == null) {
            System.err.println("stub server: no javax.net.ssl.trustStore given, no update server on 443");
            return;
        }
        char[] pass = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext(JSON_PATH, ex -> {
            JSONObject reply;
            synchronized (Db.class) {
                reply = versionJson();
            }
            StubServer.send(ex, 200, reply.toString());
        });
        https.setExecutor(Executors.newCachedThreadPool(StubServer.daemons()));
        https.start();
    }

    /** Test hook: publishes a new version of the app (the data is put back by StubServer.reset()). */
    public static void publish(String ver) throws Exception {
        synchronized (Db.class) {
            Db.root.getJSONObject("upg").put("ver", ver);
        }
    }

    /** The published version; desc goes out Base64-encoded, as the app decodes it. */
    static JSONObject versionJson() {
        try {
            JSONObject upg = Db.root.getJSONObject("upg");
            JSONObject reply = new JSONObject();
            reply.put("ver", upg.getString("ver"));
            reply.put("url", upg.getString("url"));
            if (upg.has("desc")) reply.put("desc", Base64.getEncoder().encodeToString(upg.getString("desc").getBytes(StandardCharsets.UTF_8)));
            reply.put("flag", upg.getString("flag"));
            return reply;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
