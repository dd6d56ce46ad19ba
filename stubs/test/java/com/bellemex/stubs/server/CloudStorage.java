// Stand-in for Baidu BOS, the cloud storage the app's backups go to (drive.CloudBackupEngine and
// its tasks, through the com.baidubce BOS client with endpoint https://bj.bcebos.com, which puts
// the bucket in the host: https://<bucket>.bj.bcebos.com/v1/<key>). Only the calls the app makes:
// put, get, list by prefix and delete of objects in the app's bucket, kept in memory. A request
// must carry STS credentials that AccountApi issued (access key id, x-bce-security-token, not
// expired) and a bce-auth-v1 signature made with their secret key; the key must lie under the
// credentials' user id. Errors have BOS's shape: an HTTP status and {"code","message","requestId"}.
package com.bellemex.stubs.server;

import static com.bellemex.stubs.server.StandInServer.log;
import static com.bellemex.stubs.server.StandInServer.sendJson;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Keeps backup objects in a key-sorted map that every request reaches through the synchronized
 * handle, so calls never overlap. A request is first checked for bucket and path, then authorize
 * looks up the STS credentials and recomputes the signature, and only then is the key or list
 * prefix matched against the caller's user id. PUT, GET, HEAD and DELETE work on single entries.
 * Listing walks the sorted keys after the marker, so each page starts where the previous one's
 * nextMarker left off.
 */
final class CloudStorage {
    /** AppConstants.CLOUD_BUCKET_NAME(). */
    static final String BUCKET = "bellemex-backup";

    static final class StoredObject {
        byte[] data;
        String eTag;
        long modified;
    }

    private final AccountApi accounts;
    private final NavigableMap<String, StoredObject> objects = new TreeMap<>();

    CloudStorage(AccountApi accounts) {
        this.accounts = accounts;
    }

    synchronized void handle(HttpExchange ex, String bucket) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = StandInServer.parseForm(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        if (!BUCKET.equals(bucket)) {
            error(ex, 404, "NoSuchBucket", "The specified bucket does not exist.");
            return;
        }
        if (!path.equals("/v1") && !path.startsWith("/v1/")) {
            error(ex, 400, "InvalidURI", "Could not parse the specified URI.");
            return;
        }
        String key = path.length() > 4 ? path.substring(4) : "";
        AccountApi.Sts sts = authorize(ex, method, path, query);
        if (sts == null) {
            return;
        }
        String mine = sts.userId + "/";
        if (key.isEmpty() && "GET".equals(method)) {
            String prefix = query.getOrDefault("prefix", "");
            if (!prefix.startsWith(sts.userId)) {
                error(ex, 403, "AccessDenied", "Access denied.");
                return;
            }
            list(ex, prefix, mine, query);
            return;
        }
        if (key.isEmpty() || !key.startsWith(mine)) {
            error(ex, 403, "AccessDenied", "Access denied.");
            return;
        }
        StoredObject o = objects.get(key);
        switch (method) {
            case "PUT":
                o = new StoredObject();
                o.data = body;
                o.eTag = md5(body);
                o.modified = System.currentTimeMillis();
                objects.put(key, o);
                log("BOS put " + key + " (" + body.length + " bytes)");
                ex.getResponseHeaders().set("ETag", o.eTag);
                StandInServer.send(ex, 200, null, null);
                return;
            case "GET":
            case "HEAD":
                if (o == null) {
                    error(ex, 404, "NoSuchKey", "The specified key does not exist.");
                    return;
                }
                ex.getResponseHeaders().set("ETag", o.eTag);
                ex.getResponseHeaders().set("Last-Modified",
                        DateTimeFormatter.RFC_1123_DATE_TIME.format(Instant.ofEpochMilli(o.modified).atZone(ZoneOffset.UTC)));
                log("BOS get " + key);
                StandInServer.send(ex, 200, "application/octet-stream", o.data);
                return;
            case "DELETE":
                if (o == null) {
                    error(ex, 404, "NoSuchKey", "The specified key does not exist.");
                    return;
                }
                objects.remove(key);
                log("BOS delete " + key);
                StandInServer.send(ex, 200, null, null);
                return;
            default:
                error(ex, 405, "MethodNotAllowed", "The specified method is not allowed against this resource.");
        }
    }

