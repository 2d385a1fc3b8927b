// Stands in for the app's backend (which can't be had): the home screen endpoints of the stub API server.
// - GET .../marketplace/newapphomepage?cursor=&id=&category=&homepageversion= answers a GetHomepageModulesResponse
//   {results, next}: the modules of the store's home_modules in order, PAGE_SIZE a page; next is the cursor of the
//   following page (null on the last). The filter module (type -7) lists the category chips: an "All" chip (id 0) first,
//   then the signed-in user's homepage_filters (saved by the interests screens), else the top-level categories they have
//   not hidden; the chosen one ("All" while none is) is "selected". With ?category= (other than 0) the feed holds the
//   filter module and the modules whose "categories" hold that id. Each item is answered as its own route answers it to
//   the caller (the views the handlers register with StubServer.view: counts, likes, votes, follows).
// - GET .../accounts/me/userblocks: the signed-in user's blocks [{blocker, blocked}] from userblocks {user_id, blocked_user_id}.
// - GET .../marketplace/algolia_search_info: the search settings of the store's algolia_info.
// - POST .../accounts/register/push_token (form device_token, push_token, platform): keeps the device's push token in
//   push_tokens {device_token, push_token, platform, user_id (null for a guest)}, one entry a device.
// - GET .../accounts/me/languagepopupstrings: the language popup {title, body, buttons} of the store's language_popup.
// - GET /store/apps/details?id=: the app's store page (the AppUpdater stand-in reads it, setting app.store.url), showing
//   the version_name of the package's latest entry in app_releases {package, version_name, version_code}.
package com.ixlaza.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static com.ixlaza.stubserver.StubServer.API;
import static com.ixlaza.stubserver.StubServer.obj;

public final class HomeHandler {
    static final int PAGE_SIZE = 10;
    static final int FILTER_MODULE = -7;

    private final StubServer server;
    private final Store store;

    private HomeHandler(StubServer server) {
        this.server = server;
        this.store = server.store;
    }

