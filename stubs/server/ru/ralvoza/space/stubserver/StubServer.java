/*
 * Stand-in for the broker's backend (stubs/server): not the real server. A small HTTP server on
 * 127.0.0.1 (the JDK's com.sun.net.httpserver) that answers the routes of network/*Service.java from
 * a small data set kept in memory, so that the app can run and be tested on this machine. Each part
 * of the app registers its routes in its own Routes class, listed in ROUTES below.
 */
package ru.ralvoza.space.stubserver;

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
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    /** A part's routes. */
    public interface Routes {
        void register(StubServer server);
    }

    /** Answers one request: a Response, or any object that is sent as JSON with status 200. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** The routes of every part; each part adds its own class here. */
    private static Routes[] routes() {
        return new Routes[]{
                new AuthRoutes(),
                new ShowcaseRoutes(), new PromoRoutes(),
                new QuotationRoutes(),
                new PollRoutes(), new PushRoutes(), new StoriesRoutes(),
                new PortfolioRoutes(), new AccountRoutes(),
                new DetailsRoutes(),
                new PublicationsRoutes(), new TrustVoteRoutes(), new UserRoutes(),
                new ProfileRoutes(),
                new SystemParamsRoutes(),
                new NotifyRoutes(),
        };
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final Map<String, List<Route>> byMethod = new HashMap<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    /** In-memory state shared by the routes (tokens, users, what the app posted). */
    public final Map<String, Object> state = new java.util.concurrent.ConcurrentHashMap<>();
    private HttpServer http;

    public StubServer() {
        for (Routes r : routes()) r.register(this);
    }

    /** Adds a route; path segments written as {name} are path parameters. */
    public StubServer route(String method, String path, Handler handler) {
        byMethod.computeIfAbsent(method, m -> new ArrayList<>()).add(new Route(path, handler));
        return this;
    }

    public StubServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return this;
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    /** The base URL the app's URL_ENDPOINT setting is pointed at, ending in '/'. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The form of the app's URL_ENDPOINT setting: the base URL without its last '/', as the app appends "/api/...". */
    public String endpoint() {
        String url = url();
        return url.substring(0, url.length() - 1);
    }

    public void log(String line) {
        log.add(line);
        System.out.println("[stub-server] " + line);
    }

    public List<String> log() {
        return new ArrayList<>(log);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange);
        Response response;
        try {
            response = dispatch(request);
        } catch (Exception e) {
            log("error in " + request.path + ": " + e);
            response = Response.error(500, "e_internal", String.valueOf(e.getMessage()));
        }
        byte[] body = response.data != null ? response.data : response.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        response.headers.forEach(exchange.getResponseHeaders()::set);
        exchange.sendResponseHeaders(response.code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private Response dispatch(Request request) throws Exception {
        for (Route route : byMethod.getOrDefault(request.method, Collections.emptyList())) {
            Matcher m = route.pattern.matcher(request.path);
            if (!m.matches()) continue;
            for (int i = 0; i < route.names.size(); i++) {
                request.pathParams.put(route.names.get(i), m.group(i + 1));
            }
            Object result = route.handler.handle(request);
            return result instanceof Response ? (Response) result : Response.json(result);
        }
        log("no route: " + request.method + " " + request.path);
        return Response.error(404, "e_not_found", "no route");
    }

    private static final class Route {
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String path, Handler handler) {
            StringBuilder regex = new StringBuilder();
            Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(path);
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(path.substring(last)));
            this.pattern = Pattern.compile(regex.toString());
            this.handler = handler;
        }
    }

    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> pathParams = new HashMap<>();
        public final String contentType;
        public final byte[] body;
        private final String authorization;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            authorization = exchange.getRequestHeaders().getFirst("Authorization");
            body = readAll(exchange.getRequestBody());
            parse(exchange.getRequestURI().getRawQuery());
            if (contentType.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parse(String query) {
            if (query == null || query.isEmpty()) return;
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                params.merge(key, value, (a, b) -> a + "," + b);
            }
        }

        /** A query or form parameter, or null. */
        public String param(String name) {
            return params.get(name);
        }

        public String path(String name) {
            return pathParams.get(name);
        }

        /** The bearer token sent by the app on /api/private routes, or null. */
        public String token() {
            if (authorization == null || !authorization.startsWith("Bearer ")) return null;
            return authorization.substring("Bearer ".length());
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public JsonElement json() {
            return JsonParser.parseString(text());
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    public static final class Response {
        public final int code;
        public final String body;
        public final String contentType;
        /** A binary body sent instead of body, or null. */
        public final byte[] data;
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Response(int code, String body, String contentType) {
            this(code, body, null, contentType);
        }

        private Response(int code, String body, byte[] data, String contentType) {
            this.code = code;
            this.body = body;
            this.data = data;
            this.contentType = contentType;
        }

        public static Response json(Object value) {
            return new Response(200, value instanceof String ? (String) value : GSON.toJson(value),
                    "application/json; charset=utf-8");
        }

        /** An error body in the shape of the app's BaseResponse / APIError: status "error" and its code. */
        public static Response error(int code, String errorCode, String message) {
            JsonObject o = new JsonObject();
            o.addProperty("status", "error");
            o.addProperty("error", errorCode);
            o.addProperty("message", message);
            return new Response(code, GSON.toJson(o), "application/json; charset=utf-8");
        }

        /** {"status":"ok"} plus the given fields. */
        public static JsonObject ok() {
            JsonObject o = new JsonObject();
            o.addProperty("status", "ok");
            return o;
        }

        public static Response bytes(int code, String body, String contentType) {
            return new Response(code, body, contentType);
        }

        public static Response bytes(int code, byte[] data, String contentType) {
            return new Response(code, null, data, contentType);
        }

        public Response header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }
}
