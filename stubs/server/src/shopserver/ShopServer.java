// Stand-in for the shop's backend server (the hosts behind the app's Retrofit interfaces), which
// can't be had here. Plain JDK HTTP server on 127.0.0.1; every path of every app host is served on
// one base URL; the data lives in memory, seeded from seed.json.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The replacement backend. {@code start(port)} (0 = a free port) returns the port, {@link #baseUrl()}
 * the base URL to point the app at; {@code stop()} ends it. Run on its own with
 * {@code java -cp target/test-classes:$(cat target/test-classpath.txt) shopserver.ShopServer [port]}.
 */
public class ShopServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** A handler's answer for a 200 with an empty body. */
    static final Object EMPTY = new Object();

    private HttpServer http;
    private ExecutorService pool;
    private String base;
    Store store;
    private final List<Route> routes = new ArrayList<>();

    public synchronized int start(int port) throws IOException {
        if (http != null) throw new IllegalStateException("already started");
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        http = HttpServer.create(new InetSocketAddress(loopback, port), 50);
        int bound = http.getAddress().getPort();
        base = "http://127.0.0.1:" + bound;
        store = Store.load(base);
        routes.clear();
        CatalogRoutes.register(this, store);
        MemberRoutes.register(this, store);
        TradeRoutes.register(this, store);
        Extras.register(this, store);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "shop-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        return bound;
    }

    public synchronized String baseUrl() {
        return base;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
            pool = null;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ShopServer server = new ShopServer();
        server.start(port);
        System.out.println("shop server listening on " + server.baseUrl());
    }

    // ---------------------------------------------------------------- routing

    interface Handler {
        Object handle(Req req) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String template, Handler handler) {
            this.method = method;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(template);
            StringBuilder re = new StringBuilder();
            int last = 0;
            while (m.find()) {
                re.append(Pattern.quote(template.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            re.append(Pattern.quote(template.substring(last)));
            pattern = Pattern.compile(re.toString());
        }
    }

    /** Routes match in the order added: the fixed paths go before the templates that would take them. */
    void route(String method, String template, Handler handler) {
        routes.add(new Route(method, template, handler));
    }

    /** An error answer: HTTP status with the body {code, message}. */
    static final class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static ApiError error(int status, String message) {
        return new ApiError(status, message);
    }

    /** A body that is not JSON (files, pages). */
    static final class Raw {
        final byte[] bytes;
        final String type;

        Raw(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }

        static Raw html(String html) {
            return new Raw(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        }
    }

    /** One request: path parameters, query, form fields, body, and the member its token names. */
    static final class Req {
        final String method;
        final String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> form = new LinkedHashMap<>();
        final byte[] body;
        final String contentType;
        final String token;
        final Store store;

        Req(HttpExchange ex, byte[] body, Store store) {
            this.method = ex.getRequestMethod();
            this.path = ex.getRequestURI().getRawPath();
            this.body = body;
            this.store = store;
            this.contentType = ex.getRequestHeaders().getFirst("Content-Type");
            parseForm(ex.getRequestURI().getRawQuery(), query);
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), form);
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7)) auth = auth.substring(7);
            this.token = auth == null ? null : auth.trim();
        }

        String p(String name) {
            return params.get(name);
        }

        int pi(String name) {
            return toInt(params.get(name), name);
        }

        String q(String name) {
            return query.get(name);
        }

        String q(String name, String def) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? def : v;
        }

        int qi(String name, int def) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? def : toInt(v, name);
        }

        double qd(String name, double def) {
            String v = query.get(name);
            if (v == null || v.isEmpty()) return def;
            try {
                return Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw error(400, "bad number: " + name);
            }
        }

        JsonObject json() {
            try {
                return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                throw error(400, "body must be a JSON object");
            }
        }

        /** The member the token names, or null for a guest. */
        JsonObject memberOrNull() {
            Integer id = token == null ? null : store.tokens.get(token);
            return id == null ? null : store.members.get(id);
        }

        /** The member the token names; 403 {code 403} when there is none. */
        JsonObject member() {
            JsonObject m = memberOrNull();
            if (m == null) throw error(403, "Please log in");
            return m;
        }

        private static int toInt(String v, String name) {
            try {
                return Integer.parseInt(v.trim());
            } catch (RuntimeException e) {
                throw error(400, "bad number: " + name);
            }
        }

        private static void parseForm(String raw, Map<String, String> into) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = readAll(ex.getRequestBody());
            Req req = new Req(ex, body, store);
            String path = URLDecoder.decode(req.path.replace("+", "%2B"), StandardCharsets.UTF_8);
            Object result = null;
            boolean found = false;
            boolean pathKnown = false;
            for (Route r : routes) {
                Matcher m = r.pattern.matcher(path);
                if (!m.matches()) continue;
                pathKnown = true;
                if (!r.method.equals(req.method)) continue;
                for (int i = 0; i < r.names.size(); i++) req.params.put(r.names.get(i), m.group(i + 1));
                found = true;
                synchronized (store) {
                    result = r.handler.handle(req);
                }
                break;
            }
            if (!found) {
                throw pathKnown ? error(405, "method not allowed: " + req.method + " " + path)
                        : error(404, "no such endpoint: " + req.method + " " + path);
            }
            if (result == EMPTY || result == null) {
                send(ex, 200, null, null);
            } else if (result instanceof Raw) {
                send(ex, 200, ((Raw) result).bytes, ((Raw) result).type);
            } else {
                JsonElement json = result instanceof JsonElement ? (JsonElement) result : GSON.toJsonTree(result);
                send(ex, 200, GSON.toJson(json).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
            }
        } catch (ApiError e) {
            sendError(ex, e.status, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            sendError(ex, 500, "server error: " + e);
        } finally {
            ex.close();
        }
    }

    private static void sendError(HttpExchange ex, int status, String message) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("code", status);
        o.addProperty("message", message);
        send(ex, status, GSON.toJson(o).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static void send(HttpExchange ex, int status, byte[] bytes, String type) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        if (bytes == null || bytes.length == 0) {
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
