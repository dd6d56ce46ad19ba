// Stand-in for the maker's account API (https://www.server.example/api/android/..., called by
// drive.ServerApi) and its download host (/download/...): accounts registered by mobile or e-mail
// with a code, log-in with the password hash the app sends, picture codes after 3 failures,
// machine codes, device binding with a user key per device, BToken, cToken, STS session tokens for
// the cloud, unlock command, emergency code, firmware and app release info with the files they
// name to download, feedback and heartbeat. The app release offered is the setting
// bellemex.server.app.version (default: the installed version, so no update is offered). All state is in memory. Codes sent "by SMS or e-mail" and
// picture codes are written to the log. Capacity expansion is a purchased licence: always refused.
package com.bellemex.stubs.server;

import static com.bellemex.stubs.server.StandInServer.log;
import static com.bellemex.stubs.server.StandInServer.sendJson;

import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

final class AccountApi {
    private static final long CODE_TTL = 10 * 60 * 1000L;
    private static final long CTOKEN_TTL = 7 * 24 * 3600 * 1000L;
    private static final long STS_TTL = 3600 * 1000L;
    /** The app shows the picture code once errorTimes reaches 3 (LoginClickListener). */
    private static final int PICTURE_AFTER = 3;
    private static final int LOCK_AFTER = 10;
    /** Firmware versions the server knows per device model, oldest first; the last is the release. */
    private static final String[] ARM_VERSIONS = {"ARMVER1.0.012", "ARMVER1.0.013"};
    private static final String[] MODELS = {"K2", "E3038"};

    static final class Account {
        String mobile;
        String email;
        String password;
        String userId;
    }

    static final class Code {
        final String value;
        final long expires;

        Code(String value, long expires) {
            this.value = value;
            this.expires = expires;
        }
    }

    static final class Binding {
        Account owner;
        String userKey;
        final Set<String> bTokens = new HashSet<>();
    }

    static final class Session {
        final Account owner;
        final long expires;

        Session(Account owner, long expires) {
            this.owner = owner;
            this.expires = expires;
        }
    }

    static final class Sts {
        String secretAccessKey;
        String sessionToken;
        String userId;
        long expiresAt;
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, Map<String, Long>> pictureCodes = new HashMap<>();
    private final Map<String, Integer> failures = new HashMap<>();
    private final Map<String, String> machines = new HashMap<>();
    private final Map<String, Binding> bindings = new HashMap<>();
    private final Map<String, Session> cTokens = new HashMap<>();
    private final Map<String, Sts> sts = new HashMap<>();
    private final Map<String, Long> heartbeats = new HashMap<>();
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private final Map<String, byte[]> downloads = new HashMap<>();
    private final String appVersion = manifestVersion();
    private int accountCount;

    AccountApi() {
        for (String model : MODELS) {
            String name = model + "-" + release() + ".pkg";  // ApkUpdater takes firmware as *.pkg
            downloads.put(name, downloadImage(name));
        }
    }

    /** The STS credentials issued for an access key id, or null; used by CloudStorage. */
    synchronized Sts credentials(String accessKeyId) {
        return sts.get(accessKeyId);
    }

    /** The code sent last to a target, whatever its purpose; null if none. */
    synchronized String lastCode(String target) {
        Code last = null;
        for (Map.Entry<String, Code> e : codes.entrySet()) {
            if (e.getKey().startsWith(norm(target) + "|") && (last == null || e.getValue().expires >= last.expires)) {
                last = e.getValue();
            }
        }
        return last == null ? null : last.value;
    }

    /** The picture code made last for a funcCode and not yet used; null if none. */
    synchronized String lastPictureCode(String funcCode) {
        String last = null;
        for (Map.Entry<String, Long> e : pictureCodes.getOrDefault(funcCode, new HashMap<>()).entrySet()) {
            if (last == null || e.getValue() >= pictureCodes.get(funcCode).get(last)) {
                last = e.getKey();
            }
        }
        return last;
    }

    synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/download/")) {
            byte[] file = downloads.get(path.substring("/download/".length()));
            StandInServer.send(ex, file == null ? 404 : 200, "application/octet-stream",
                    file == null ? "not found".getBytes(StandardCharsets.UTF_8) : file);
            return;
        }
        if (!path.startsWith("/api/android/")) {
            StandInServer.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = path.substring("/api/android/".length());
        Map<String, String> p = StandInServer.parseForm("GET".equals(ex.getRequestMethod())
                ? ex.getRequestURI().getRawQuery()
                : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if (p.containsKey("json") && !"feedback".equals(name)) {
            // mcode, getuserkey, armdownload, pcclientdownload, getActiveDevData send one JSON field.
            Map<?, ?> json = StandInServer.GSON.fromJson(p.get("json"), Map.class);
            if (json != null) {
                json.forEach((k, v) -> p.put(String.valueOf(k), v == null ? "" : String.valueOf(v)));
            }
        }
        Map<String, Object> reply = call(name, p);
        if (reply == null) {
            StandInServer.send(ex, 404, "text/plain", "no such endpoint".getBytes(StandardCharsets.UTF_8));
            return;
        }
        log(name + " -> Result " + reply.get("Result"));
        sendJson(ex, 200, reply);
    }

    private Map<String, Object> call(String name, Map<String, String> p) {
        switch (name) {
            case "mcode": return machineCode(p);
            case "login": return login(p);
            case "genPicCaptcha": return pictureCaptcha(p);
            case "sendCaptcha": return sendCaptcha(p);
            case "checkCaptcha": return checkCaptcha(p);
            case "checkAccountExist": return result(empty(p, "account") ? 14 : find(p.get("account")) == null ? 0 : 1);
            case "getAccountInfo": return accountInfo(p);
            case "mobileRegister": return register(p.get("mobile"), false, p);
            case "emailRegister": return register(p.get("email"), true, p);
            case "resetPassword": return resetPassword(p);
            case "getuserkey": return userKey(p);
            case "checkBindStatus": return result(empty(p, "serialNo") ? 14 : bindings.containsKey(p.get("serialNo")) ? 0 : 1);
            case "bindDevice": return bindDevice(p);
            case "getUserkeyBtoken": return bToken(p);
            case "getCtoken": return cToken(p);
            case "getSessionToken": return sessionToken(p);
            case "shieldAuth": return shieldAuth(p);
            case "getUnlockCmd": return unlockCommand(p);
            case "genEmCode": return emergencyCode(p);
            case "armdownload": return firmwareRelease(p);
            case "pcclientdownload": return appRelease(p);
            case "getAppArmRel": return compatibleVersions(p);
            case "getActiveDevData":
                // Activation data comes from the maker's production records; none exist here.
                return result(empty(p, "serialNo") ? 14 : 1);
            case "getExpandCmd":
            case "useExpandCmd":
                // Expansion codes are sold by the maker; none was sold, so every code is wrong.
                return result(empty(p, "serial") || empty(p, "expandCode") ? 14 : 1);
            case "listExpandHistory": return expandHistory(p);
            case "feedback": return feedback(p);
            case "globalheartbeat": return heartbeat(p);
            default: return null;
        }
    }

    // ---- accounts and codes ----

    private Map<String, Object> machineCode(Map<String, String> p) {
        if (empty(p, "HardwareString")) {
            return result(14);
        }
        // Screen fields differ between the app's call sites, so only hardware and model make the code.
        String mCode = hex(sha256(p.get("HardwareString") + "|" + p.getOrDefault("IEVersion", ""))).substring(0, 32);
        machines.put(mCode, p.get("HardwareString") + " " + p.getOrDefault("IEVersion", "") + " " + p.getOrDefault("OSVersion", ""));
        Map<String, Object> r = result(0);
        r.put("mCode", mCode);
        return r;
    }

    private Map<String, Object> login(Map<String, String> p) {
        if (empty(p, "account") || empty(p, "password")) {
            return result(14);
        }
        String key = "login|" + norm(p.get("account"));
        Account a = find(p.get("account"));
        Map<String, Object> r;
        if (count(key) >= PICTURE_AFTER && !pictureOk("login", p.get("picCaptcha"))
                && (a == null || !codeOk(a, "login", p.get("picCaptcha")))) {
            r = result(3);
        } else if (a == null) {
            fail(key);
            r = result(2);
        } else if (count(key) >= LOCK_AFTER) {
            r = result(1);
            r.put("failCode", "USERLOCKED");
            r.put("message", "locked after " + LOCK_AFTER + " failures; reset the password");
        } else if (!a.password.equals(p.get("password"))) {
            fail(key);
            r = result(1);
            r.put("failCode", "USERINFO");
            r.put("message", "wrong password");
        } else {
            failures.remove(key);
            r = result(0);
            r.put("userIdSHA", a.userId);
        }
        r.put("errorTimes", count(key));
        return r;
    }

    private Map<String, Object> pictureCaptcha(Map<String, String> p) {
        if (empty(p, "funcCode")) {
            return result(14);
        }
        String code = digits(4);
        pictureCodes.computeIfAbsent(p.get("funcCode"), f -> new HashMap<>()).put(code, System.currentTimeMillis() + CODE_TTL);
        log("picture code for " + p.get("funcCode") + ": " + code);
        Map<String, Object> r = result(0);
        r.put("imageData", Base64.getEncoder().encodeToString(png(code, number(p.get("width"), 80), number(p.get("height"), 30))));
        return r;
    }

    private Map<String, Object> sendCaptcha(Map<String, String> p) {
        String func = p.get("funcCode");
        String target = !empty(p, "mobile") ? norm(p.get("mobile")) : !empty(p, "email") ? norm(p.get("email")) : null;
        if (target == null || !Arrays.asList("register", "reset", "bind", "unlock", "login").contains(func)) {
            return result(14);
        }
        // A register code goes to a new account; the others to an existing one.
        if ("register".equals(func) == (find(target) != null)) {
            return result(1);
        }
        String code = digits(6);
        codes.put(target + "|" + func, new Code(code, System.currentTimeMillis() + CODE_TTL));
        log((target.contains("@") ? "e-mail to " : "SMS to ") + target + ": code " + code + " (" + func + ", valid 10 min)");
        return result(0);
    }

    private Map<String, Object> checkCaptcha(Map<String, String> p) {
        if (empty(p, "target") || empty(p, "captcha")) {
            return result(14);
        }
        Account a = find(p.get("target"));
        boolean ok = a != null ? codeOk(a, p.get("funcCode"), p.get("captcha"))
                : codeOk(norm(p.get("target")), p.get("funcCode"), p.get("captcha"));
        return result(ok ? 0 : 1);
    }

    private Map<String, Object> accountInfo(Map<String, String> p) {
        Account a = empty(p, "account") ? null : find(p.get("account"));
        if (a == null) {
            return result(1);
        }
        Map<String, Object> r = result(0);
        // "" rather than null for the one not set: the app passes both on as form fields.
        r.put("mobile", a.mobile == null ? "" : a.mobile);
        r.put("email", a.email == null ? "" : a.email);
        return r;
    }

    private Map<String, Object> register(String name, boolean email, Map<String, String> p) {
        if (name == null || name.trim().isEmpty() || empty(p, "password") || email != name.contains("@")) {
            return result(14);
        }
        name = norm(name);
        if (accounts.containsKey(name)) {
            return result(2);
        }
        if (!codeOk(name, "register", p.get("captcha"))) {
            return result(1);
        }
        Account a = new Account();
        if (email) {
            a.email = name;
        } else {
            a.mobile = name;
        }
        a.password = p.get("password");
        a.userId = hex(sha256("bellemex-user-" + (++accountCount))).substring(0, 40);
        accounts.put(name, a);
        log("registered " + name + " (userId " + a.userId + ")");
        return result(0);
    }

    private Map<String, Object> resetPassword(Map<String, String> p) {
        Account a = empty(p, "account") || empty(p, "password") ? null : find(p.get("account"));
        if (a == null) {
            return result(14);
        }
        if (!codeOk(a, "reset", p.get("captcha"))) {
            return result(1);
        }
        a.password = p.get("password");
        failures.keySet().removeIf(k -> k.endsWith("|" + norm(p.get("account"))));
        log("password reset for " + norm(p.get("account")));
        return result(0);
    }

    // ---- devices ----

    private Map<String, Object> userKey(Map<String, String> p) {
        Binding b = empty(p, "serialNo") ? null : bindings.get(p.get("serialNo"));
        Map<String, Object> r = result(empty(p, "serialNo") ? 14 : b == null ? 1 : 0);
        if (b != null) {
            r.put("userKey", b.userKey);
        }
        return r;
    }

    private Map<String, Object> bindDevice(Map<String, String> p) {
        if (empty(p, "serial") || empty(p, "account") || empty(p, "password")) {
            return result(14);
        }
        String key = "bind|" + norm(p.get("account"));
        Account a = find(p.get("account"));
        Binding b = bindings.get(p.get("serial"));
        Map<String, Object> r;
        if (count(key) >= LOCK_AFTER) {
            r = result(6);
        } else if (count(key) >= PICTURE_AFTER && !pictureOk("bind", p.get("picCaptcha"))) {
            r = result(5);
        } else if (a == null || !a.password.equals(p.get("password"))) {
            fail(key);
            r = result(1);
            r.put("fialInfo", "账号或密码错误");
        } else if (!codeSent(a.mobile, "bind") && !codeSent(a.email, "bind")) {
            // No live bind code: the app asks for one.
            r = result(4);
        } else if (!codeOk(a, "bind", p.get("captcha"))) {
            fail(key);
            r = result(3);
        } else if (b != null && b.owner != a) {
            r = result(1);
            r.put("fialInfo", "设备已绑定其他账号");
        } else {
            failures.remove(key);
            r = result(0);
            r.put("userKey", bind(p.get("serial"), a).userKey);
        }
        r.put("errorTimes", count(key));
        return r;
    }

    private Map<String, Object> bToken(Map<String, String> p) {
        if (empty(p, "serial") || empty(p, "account") || empty(p, "password") || empty(p, "mCode")) {
            return result(14);
        }
        if (!machines.containsKey(p.get("mCode"))) {
            return result(16);
        }
        Account a = find(p.get("account"));
        Binding b = bindings.get(p.get("serial"));
        Map<String, Object> r;
        if (a == null || !a.password.equals(p.get("password"))) {
            r = result(5);
        } else if (!codeOk(a, "bind", p.get("captcha")) && !codeOk(a, "register", p.get("captcha"))) {
            r = result(3);
        } else if (b != null && b.owner != a) {
            r = result(4);
            r.put("fialInfo", "设备已绑定其他账号");
        } else {
            byte[] token = new byte[32];
            random.nextBytes(token);
            String bToken = Base64.getEncoder().encodeToString(token);
            bind(p.get("serial"), a).bTokens.add(bToken);
            r = result(0);
            r.put("bToken", bToken);
        }
        return r;
    }

    private Binding bind(String serial, Account a) {
        Binding b = bindings.get(serial);
        if (b == null) {
            b = new Binding();
            b.owner = a;
            b.userKey = hex(randomBytes(16));
            bindings.put(serial, b);
            log("device " + serial + " bound to " + name(a) + ", user key " + b.userKey);
        }
        return b;
    }

    // ---- cloud log-in ----

    private Map<String, Object> cToken(Map<String, String> p) {
        if (empty(p, "account") || empty(p, "password")) {
            return result(14);
        }
        String key = "cloud|" + norm(p.get("account"));
        Account a = find(p.get("account"));
        boolean knownDevice = false;
        for (Binding b : bindings.values()) {
            knownDevice |= b.owner == a && b.bTokens.contains(p.getOrDefault("bToken", ""));
        }
        Map<String, Object> r;
        if (count(key) >= LOCK_AFTER) {
            r = result(6);
        } else if (a == null || !a.password.equals(p.get("password"))) {
            fail(key);
            r = result(1);
        } else if (!knownDevice && empty(p, "captcha")) {
            // Without a BToken of this account's device the app must ask for a log-in code.
            r = result(4);
            r.put("failInfo", "新设备登录，请获取验证码");
        } else if (!knownDevice && !codeOk(a, "login", p.get("captcha"))) {
            fail(key);
            r = result(3);
        } else {
            failures.remove(key);
            String cToken = hex(randomBytes(16));
            cTokens.put(cToken, new Session(a, System.currentTimeMillis() + CTOKEN_TTL));
            r = result(0);
            r.put("cToken", cToken);
        }
        return r;
    }

    private Map<String, Object> sessionToken(Map<String, String> p) {
        if (empty(p, "cToken")) {
            return result(14);
        }
        Session s = cTokens.get(p.get("cToken"));
        if (s == null || s.expires < System.currentTimeMillis()) {
            return result(2);
        }
        Binding b = empty(p, "serial") ? null : bindings.get(p.get("serial"));
        if (b != null && b.owner != s.owner) {
            return result(1);
        }
        Sts c = new Sts();
        String accessKeyId = "STS" + hex(randomBytes(8));
        c.secretAccessKey = hex(randomBytes(16));
        c.sessionToken = Base64.getEncoder().encodeToString(randomBytes(48));
        c.userId = s.owner.userId;
        c.expiresAt = System.currentTimeMillis() + STS_TTL;
        sts.put(accessKeyId, c);
        Map<String, Object> r = result(0);
        r.put("accessKeyId", accessKeyId);
        r.put("secretAccessKey", c.secretAccessKey);
        r.put("sessionToken", c.sessionToken);
        r.put("expiresAt", c.expiresAt);
        r.put("userId", c.userId);
        return r;
    }

    // ---- unlock and emergency ----

    private Map<String, Object> shieldAuth(Map<String, String> p) {
        if (empty(p, "serial") || empty(p, "account") || empty(p, "captcha")) {
            return result(14);
        }
        String key = "unlock|" + norm(p.get("account"));
        Account a = find(p.get("account"));
        Binding b = bindings.get(p.get("serial"));
        Map<String, Object> r;
        if (count(key) >= PICTURE_AFTER && !pictureOk("unlock", p.get("picCaptcha"))) {
            r = result(1);
        } else if (a == null || b == null || b.owner != a) {
            fail(key);
            r = result(3);
        } else if (!codeOk(a, "unlock", p.get("captcha"))) {
            fail(key);
            r = result(2);
        } else {
            failures.remove(key);
            r = result(0);
        }
        r.put("errorTimes", count(key));
        return r;
    }

    private Map<String, Object> unlockCommand(Map<String, String> p) {
        if (empty(p, "serial") || empty(p, "account") || empty(p, "password") || empty(p, "mCode")) {
            return result(14);
        }
        if (!machines.containsKey(p.get("mCode"))) {
            return result(16);
        }
        String key = "reset|" + norm(p.get("account"));
        Account a = find(p.get("account"));
        Binding b = bindings.get(p.get("serial"));
        Map<String, Object> r;
        if (count(key) >= LOCK_AFTER) {
            r = result(6);
        } else if (count(key) >= PICTURE_AFTER && !pictureOk("unlock", p.get("picCaptcha"))) {
            r = result(5);
        } else if (a == null || !a.password.equals(p.get("password"))) {
            fail(key);
            r = result(1);
        } else if (b == null) {
            r = result(4);
        } else if (b.owner != a) {
            fail(key);
            r = result(7);
        } else if (!codeOk(a, "unlock", p.get("captcha"))) {
            fail(key);
            r = result(3);
        } else {
            failures.remove(key);
            r = result(0);
            // The command is the device's own user key signing its serial, so only its owner gets it.
            r.put("unlockCmd", hex(Arrays.copyOf(hmac(unhex(b.userKey), "UNLOCK" + p.get("serial")), 16)));
        }
        r.put("errorTimes", count(key));
        return r;
    }

    private Map<String, Object> emergencyCode(Map<String, String> p) {
        if (empty(p, "serial") || empty(p, "account") || empty(p, "captcha")) {
            return result(14);
        }
        String key = "unlock|" + norm(p.get("account"));
        Account a = find(p.get("account"));
        Binding b = bindings.get(p.get("serial"));
        if (count(key) >= LOCK_AFTER) {
            return result(5);
        }
        if (a == null || b == null || b.owner != a) {
            return result(3);
        }
        if (!codeOk(a, "unlock", p.get("captcha"))) {
            fail(key);
            return result(2);
        }
        String challenge = p.getOrDefault("chCode", "").trim();
        if (!challenge.matches("[0-9A-Za-z]{4,64}")) {
            return result(4);
        }
        // The answer to the device's challenge, from the device's user key.
        byte[] mac = hmac(unhex(b.userKey), challenge.toUpperCase());
        long n = ((mac[0] & 0x7FL) << 24) | ((mac[1] & 0xFFL) << 16) | ((mac[2] & 0xFFL) << 8) | (mac[3] & 0xFFL);
        Map<String, Object> r = result(0);
        r.put("emCode", String.format("%08d", n % 100000000L));
        return r;
    }

    // ---- releases ----

    private static String release() {
        return ARM_VERSIONS[ARM_VERSIONS.length - 1];
    }

    private Map<String, Object> firmwareRelease(Map<String, String> p) {
        if (empty(p, "devModel")) {
            return result(14);
        }
        if (!machines.containsKey(p.getOrDefault("mCode", ""))) {
            return result(16);
        }
        String file = p.get("devModel") + "-" + release() + ".pkg";
        if (!downloads.containsKey(file)) {
            return result(1);
        }
        Map<String, Object> arm = new LinkedHashMap<>();
        arm.put("fwVersion", release());
        arm.put("utcTime", "2026-12-01 10:00:00");
        arm.put("releaseInfo", "固件 " + release() + "\n1. 提升连接稳定性\n2. 加快备份与恢复\n3. 修正若干问题");
        arm.put("URL", "https://" + StandInServer.API_HOST + "/download/" + file);
        arm.put("upd_method", "0");
        Map<String, Object> r = result(0);
        r.put("armList", List.of(arm));
        return r;
    }

    private Map<String, Object> appRelease(Map<String, String> p) {
        if (!machines.containsKey(p.getOrDefault("mCode", ""))) {
            return result(16);
        }
        String release = System.getProperty(StandInServer.APP_VERSION_PROPERTY, appVersion);
        String file = "bellemex-" + release + ".apk";
        downloads.computeIfAbsent(file, AccountApi::downloadImage);
        Map<String, Object> exe = new LinkedHashMap<>();
        exe.put("clientVersion", release);
        exe.put("releaseInfo", "当前版本 " + release);
        exe.put("URL", "https://" + StandInServer.API_HOST + "/download/" + file);
        exe.put("upd_method", "0");
        exe.put("utcTime", "2026-12-01 10:00:00");
        Map<String, Object> r = result(0);
        r.put("exeMap", exe);
        r.put("syncConfig", Map.of("HeartBeat_Interval", 300));
        return r;
    }

    private Map<String, Object> compatibleVersions(Map<String, String> p) {
        if (empty(p, "arm_version") || empty(p, "device_model")) {
            return result(14);
        }
        if (!Arrays.asList(MODELS).contains(p.get("device_model"))) {
            return result(2);
        }
        List<Map<String, String>> arms = new ArrayList<>();
        for (String v : ARM_VERSIONS) {
            arms.add(Map.of("arm_version", v));
        }
        Map<String, Object> r = result(Arrays.asList(ARM_VERSIONS).contains(p.get("arm_version")) ? 0 : 1);
        r.put("ArmList", arms);
        r.put("AppList", List.of(Map.of("app_version", appVersion)));
        return r;
    }

    private Map<String, Object> expandHistory(Map<String, String> p) {
        if (empty(p, "serial")) {
            return result(14);
        }
        Map<String, Object> r = result(0);
        r.put("expandList", List.of());
        return r;
    }

    // ---- feedback and heartbeat ----

    private Map<String, Object> feedback(Map<String, String> p) {
        if (empty(p, "feedbackConent")) {
            return result(14);
        }
        if (!machines.containsKey(p.getOrDefault("mCode", ""))) {
            return result(16);
        }
        feedback.add(new HashMap<>(p));
        log("feedback #" + feedback.size() + " (type " + p.get("type") + ", contact " + p.get("contact") + "): " + p.get("feedbackConent"));
        return result(0);
    }

    private Map<String, Object> heartbeat(Map<String, String> p) {
        if (empty(p, "mCode")) {
            return result(14);
        }
        if (!machines.containsKey(p.get("mCode"))) {
            return result(16);
        }
        heartbeats.put(p.get("mCode"), System.currentTimeMillis());
        return result(0);
    }

    // ---- helpers ----

    private static Map<String, Object> result(int code) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("Result", code);
        return r;
    }

