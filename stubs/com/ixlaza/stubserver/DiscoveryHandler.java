// Stands in for the app's backend (which can't be had): the endpoints of module pages, discussions, galleries, hashtags,
// livestreams, categories and the plain marketplace search (jobs.md sections 4 and 5), answered from the Store and from
// what was posted. Seed data: stubs/seed/discovery.json (and the home_modules, discussion_modules, hashtags, media,
// categories, products, questions, articles and product_lists of the other seed files).
// - GET .../marketplace/modules/{pk}: a discussion module (type 6; its question count, its subscribers (module_follows)
//   as author_count, "following" for the caller), else a home module.
//   .../modules/{pk}/items?cursor=&page_size=&ordering=&q=&first_item_id=: a Module {id, title, type, results, next, tags}:
//   a discussion module lists the questions of its category (and those posted to it), q narrows them by text; other
//   modules list their items (first_item_id first). POST .../modules/{pk}/follow toggles the caller's follow.
//   GET .../marketplace/modules?category=: the discussion modules (of a category and its sub-categories) as type "6" items.
// - GET .../photo_contest/{id}/top_photos: the contest's photos, most liked first. GET .../galleries?categoryid=: the
//   hashtags of photo contests (related_contest).
//   GET .../hashtag/{name}, .../photos/hashtag/{tag} (media tagged with it), .../media/{pk}, POST .../getmediaforids.
// - GET .../categories/{id} (sub-categories, top products, articles, lists, discussions, galleries) and its
//   /products, /questions, /articles, /product_lists pages (a category counts with its sub-categories).
// - Livestreams: GET current (the latest started), GET {id}, comments GET/POST, likes POST / DELETE likes/mine.
// - GET .../marketplace/search?q=: products whose name or brand holds every word of q (each with type 999999).
package com.ixlaza.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Pattern;

import static com.ixlaza.stubserver.StubServer.API;
import static com.ixlaza.stubserver.StubServer.fail;
import static com.ixlaza.stubserver.StubServer.obj;
import static com.ixlaza.stubserver.StubServer.str;

final class DiscoveryHandler {
    private static final String M = API + "/marketplace";
    private static final int PAGE_SIZE = 10;

    private final StubServer server;
    private final Store store;

    private DiscoveryHandler(StubServer server) {
        this.server = server;
        this.store = server.store;
    }

    static void register(StubServer server) {
        new DiscoveryHandler(server).routes();
    }

