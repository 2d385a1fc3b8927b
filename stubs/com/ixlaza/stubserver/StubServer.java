// Stands in for the app's backend (which can't be had): a small HTTP API server. It answers from an in-memory Store that
// is filled from a seed file and from what clients post to it; there are no canned answers.
//
// Conventions for the app's API layer:
// - Base URL: http://localhost:PORT/ (PORT: main's argument, else -Dstub.server.port, else 8089; start(0) takes a free one).
//   IAccountApi paths carry their own /api/v3.0 prefix, so its Retrofit endpoint is the base URL itself; the paths of the
//   other interfaces (/marketplace/..., /directmessaging/..., /campaigns/..., ...) resolve under base URL + "api/v3.0".
// - Auth: login and register answer a CredentialResponse. Later requests send the header
//   "Authorization: Bearer <access_token>" (token_type, a space, access_token). A "me" call without a known token gets 401.
// - Errors answer a JSON body {"message": "..."} (read as ApiError.message); a wrong password is 400 "Invalid email or password.".
// - Uploads: an upload-url endpoint answers {url, filename}. url is a presigned PUT on this server (/s3/<key>?X-Amz-Signature=...),
//   filename is the key the app posts back (e.g. as the settings picture); GET /s3/<key> returns the stored bytes.
// - HTTPS: the same routes answer over TLS at tlsPort() (-Dstub.server.tls.port; else a free one, 8443 for main), for clients
//   that speak only https (the Algolia search client); clientSocketFactory() trusts the server's certificate.
// - Seed: the JSON file named by -Dstub.server.seed (default stubs/seed.json), else the class path resource /seed.json.
// Each area adds its endpoints as one method of routes (like accounts()) called from the constructor.
package com.ixlaza.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    static final String API = "/api/v3.0";
    static final String JSON = "application/json; charset=utf-8";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    final Store store;
    private final HttpServer http;
    private final com.sun.net.httpserver.HttpsServer https;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, byte[]> blobs = new ConcurrentHashMap<>();
    private final Map<String, java.util.function.BiFunction<Req, JsonObject, JsonObject>> views = new ConcurrentHashMap<>();

    private StubServer(int port, Store store) throws IOException {
        this.store = store;
        accounts();
        uploads();
        GraphQlHandler.register(this);
        HomeHandler.register(this);
        ReceiptSdkHandler.register(this);
        ProductsHandler.register(this);
        SignInHandler.register(this);
        ZendeskHandler.register(this);
        BrazeHandler.register(this);
        ProfileHandler.register(this);
        NotificationsHandler.register(this);
        PollsHandler.register(this);
        SnapsHandler.register(this);
        CampaignsHandler.register(this);
        DealsHandler.register(this);
        AlgoliaHandler.register(this);
        DiscoveryHandler.register(this);
        ListsHandler.register(this);
        ArticlesHandler.register(this);
        MediaHandler.register(this);
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
        store.base = baseUrl();
        https = StubTls.listen(Integer.getInteger("stub.server.tls.port", 0), this::serve, pool);
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port, new Store(loadSeed()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The port of the HTTPS side (same routes). */
    public int tlsPort() {
        return https.getAddress().getPort();
    }

    /** Client sockets that trust this server's certificate, e.g. for HttpsURLConnection.setDefaultSSLSocketFactory. */
    public static javax.net.ssl.SSLSocketFactory clientSocketFactory() {
        return StubTls.clientSocketFactory();
    }

    public String baseUrl() {
        return "http://localhost:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        System.setProperty("stub.server.tls.port", System.getProperty("stub.server.tls.port", "8443"));
        StubServer server = start(Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("stub.server.port", "8089")));
        System.out.println("Stub API server at " + server.baseUrl() + " (https on port " + server.tlsPort() + ")");
        Thread.currentThread().join();
    }

    static JsonObject loadSeed() throws IOException {
        Path file = Paths.get(System.getProperty("stub.server.seed", "stubs/seed.json"));
        if (Files.exists(file)) {
            JsonObject seed;
            try (Reader r = Files.newBufferedReader(file, UTF_8)) {
                seed = JsonParser.parseReader(r).getAsJsonObject();
            }
            // each area's seed data may stand in its own file beside it: stubs/seed/*.json, their arrays appended
            Path dir = file.resolveSibling("seed");
            if (Files.isDirectory(dir)) {
                try (java.util.stream.Stream<Path> files = Files.list(dir)) {
                    for (Path p : (Iterable<Path>) files.filter(x -> x.toString().endsWith(".json")).sorted()::iterator) {
                        try (Reader r = Files.newBufferedReader(p, UTF_8)) {
                            for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(r).getAsJsonObject().entrySet()) {
                                if (seed.has(e.getKey()) && seed.get(e.getKey()).isJsonArray() && e.getValue().isJsonArray()) {
                                    seed.getAsJsonArray(e.getKey()).addAll(e.getValue().getAsJsonArray());
                                } else {
                                    seed.add(e.getKey(), e.getValue());
                                }
                            }
                        }
                    }
                }
            }
            return seed;
        }
        InputStream in = StubServer.class.getResourceAsStream("/seed.json");
        if (in == null) throw new FileNotFoundException(file.toAbsolutePath().toString());
        try (Reader r = new InputStreamReader(in, UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    // ---- accounts: register, login (and token refresh), me, settings, logout ----

    private void accounts() {
        route("POST", API + "/accounts/register", r -> {
            JsonObject c = r.body();
            if (store.find("users", "email", str(c, "email")) != null) throw fail(400, "A user with this email already exists.");
            JsonObject u = obj("email", str(c, "email"), "username", str(c, "username") != null ? str(c, "username") : str(c, "email"),
                    "first_name", str(c, "firstname"), "last_name", str(c, "lastname"), "password", str(c, "password"),
                    "gdpr_privacy", bool(c, "privacy_accepted"), "gdpr_terms", bool(c, "terms_accepted"),
                    "unsubscribe_from_all_emails", !bool(c, "email_accepted"), "status", "A",
                    "date_joined", Instant.now().toString(), "has_usable_password", true);
            return session(store.insert("users", u));
        });
        route("POST", API + "/accounts/login", r -> {
            JsonObject f = r.body();
            if ("refresh_token".equals(str(f, "grant_type"))) {
                JsonObject t = store.find("tokens", "refresh_token", str(f, "refresh_token"));
                if (t == null) throw fail(400, "Invalid refresh token.");
                store.remove("tokens", t);
                return session(store.get("users", t.get("user_id").getAsLong()));
            }
            JsonObject u = store.find("users", "email", str(f, "username"));
            if (u == null) u = store.find("users", "username", str(f, "username"));
            if (u == null || str(f, "password") == null || !str(f, "password").equals(str(u, "password")))
                throw fail(400, "Invalid email or password.");
            return session(u);
        });
        route("GET", API + "/accounts/me", r -> meView(user(r)));
        route("GET", API + "/accounts/me/settings", r -> settingsView(user(r)));
        route("PATCH", API + "/accounts/me/settings", r -> {
            JsonObject u = user(r);
            updateSettings(r, u, r.body());
            return settingsView(u);
        });
        route("POST", API + "/accounts/logout", r -> {
            JsonObject t = store.find("tokens", "access_token", r.token());
            if (t != null) store.remove("tokens", t);
            return null;
        });
        route("GET", API + "/accounts/me/image_upload_url", this::uploadUrl);
    }

    /** Hands out a new access/refresh token pair for the user, as a CredentialResponse. */
    JsonObject session(JsonObject u) {
        JsonObject t = obj("access_token", UUID.randomUUID().toString().replace("-", ""),
                "refresh_token", UUID.randomUUID().toString().replace("-", ""), "user_id", u.get("id").getAsString(),
                "email", str(u, "email"), "expires_in", "36000", "scope", "read write", "token_type", "Bearer");
        store.insert("tokens", t.deepCopy());
        return t;
    }

    /** The user whose access token the request carries; 401 without one. */
    JsonObject user(Req r) {
        JsonObject u = caller(r);
        if (u == null) throw fail(401, "Authentication credentials were not provided.");
        return u;
    }

    /** The user whose access token the request carries, or null for a guest. */
    JsonObject caller(Req r) {
        JsonObject t = r.token() == null ? null : store.find("tokens", "access_token", r.token());
        return t == null ? null : store.get("users", t.get("user_id").getAsLong());
    }

    JsonObject meView(JsonObject u) {
        JsonObject v;
        synchronized (store) {
            v = u.deepCopy();
        }
        v.remove("password");
        v.add("profile_image", u.get("picture"));
        v.add("cover_image", u.get("cover_photo"));
        if (str(u, "birthday") != null) v.addProperty("age", Period.between(LocalDate.parse(str(u, "birthday")), LocalDate.now()).getYears());
        if (str(u, "first_name") != null)
            v.addProperty("short_name", str(u, "first_name") + (str(u, "last_name") == null || str(u, "last_name").isEmpty() ? "" : " " + str(u, "last_name").charAt(0) + "."));
        return v;
    }

    /** The user's settings plus the choice lists (living_choices, ...) of the seed's settings_choices. */
    JsonObject settingsView(JsonObject u) {
        JsonObject v;
        synchronized (store) {
            v = u.deepCopy();
        }
        v.remove("password");
        for (JsonObject choices : store.all("settings_choices"))
            for (Map.Entry<String, JsonElement> e : choices.entrySet()) if (!e.getKey().equals("id")) v.add(e.getKey(), e.getValue());
        return v;
    }

    /** Applies the posted settings (JSON or form fields) to the user; a new password needs the current one. */
    void updateSettings(Req r, JsonObject u, JsonObject body) {
        synchronized (store) {
            String email = str(body, "email");
            if (email != null && !email.equalsIgnoreCase(str(u, "email")) && store.find("users", "email", email) != null)
                throw fail(400, "A user with this email already exists.");
            if (str(body, "password") != null && !Objects.equals(str(body, "current_password"), str(u, "password")))
                throw fail(400, "The current password is not correct.");
            for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                String k = e.getKey();
                JsonElement v = e.getValue();
                if (v.isJsonNull() || k.equals("id") || k.equals("current_password")) continue;
                if ((k.equals("picture") || k.equals("cover_photo")) && store.find("uploads", "key", v.getAsString()) != null)
                    v = new JsonPrimitive(r.baseUrl() + "s3/" + v.getAsString());
                u.add(k, coerce(u.get(k), v));
            }
        }
    }

    // ---- S3-style uploads: presigned PUT URLs on this server ----

    private void uploads() {
        route("GET", API + "/directmessaging/image_upload_url", this::uploadUrl);
        route("GET", API + "/directmessaging/video_upload_url", this::uploadUrl);
        route("PUT", "/s3/{key*}", r -> {
            JsonObject up = store.find("uploads", "key", r.p("key"));
            if (up == null || !str(up, "signature").equals(r.q("X-Amz-Signature"))) return new Raw(403, null, null);
            blobs.put(r.p("key"), r.raw);
            up.addProperty("content_type", r.ex.getRequestHeaders().getFirst("Content-Type"));
            up.addProperty("size", r.raw.length);
            return null;
        });
        route("GET", "/s3/{key*}", r -> {
            JsonObject up = store.find("uploads", "key", r.p("key"));
            if (up == null || !blobs.containsKey(r.p("key"))) return new Raw(404, null, null);
            return new Raw(200, str(up, "content_type"), blobs.get(r.p("key")));
        });
    }

    /** Answers an ImageUploadUrlResponse {url, filename} for ?filename= (a signed-in user only). */
    JsonObject uploadUrl(Req r) {
        user(r);
        String name = r.q("filename") == null ? "upload" : r.q("filename").replaceAll("[^A-Za-z0-9._-]", "_");
        JsonObject up = store.insert("uploads", obj("filename", name, "signature", UUID.randomUUID().toString().replace("-", "")));
        String key = "uploads/" + up.get("id").getAsLong() + "/" + name;
        up.addProperty("key", key);
        return obj("url", r.baseUrl() + "s3/" + key + "?X-Amz-Signature=" + str(up, "signature"), "filename", key);
    }

    // ---- routing and helpers ----

    interface Handler {
        /** Returns the JSON answer (any Gson-serializable value), a Raw answer, or null for an empty 200. */
        Object handle(Req r) throws Exception;
    }

    static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final Handler handler;

        Route(String method, Pattern pattern, List<String> names, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.names = names;
            this.handler = handler;
        }
    }

    static final class Raw {
        final int status;
        final String type;
        final byte[] bytes;

        Raw(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static Fail fail(int status, String message) {
        return new Fail(status, message);
    }

    /** Registers a handler for method + path; {name} matches one path segment, {name*} the rest of the path. */
    void route(String method, String path, Handler handler) {
        List<String> names = new ArrayList<>();
        StringBuilder re = new StringBuilder();
        Matcher m = Pattern.compile("\\{(\\w+?)(\\*?)}").matcher(path);
        int last = 0;
        while (m.find()) {
            re.append(Pattern.quote(path.substring(last, m.start()))).append(m.group(2).isEmpty() ? "([^/]+)" : "(.+)");
            names.add(m.group(1));
            last = m.end();
        }
        re.append(Pattern.quote(path.substring(last)));
        routes.add(new Route(method, Pattern.compile(re.toString()), names, handler));
    }

    /** Registers how a collection's objects are answered to a caller: as its own routes answer them (counts, the caller's state). */
    void view(String collection, java.util.function.BiFunction<Req, JsonObject, JsonObject> view) {
        views.put(collection, view);
    }

    /** The object of the collection as its registered view answers it to the caller. */
    JsonObject view(Req r, String collection, JsonObject o) {
        return views.get(collection).apply(r, o);
    }

    /** The value with its references filled in, each object of a collection with a view answered by that view for the caller. */
    JsonElement expand(Req r, JsonElement value) {
        return store.expand(value, (collection, o) -> views.containsKey(collection) ? view(r, collection, o) : null);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            JsonObject outdated = outdated(ex.getRequestHeaders().getFirst("X-App-Version"));
            if (outdated != null) throw fail(426, str(outdated, "message"));
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(path);
                if (!route.method.equals(ex.getRequestMethod()) || !m.matches()) continue;
                Req r = new Req(ex);
                for (int i = 0; i < route.names.size(); i++) r.path.put(route.names.get(i), m.group(i + 1));
                Object out;
                // one handler at a time reads and changes stored objects (a long poll waits on store, which lets it go)
                synchronized (store) {
                    out = route.handler.handle(r);
                    if (!(out instanceof Raw)) out = new Raw(200, JSON, out == null ? null : GSON.toJson(out).getBytes(UTF_8));
                }
                send(ex, ((Raw) out).status, ((Raw) out).type, ((Raw) out).bytes);
                return;
            }
            System.err.println("stub server: no route for " + ex.getRequestMethod() + " " + ex.getRequestURI());
            throw fail(404, "Not found.");
        } catch (Fail f) {
            send(ex, f.status, JSON, GSON.toJson(obj("message", f.getMessage())).getBytes(UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, JSON, GSON.toJson(obj("message", e.toString())).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The seed's app_versions entry whose minimum the app's version (X-App-Version, e.g. "3.3.25") is below; null if none. */
    private JsonObject outdated(String version) {
        if (version == null) return null;
        for (JsonObject v : store.all("app_versions")) {
            String[] have = version.split("\\."), need = str(v, "minimum").split("\\.");
            for (int i = 0; i < need.length; i++) {
                int a = i < have.length && have[i].matches("\\d+") ? Integer.parseInt(have[i]) : 0, b = Integer.parseInt(need[i]);
                if (a != b) {
                    if (a < b) return v;
                    break;
                }
            }
        }
        return null;
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        boolean empty = bytes == null || bytes.length == 0;
        ex.sendResponseHeaders(status, empty ? -1 : bytes.length);
        if (!empty) ex.getResponseBody().write(bytes);
    }

    /** One request: path parameters, query, body (JSON object or form fields) and the bearer token. */
    final class Req {
        final HttpExchange ex;
        final Map<String, String> path = new HashMap<>();
        final Map<String, String> query;
        final byte[] raw;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            this.query = form(ex.getRequestURI().getRawQuery());
            this.raw = ex.getRequestBody().readAllBytes();
        }

        String p(String name) {
            return path.get(name);
        }

        String q(String name) {
            return query.get(name);
        }

        JsonObject body() {
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            JsonObject o = new JsonObject();
            if (type.contains("form-urlencoded")) form(new String(raw, UTF_8)).forEach(o::addProperty);
            else if (raw.length > 0 && type.contains("json")) {
                JsonElement e = JsonParser.parseString(new String(raw, UTF_8));
                if (e.isJsonObject()) return e.getAsJsonObject();
            }
            return o;
        }

        /** The token of an "Authorization: <type> <token>" header, or null. */
        String token() {
            String h = ex.getRequestHeaders().getFirst("Authorization");
            return h == null ? null : h.substring(h.indexOf(' ') + 1).trim();
        }

        /** http://HOST/ as the client addressed this server. */
        String baseUrl() {
            String host = ex.getRequestHeaders().getFirst("Host");
            return "http://" + (host != null ? host : "localhost:" + port()) + "/";
        }

        /** A seeded path on this host (assets/...) as its URL; a full URL or null as it is. */
        String url(String path) {
            return path == null || path.startsWith("http") ? path : baseUrl() + path;
        }
    }

    static Map<String, String> form(String s) {
        Map<String, String> map = new HashMap<>();
        if (s == null || s.isEmpty()) return map;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            map.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), UTF_8));
        }
        return map;
    }

    /**
     * A page {next, previous, results} of the items from the offset in ?cursor=: size of them, or pageSize when that is a
     * positive number; next is null on the last page.
     */
    static JsonObject page(Req r, List<JsonObject> items, java.util.function.Function<JsonObject, JsonElement> view, String pageSize, int size) {
        if (pageSize != null && pageSize.matches("\\d+") && Integer.parseInt(pageSize) > 0) size = Integer.parseInt(pageSize);
        int from = r.q("cursor") != null && r.q("cursor").matches("\\d+") ? Integer.parseInt(r.q("cursor")) : 0;
        int to = Math.min(items.size(), from + size);
        JsonArray results = new JsonArray();
        for (int i = from; i < to; i++) results.add(view.apply(items.get(i)));
        return obj("next", to < items.size() ? String.valueOf(to) : null, "previous", from > 0 ? String.valueOf(Math.max(0, from - size)) : null, "results", results);
    }

    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) o.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
        return o;
    }

    static String str(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    static boolean bool(JsonObject o, String key) {
        return Boolean.parseBoolean(str(o, key));
    }

    /** A form field arrives as text: keep the type the stored value already has (boolean or whole number). */
    static JsonElement coerce(JsonElement old, JsonElement v) {
        if (old == null || !old.isJsonPrimitive() || !v.isJsonPrimitive() || !v.getAsJsonPrimitive().isString()) return v;
        String s = v.getAsString();
        if (old.getAsJsonPrimitive().isBoolean()) return new JsonPrimitive(Boolean.parseBoolean(s));
        if (old.getAsJsonPrimitive().isNumber() && s.matches("-?\\d+")) return new JsonPrimitive(Long.parseLong(s));
        return v;
    }
}
