package stubs.backend;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * One request to the stand-in. The app sends its fields in the query (GET), a form, or a JSON body
 * (with the common params in the query), and the common params may also come as headers; {@link
 * #param} looks in all of them.
 */
public final class Call {
    public final BackendServer server;
    public final String method;
    /** Relative path, without the leading "/". */
    public final String path;
    public final byte[] body;
    /** The JSON body, or an empty object. */
    public final JSONObject json;
    private final Map<String, String> query = new HashMap<>();
    private final Map<String, String> form = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final HttpExchange exchange;

    Call(BackendServer server, HttpExchange exchange, String path, byte[] body) {
        this.server = server;
        this.exchange = exchange;
        this.method = exchange.getRequestMethod();
        this.path = path;
        this.body = body;
        parsePairs(exchange.getRequestURI().getRawQuery(), query);
        String type = header("Content-Type");
        String text = new String(body, StandardCharsets.UTF_8).trim();
        JSONObject parsed = null;
        if (text.startsWith("{")) {
            try {
                parsed = JSON.parseObject(text);
            } catch (Exception e) {
                BackendServer.log("unreadable JSON body on " + path + ": " + e.getMessage());
            }
        } else if (type != null && type.contains("multipart/form-data") && type.contains("boundary=")) {
            parseMultipart(type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim());
        } else if (type == null || type.contains("x-www-form-urlencoded")) {
            parsePairs(text, form);
        }
        json = parsed == null ? new JSONObject() : parsed;
    }

    /** A field from the JSON body, the form, the query or the headers, in that order; null if absent. */
    public String param(String name) {
        Object v = json.get(name);
        if (v != null) {
            return v instanceof String ? (String) v : JSON.toJSONString(v);
        }
        String s = form.get(name);
        if (s == null) {
            s = query.get(name);
        }
        if (s == null) {
            s = header(name);
        }
        return s;
    }

    /** The bytes of a file part of a multipart body, or null. */
    public byte[] file(String name) {
        return files.get(name);
    }

    /** Like {@link #param} but "" for absent. */
    public String text(String name) {
        String v = param(name);
        return v == null ? "" : v.trim();
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The session of the userId + sessionId that the call carries, or null. */
    public State.Session session() {
        return server.state.session(param("userId"), param("sessionId"));
    }

    /** The signed-in account, or null. */
    public JSONObject account() {
        State.Session s = session();
        return s == null ? null : s.account;
    }

    /** Text parts go with the form fields, parts with a filename to {@link #file}. */
    private void parseMultipart(String boundary) {
        // ISO-8859-1 keeps one char per byte, so file parts come back unchanged
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("[;\\s]name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                files.put(name.group(1), bytes);
            } else {
                form.putIfAbsent(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static void parsePairs(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.putIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }
}
