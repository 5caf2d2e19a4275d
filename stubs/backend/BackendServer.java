/*
 * Replacement for the app's backend, which can't be had: a small working HTTP server on the JDK's
 * com.sun.net.httpserver (127.0.0.1 only). It serves the master data and every API key the app reads,
 * on its own data (backend-data.json beside it: categories, videos, live channels, packages, coupons,
 * versions) and on what it keeps in memory for the run (users, favourites, profiles, contact messages,
 * watch history, orders). Parameters come as /k/v path pairs after /api/<key>, as a query string or as
 * a form body, merged. Billing answers unpaid: an order it creates is never paid.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class BackendServer {
    /** Every API key the app reads through PreferenceData.getStringAPI. */
    static final String[] KEYS = {"content_version", "app_version_check", "catlist_api", "home_api", "live_api",
            "content_list", "autosuggest_api", "userrelated_api", "favorite_api", "login_api", "social_login",
            "signup_api", "forgot_pass", "update_profile", "contact_us_api", "update_device",
            "subs_user_subscriptions", "subs_package_list", "subs_create_order_onetime",
            "subs_complete_order_onetime", "subs_redeem_coupon", "is_play_allowed_api", "if_allowed_api",
            "analytics_api"};
    static final String[] USER_FIELDS = {"id", "image", "uid", "provider", "first_name", "last_name", "email",
            "contact_no", "gender", "follow_count", "following_count", "about_me", "keywords", "age", "dob",
            "location", "created", "app_session_id", "token", "otp"};
    static final String[] PACKAGE_FIELDS = {"package_id", "p_name", "p_price", "p_currency", "circle", "start_date",
            "end_date", "paisa", "color_code", "output_video_limit", "additional_cost_per_unit", "subscription_id",
            "period", "period_interval", "checksum"};
    static final long DAY = 24L * 60 * 60 * 1000;

    /** The loaded data file; tests may change it (e.g. data.master.status) while the server runs. */
    public final JsonObject data;
    /** Kept for the run: users by id (seeded from the data file), favourites and watch history by user id, etc. */
    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    public final Map<String, List<String>> favourites = new HashMap<>();
    public final Map<String, List<JsonObject>> history = new HashMap<>();
    public final List<JsonObject> messages = new ArrayList<>();
    public final Map<String, JsonObject> devices = new LinkedHashMap<>();
    public final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final Map<String, Long> freeUntil = new HashMap<>();
    private final Map<String, Set<String>> redeemed = new HashMap<>();
    /** Pictures users uploaded with their profile, by their /img/ path. */
    private final Map<String, byte[]> pictures = new HashMap<>();
    /** Category id to parent id and to name, read from the data at each API call. */
    private final Map<String, String> parents = new HashMap<>(), names = new HashMap<>();
    private final HttpServer server;
    private final ExecutorService pool;
    private int nextUserId = 1;
    private int nextOrderId = 1001;

    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 18089);
        System.out.println("Backend listening on http://127.0.0.1:" + server.port() + "/master_data");
    }

    /** Starts the server on 127.0.0.1:port (0 picks a free port). */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/backend-data.json")) {
            if (in == null) {
                throw new IOException("backend/backend-data.json is not on the class path");
            }
            data = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonElement e : arr(data, "users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            users.put(s(u, "id"), u);
            nextUserId = Math.max(nextUserId, num(s(u, "id"), 0) + 1);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        String json = "application/json; charset=utf-8";
        try {
            String path = ex.getRequestURI().getRawPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + port() : host);
            if (path.startsWith("/img/")) {
                byte[] picture;
                synchronized (this) {
                    picture = pictures.get(path);
                }
                send(ex, 200, picture != null ? "image/jpeg" : "image/png", picture != null ? picture : png(path));
                return;
            }
            if (path.startsWith("/stream/") || path.startsWith("/page/")) {
                boolean isPage = path.startsWith("/page/");
                String text = isPage ? page(path.substring(6)) : playlist(path.substring(8));
                send(ex, text == null ? 404 : 200, text == null ? "text/plain; charset=utf-8"
                        : isPage ? "text/html; charset=utf-8" : "application/vnd.apple.mpegurl", utf8(text == null ? "Not found" : text));
                return;
            }
            Map<String, String> p = new LinkedHashMap<>();
            Set<String> fromPath = new HashSet<>();
            form(ex.getRequestURI().getRawQuery(), p);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(ex.getRequestBody());
            if (body.length > 0 && (type == null || type.contains("form-urlencoded"))) {
                form(new String(body, StandardCharsets.UTF_8), p);
            }
            String[] seg = path.split("/");
            JsonObject reply = null;
            synchronized (this) {
                if (path.equals("/master_data") || path.startsWith("/master_data/")) {
                    reply = masterData(base);
                } else if (seg.length >= 3 && seg[1].equals("api")) {
                    for (int i = 3; i < seg.length; i += 2) {
                        String k = decode(seg[i], true);
                        p.put(k, i + 1 < seg.length ? decode(seg[i + 1], true) : "");
                        fromPath.add(k);
                    }
                    reply = api(seg[2], p, fromPath);
                }
            }
            if (reply == null) {
                send(ex, 404, json, utf8(fail("Unknown address " + path).toString()));
            } else {
                send(ex, 200, json, utf8(absolute(reply, base).toString()));
            }
        } catch (RuntimeException e) {
            send(ex, 500, json, utf8(fail(String.valueOf(e)).toString()));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** k=v&k=v (query string or form body) into p, percent-decoded. */
    private static void form(String text, Map<String, String> p) {
        for (String pair : text == null || text.isEmpty() ? new String[0] : text.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) {
                p.put(decode(eq < 0 ? pair : pair.substring(0, eq), false), eq < 0 ? "" : decode(pair.substring(eq + 1), false));
            }
        }
    }

    /** Percent-decodes; in a path '+' stays '+'. A malformed escape leaves the text as it is. */
    private static String decode(String s, boolean path) {
        try {
            return URLDecoder.decode(path ? s.replace("+", "%2B") : s, "UTF-8");
        } catch (IllegalArgumentException | IOException e) {
            return s;
        }
    }

    /** Turns every "/img/..." and "/stream/..." string of the reply into an address on this server. */
    private static JsonElement absolute(JsonElement e, String base) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                en.setValue(absolute(en.getValue(), base));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, absolute(a.get(i), base));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()
                && (e.getAsString().startsWith("/img/") || e.getAsString().startsWith("/stream/"))) {
            return new JsonPrimitive(base + e.getAsString());
        }
        return e;
    }

    // ---------------------------------------------------------------- master data and API

    private JsonObject masterData(String base) {
        JsonObject api = new JsonObject(), enc = new JsonObject();
        for (String k : KEYS) {
            api.addProperty(k, base + "/api/" + k);
            enc.addProperty(k.equals("if_allowed_api") || k.startsWith("is_") ? k + "_enc" : "is_" + k + "_enc", "0");
        }
        api.addProperty("t_c", base + "/page/t_c");
        api.addProperty("privacy_policy", base + "/page/privacy_policy");
        enc.addProperty("is_push_content_api_enc", "0");
        JsonObject master = obj(data, "master");
        return ok(o("status", s(master, "status"), "min_version", s(master, "min_version"),
                "timestamp", System.currentTimeMillis(), "api", api, "enc", enc));
    }

    private JsonObject api(String key, Map<String, String> p, Set<String> fromPath) {
        parents.clear();
        names.clear();
        walk(arr(data, "categories"), null);
        switch (key) {
            case "content_version": return ok(obj(data, "versions").deepCopy());
            case "app_version_check": return ok(obj(data, "app_version").deepCopy());
            case "catlist_api": return catList();
            case "home_api": return home(p);
            case "live_api": return live(p);
            case "content_list": return contentList(p, fromPath);
            case "autosuggest_api": return autosuggest(p);
            case "userrelated_api": return userRelated(p);
            case "favorite_api": return favorite(p);
            case "login_api": return login(p);
            case "social_login": return socialLogin(p);
            case "signup_api": return signUp(p);
            case "forgot_pass": return userByEmail(p.get("email")) != null
                    ? ok(new JsonPrimitive("A password reset link has been sent to " + p.get("email")))
                    : fail("This email is not registered");
            case "update_profile": return updateProfile(p);
            case "contact_us_api": return record(messages, p, "Thank you, your message has been received");
            case "update_device":
                devices.put(p.getOrDefault("device_unique_id", ""), record(null, p, null));
                return ok(new JsonPrimitive("Device updated"));
            case "subs_user_subscriptions": return userSubscriptions(p);
            case "subs_package_list": return packageList(p);
            case "subs_create_order_onetime": return createOrder(p);
            case "subs_complete_order_onetime":
                // No payment ever reaches this server, so completing an order is always refused.
                return fail(orders.containsKey(p.get("order_id")) ? "Payment for order " + p.get("order_id") + " was not received" : "Unknown order");
            case "subs_redeem_coupon": return redeemCoupon(p);
            case "is_play_allowed_api":
                return entitled(p.get("customer_id")) ? ok(new JsonPrimitive("Playback allowed")) : fail("No active subscription");
            case "if_allowed_api":
                return entitled(p.get("user_id"))
                        ? ok(new JsonPrimitive("0".equals(p.get("status")) ? "Session ended" : "Session started"))
                        : fail("No active subscription");
            case "analytics_api": return heartbeat(p);
            default: return null;
        }
    }

    /** Keeps the request's parameters (with the time) in list when given; replies message, or the entry itself. */
    private static JsonObject record(List<JsonObject> list, Map<String, String> p, String message) {
        JsonObject entry = new JsonObject();
        p.forEach(entry::addProperty);
        entry.addProperty("received", now());
        if (list != null) {
            list.add(entry);
        }
        return message == null ? entry : ok(new JsonPrimitive(message));
    }

    // ---------------------------------------------------------------- content

    private JsonObject catList() {
        JsonArray vod = arr(data, "categories").deepCopy();
        normalise(vod);
        return ok(o("cat", o("vod", vod, "version", version("category_version"))));
    }

    private static void normalise(JsonArray nodes) {
        for (int i = 0; i < nodes.size(); i++) {
            JsonObject c = nodes.get(i).getAsJsonObject();
            if (!c.has("index")) {
                c.addProperty("index", String.valueOf(i));
            }
            if (!c.has("thumbnails")) {
                JsonArray t = new JsonArray();
                t.add(s(c, "thumbnail"));
                c.add("thumbnails", t);
            }
            if (!c.has("children")) {
                c.add("children", new JsonArray());
            }
            normalise(arr(c, "children"));
        }
    }

    private JsonObject home(Map<String, String> p) {
        JsonArray rows = arr(data, "home"), categories = new JsonArray(), banner = new JsonArray();
        int offset = Math.max(0, num(p.get("display_offset"), 0)), limit = num(p.get("display_limit"), 3);
        int count = num(p.get("content_count"), 3);
        for (int i = offset; i < Math.min(rows.size(), offset + limit); i++) {
            JsonObject row = rows.get(i).getAsJsonObject();
            List<JsonObject> list = inCategory(s(row, "cat_id"));
            JsonArray items = new JsonArray();
            for (int j = 0; j < Math.min(count, list.size()); j++) {
                items.add(item(list.get(j), j, null, false));
            }
            categories.add(o("cat_id", s(row, "cat_id"), "cat_name", s(row, "cat_name"), "cat_cntn", items));
        }
        for (JsonElement id : arr(data, "featured")) {
            JsonObject v = find("videos", id.getAsString());
            if (v != null) {
                banner.add(item(v, banner.size(), null, false));
            }
        }
        return ok(o("dashboard", o("feature_banner", banner, "home_category", categories),
                "display_count", rows.size(), "display_offset", offset + categories.size(),
                "version", o("content_version", version("content_version"), "live_version", version("live_version"),
                        "dash_version", version("dash_version"))));
    }

    /** The live list (offset/limit, cat_id, search) or one channel (id). */
    private JsonObject live(Map<String, String> p) {
        String id = p.get("id"), cat = p.get("cat_id"), search = p.get("search");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : arr(data, "live")) {
            JsonObject l = e.getAsJsonObject();
            if ((id == null || id.equals(s(l, "id"))) && (empty(cat) || arr(l, "category_ids").contains(new JsonPrimitive(cat)))
                    && (empty(search) || contains(s(l, "title"), search))) {
                list.add(l);
            }
        }
        int offset = Math.max(0, num(p.get("live_offset"), 0)), limit = num(p.get("live_limit"), 10);
        JsonArray items = new JsonArray();
        for (int i = offset; i < Math.min(list.size(), offset + limit); i++) {
            items.add(item(list.get(i), i, null, false));
        }
        return ok(o("live", items, "totalcount", list.size(), "version", version("live_version"), "offset", offset + items.size()));
    }

    /**
     * The query forms page one list (a category with its sub-categories, a title search or all videos);
     * the path form (cat_id "id1,id2,...") gives up to max_counter items per listed category plus feature.
     */
    private JsonObject contentList(Map<String, String> p, Set<String> fromPath) {
        String cat = p.get("cat_id"), tag = p.get("search_tag");
        int offset = Math.max(0, num(p.get("current_offset"), 0)), max = num(p.get("max_counter"), 10), total = 0;
        JsonArray content = new JsonArray(), feature = null;
        if (cat != null && (fromPath.contains("cat_id") || cat.contains(","))) {
            feature = new JsonArray();
            for (String id : cat.split(",")) {
                List<JsonObject> list = inCategory(id.trim());
                total += list.size();
                for (int i = 0; i < Math.min(max, list.size()); i++) {
                    content.add(item(list.get(i), content.size(), id.trim(), false));
                }
                if (!list.isEmpty()) {
                    feature.add(item(list.get(0), feature.size(), id.trim(), false));
                }
            }
        } else {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject v : inCategory(empty(cat) ? null : cat)) {
                if (tag == null || contains(s(v, "title"), tag)) {
                    list.add(v);
                }
            }
            total = list.size();
            for (int i = offset; i < Math.min(total, offset + max); i++) {
                content.add(item(list.get(i), i, null, false));
            }
        }
        JsonObject r = o("content", content, "totalCount", total, "offset", offset + content.size(), "version", version("content_version"));
        if (feature != null) {
            r.add("feature", feature);
        }
        return ok(r);
    }

    private JsonObject autosuggest(Map<String, String> p) {
        JsonArray titles = new JsonArray();
        for (JsonElement e : arr(data, "videos")) {
            String title = s(e.getAsJsonObject(), "title");
            if (!empty(p.get("title")) && titles.size() < 10 && contains(title, p.get("title"))) {
                titles.add(title);
            }
        }
        return ok(titles);
    }

    /** The user's favourites, newest first, paged. */
    private JsonObject userRelated(Map<String, String> p) {
        List<JsonObject> list = new ArrayList<>();
        for (String id : favourites.getOrDefault(p.get("user_id"), new ArrayList<>())) {
            if (find("videos", id) != null) {
                list.add(find("videos", id));
            }
        }
        int offset = Math.max(0, num(p.get("current_offset"), 0)), max = num(p.get("max_counter"), 10);
        JsonArray content = new JsonArray();
        for (int i = offset; i < Math.min(list.size(), offset + max); i++) {
            content.add(item(list.get(i), i, null, true));
        }
        return ok(o("content", content, "totalCount", list.size(), "offset", offset + content.size()));
    }

    private JsonObject favorite(Map<String, String> p) {
        String uid = p.get("user_id"), id = p.get("content_id");
        if (!users.containsKey(uid) || find("videos", id) == null) {
            return fail(users.containsKey(uid) ? "Unknown content" : "Unknown user");
        }
        List<String> list = favourites.computeIfAbsent(uid, k -> new ArrayList<>());
        list.remove(id);
        if ("1".equals(p.get("favorite"))) {
            list.add(0, id);
            return ok(new JsonPrimitive("Added to favourites"));
        }
        return ok(new JsonPrimitive("Removed from favourites"));
    }

    /** Every video (cat null), or those in the category or one of its sub-categories, in data order. */
    private List<JsonObject> inCategory(String cat) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : arr(data, "videos")) {
            boolean in = cat == null;
            for (JsonElement c : arr(e.getAsJsonObject(), "category_ids")) {
                for (String id = c.getAsString(); id != null && !in; id = parents.get(id)) {
                    in = id.equals(cat);
                }
            }
            if (in) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private JsonObject find(String list, String id) {
        for (JsonElement e : arr(data, list)) {
            if (s(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private void walk(JsonArray nodes, String parent) {
        for (JsonElement e : nodes) {
            JsonObject c = e.getAsJsonObject();
            parents.put(s(c, "id"), parent);
            names.put(s(c, "id"), s(c, "name"));
            walk(arr(c, "children"), s(c, "id"));
        }
    }

    private String version(String key) {
        return s(obj(data, "versions"), key);
    }

    /** A video or live channel as the app's ContentHome; firstCat, when given, leads category_ids. */
    private JsonObject item(JsonObject v, int index, String firstCat, boolean favourite) {
        JsonArray cats = new JsonArray(), thumbs = new JsonArray();
        if (firstCat != null) {
            cats.add(firstCat);
        }
        for (JsonElement c : arr(v, "category_ids")) {
            if (!c.getAsString().equals(firstCat)) {
                cats.add(c);
            }
        }
        String cat = cats.size() > 0 ? cats.get(0).getAsString() : "";
        thumbs.add(o("name", "default", "thumb", o("medium", s(v, "thumb"), "small", s(v, "thumb"))));
        return o("id", s(v, "id"), "title", s(v, "title"), "category", names.getOrDefault(cat, ""),
                "duration", v.has("duration") ? s(v, "duration") : "00:00:00", "url", s(v, "url"),
                "current_date", now(), "publish_date", s(v, "publish_date"), "category_id", cat, "source", s(v, "source"),
                "status", v.has("status") ? v.get("status").getAsInt() : 1, "des", s(v, "des"),
                "favorite", favourite ? "1" : "0", "index", String.valueOf(index), "secureurl", false,
                "thumbnail", o("medium", s(v, "thumb"), "small", s(v, "thumb")), "thumbs", thumbs, "category_ids", cats);
    }

    // ---------------------------------------------------------------- users

    private String userByEmail(String email) {
        for (JsonObject u : users.values()) {
            if (!empty(email) && s(u, "email").equalsIgnoreCase(email.trim())) {
                return s(u, "id");
            }
        }
        return null;
    }

    /** The app's User: every field a string. */
    private static JsonObject user(JsonObject u) {
        JsonObject r = new JsonObject();
        for (String k : USER_FIELDS) {
            String v = s(u, k);
            r.addProperty(k, !v.isEmpty() ? v : k.equals("dob") ? "0000-00-00" : k.endsWith("_count") ? "0" : "");
        }
        return r;
    }

    private JsonObject newUser(String email) {
        JsonObject u = o("id", String.valueOf(nextUserId++), "email", email == null ? "" : email.trim(), "created", now());
        users.put(s(u, "id"), u);
        return u;
    }

    private JsonObject login(Map<String, String> p) {
        JsonObject u = users.get(userByEmail(p.get("email")));
        if (u == null || !u.has("password") || !s(u, "password").equals(p.get("password"))) {
            return fail("Invalid email or password");
        }
        return ok(user(u));
    }

    /** Finds the user by provider and social id, or by email, or makes one; replies the User. */
    private JsonObject socialLogin(Map<String, String> p) {
        JsonObject social;
        try {
            social = new JsonParser().parse(p.getOrDefault("social", "")).getAsJsonObject();
        } catch (RuntimeException e) {
            return fail("Missing social profile");
        }
        String provider = p.getOrDefault("provider", ""), sid = s(social, "id"), email = s(social, "email");
        JsonObject found = null;
        for (JsonObject u : users.values()) {
            if (!sid.isEmpty() && sid.equals(s(u, "uid")) && provider.equals(s(u, "provider"))) {
                found = u;
            }
        }
        if (found == null) {
            found = users.get(userByEmail(email));
        }
        if (found == null) {
            if (sid.isEmpty() && email.isEmpty()) {
                return fail("The social profile has neither an id nor an email");
            }
            found = newUser(email);
            for (String k : new String[]{"first_name", "last_name", "gender", "dob", "location"}) {
                found.addProperty(k, s(social, k));
            }
        }
        if (s(found, "provider").isEmpty()) {
            found.addProperty("provider", provider);
            found.addProperty("uid", sid);
        }
        return ok(user(found));
    }

    /** Stores the user; a taken email is refused. Replies the top-level SignUp fields. */
    private JsonObject signUp(Map<String, String> p) {
        String email = p.get("email");
        if (empty(email) || empty(p.get("password"))) {
            return fail("Email and password are required");
        }
        if (userByEmail(email) != null) {
            return fail("This email is already registered");
        }
        JsonObject u = newUser(email);
        u.addProperty("password", p.get("password"));
        u.addProperty("first_name", p.getOrDefault("first_name", ""));
        u.addProperty("last_name", p.getOrDefault("last_name", ""));
        u.addProperty("contact_no", p.getOrDefault("phone", ""));
        return o("code", 1, "id", Integer.parseInt(s(u, "id")), "result", "Registered successfully", "info", user(u),
                "otp", 1000 + (int) (Math.random() * 9000));
    }

    private JsonObject updateProfile(Map<String, String> p) {
        JsonObject u = users.get(p.get("id"));
        if (u == null) {
            return fail("Unknown user");
        }
        for (String k : new String[]{"dob", "email", "about_me", "gender", "contact_no", "last_name", "first_name"}) {
            if (!empty(p.get(k))) {
                u.addProperty(k, p.get(k));
            }
        }
        if (!empty(p.get("pic"))) {
            String path = "/img/user_" + s(u, "id") + "_" + (pictures.size() + 1) + "." + p.getOrDefault("ext", "jpg");
            pictures.put(path, Base64.getMimeDecoder().decode(p.get("pic")));
            u.addProperty("image", path);
        }
        return ok(user(u));
    }

    /** The player heartbeat: one watch-history entry for the user (a guest under ""). */
    private JsonObject heartbeat(Map<String, String> p) {
        String uid = "";
        for (String k : new String[]{"user_id", "customer_id", "c_id", "uid"}) {
            uid = uid.isEmpty() && !empty(p.get(k)) ? p.get(k) : uid;
        }
        return record(history.computeIfAbsent(uid, k -> new ArrayList<>()), p, "Recorded");
    }

    // ---------------------------------------------------------------- billing (never paid)

    private JsonObject pkg(String id) {
        for (JsonElement e : arr(data, "packages")) {
            if (s(e.getAsJsonObject(), "package_id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user's subscription while it runs (only the data file can give one), else null. */
    private JsonObject subscription(String uid) {
        JsonObject sub = obj(users.get(uid), "subscription");
        try {
            return sub != null && new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s(sub, "subscription_end")).getTime()
                    > System.currentTimeMillis() ? sub : null;
        } catch (ParseException e) {
            return null;
        }
    }

    private int freeDays(String uid) {
        long left = freeUntil.getOrDefault(uid, 0L) - System.currentTimeMillis();
        return left <= 0 ? 0 : (int) ((left + DAY - 1) / DAY);
    }

    private boolean entitled(String uid) {
        return users.containsKey(uid) && (subscription(uid) != null || freeDays(uid) > 0);
    }

    private JsonObject userSubscriptions(Map<String, String> p) {
        String uid = users.containsKey(p.get("uid")) ? p.get("uid") : userByEmail(p.get("username"));
        if (uid == null) {
            return fail("Unknown user");
        }
        JsonObject sub = subscription(uid), pk = sub == null ? null : pkg(s(sub, "package_id"));
        JsonArray list = new JsonArray();
        if (pk != null) {
            list.add(o("package_id", s(pk, "package_id"), "order_id", s(sub, "order_id"),
                    "subscription_start", s(sub, "subscription_start"), "subscription_end", s(sub, "subscription_end"),
                    "subscription_id", s(sub, "order_id"), "region_type", num(s(pk, "region_type"), 1),
                    "title", s(pk, "p_name").split("@")[0], "description", s(pk, "p_name"), "price", s(pk, "p_price"),
                    "period", s(pk, "period"), "period_interval", s(pk, "period_interval"), "package_type", "onetime",
                    "currency", s(pk, "p_currency"), "invoice_url", "", "cancelled_at", "", "is_cancelled", "0"));
        }
        return ok(o("free_days", String.valueOf(freeDays(uid)), "gift", "0", "is_subscriber", list.size() > 0 ? "1" : "0",
                "packages_list", list));
    }

    private JsonObject packageList(Map<String, String> p) {
        String uid = p.get("uid"), region = p.get("region_type");
        JsonObject sub = subscription(uid);
        JsonArray list = new JsonArray();
        for (JsonElement e : arr(data, "packages")) {
            JsonObject pk = e.getAsJsonObject(), sp = new JsonObject();
            boolean mine = sub != null && s(sub, "package_id").equals(s(pk, "package_id"));
            if (!empty(region) && !region.equals(s(pk, "region_type"))) {
                continue;
            }
            for (String k : PACKAGE_FIELDS) {
                sp.addProperty(k, s(pk, k));
            }
            sp.addProperty("package_type", "onetime");
            sp.addProperty("free_days", "0");
            sp.addProperty("is_subscriber", mine ? "1" : "0");
            list.add(o("s_package", sp, "s_subscription_validity", s(pk, "period") + " " + s(pk, "period_interval"),
                    "s_name", s(pk, "p_name"), "s_id", s(pk, "package_id"), "package_type", "onetime",
                    "order_id", mine ? s(sub, "order_id") : "", "subscription_start", mine ? s(sub, "subscription_start") : "",
                    "subscription_end", mine ? s(sub, "subscription_end") : ""));
        }
        return ok(o("free_days", freeDays(uid), "subscription_mode", "paid", "version", version("package_version"),
                "is_subscriber", sub != null ? "1" : "0", "package_list", list, "last_order", new JsonObject()));
    }

    /** Creates an order for the cart's package; it stays unpaid. */
    private JsonObject createOrder(Map<String, String> p) {
        JsonObject pk;
        try {
            JsonArray items = new JsonParser().parse(p.getOrDefault("cart", "")).getAsJsonObject().getAsJsonArray("items");
            pk = pkg(items.get(0).getAsJsonObject().get("id").getAsString());
        } catch (RuntimeException e) {
            pk = null;
        }
        if (!users.containsKey(p.get("c_id")) || pk == null) {
            return fail(pk == null ? "Unknown package" : "Unknown user");
        }
        boolean paypal = "paypal".equals(p.get("paymentgateway"));
        String ref = UUID.randomUUID().toString().replace("-", "").substring(0, 14);
        JsonObject order = o("id", String.valueOf(nextOrderId++), "total", s(pk, "p_price"),
                paypal ? "paypal_token" : "gateway_ref_id", paypal ? "sandbox_unpaid_" + ref : "order_" + ref);
        JsonObject kept = order.deepCopy();
        kept.addProperty("c_id", p.get("c_id"));
        kept.addProperty("package_id", s(pk, "package_id"));
        kept.addProperty("paymentgateway", paypal ? "paypal" : "razorpay");
        kept.addProperty("status", "unpaid");
        orders.put(s(order, "id"), kept);
        return ok(order);
    }

    /** Grants a user the free days the data file lists for the coupon, once per user. */
    private JsonObject redeemCoupon(Map<String, String> p) {
        String uid = p.get("c_id"), code = p.getOrDefault("coupon_code", "").trim().toUpperCase();
        JsonObject coupon = obj(obj(data, "coupons"), code);
        if (!users.containsKey(uid) || coupon == null) {
            return fail(coupon == null ? "Promo code does not exist" : "Unknown user");
        }
        if (!redeemed.computeIfAbsent(uid, k -> new HashSet<>()).add(code)) {
            return fail("Promo code already redeemed");
        }
        freeUntil.put(uid, Math.max(freeUntil.getOrDefault(uid, 0L), System.currentTimeMillis()) + num(s(coupon, "free_days"), 0) * DAY);
        JsonObject r = ok(new JsonPrimitive("Promo code applied"));
        r.addProperty("free_days", String.valueOf(freeDays(uid)));
        r.addProperty("special_coupon", s(coupon, "special_coupon"));
        return r;
    }

    // ---------------------------------------------------------------- images, streams, pages

    /** A solid 160x90 PNG whose colour follows the name. */
    static byte[] png(String name) {
        int w = 160, h = 90, rgb = (name.hashCode() & 0x7f7f7f) | 0x303030;
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int at = 0; at < raw.length; at += 3) {
            if (at % (1 + w * 3) == 0) {
                at++;
            }
            raw[at] = (byte) (rgb >> 16);
            raw[at + 1] = (byte) (rgb >> 8);
            raw[at + 2] = (byte) rgb;
        }
        ByteArrayOutputStream idat = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
            z.write(raw);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        byte[] b = ByteBuffer.allocate(12 + body.length).putInt(body.length).put(t).put(body).putInt((int) crc.getValue()).array();
        out.write(b, 0, b.length);
    }

    /** A tiny HLS playlist for a video or live channel of the data (a live one has no end). */
    private synchronized String playlist(String file) {
        String id = file.endsWith(".m3u8") ? file.substring(0, file.length() - 5) : file;
        boolean isLive = find("live", id) != null;
        if (!isLive && find("videos", id) == null) {
            return null;
        }
        return "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:10.0,\n"
                + id + "_0.ts\n" + (isLive ? "" : "#EXT-X-ENDLIST\n");
    }

    private synchronized String page(String name) {
        JsonObject pg = obj(obj(data, "pages"), name);
        return pg == null ? null : "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + s(pg, "title")
                + "</title></head>\n<body><h1>" + s(pg, "title") + "</h1>\n<p>" + s(pg, "body") + "</p></body></html>\n";
    }

    // ---------------------------------------------------------------- helpers

    /** A JSON object from key, value pairs (strings, numbers, booleans or JSON). */
    private static JsonObject o(Object... kv) {
        JsonObject r = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            r.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(String.valueOf(v)));
        }
        return r;
    }

    private static JsonObject ok(JsonElement result) {
        return o("code", 1, "result", result);
    }

    private static JsonObject fail(String message) {
        return o("code", 0, "result", message, "error", message);
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonObject obj(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static int num(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static boolean contains(String text, String part) {
        return text.toLowerCase().contains(part.trim().toLowerCase());
    }

    private static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