    private static boolean empty(Map<String, String> p, String name) {
        return p.get(name) == null || p.get(name).trim().isEmpty();
    }

    private static String norm(String name) {
        return name == null ? "" : name.trim().toLowerCase();
    }

    private static String name(Account a) {
        return a.mobile != null ? a.mobile : a.email;
    }

    private Account find(String name) {
        return accounts.get(norm(name));
    }

    private int count(String key) {
        return failures.getOrDefault(key, 0);
    }

    private void fail(String key) {
        failures.merge(key, 1, Integer::sum);
    }

    /** A code stays valid for its target and purpose until it expires or a new one is sent. */
    private boolean codeOk(String target, String func, String given) {
        Code c = codes.get(norm(target) + "|" + func);
        return c != null && given != null && c.expires >= System.currentTimeMillis() && c.value.equals(given.trim());
    }

    private boolean codeSent(String target, String func) {
        Code c = target == null ? null : codes.get(norm(target) + "|" + func);
        return c != null && c.expires >= System.currentTimeMillis();
    }

    private boolean codeOk(Account a, String func, String given) {
        return (a.mobile != null && codeOk(a.mobile, func, given)) || (a.email != null && codeOk(a.email, func, given));
    }

    /** A picture code is good for one answer. */
    private boolean pictureOk(String func, String given) {
        Map<String, Long> open = pictureCodes.getOrDefault(func, new HashMap<>());
        open.values().removeIf(expires -> expires < System.currentTimeMillis());
        return given != null && open.remove(given.trim()) != null;
    }

