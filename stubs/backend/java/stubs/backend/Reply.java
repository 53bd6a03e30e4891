package stubs.backend;

import com.alibaba.fastjson2.JSONObject;

/**
 * The answers the app parses: the envelope {@code state} ("11" success, "00" failure),
 * {@code note}, {@code errorCode}, {@code needLogin}, {@code action}, with the result under both
 * {@code payload} and {@code data} (the app reads either); and the bare shapes, whose fields stand
 * at the top level beside {@code state}/{@code note} (the app re-reads every body as the envelope).
 */
public final class Reply {
    private Reply() {
    }

    /** Success in the envelope; the result goes under "payload" and "data". */
    public static JSONObject ok(Object result) {
        JSONObject o = envelope("11", "");
        o.put("payload", result);
        o.put("data", result);
        return o;
    }

    /** Success in a bare shape: the entity's own fields, plus state and note. */
    public static JSONObject bare(JSONObject fields) {
        JSONObject o = envelope("11", "");
        o.putAll(fields);
        return o;
    }

    /** A refused call: the app shows the note and may act on the errorCode. */
    public static JSONObject fail(String note, String errorCode) {
        JSONObject o = envelope("00", note);
        o.put("errorCode", errorCode);
        return o;
    }

    /** The session is missing or over: the app signs out and opens the login page. */
    public static JSONObject needLogin() {
        JSONObject o = fail("Your session has ended. Please sign in again.", "need.login");
        o.put("needLogin", true);
        return o;
    }

    private static JSONObject envelope(String state, String note) {
        JSONObject o = new JSONObject();
        o.put("state", state);
        o.put("note", note);
        o.put("needLogin", false);
        o.put("timestamp", System.currentTimeMillis());
        return o;
    }
}