    private void routes() {
        server.view("discussion_modules", this::discussion);
        server.view("hashtags", (r, h) -> hashtag(h));
        // ---- modules and discussions ----
        server.route("GET", M + "/modules/{pk}", r -> {
            JsonObject d = store.get("discussion_modules", id(r.p("pk")));
            if (d == null) return module(r, r.p("pk"));
            JsonObject v = discussion(r, d);
            v.addProperty("type", 6);
            return v;
        });
        server.route("GET", M + "/modules/{pk}/items", this::moduleItems);
        server.route("POST", M + "/modules/{pk}/follow", r -> {
            JsonObject u = server.user(r);
            JsonObject d = store.get("discussion_modules", id(r.p("pk")));
            if (d == null) throw fail(404, "Not found.");
            JsonObject f = followOf(u, d);
            if (f != null) store.remove("module_follows", f);
            else store.insert("module_follows", obj("user_id", u.get("id").getAsLong(), "module_id", d.get("id").getAsLong()));
            return null;
        });
        server.route("GET", M + "/modules", r -> {
            Set<Long> cats = r.q("category") == null ? null : subtree(id(r.q("category")));
            List<JsonObject> ds = matching("discussion_modules", d -> cats == null || (d.has("category_id") && !d.get("category_id").isJsonNull() && cats.contains(d.get("category_id").getAsLong())));
            return page(r, ds, d -> {
                JsonObject v = discussion(r, d);
                v.addProperty("type", "6");
                return v;
            }, r.q("page_size"));
        });

        // ---- galleries, hashtags, media ----
        server.route("GET", M + "/photo_contest/{pk}/top_photos", r -> {
            JsonArray out = new JsonArray();
            List<JsonObject> media = new ArrayList<>();
            for (JsonElement item : items(module(r, r.p("pk")))) media.add(item.getAsJsonObject().getAsJsonObject("item"));
            media.sort((a, b) -> Long.compare(num(b, "like_count"), num(a, "like_count")));
            for (JsonObject m : media) out.add(m);
            return out;
        });
        server.route("GET", M + "/galleries", r -> {
            Set<Long> cats = r.q("categoryid") == null ? null : subtree(id(r.q("categoryid")));
            // a gallery is the hashtag of a photo contest (related_contest)
            return page(r, matching("hashtags", h -> h.has("related_contest_ref") && (cats == null || galleryInCategory(h, cats))), this::hashtag, r.q("page_size"));
        });
        server.route("GET", M + "/hashtag/{name}", r -> {
            JsonObject h = store.find("hashtags", "name", r.p("name").replaceFirst("^#", ""));
            if (h == null) throw fail(404, "Not found.");
            return hashtag(h);
        });
        server.route("GET", M + "/photos/hashtag/{tag}", r -> {
            List<JsonObject> photos = tagged(r.p("tag").replaceFirst("^#", ""));
            JsonObject page = page(r, photos, m -> media(r, m), null);
            page.addProperty("total_count", photos.size());
            return page;
        });
        server.route("GET", M + "/media/{pk}", r -> {
            JsonObject m = store.get("media", id(r.p("pk")));
            if (m == null) throw fail(404, "Not found.");
            return media(r, m);
        });
        server.route("POST", M + "/getmediaforids", r -> {
            JsonArray results = new JsonArray();
            for (JsonElement id : r.body().getAsJsonArray("media_ids")) {
                JsonObject m = store.get("media", id.getAsLong());
                if (m == null) continue;
                JsonObject contest = contestOf(m);
                results.add(obj("item", media(r, m), "module", contest == null ? 0 : contest.get("id").getAsLong(), "module_title", contest == null ? null : str(contest, "title")));
            }
            return obj("results", results);
        });

        // ---- categories ----
        server.route("GET", M + "/categories/{id}", r -> {
            JsonObject c = store.get("categories", id(r.p("id")));
            if (c == null) throw fail(404, "Not found.");
            Set<Long> cats = subtree(c.get("id").getAsLong());
            JsonObject v = expand(c).getAsJsonObject();
            v.add("top_products", StubServer.GSON.toJsonTree(first(inCategory("products", cats), 6)));
            v.add("top_articles", StubServer.GSON.toJsonTree(first(inCategory("articles", cats), 6)));
            v.add("top_product_lists", StubServer.GSON.toJsonTree(first(lists(cats), 6)));
            JsonArray ds = new JsonArray();
            for (JsonObject d : matching("discussion_modules", d -> d.has("category_id") && cats.contains(d.get("category_id").getAsLong())))
                ds.add(discussion(r, d));
            v.add("top_discussions", ds);
            JsonArray gs = new JsonArray();
            for (JsonObject h : matching("hashtags", h -> galleryInCategory(h, cats))) gs.add(hashtag(h));
            v.add("top_galleries", gs);
            v.addProperty("show_more_products", inCategory("products", cats).size() > 6);
            return v;
        });
        server.route("GET", M + "/categories/{id}/products", r -> page(r, raw(inCategory("products", subtree(id(r.p("id"))))), this::expand, null));
        server.route("GET", M + "/categories/{id}/articles", r -> page(r, raw(inCategory("articles", subtree(id(r.p("id"))))), this::expand, null));
        server.route("GET", M + "/categories/{id}/questions", r -> page(r, ordered(raw(inCategory("questions", subtree(id(r.p("id"))))), r.q("ordering")), this::expand, null));
        server.route("GET", M + "/categories/{id}/product_lists", r -> page(r, lists(subtree(id(r.p("id")))), this::expand, null));

        // ---- livestreams ----
        server.route("GET", M + "/livestreams/current", r -> {
            JsonObject latest = null;
            for (JsonObject l : store.all("livestreams"))
                if (latest == null || str(l, "start_at").compareTo(str(latest, "start_at")) > 0) latest = l;
            if (latest == null) throw fail(404, "Not found.");
            return livestream(r, latest);
        });
        server.route("GET", M + "/livestreams/{id}", r -> livestream(r, livestreamOf(r)));
        server.route("GET", M + "/livestreams/{id}/comments", r -> {
            long id = livestreamOf(r).get("id").getAsLong();
            List<JsonObject> cs = matching("livestream_comments", c -> c.get("live_stream_id").getAsLong() == id);
            if (!"timestamp".equals(r.q("ordering"))) java.util.Collections.reverse(cs);
            return page(r, cs, this::expand, null);
        });
        server.route("POST", M + "/livestreams/{id}/comments", r -> {
            JsonObject u = server.user(r);
            JsonObject l = livestreamOf(r);
            String text = str(r.body(), "text");
            if (text == null || text.trim().isEmpty()) throw fail(400, "This field may not be blank.");
            JsonObject c = store.insert("livestream_comments", obj("uuid", UUID.randomUUID().toString(), "text", text,
                    "timestamp", Instant.now().toString(), "live_stream_id", l.get("id").getAsLong(), "user", u.get("id").getAsLong(),
                    "username", str(u, "username"), "user_image", str(u, "picture")));
            return expand(c);
        });
        server.route("POST", M + "/livestreams/{id}/likes", r -> {
            JsonObject u = server.user(r);
            JsonObject l = livestreamOf(r);
            if (likeOf(u, l) == null) store.insert("livestream_likes", obj("user_id", u.get("id").getAsLong(), "livestream_id", l.get("id").getAsLong()));
            return null;
        });
        server.route("DELETE", M + "/livestreams/{id}/likes/mine", r -> {
            JsonObject like = likeOf(server.user(r), livestreamOf(r));
            if (like != null) store.remove("livestream_likes", like);
            return null;
        });

        // ---- plain search ----
        server.route("GET", M + "/search", r -> {
            String[] words = (r.q("q") == null ? "" : r.q("q")).toLowerCase(Locale.ROOT).trim().split("\\s+");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject p : store.all("products")) {
                JsonObject v = expand(p).getAsJsonObject();
                String text = (str(v, "name") + " " + (v.has("brand") && v.get("brand").isJsonObject() ? str(v.getAsJsonObject("brand"), "name") : "")).toLowerCase(Locale.ROOT);
                boolean all = true;
                for (String w : words) if (!text.contains(w)) all = false;
                if (all) found.add(p);
            }
            // each result says its kind by a number (999999: product), as the app's MarketplaceListItemDeserializer reads it
            JsonObject out = page(r, found, p -> {
                JsonObject v = expand(p).getAsJsonObject();
                v.addProperty("type", 999999);
                return v;
            }, null);
            out.addProperty("result_count", found.size());
            return out;
        });
    }

    // ---- views ----

    private JsonObject module(StubServer.Req r, String pk) {
        JsonObject stored = store.get("home_modules", id(pk));
        if (stored == null) throw fail(404, "Not found.");
        JsonObject m = withoutPrivate(server.expand(r, stored)).getAsJsonObject();
        // a module of product lists (types 4 and 8) also shows the products its lists hold, most reviewed first
        int type = m.get("type").getAsInt();
        if ((type == 4 || type == 8) && !m.has("trending_products")) {
            List<JsonObject> products = new ArrayList<>();
            for (JsonElement e : items(m)) {
                JsonObject item = e.getAsJsonObject();
                JsonObject list = item.has("item") && item.get("item").isJsonObject() ? item.getAsJsonObject("item") : item;
                if (list.has("products")) for (JsonElement p : list.getAsJsonArray("products")) if (!products.contains(p.getAsJsonObject())) products.add(p.getAsJsonObject());
            }
            products.sort((a, b) -> Long.compare(num(b, "review_count"), num(a, "review_count")));
            JsonArray trending = new JsonArray();
            for (JsonObject p : products) trending.add(p);
            m.add("trending_products", trending);
        }
        return m;
    }

    private static JsonArray items(JsonObject module) {
        return module.has("items") && module.get("items").isJsonArray() ? module.getAsJsonArray("items") : new JsonArray();
    }

    private JsonObject moduleItems(StubServer.Req r) {
        JsonObject d = store.get("discussion_modules", id(r.p("pk")));
        if (d != null) {
            String q = r.q("q") == null ? "" : r.q("q").toLowerCase(Locale.ROOT).trim();
            List<JsonObject> questions = questionsOf(d);
            questions.removeIf(x -> !str(x, "text").toLowerCase(Locale.ROOT).contains(q));
            JsonObject out = discussion(r, d);
            out.addProperty("type", 6);
            out.add("tags", new JsonArray());
            JsonObject page = page(r, ordered(questions, r.q("ordering")), x -> obj("type", "Question", "item", expand(x)), r.q("page_size"));
            out.add("results", page.get("results"));
            out.add("next", page.get("next"));
            return out;
        }
        JsonObject m = module(r, r.p("pk"));
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : items(m)) all.add(e.getAsJsonObject());
        String first = r.q("first_item_id");
        if (first != null) {
            for (JsonObject item : new ArrayList<>(all)) {
                JsonObject inner = item.has("item") && item.get("item").isJsonObject() ? item.getAsJsonObject("item") : item;
                if (inner.has("id") && first.equals(inner.get("id").getAsString())) {
                    all.remove(item);
                    all.add(0, item);
                }
            }
        }
        JsonObject page = page(r, all, x -> x, r.q("page_size"));
        m.add("results", page.get("results"));
        m.add("next", page.get("next"));
        if (!m.has("tags")) m.add("tags", new JsonArray());
        return m;
    }

    /** A discussion module's questions: those of its category (and sub-categories) and those posted to it. */
    private List<JsonObject> questionsOf(JsonObject d) {
        Set<Long> cats = d.has("category_id") && !d.get("category_id").isJsonNull() ? subtree(d.get("category_id").getAsLong()) : new HashSet<>();
        long moduleId = d.get("id").getAsLong();
        List<JsonObject> questions = new ArrayList<>(raw(inCategory("questions", cats)));
        for (JsonObject x : matching("questions", x -> x.has("discover_module_id") && x.get("discover_module_id").getAsLong() == moduleId)) if (!questions.contains(x)) questions.add(x);
        return questions;
    }

    private JsonObject discussion(StubServer.Req r, JsonObject d) {
        JsonObject v = expand(d).getAsJsonObject();
        JsonObject viewer = server.caller(r);
        long moduleId = d.get("id").getAsLong();
        v.addProperty("discussion_count", questionsOf(d).size());
        v.addProperty("author_count", matching("module_follows", f -> f.get("module_id").getAsLong() == moduleId).size());
        v.addProperty("following", viewer != null && followOf(viewer, d) != null);
        return v;
    }

    private JsonObject hashtag(JsonObject h) {
        JsonObject v = expand(h).getAsJsonObject();
        v.addProperty("photo_count", tagged(str(h, "name")).size());
        return v;
    }

    private JsonObject livestream(StubServer.Req r, JsonObject l) {
        JsonObject v = expand(l).getAsJsonObject();
        long id = l.get("id").getAsLong();
        JsonObject viewer = server.caller(r);
        v.addProperty("like_count", matching("livestream_likes", x -> x.get("livestream_id").getAsLong() == id).size());
        v.addProperty("comment_count", matching("livestream_comments", x -> x.get("live_stream_id").getAsLong() == id).size());
        v.addProperty("user_liked", viewer != null && likeOf(viewer, l) != null);
        return v;
    }

    // ---- lookups ----

    private JsonObject followOf(JsonObject u, JsonObject d) {
        for (JsonObject f : store.all("module_follows"))
            if (f.get("user_id").getAsLong() == u.get("id").getAsLong() && f.get("module_id").getAsLong() == d.get("id").getAsLong()) return f;
        return null;
    }

    private JsonObject likeOf(JsonObject u, JsonObject l) {
        for (JsonObject f : store.all("livestream_likes"))
            if (f.get("user_id").getAsLong() == u.get("id").getAsLong() && f.get("livestream_id").getAsLong() == l.get("id").getAsLong()) return f;
        return null;
    }

    private JsonObject livestreamOf(StubServer.Req r) {
        JsonObject l = store.get("livestreams", id(r.p("id")));
        if (l == null) throw fail(404, "Not found.");
        return l;
    }

    /** The home module of type 7 (photo contest) holding the media, or null. */
    private JsonObject contestOf(JsonObject media) {
        String ref = "media/" + media.get("id").getAsLong();
        for (JsonObject m : store.all("home_modules")) {
            if (m.get("type").getAsInt() != 7) continue;
            for (JsonElement item : items(m))
                if (ref.equals(str(item.getAsJsonObject(), "item_ref"))) return m;
        }
        return null;
    }

    /** Media whose hashtags hold the tag or whose text says #tag (the whole tag), and the hashtag's top photo. */
    private List<JsonObject> tagged(String tag) {
        JsonObject h = store.find("hashtags", "name", tag);
        String top = h == null ? null : str(h, "top_photo_ref");
        String t = tag.toLowerCase(Locale.ROOT);
        Pattern inText = Pattern.compile("#" + Pattern.quote(t) + "(?![\\p{L}\\p{N}_])");
        return matching("media", m -> ("media/" + m.get("id").getAsLong()).equals(top)
                || (str(m, "text") != null && inText.matcher(str(m, "text").toLowerCase(Locale.ROOT)).find())
                || (m.has("hashtags") && m.getAsJsonArray("hashtags").toString().toLowerCase(Locale.ROOT).contains("\"" + t + "\"")));
    }

    /** A hashtag is in a category when one of its photos is of a product of the category. */
    private boolean galleryInCategory(JsonObject h, Set<Long> cats) {
        for (JsonObject m : tagged(str(h, "name"))) {
            JsonObject p = str(m, "product_ref") == null ? null : store.get("products", id(str(m, "product_ref")));
            if (p != null && refsIn(p, cats)) return true;
        }
        return false;
    }

    /** The category and all categories under it. */
    private Set<Long> subtree(long id) {
        Set<Long> out = new HashSet<>();
        List<Long> todo = new ArrayList<>();
        todo.add(id);
        while (!todo.isEmpty()) {
            long c = todo.remove(0);
            if (!out.add(c)) continue;
            JsonObject cat = store.get("categories", c);
            if (cat != null && cat.has("published_subcategories_refs"))
                for (JsonElement s : cat.getAsJsonArray("published_subcategories_refs")) todo.add(id(s.getAsString()));
        }
        return out;
    }

    /** Whether the object's category references (category_ref, master_category_ref, main_category_ref, categories_refs) meet cats. */
    private static boolean refsIn(JsonObject o, Set<Long> cats) {
        for (String k : new String[]{"category_ref", "master_category_ref", "main_category_ref"})
            if (str(o, k) != null && cats.contains(id(str(o, k)))) return true;
        if (o.has("categories_refs"))
            for (JsonElement c : o.getAsJsonArray("categories_refs")) if (cats.contains(id(c.getAsString()))) return true;
        return false;
    }

    private List<JsonElement> inCategory(String collection, Set<Long> cats) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject o : matching(collection, o -> refsIn(o, cats))) out.add(o);
        return out;
    }

    /** Product lists holding a product of the categories. */
    private List<JsonObject> lists(Set<Long> cats) {
        return matching("product_lists", l -> {
            if (!l.has("products_refs")) return false;
            for (JsonElement p : l.getAsJsonArray("products_refs")) {
                JsonObject product = store.get("products", id(p.getAsString()));
                if (product != null && refsIn(product, cats)) return true;
            }
            return false;
        });
    }

    private List<JsonObject> first(List<? extends JsonElement> items, int n) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : items.subList(0, Math.min(n, items.size()))) out.add(expand(e.getAsJsonObject()).getAsJsonObject());
        return out;
    }

    private static List<JsonObject> raw(List<JsonElement> items) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : items) out.add(e.getAsJsonObject());
        return out;
    }

    /** ?ordering= "timestamp" / "-timestamp" / "-like_count" ...; newest first by default. */
    private static List<JsonObject> ordered(List<JsonObject> items, String ordering) {
        String o = ordering == null || ordering.isEmpty() ? "-timestamp" : ordering;
        boolean desc = o.startsWith("-");
        String f = desc ? o.substring(1) : o;
        List<JsonObject> out = new ArrayList<>(items);
        out.sort((a, b) -> {
            String x = str(a, f) == null ? "" : str(a, f), y = str(b, f) == null ? "" : str(b, f);
            int c = x.matches("-?\\d+(\\.\\d+)?") && y.matches("-?\\d+(\\.\\d+)?") ? Double.compare(Double.parseDouble(x), Double.parseDouble(y)) : x.compareTo(y);
            if (c == 0) c = Long.compare(a.get("id").getAsLong(), b.get("id").getAsLong());
            return desc ? -c : c;
        });
        return out;
    }

    private List<JsonObject> matching(String collection, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (store) {
            for (JsonObject o : store.all(collection)) if (test.test(o)) out.add(o);
        }
        return out;
    }

    /** The photo or video as the caller sees it (whether they liked it), without the users' private fields. */
    private JsonElement media(StubServer.Req r, JsonObject m) {
        return withoutPrivate(server.view(r, "media", m));
    }

    /** The object with its references filled in, without the users' private fields (e-mail and the like). */
    private JsonElement expand(JsonObject o) {
        return withoutPrivate(store.expand(o));
    }

    private static JsonElement withoutPrivate(JsonElement e) {
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) withoutPrivate(x);
        if (e.isJsonObject()) {
            for (String k : new String[]{"email", "has_usable_password", "phone_number", "birthday", "zip_code", "ebates_email"}) e.getAsJsonObject().remove(k);
            for (java.util.Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) withoutPrivate(x.getValue());
        }
        return e;
    }

    /** A page {next, previous, results} from ?cursor= (an offset); next is null on the last page. */
    private static JsonObject page(StubServer.Req r, List<JsonObject> items, Function<JsonObject, JsonElement> view, String pageSize) {
        return StubServer.page(r, items, view, pageSize, PAGE_SIZE);
    }

    private static long num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsLong() : 0;
    }

    /** The id of "123" or of a "collection/123" reference. */
    private static long id(String s) {
        try {
            return Long.parseLong(s.substring(s.lastIndexOf('/') + 1).trim());
        } catch (NumberFormatException e) {
            throw fail(404, "Not found.");
        }
    }
}