    /** Adds the home feed, block list and search settings endpoints to the server. */
    public static void register(StubServer server) {
        HomeHandler h = new HomeHandler(server);
        server.route("GET", API + "/marketplace/newapphomepage", h::homepage);
        server.route("GET", API + "/accounts/me/userblocks", h::userBlocks);
        server.route("GET", API + "/marketplace/algolia_search_info", r -> {
            List<JsonObject> info = h.store.all("algolia_info");
            if (info.isEmpty()) throw StubServer.fail(404, "Not found.");
            return h.store.expand(info.get(0));
        });
        server.route("POST", API + "/accounts/register/push_token", h::pushToken);
        server.route("GET", "/store/apps/details", r -> {
            String latest = null; // the last of the package's app_releases
            for (JsonObject a : h.store.all("app_releases")) if (StubServer.str(a, "package").equals(r.q("id"))) latest = StubServer.str(a, "version_name");
            if (latest == null) return new StubServer.Raw(404, null, null);
            return new StubServer.Raw(200, "text/html; charset=utf-8", ("<html><body><script>AF_initDataCallback({data:[[[\"" + latest
                    + "\"]]]});</script></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
        server.route("GET", API + "/accounts/me/languagepopupstrings", r -> {
            server.user(r);
            List<JsonObject> popup = h.store.all("language_popup");
            if (popup.isEmpty()) throw StubServer.fail(404, "Not found.");
            return h.store.expand(popup.get(0));
        });
    }

    private JsonObject pushToken(StubServer.Req r) {
        JsonObject b = r.body();
        String device = StubServer.str(b, "device_token");
        if (device == null || StubServer.str(b, "push_token") == null) throw StubServer.fail(400, "device_token and push_token are required.");
        synchronized (store) {
            JsonObject old = store.find("push_tokens", "device_token", device);
            if (old != null) store.remove("push_tokens", old);
            JsonObject user = server.caller(r);
            return store.insert("push_tokens", obj("device_token", device, "push_token", StubServer.str(b, "push_token"),
                    "platform", StubServer.str(b, "platform"), "user_id", user == null ? null : user.get("id").getAsLong()));
        }
    }

    private JsonObject homepage(StubServer.Req r) {
        JsonObject viewer = server.caller(r);
        Long category = r.q("category") == null || r.q("category").isEmpty() || r.q("category").equals("0") ? null : Long.valueOf(r.q("category"));
        List<JsonObject> feed = new ArrayList<>();
        for (JsonObject m : store.all("home_modules")) {
            boolean filter = m.get("type").getAsInt() == FILTER_MODULE;
            if (category != null && !filter && !inCategory(m, category)) continue;
            JsonObject out = server.expand(r, m).getAsJsonObject();
            if (filter) out.add("items", chips(viewer, category));
            feed.add(out);
        }
        int from = r.q("cursor") == null || r.q("cursor").isEmpty() ? 0 : Integer.parseInt(r.q("cursor"));
        int to = Math.min(feed.size(), from + PAGE_SIZE);
        JsonArray results = new JsonArray();
        for (JsonObject m : feed.subList(Math.min(from, to), to)) results.add(m);
        return obj("results", results, "next", to < feed.size() ? String.valueOf(to) : null);
    }

    private static boolean inCategory(JsonObject module, long category) {
        if (!module.has("categories")) return false;
        for (JsonElement c : module.getAsJsonArray("categories")) if (c.getAsLong() == category) return true;
        return false;
    }

    /** The category chips: "All" (id 0), then the user's chosen home filters, else the top-level categories not hidden. */
    private JsonArray chips(JsonObject viewer, Long selected) {
        Set<Long> chosen = new LinkedHashSet<>(), hidden = new LinkedHashSet<>();
        synchronized (store) {
            if (viewer != null) {
                ids(viewer.get("homepage_filters"), chosen);
                ids(viewer.get("homepage_filters_hidden"), hidden);
            }
        }
        List<JsonObject> cats = new ArrayList<>();
        if (!chosen.isEmpty()) {
            for (Long id : chosen) if (store.get("categories", id) != null) cats.add(store.get("categories", id));
        } else {
            for (JsonObject c : store.all("categories"))
                if (c.has("level") && c.get("level").getAsInt() == 0 && !hidden.contains(c.get("id").getAsLong())) cats.add(c);
        }
        JsonArray items = new JsonArray();
        items.add(obj("type", "HomepageFilter", "id", 0, "name", "All", "selected", selected == null));
        for (JsonObject c : cats) {
            long id = c.get("id").getAsLong();
            items.add(obj("type", "HomepageFilter", "id", id, "name", StubServer.str(c, "name"), "selected", selected != null && selected == id));
        }
        return items;
    }

    /** Ids of a list of numbers or of objects with "id". */
    private static void ids(JsonElement list, Set<Long> into) {
        if (list == null || !list.isJsonArray()) return;
        for (JsonElement e : list.getAsJsonArray())
            into.add(e.isJsonObject() ? e.getAsJsonObject().get("id").getAsLong() : e.getAsLong());
    }

    private JsonArray userBlocks(StubServer.Req r) {
        JsonObject u = server.user(r);
        JsonArray out = new JsonArray();
        for (JsonObject b : store.all("userblocks")) {
            if (b.get("user_id").getAsLong() != u.get("id").getAsLong()) continue;
            JsonObject blocked = store.get("users", b.get("blocked_user_id").getAsLong());
            if (blocked != null) out.add(obj("blocker", author(u), "blocked", author(blocked)));
        }
        return out;
    }

    private JsonObject author(JsonObject user) {
        JsonObject a = server.meView(user);
        for (String k : new String[]{"email", "has_usable_password", "interests", "homepage_filters", "homepage_filters_hidden"}) a.remove(k);
        return a;
    }
}
