package stubs.backend;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend: a plain HTTP server on the JDK's own server, for tests and for
 * running the app on this machine. Paths are relative to the region host, which is this server's
 * base URL ({@link #baseUrl()}), e.g. {@code visa/latam/login/index}.
 *
 * <p>Its data comes from {@code backend-seed.json} (stubs/backend/resources); what calls create
 * (sessions, keys, codes, ...) is kept in {@link #state}. A path is added with {@link #route} or
 * {@link #routeSignedIn}, one line per path, in a {@code *Paths} class registered in the
 * constructor.
 *
 * <p>In a test: {@code BackendServer server = BackendServer.start(0); server.baseUrl();
 * server.lastCode("ana.silva@example.com"); server.setPaid(orderNo, true); server.stop();}
 */
public final class BackendServer {

    /** Answers one call. Returns a {@link JSONObject} (written as JSON) or a {@link Raw} body. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** A body that is not JSON built here: a file, a key, a language pack. */
    public static final class Raw {
        final byte[] body;
        final String contentType;

        public Raw(byte[] body, String contentType) {
            this.body = body;
            this.contentType = contentType;
        }
    }

    /** The seed file, read once per server. */
    public final JSONObject seed;
    /** What calls create: accounts, sessions, keys, codes, ... */
    public final State state;
    /** The RSA key pair and the AES helpers. */
    public final Crypto crypto;

    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, Handler> prefixRoutes = new ConcurrentHashMap<>();
    private HttpServer http;
    private ExecutorService executor;
    private String baseUrl;

    private BackendServer() throws Exception {
        seed = loadSeed();
        crypto = new Crypto();
        state = new State(seed);
        StartPaths.register(this);
        SignInPaths.register(this);
        PaymentPaths.register(this);
        MembershipPaths.register(this);
        CardPaths.register(this);
        BookingPaths.register(this);
        DetailsPaths.register(this);
        TransportPaths.register(this);
        AccountPaths.register(this);
        IdentityPaths.register(this);
        PromptPaths.register(this);
        HomePaths.register(this);
    }

    /** Starts a server on the port (0 picks a free one), on 127.0.0.1. */
    public static BackendServer start(int port) {
        try {
            BackendServer server = new BackendServer();
            server.listen(port);
            return server;
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    /** {@code mvn -o -q test-compile exec:exec@backend -Dbackend.port=8080}; no port or 0 picks one. */
    public static void main(String[] args) {
        int port = 0;
        if (args.length > 0) {
            try {
                port = Integer.parseInt(args[0].trim());
            } catch (NumberFormatException ignored) {
                // "${backend.port}" when the property is not given
            }
        }
        BackendServer server = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Backend stand-in listening at " + server.baseUrl());
    }

    private void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The region host of this server, e.g. {@code http://127.0.0.1:8080/} (ends with "/"). */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    /** The last one-time code made for an account (email, user name or phone), or null. */
    public String lastCode(String account) {
        return account == null ? null : state.lastCodes.get(account.trim().toLowerCase(Locale.ROOT));
    }

    /** Billing stand-in: an order is unpaid unless a test sets it paid here. */
    public void setPaid(String orderNo, boolean paid) {
        if (paid) {
            state.paidOrders.add(orderNo);
        } else {
            state.paidOrders.remove(orderNo);
        }
    }

    public boolean isPaid(String orderNo) {
        return orderNo != null && state.paidOrders.contains(orderNo);
    }

    /**
     * The billing stand-in's answer to a payment of the order, for the payment paths: refused as
     * unpaid unless a test has called {@link #setPaid}.
     */
    public JSONObject paymentReply(String orderNo, JSONObject paidPayload) {
        if (!isPaid(orderNo)) {
            return Reply.fail("The payment was not completed.", "payment.failed");
        }
        return Reply.ok(paidPayload);
    }

    /** Adds a path (relative, without leading "/"), e.g. {@code visa/latam/index/bootUp}. */
    public void route(String path, Handler handler) {
        routes.put(trimSlashes(path), handler);
    }

    /**
     * Adds every path that starts with the prefix (a file tree, e.g. {@code language/} or {@code data/regionInfoV2-prod-}); the
     * handler reads the rest from {@link Call#path}. An exact path wins, then the longest prefix.
     */
    public void routePrefix(String prefix, Handler handler) {
        prefixRoutes.put(prefix.startsWith("/") ? prefix.substring(1) : prefix, handler);
    }

    /** What another path answers to the call: an old path that reads the same as a live one. */
    Object answer(String path, Call call) throws Exception {
        return routes.get(path).handle(call);
    }

    /** Adds a path that needs the session (userId + sessionId); without one it answers needLogin. */
    public void routeSignedIn(String path, Handler handler) {
        route(path, call -> call.session() == null ? Reply.needLogin() : handler.handle(call));
    }

    // ---------------------------------------------------------------------------------------------

    private void serve(HttpExchange exchange) throws IOException {
        String path = trimSlashes(exchange.getRequestURI().getRawPath());
        path = URLDecoder.decode(path, StandardCharsets.UTF_8);
        Object answer;
        int status = 200;
        try {
            Call call = new Call(this, exchange, path, readAll(exchange.getRequestBody()));
            Handler handler = routes.get(path);
            if (handler == null) {
                String best = null;
                for (String prefix : prefixRoutes.keySet()) {
                    if (path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                        best = prefix;
                    }
                }
                handler = best == null ? null : prefixRoutes.get(best);
            }
            if (handler == null) {
                status = 404;
                answer = Reply.fail("No such path on the backend stand-in: " + path, "not.found");
            } else {
                answer = handler.handle(call);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            answer = Reply.fail("Backend stand-in error: " + e, "server.error");
        }
        log(exchange.getRequestMethod() + " /" + path + " -> " + describe(status, answer));
        if (answer instanceof Raw) {
            writeRaw(exchange, status, (Raw) answer);
        } else {
            byte[] body = JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
            writeRaw(exchange, status, new Raw(body, "application/json; charset=utf-8"));
        }
    }

    private static String describe(int status, Object answer) {
        if (answer instanceof JSONObject) {
            JSONObject o = (JSONObject) answer;
            return status + " state=" + o.getString("state")
                    + (o.getString("errorCode") != null ? " errorCode=" + o.getString("errorCode") : "");
        }
        return status + " " + (answer instanceof Raw ? ((Raw) answer).body.length + " bytes" : "");
    }

    /** Honours "Range: bytes=N-" (the app's downloads send it) with 206; otherwise the whole body. */
    private static void writeRaw(HttpExchange exchange, int status, Raw raw) throws IOException {
        byte[] body = raw.body;
        exchange.getResponseHeaders().set("Content-Type", raw.contentType);
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (status == 200 && range != null && range.startsWith("bytes=") && range.endsWith("-")) {
            try {
                int from = Integer.parseInt(range.substring(6, range.length() - 1).trim());
                if (from > 0 && from < body.length) {
                    byte[] part = new byte[body.length - from];
                    System.arraycopy(body, from, part, 0, part.length);
                    exchange.getResponseHeaders().set("Content-Range",
                            "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
                    status = 206;
                    body = part;
                }
            } catch (NumberFormatException ignored) {
                // whole body
            }
        }
        boolean head = "HEAD".equalsIgnoreCase(exchange.getRequestMethod());
        exchange.sendResponseHeaders(status, head ? -1 : (body.length == 0 ? -1 : body.length));
        if (!head) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    static void log(String line) {
        System.out.println("[backend] " + line);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static String trimSlashes(String path) {
        String p = path == null ? "" : path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    private static JSONObject loadSeed() throws IOException {
        byte[] bytes;
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend-seed.json")) {
            if (in != null) {
                bytes = readAll(in);
            } else {
                bytes = Files.readAllBytes(Paths.get("stubs/backend/resources/backend-seed.json"));
            }
        }
        return JSON.parseObject(new String(bytes, StandardCharsets.UTF_8));
    }

    /** The project's file under the given system property, or the default path (from the project dir). */
    static Path projectFile(String property, String defaultPath) {
        return Paths.get(System.getProperty(property, defaultPath));
    }

    /** A copy of a seed list, so a handler may change its items. */
    JSONArray seedList(String key) {
        JSONArray list = seed.getJSONArray(key);
        return list == null ? new JSONArray() : JSON.parseArray(list.toJSONString());
    }

    /** Fields in order, for building a JSON object in one expression. */
    public static JSONObject obj(Object... keysAndValues) {
        JSONObject o = new JSONObject();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }
}
