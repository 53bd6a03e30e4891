package stubs.backend;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What the stand-in keeps in memory between calls. Accounts start as the seed's and are changed in
 * place; the rest is made by calls.
 */
public final class State {

    /** A signed-in session: the account, and the userId as the login answer gave it (encrypted). */
    public static final class Session {
        public final String sessionId;
        public final JSONObject account;
        public final String userId;
        public final String iv;

        Session(String sessionId, JSONObject account, String userId, String iv) {
            this.sessionId = sessionId;
            this.account = account;
            this.userId = userId;
            this.iv = iv;
        }
    }

    /** A one-time code sent for a key: to an account, or to a new address (sign-up). */
    public static final class Code {
        public final String key;
        public final String code;
        public final JSONObject account;
        public final String target;
        public final long expiresAt;

        Code(String key, String code, JSONObject account, String target, long expiresAt) {
            this.key = key;
            this.code = code;
            this.account = account;
            this.target = target;
            this.expiresAt = expiresAt;
        }
    }

    /** Accounts by lower-case user name, email and realUserId. */
    public final Map<String, JSONObject> accounts = new ConcurrentHashMap<>();
    public final Map<String, Session> sessions = new ConcurrentHashMap<>();
    /** The AES key (hex) last handed out by login/apply/cskey, by realUserId. */
    public final Map<String, String> csKeys = new ConcurrentHashMap<>();
    /** Biometric tokens, token → realUserId (made by PromptPaths' genToken). */
    public final Map<String, String> biometricTokens = new ConcurrentHashMap<>();
    /** One-time codes by key. */
    public final Map<String, Code> codes = new ConcurrentHashMap<>();
    /** The last code per lower-case account name, email, phone or sign-up address. */
    public final Map<String, String> lastCodes = new ConcurrentHashMap<>();
    /** Login tokens from check-before-login or a checked code, token → realUserId. */
    public final Map<String, String> loginOtpTokens = new ConcurrentHashMap<>();
    /** Sign-up tokens from a checked sign-up code, token → address. */
    public final Map<String, String> registerTokens = new ConcurrentHashMap<>();
    /** key of a one-time code that was checked -> realUserId (a password reset needs one) */
    public final Map<String, String> checkedKeys = new ConcurrentHashMap<>();
    /** Contact tokens of check-before-login, token → realUserId. */
    public final Map<String, String> contactTokens = new ConcurrentHashMap<>();
    /** Devices that passed a one-time code, "realUserId/deviceId". */
    public final Set<String> trustedDevices = ConcurrentHashMap.newKeySet();
    /** Push tokens, by realUserId (or "device:<id>" when signed out). */
    public final Map<String, String> pushTokens = new ConcurrentHashMap<>();
    /** Orders a test has set paid (the billing stand-in answers unpaid otherwise). */
    public final Set<String> paidOrders = ConcurrentHashMap.newKeySet();
    /** Messages sent with the contact form and the old screens' order feedback, oldest first. */
    public final List<JSONObject> feedback = new CopyOnWriteArrayList<>();

    State(JSONObject seed) {
        JSONArray list = seed.getJSONArray("accounts");
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                addAccount(JSON.parseObject(list.getJSONObject(i).toJSONString()));
            }
        }
    }

    /** Adds or replaces an account (it needs realUserId, username, email, password). */
    public void addAccount(JSONObject account) {
        for (String k : new String[]{"realUserId", "username", "email"}) {
            String v = account.getString(k);
            if (v != null && !v.isEmpty()) {
                accounts.put(v.trim().toLowerCase(Locale.ROOT), account);
            }
        }
    }

    /** The account with this user name, email or realUserId, or null. */
    public JSONObject account(String name) {
        return name == null ? null : accounts.get(name.trim().toLowerCase(Locale.ROOT));
    }

    /** The session of sessionId, if userId (when given) is its encrypted or real userId. */
    public Session session(String userId, String sessionId) {
        if (sessionId == null || sessionId.isEmpty()) {
            return null;
        }
        Session s = sessions.get(sessionId);
        if (s == null) {
            return null;
        }
        if (userId != null && !userId.isEmpty() && !userId.equals(s.userId)
                && !userId.equals(s.account.getString("realUserId"))) {
            return null;
        }
        return s;
    }

    void rememberCode(String name, String code) {
        if (name != null && !name.trim().isEmpty()) {
            lastCodes.put(name.trim().toLowerCase(Locale.ROOT), code);
        }
    }
}
