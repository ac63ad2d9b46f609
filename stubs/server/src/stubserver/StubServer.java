/*
 * Stand-in of the app's backend, for development and tests only (not part of the app).
 * HTTP plumbing, auth tokens, CSRF, JSON envelope, multipart and media serving, built on the
 * JDK's com.sun.net.httpserver and Gson. Everything lives in memory.
 * Start on its own: java -cp gson.jar:classes stubserver.StubServer <port>
 */
package stubserver;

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
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final SecureRandom RANDOM = new SecureRandom();
    static final long REFRESH_LIFETIME_MS = 30L * 24 * 3600 * 1000;

    final Store store = new Store();
    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    private final String baseUrl;
    volatile long accessLifetimeMs = 3600_000L;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::serve);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        AccountApi.register(this);
        GroupApi.register(this);
        TaskApi.register(this);
        CheckInApi.register(this);
        BillingApi.register(this);
        route("GET", "media/.+", false, r -> {
            Store.MediaFile f = store.media.get(r.path);
            if (f == null) throw new ApiError(404, "文件不存在");
            return new Raw(f.bytes, f.contentType);
        });
    }

    /** Starts on 127.0.0.1; port 0 picks a free port. */
    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8000);
        System.out.println("[stub-server] listening on " + s.baseUrl());
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** The last SMS code sent to this phone (the SMS gateway's log), or null. */
    public String smsCode(String phone) {
        synchronized (store) {
            Store.SmsCode c = store.smsCodes.get(phone);
            return c == null ? null : c.code;
        }
    }

    /** Test-only hook: the payment provider reports this order paid. */
    public void markOrderPaid(String orderNo) {
        synchronized (store) {
            BillingApi.pay(store, orderNo);
        }
    }

    public void setAccessTokenLifetimeSeconds(int seconds) {
        accessLifetimeMs = seconds * 1000L;
    }

    public void stop() {
        http.stop(0);
    }

    // ---------------------------------------------------------------- routing

    interface Handler {
        Object handle(Req r) throws IOException;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final boolean auth;
        final Handler handler;

        Route(String method, Pattern pattern, boolean auth, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.auth = auth;
            this.handler = handler;
        }
    }

    /** Registers a route; {id} in the path matches a number, {key} any segment. */
    void route(String method, String path, boolean auth, Handler handler) {
        String regex = path.replace("{id}", "(\\d+)").replace("{key}", "([^/]+)");
        routes.add(new Route(method, Pattern.compile(regex), auth, handler));
    }

    /** An error answer: HTTP status plus the envelope's message. */
    static final class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A non-JSON answer (served media). */
    static final class Raw {
        final byte[] bytes;
        final String contentType;

        Raw(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        Object body;
        try {
            String path = ex.getRequestURI().getPath();
            String p = path.replaceAll("^/+|/+$", "");
            Req r = new Req(this, ex, p, readAll(ex.getRequestBody()));
            body = null;
            boolean pathKnown = false;
            synchronized (store) {
                for (Route route : routes) {
                    Matcher m = route.pattern.matcher(p);
                    if (!m.matches()) continue;
                    pathKnown = true;
                    if (!route.method.equals(r.method)) continue;
                    for (int i = 1; i <= m.groupCount(); i++) r.params.add(m.group(i));
                    if (route.auth) r.user = authenticate(r);
                    body = route.handler.handle(r);
                    break;
                }
            }
            if (body == null) throw new ApiError(pathKnown ? 405 : 404, pathKnown ? "方法不允许" : "接口不存在");
        } catch (ApiError e) {
            status = e.status;
            body = env(e.status, e.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = env(500, "服务器内部错误", null);
        }
        byte[] out;
        String type;
        if (body instanceof Raw) {
            out = ((Raw) body).bytes;
            type = ((Raw) body).contentType;
        } else {
            out = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Store.User authenticate(Req r) {
        String h = r.header("Authorization");
        if (h == null || !h.startsWith("Bearer ")) throw new ApiError(401, "身份认证信息未提供");
        Store.Token t = store.accessTokens.get(h.substring(7).trim());
        if (t == null || t.expiresAt < System.currentTimeMillis()) throw new ApiError(401, "令牌无效或已过期");
        Store.User u = store.users.get(t.userId);
        if (u == null || u.deleted) throw new ApiError(401, "用户不存在或已注销");
        BillingApi.chargeDailyFees(store, u);
        return u;
    }

    /** Issues a fresh access and refresh token pair for the user. */
    Map<String, String> issueTokens(Store.User u) {
        long now = System.currentTimeMillis();
        String access = randomHex(20);
        String refresh = randomHex(24);
        store.accessTokens.put(access, new Store.Token(u.id, now + accessLifetimeMs));
        store.refreshTokens.put(refresh, new Store.Token(u.id, now + REFRESH_LIFETIME_MS));
        Map<String, String> m = new LinkedHashMap<>();
        m.put("access", access);
        m.put("refresh", refresh);
        return m;
    }

    // ---------------------------------------------------------------- JSON helpers

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> env(int code, String message, Object data) {
        return obj("code", code, "message", message, "data", data);
    }

    static Map<String, Object> ok(Object data) {
        return env(200, "success", data);
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        in.transferTo(bo);
        return bo.toByteArray();
    }

    /**
     * A paged answer {count, next, previous, results}: page and page_size from the query,
     * next/previous as absolute URLs of the neighbouring pages or null.
     */
    Map<String, Object> page(Req r, List<?> all, int defaultSize) {
        Integer qp = r.qInt("page");
        Integer qs = r.qInt("page_size");
        int page = qp == null || qp < 1 ? 1 : qp;
        int size = qs == null || qs < 1 ? defaultSize : Math.min(qs, 100);
        int from = Math.min((page - 1) * size, all.size());
        int to = Math.min(from + size, all.size());
        return obj("count", all.size(),
                "next", to < all.size() ? pageUrl(r, page + 1, size) : null,
                "previous", page > 1 ? pageUrl(r, page - 1, size) : null,
                "results", new ArrayList<>(all.subList(from, to)));
    }

    private String pageUrl(Req r, int page, int size) {
        StringBuilder sb = new StringBuilder(baseUrl).append(r.path).append("/?page=").append(page)
                .append("&page_size=").append(size);
        for (Map.Entry<String, String> e : r.query.entrySet()) {
            if (!e.getKey().equals("page") && !e.getKey().equals("page_size")) {
                sb.append('&').append(enc(e.getKey())).append('=').append(enc(e.getValue()));
            }
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- request

    /** One multipart part. */
    static final class Part {
        String name;
        String filename;
        String contentType;
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8).trim();
        }
    }

    static final class Req {
        final StubServer server;
        final HttpExchange ex;
        final String method;
        final String path;
        final byte[] body;
        final Map<String, String> query = new LinkedHashMap<>();
        final List<String> params = new ArrayList<>();
        Store.User user;
        private JsonObject json;

        Req(StubServer server, HttpExchange ex, String path, byte[] body) {
            this.server = server;
            this.ex = ex;
            this.method = ex.getRequestMethod().toUpperCase();
            this.path = path;
            this.body = body;
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String kv : raw.split("&")) {
                    if (kv.isEmpty()) continue;
                    int i = kv.indexOf('=');
                    String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
                    String v = i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8);
                    query.put(k, v);
                }
            }
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        int id(int i) {
            return Integer.parseInt(params.get(i));
        }

        String q(String name) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? null : v;
        }

        Integer qInt(String name) {
            String v = q(name);
            try {
                return v == null ? null : Integer.valueOf(v);
            } catch (NumberFormatException e) {
                throw new ApiError(400, "参数 " + name + " 无效");
            }
        }

        Boolean qBool(String name) {
            String v = q(name);
            return v == null ? null : "true".equalsIgnoreCase(v) || "1".equals(v);
        }

        JsonObject json() {
            if (json == null) {
                json = new JsonObject();
                String s = new String(body, StandardCharsets.UTF_8).trim();
                if (s.startsWith("{")) {
                    try {
                        json = JsonParser.parseString(s).getAsJsonObject();
                    } catch (RuntimeException e) {
                        throw new ApiError(400, "请求体不是有效的JSON");
                    }
                }
            }
            return json;
        }

        /** The first of the keys present in the JSON body (non-null), else null. */
        JsonElement el(String... keys) {
            for (String k : keys) {
                JsonElement e = json().get(k);
                if (e != null && !e.isJsonNull()) return e;
            }
            return null;
        }

        String str(String... keys) {
            JsonElement e = el(keys);
            return e == null ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        Integer integer(String... keys) {
            JsonElement e = el(keys);
            try {
                return e == null ? null : e.getAsInt();
            } catch (RuntimeException x) {
                throw new ApiError(400, "参数 " + keys[0] + " 无效");
            }
        }

        Boolean bool(String... keys) {
            JsonElement e = el(keys);
            if (e == null) return null;
            String s = e.getAsString();
            return "true".equalsIgnoreCase(s) || "1".equals(s);
        }

        /** Parses a multipart/form-data body into its parts by name. */
        Map<String, Part> parts() {
            String ct = header("Content-Type");
            Matcher bm = ct == null ? null : Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct);
            if (bm == null || !bm.find()) throw new ApiError(400, "需要 multipart/form-data 请求");
            byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            Map<String, Part> parts = new LinkedHashMap<>();
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2; // CRLF after the delimiter
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, delim, start);
                if (headEnd < 0 || next < 0) break;
                Part part = new Part();
                for (String line : new String(body, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                    String lower = line.toLowerCase();
                    if (lower.startsWith("content-disposition:")) {
                        Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(line);
                        if (n.find()) part.name = n.group(1);
                        Matcher f = Pattern.compile("filename=\"([^\"]*)\"").matcher(line);
                        if (f.find()) part.filename = f.group(1);
                    } else if (lower.startsWith("content-type:")) {
                        part.contentType = line.substring(13).trim();
                    }
                }
                int dataEnd = next - 2; // CRLF before the next delimiter
                part.data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, dataEnd));
                if (part.name != null) parts.put(part.name, part);
                pos = next;
            }
            return parts;
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) {
                    if (hay[i + j] != needle[j]) continue outer;
                }
                return i;
            }
            return -1;
        }
    }
}
