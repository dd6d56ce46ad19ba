// Stand-in for the maker's servers, which cannot be had: one HTTPS server on 127.0.0.1:443 that
// answers both the account API (https://www.server.example/api/android/..., AccountApi) and the
// Baidu BOS cloud storage (https://<bucket>.bj.bcebos.com/v1/..., CloudStorage), told apart by
// the Host header. The app's URLs stay; the build points the names here: a hosts file naming them
// as 127.0.0.1 (-Djdk.net.hosts.file) and a certificate for them made by keytool, trusted through
// -Djavax.net.ssl.trustStore (pom.xml, target/stand-in-server/). Port 443 needs root.
// Everything is kept in memory for the life of the JVM; codes it "sends" go to its log.
package com.bellemex.stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {
    static final String API_HOST = "www.server.example";
    static final String BOS_HOST = "bj.bcebos.com";
    /** The setting for the app release offered; a newer version name offers an update. */
    public static final String APP_VERSION_PROPERTY = "bellemex.server.app.version";
    private static final char[] PASSWORD = "changeit".toCharArray();

    private static StandInServer running;

    volatile AccountApi accounts = new AccountApi();
    volatile CloudStorage cloud = new CloudStorage(accounts);
    private HttpsServer server;
    private ExecutorService pool;

    /** Starts the server once per JVM; the keystore comes from -Dbellemex.server.keystore. */
    public static synchronized StandInServer start() throws Exception {
        if (running == null) {
            StandInServer s = new StandInServer();
            s.open(System.getProperty("bellemex.server.keystore", "target/stand-in-server/server.p12"));
            running = s;
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            if (running.server != null) {
                running.server.stop(0);
                running.pool.shutdownNow();
            }
            running = null;
        }
    }

    /** For tests: the last code "sent" by SMS or e-mail to a mobile number or address, or null. */
    public static synchronized String lastCode(String target) {
        return running == null ? null : running.accounts.lastCode(target);
    }

    /** For tests: the last picture code made for a funcCode (login, bind, unlock), or null. */
    public static synchronized String lastPictureCode(String funcCode) {
        return running == null ? null : running.accounts.lastPictureCode(funcCode);
    }

    /** For tests: forgets every account, code, binding, token and stored backup. */
    public static synchronized void reset() {
        if (running != null) {
            AccountApi fresh = new AccountApi();
            running.cloud = new CloudStorage(fresh);
            running.accounts = fresh;
        }
    }

    private void open(String keystore) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        // The JDK's TLS classes set up their curves once; here, before Robolectric puts Conscrypt
        // first among the JVM's providers (its EC parameters then break that setup for good).
        ssl.createSSLEngine();
        String address = System.getProperty("bellemex.server.address", "127.0.0.1");
        try {
            server = HttpsServer.create(new InetSocketAddress(address, 443), 0);
        } catch (BindException e) {
            // Port in use (another test JVM of this build, whose server has the same certificate,
            // answers) or not allowed (not root).
            log("cannot listen on " + address + ":443 (" + e.getMessage() + "); not started here");
            return;
        }
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
        log("listening on https://" + address + ":443 for " + API_HOST + " and " + CloudStorage.BUCKET + "." + BOS_HOST);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
            if (host.equals(API_HOST)) {
                accounts.handle(ex);
            } else if (host.endsWith("." + BOS_HOST)) {
                cloud.handle(ex, host.substring(0, host.length() - BOS_HOST.length() - 1));
            } else {
                send(ex, 404, "text/plain", "unknown host".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception | Error e) {
            log("error on " + ex.getRequestURI() + ": " + e);
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    // ---- small helpers shared by AccountApi and CloudStorage ----

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    static void log(String line) {
        System.out.println("[stand-in server] " + line);
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        boolean noBody = body == null || "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, noBody ? -1 : body.length);
        if (!noBody) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    static void sendJson(HttpExchange ex, int status, Object value) throws IOException {
        send(ex, status, "application/json; charset=UTF-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    /** Query string or form body (application/x-www-form-urlencoded) as a map; a name without '=' maps to "". */
    static Map<String, String> parseForm(String text) {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }
}