    private String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    private byte[] randomBytes(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return b;
    }

    private static int number(String s, int fallback) {
        try {
            return Math.max(16, Math.min(400, Integer.parseInt(s.trim())));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x));
        }
        return sb.toString();
    }

    private static byte[] unhex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    private static byte[] sha256(String s) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] hmac(byte[] key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The versionName of the app being built: the release this server offers. */
    private static String manifestVersion() {
        try {
            String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("android:versionName=\"([^\"]+)\"").matcher(manifest);
            return m.find() ? m.group(1) : "1.0";
        } catch (IOException e) {
            return "1.0";
        }
    }

    /** A file to download (firmware or app): a header line naming it, then a body of bytes fixed by the name. */
    private static byte[] downloadImage(String name) {
        byte[] head = ("BELLEMEX " + name + "\n").getBytes(StandardCharsets.US_ASCII);
        byte[] image = Arrays.copyOf(head, 16 * 1024);
        byte[] body = new byte[image.length - head.length];
        new Random(name.hashCode()).nextBytes(body);
        System.arraycopy(body, 0, image, head.length, body.length);
        return image;
    }

    private static final String[] GLYPHS = {
        "01110100011001110101110011000101110", "00100011000010000100001000010001110",
        "01110100010000100010001000100011111", "11110000010000101110000010000111110",
        "00010001100101010010111110001000010", "11111100001111000001000011000101110",
        "00110010001000011110100011000101110", "11111000010001000100010000100001000",
        "01110100011000101110100011000101110", "01110100011000101111000010001001100"};

    /** The picture code as a PNG: digits of a 5x7 dot font, scaled to the size asked, with noise. */
    private byte[] png(String code, int width, int height) {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                img.setRGB(x, y, random.nextInt(12) == 0 ? 0xB0B8C8 : 0xF2F4F8);
            }
        }
        int scale = Math.max(1, Math.min((height - 4) / 7, (width - 4) / (code.length() * 6)));
        int left = (width - code.length() * 6 * scale) / 2;
        int top = (height - 7 * scale) / 2;
        for (int i = 0; i < code.length(); i++) {
            String glyph = GLYPHS[code.charAt(i) - '0'];
            int dy = random.nextInt(3) - 1;
            for (int g = 0; g < 35; g++) {
                if (glyph.charAt(g) == '1') {
                    for (int sy = 0; sy < scale; sy++) {
                        for (int sx = 0; sx < scale; sx++) {
                            int x = left + (i * 6 + g % 5) * scale + sx;
                            int y = top + (g / 5) * scale + sy + dy;
                            if (x >= 0 && x < width && y >= 0 && y < height) {
                                img.setRGB(x, y, 0x1A2A6C);
                            }
                        }
                    }
                }
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