    private void list(HttpExchange ex, String prefix, String mine, Map<String, String> query) throws IOException {
        int maxKeys = 1000;
        try {
            maxKeys = Math.max(1, Math.min(1000, Integer.parseInt(query.getOrDefault("maxKeys", "1000"))));
        } catch (NumberFormatException ignored) {
            // BOS's default stays.
        }
        String marker = query.getOrDefault("marker", "");
        List<Map<String, Object>> contents = new ArrayList<>();
        boolean truncated = false;
        for (Map.Entry<String, StoredObject> e : objects.tailMap(marker, false).entrySet()) {
            if (!e.getKey().startsWith(prefix) || !e.getKey().startsWith(mine)) {
                continue;
            }
            if (contents.size() == maxKeys) {
                truncated = true;
                break;
            }
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("key", e.getKey());
            c.put("lastModified", DateTimeFormatter.ISO_INSTANT.format(Instant.ofEpochMilli(e.getValue().modified / 1000 * 1000)));
            c.put("eTag", e.getValue().eTag);
            c.put("size", e.getValue().data.length);
            c.put("storageClass", "STANDARD");
            c.put("owner", Map.of("id", mine.substring(0, mine.length() - 1), "displayName", "PASSPORT:" + mine.substring(0, mine.length() - 1)));
            contents.add(c);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("name", BUCKET);
        r.put("prefix", prefix);
        r.put("delimiter", "");
        r.put("marker", marker);
        r.put("maxKeys", maxKeys);
        r.put("isTruncated", truncated);
        if (truncated) {
            r.put("nextMarker", contents.get(contents.size() - 1).get("key"));
        }
        r.put("contents", contents);
        log("BOS list " + prefix + " -> " + contents.size());
        sendJson(ex, 200, r);
    }

    /** The STS credentials of a well-signed request, or null after sending BOS's error. */
    private AccountApi.Sts authorize(HttpExchange ex, String method, String path, Map<String, String> query) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String[] part = auth == null ? new String[0] : auth.split("/", -1);
        if (part.length != 6 || !"bce-auth-v1".equals(part[0])) {
            error(ex, 403, "AccessDenied", "Missing or malformed Authorization header.");
            return null;
        }
        AccountApi.Sts sts = accounts.credentials(part[1]);
        if (sts == null) {
            error(ex, 403, "InvalidAccessKeyId", "The Access Key Id you provided does not exist.");
            return null;
        }
        if (!sts.sessionToken.equals(ex.getRequestHeaders().getFirst("x-bce-security-token"))) {
            error(ex, 403, "InvalidSessionToken", "The session token is not the one issued with this access key.");
            return null;
        }
        if (sts.expiresAt < System.currentTimeMillis()) {
            error(ex, 400, "RequestExpired", "The session token has expired.");
            return null;
        }
        // The signing timestamp and expiration period in the header feed only the signing key and
        // are never compared with the clock, unlike BOS, which refuses a request once that period
        // has passed; only the STS expiry is enforced here.
        String prefix = part[0] + "/" + part[1] + "/" + part[2] + "/" + part[3];
        if (!signature(method, path, query, ex, part[4], sts.secretAccessKey, prefix).equals(part[5])) {
            error(ex, 403, "SignatureDoesNotMatch", "The request signature we calculated does not match the signature you provided.");
            return null;
        }
        return sts;
    }

    /** bce-auth-v1: HMAC-SHA256 of the canonical request with a key derived from the secret key. */
    private static String signature(String method, String path, Map<String, String> query, HttpExchange ex,
                                    String signedHeaders, String secret, String authPrefix) {
        TreeMap<String, String> params = new TreeMap<>();
        query.forEach((k, v) -> {
            if (!"authorization".equalsIgnoreCase(k)) {
                params.put(encode(k) + "=" + encode(v), "");
            }
        });
        List<String> names = new ArrayList<>();
        if (signedHeaders.isEmpty()) {
            for (String h : ex.getRequestHeaders().keySet()) {
                String n = h.toLowerCase();
                if (n.startsWith("x-bce-") || n.equals("host") || n.equals("content-length")
                        || n.equals("content-type") || n.equals("content-md5")) {
                    names.add(n);
                }
            }
        } else {
            names.addAll(List.of(signedHeaders.split(";")));
        }
        TreeMap<String, String> headers = new TreeMap<>();
        for (String n : names) {
            String v = ex.getRequestHeaders().getFirst(n);
            if (v != null && !v.trim().isEmpty()) {
                headers.put(encode(n) + ":" + encode(v.trim()), "");
            }
        }
        String canonical = method + "\n" + encode(path).replace("%2F", "/") + "\n"
                + String.join("&", params.keySet()) + "\n" + String.join("\n", headers.keySet());
        String signingKey = AccountApi.hex(AccountApi.hmac(secret.getBytes(StandardCharsets.UTF_8), authPrefix)).toLowerCase();
        return AccountApi.hex(AccountApi.hmac(signingKey.getBytes(StandardCharsets.UTF_8), canonical)).toLowerCase();
    }

    private static String md5(byte[] data) {
        try {
            return AccountApi.hex(MessageDigest.getInstance("MD5").digest(data)).toLowerCase();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** RFC 3986 percent-encoding of everything but unreserved characters, as BOS signs. */
    private static String encode(String s) {
        StringBuilder sb = new StringBuilder();
        for (byte b : s.getBytes(StandardCharsets.UTF_8)) {
            char c = (char) (b & 0xFF);
            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '-' || c == '.' || c == '_' || c == '~') {
                sb.append(c);
            } else {
                sb.append(String.format("%%%02X", b & 0xFF));
            }
        }
        return sb.toString();
    }

    private static void error(HttpExchange ex, int status, String code, String message) throws IOException {
        String requestId = UUID.randomUUID().toString();
        ex.getResponseHeaders().set("x-bce-request-id", requestId);
        log("BOS " + ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " refused: " + code);
        sendJson(ex, status, Map.of("code", code, "message", message, "requestId", requestId));
    }
}
