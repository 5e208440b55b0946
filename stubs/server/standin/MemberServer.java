/*
 * Stand-in for the member API server (the app's backend cannot be had): an in-memory HTTP server
 * on 127.0.0.1 at a free port, written for this project's tests and start command. Each area
 * registers the paths that the app calls (see the *Api classes beside this one); every path does
 * its work on the server's state and answers in the JSON envelope the app parses
 * (code, hint, info).
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public class MemberServer {

    /** One request: its path, its parameters (query, form or multipart fields) and uploaded files. */
    public static class Request {
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        /** The address the request came from. */
        public String remote = "";

        Request(String path) {
            this.path = path;
        }

        /** A parameter by name, any case ("Source" and "source" are one). */
        public String get(String name) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) {
                    return e.getValue();
                }
            }
            return null;
        }

        public String get(String name, String fallback) {
            String v = get(name);
            return v == null ? fallback : v;
        }
    }

    /** A reply that is not JSON (a page, a file). */
    public static class Raw {
        final String type;
        final byte[] body;

        public Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    private final Map<String, Function<Request, Object>> routes = new ConcurrentHashMap<>();
    public final List<String> log = new CopyOnWriteArrayList<>();
    public final State state = new State(this);
    private HttpServer http;

    public MemberServer() {
        AccountApi.register(this);
        MoreApi.register(this);
        BankApi.register(this);
        TradingApi.register(this);
        ShopApi.register(this);
        LaborApi.register(this);
        ProfileApi.register(this);
        ChatApi.register(this);
    }

    /** Adds a path; case, a leading "/" and ".ashx" do not matter. */
    public void route(String path, Function<Request, Object> handler) {
        if (routes.putIfAbsent(normalize(path), handler) != null) {
            throw new IllegalStateException("path registered twice: " + path);
        }
    }

    static String normalize(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        int q = p.indexOf('?');
        if (q >= 0) {
            p = p.substring(0, q);
        }
        p = p.replaceAll("/+", "/").replaceAll("^/", "").replaceAll("/$", "");
        if (p.endsWith(".ashx")) {
            p = p.substring(0, p.length() - 5);
        }
        return p;
    }

    public MemberServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    /** Scheme, host and port, for the app's "member.server" setting. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public synchronized void log(String line) {
        log.add(line);
        System.out.println("[stand-in] " + line);
    }

    private void handle(HttpExchange ex) throws IOException {
        // the raw form: a path that starts with "//" is still a path (getPath() would take its first part for a host)
        Request req = new Request(normalize(ex.getRequestURI().getRawSchemeSpecificPart()));
        req.remote = ex.getRemoteAddress().getAddress().getHostAddress();
        try {
            parseQuery(ex.getRequestURI().getRawQuery(), req.params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                Multipart.parse(body, type, req);
            } else if (body.length > 0) {
                parseQuery(new String(body, StandardCharsets.UTF_8), req.params);
            }
            Function<Request, Object> handler = routes.get(req.path);
            log(ex.getRequestMethod() + " /" + req.path + " " + req.params);
            if (handler == null) {
                send(ex, 404, "text/plain", ("no such path: " + req.path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object out;
            synchronized (state) {
                out = handler.apply(req);
            }
            if (out instanceof Raw) {
                send(ex, 200, ((Raw) out).type, ((Raw) out).body);
            } else {
                String text = out instanceof String ? (String) out : JSON.toJSONString(out);
                send(ex, 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            log("error on /" + req.path + ": " + e);
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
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

    static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** The envelope every reply uses: code, hint and info. */
    public static JSONObject reply(int code, String hint, Object info) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("hint", hint);
        o.put("info", info == null ? "" : info);
        return o;
    }
}
