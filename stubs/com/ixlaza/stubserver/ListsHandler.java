// Stands in for the app's backend (which can't be had): the endpoints of product lists (jobs.md section 10): a list,
// its products (product_list_products entries with caption and photo), likes, comments and related lists, answered
// from the Store and from what was posted. A list names its products in products_refs; each added product also has
// an entry in product_list_products (list_ref, product_ref, description, photo).
package com.ixlaza.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.ixlaza.stubserver.StubServer.API;
import static com.ixlaza.stubserver.StubServer.fail;
import static com.ixlaza.stubserver.StubServer.obj;
import static com.ixlaza.stubserver.StubServer.str;

final class ListsHandler {
    private static final String M = API + "/marketplace";
    private static final int PAGE_SIZE = 10;

    private final StubServer server;
    private final Store store;

    ListsHandler(StubServer server) {
        this.server = server;
        this.store = server.store;
    }

    static void register(StubServer server) {
        new ListsHandler(server).routes();
    }

    private void routes() {
        server.view("product_lists", this::list);
        server.route("POST", M + "/product_lists", r -> {
            JsonObject u = server.user(r);
            JsonObject b = r.body();
            if (str(b, "title") == null || str(b, "title").trim().isEmpty()) throw fail(400, "Please name your list.");
            JsonObject l = store.insert("product_lists", obj("title", str(b, "title"), "text", str(b, "text"),
                    "slug", str(b, "title").toLowerCase().replaceAll("[^a-z0-9]+", "-"), "type", 0, "timestamp", now(), "published", now(),
                    "author_ref", "users/" + u.get("id").getAsLong(), "products_refs", new JsonArray(), "like_count", 0,
                    "share_count", 0, "comment_count", 0));
            return obj("success", true, "created", list(r, l));
        });
        server.route("GET", M + "/product_lists/{pk}", r -> list(r, get("product_lists", r.p("pk"))));
        server.route("PATCH", M + "/product_lists/{pk}", r -> {
            JsonObject l = own(r, get("product_lists", r.p("pk")));
            JsonObject b = r.body();
            synchronized (store) {
                for (String k : new String[]{"title", "text"}) if (str(b, k) != null) l.addProperty(k, str(b, k));
                String image = str(b, "image") != null ? str(b, "image") : str(b, "photo");
                if (image != null) l.addProperty("cover_photo", upload(r, image));
            }
            return list(r, l);
        });
        server.route("DELETE", M + "/product_lists/{pk}", r -> {
            JsonObject l = own(r, get("product_lists", r.p("pk")));
            for (JsonObject e : entries(l)) store.remove("product_list_products", e);
            store.remove("product_lists", l);
            return null;
        });

        // ---- the list's products ----
        server.route("GET", M + "/product_lists/{pk}/product_list_products", r -> {
            JsonObject l = get("product_lists", r.p("pk"));
            JsonArray results = new JsonArray();
            for (JsonObject e : entries(l)) results.add(entry(e));
            return obj("results", results, "next", null);
        });
        server.route("POST", M + "/product_lists/{pk}/product_list_products", r -> {
            JsonObject l = own(r, get("product_lists", r.p("pk")));
            JsonObject p = get("products", str(r.body(), "product_id"));
            String pr = "products/" + p.get("id").getAsLong();
            JsonObject e;
            synchronized (store) {
                for (JsonElement x : l.getAsJsonArray("products_refs")) if (pr.equals(x.getAsString())) throw fail(400, "This product is already in the list.");
                l.getAsJsonArray("products_refs").add(pr);
                e = store.insert("product_list_products", obj("list_ref", ref(l), "product_ref", pr, "description", null,
                        "photo", null, "featured", false, "timestamp", now()));
            }
            JsonObject v = entry(e);
            JsonObject out = v.deepCopy();
            out.addProperty("success", true);
            out.add("created", v);
            return out;
        });
        server.route("PUT", M + "/product_list_products/{pk}", r -> {
            JsonObject e = get("product_list_products", r.p("pk"));
            own(r, store.get("product_lists", id(str(e, "list_ref"))));
            JsonObject b = r.body();
            synchronized (store) {
                if (str(b, "description") != null) e.addProperty("description", str(b, "description"));
                if (str(b, "image") != null) e.addProperty("photo", upload(r, str(b, "image")));
            }
            return null;
        });
        server.route("DELETE", M + "/product_list_products/{pk}", r -> {
            JsonObject e = get("product_list_products", r.p("pk"));
            JsonObject l = own(r, store.get("product_lists", id(str(e, "list_ref"))));
            synchronized (store) {
                JsonArray kept = new JsonArray();
                for (JsonElement x : l.getAsJsonArray("products_refs")) if (!x.getAsString().equals(str(e, "product_ref"))) kept.add(x);
                l.add("products_refs", kept);
                store.remove("product_list_products", e);
            }
            return null;
        });

        // ---- likes, comments, related lists ----
        server.route("POST", M + "/product_lists/{pk}/likes", r -> {
            JsonObject u = server.user(r);
            JsonObject l = get("product_lists", r.p("pk"));
            if (like(l, u) == null) store.insert("likes", obj("item_ref", ref(l), "user_ref", "users/" + u.get("id").getAsLong(), "timestamp", now()));
            return obj("id", u.get("id").getAsLong(), "user", author("users/" + u.get("id").getAsLong()));
        });
        server.route("DELETE", M + "/product_lists/{pk}/likes/mine", r -> {
            JsonObject u = server.user(r);
            JsonObject l = get("product_lists", r.p("pk"));
            JsonObject like = like(l, u);
            if (like != null) store.remove("likes", like);
            return obj("id", u.get("id").getAsLong(), "user", author("users/" + u.get("id").getAsLong()));
        });
        server.route("GET", M + "/product_lists/{pk}/comments", r -> {
            List<JsonObject> all = comments(get("product_lists", r.p("pk")));
            int from = r.q("cursor") != null && r.q("cursor").matches("\\d+") ? Integer.parseInt(r.q("cursor")) : 0;
            int to = Math.min(all.size(), from + PAGE_SIZE);
            JsonArray results = new JsonArray();
            for (int i = from; i < to; i++) results.add(comment(r, all.get(i)));
            return obj("count", all.size(), "next", to < all.size() ? String.valueOf(to) : null, "results", results);
        });
        server.route("POST", M + "/product_lists/{pk}/comments", r -> {
            JsonObject u = server.user(r);
            JsonObject l = get("product_lists", r.p("pk"));
            String text = str(r.body(), "text");
            if (text == null || text.trim().isEmpty()) throw fail(400, "Please write a comment.");
            JsonObject c = store.insert("comments", obj("text", text, "published", now(), "timestamp", now(),
                    "user_ref", "users/" + u.get("id").getAsLong(), "parent_ref", ref(l), "like_count", 0));
            JsonObject v = comment(r, c);
            v.addProperty("owner", true);
            return v;
        });
        server.route("GET", M + "/product_lists/{pk}/related", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject o : related(get("product_lists", r.p("pk")))) {
                JsonArray photos = new JsonArray();
                for (String p : refs(o)) {
                    JsonObject product = store.get("products", id(p));
                    if (product != null && product.has("image") && !product.get("image").isJsonNull()) photos.add(product.get("image"));
                }
                out.add(obj("id", o.get("id").getAsLong(), "title", str(o, "title"), "slug", str(o, "slug"),
                        "type", o.has("type") ? o.get("type").getAsLong() : 0, "productCount", refs(o).size(), "productPhotos", photos));
            }
            return out;
        });
    }

    /** ProductListModuleData: the list with its author, products, like and comment counts, liked users, top comments and related lists. */
    JsonObject list(StubServer.Req r, JsonObject l) {
        JsonObject v = store.expand(l).getAsJsonObject();
        v.add("author", author(str(l, "author_ref")));
        JsonArray products = new JsonArray();
        for (String p : refs(l)) {
            JsonObject product = store.get("products", id(p));
            if (product != null) products.add(store.expand(product));
        }
        v.add("products", products);
        v.addProperty("product_count", products.size());
        List<JsonObject> likes = new ArrayList<>();
        for (JsonObject x : store.all("likes")) if (ref(l).equals(str(x, "item_ref"))) likes.add(x);
        v.addProperty("like_count", likes.size());
        JsonArray likedUsers = new JsonArray();
        for (JsonObject x : likes) {
            // UserLike: the liker's short name and picture beside the whole author
            JsonObject a = author(str(x, "user_ref"));
            likedUsers.add(obj("id", id(str(x, "user_ref")), "get_short_name", a.get("get_short_name"), "picture", a.get("picture"), "user", a));
        }
        v.add("liked_users", likedUsers);
        JsonObject caller = server.caller(r);
        v.addProperty("user_liked", caller != null && like(l, caller) != null);
        List<JsonObject> comments = comments(l);
        v.addProperty("comment_count", comments.size());
        JsonArray top = new JsonArray();
        for (int i = 0; i < Math.min(3, comments.size()); i++) top.add(comment(r, comments.get(i)));
        v.add("top_comments", top);
        // the related lists with their products (ProductListModuleData as well, one level deep)
        JsonArray related = new JsonArray();
        for (JsonObject o : related(l)) {
            JsonArray relatedProducts = new JsonArray();
            for (String p : refs(o)) {
                JsonObject product = store.get("products", id(p));
                if (product != null) relatedProducts.add(store.expand(product));
            }
            related.add(obj("id", o.get("id").getAsLong(), "title", str(o, "title"), "slug", str(o, "slug"), "products", relatedProducts));
        }
        v.add("related_lists", related);
        return v;
    }

    /** Other lists sharing a product with this one, most shared products first. */
    private List<JsonObject> related(JsonObject l) {
        List<String> mine = refs(l);
        List<JsonObject> related = new ArrayList<>();
        for (JsonObject o : store.all("product_lists")) {
            if (o == l) continue;
            for (String p : refs(o)) if (mine.contains(p)) { related.add(o); break; }
        }
        related.sort(Comparator.comparingLong((JsonObject o) -> refs(o).stream().filter(mine::contains).count()).reversed());
        return related;
    }

    /** ProductCaption: {id, product, description, photo {id, image, thumbnail}, featured, timestamp}. */
    private JsonObject entry(JsonObject e) {
        JsonObject v = store.expand(e).getAsJsonObject();
        v.remove("list");
        if (str(e, "photo") != null)
            v.add("photo", obj("id", e.get("id").getAsLong(), "image", str(e, "photo"), "thumbnail", str(e, "photo")));
        return v;
    }

    private List<JsonObject> entries(JsonObject l) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : store.all("product_list_products")) if (ref(l).equals(str(e, "list_ref"))) out.add(e);
        return out;
    }

    /** The list's comments, newest first. */
    List<JsonObject> comments(JsonObject l) {
        return comments(ref(l));
    }

    /** The comments on the item ("collection/id"), newest first. */
    List<JsonObject> comments(String item) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : store.all("comments")) if (item.equals(str(c, "parent_ref"))) out.add(c);
        out.sort(Comparator.comparing((JsonObject c) -> String.valueOf(str(c, "published"))).reversed());
        return out;
    }

    JsonObject comment(StubServer.Req r, JsonObject c) {
        JsonObject v = store.expand(c).getAsJsonObject();
        v.remove("parent");
        v.add("user", author(str(c, "user_ref")));
        int replies = 0;
        for (JsonObject x : store.all("comments")) if (("comments/" + c.get("id").getAsLong()).equals(str(x, "parent_ref"))) replies++;
        v.addProperty("comment_count", replies);
        JsonObject caller = server.caller(r);
        v.addProperty("user_liked", caller != null && like("comments/" + c.get("id").getAsLong(), caller) != null);
        return v;
    }

    JsonObject author(String userRef) {
        JsonObject u = userRef == null ? null : store.get("users", id(userRef));
        if (u == null) return null;
        JsonObject a = new JsonObject();
        for (String k : new String[]{"id", "username", "first_name", "last_name", "location", "picture"})
            if (u.has(k)) a.add(k, u.get(k));
        a.addProperty("short_name", str(u, "first_name") + (str(u, "last_name") == null || str(u, "last_name").isEmpty() ? "" : " " + str(u, "last_name").charAt(0) + "."));
        a.add("get_short_name", a.get("short_name"));
        return a;
    }

    private JsonObject like(JsonObject l, JsonObject u) {
        return like(ref(l), u);
    }

    /** The user's like of the item ("collection/id"), or null. */
    JsonObject like(String item, JsonObject u) {
        for (JsonObject x : store.all("likes"))
            if (item.equals(str(x, "item_ref")) && ("users/" + u.get("id").getAsLong()).equals(str(x, "user_ref"))) return x;
        return null;
    }

    /** The list if the caller wrote it, else 403. */
    private JsonObject own(StubServer.Req r, JsonObject l) {
        JsonObject u = server.user(r);
        if (l == null) throw fail(404, "Not found.");
        if (!("users/" + u.get("id").getAsLong()).equals(str(l, "author_ref"))) throw fail(403, "You do not have permission to perform this action.");
        return l;
    }

    /** An uploaded file's key becomes its URL on this server; a URL stays as it is. */
    private String upload(StubServer.Req r, String image) {
        return store.find("uploads", "key", image) != null ? r.baseUrl() + "s3/" + image : image;
    }

    JsonObject get(String collection, String id) {
        JsonObject o = id != null && id.matches("\\d+") ? store.get(collection, Long.parseLong(id)) : null;
        if (o == null) throw fail(404, "Not found.");
        return o;
    }

    private static List<String> refs(JsonObject l) {
        List<String> out = new ArrayList<>();
        if (l.has("products_refs")) for (JsonElement x : l.getAsJsonArray("products_refs")) out.add(x.getAsString());
        return out;
    }

    private static String ref(JsonObject l) {
        return "product_lists/" + l.get("id").getAsLong();
    }

    static long id(String ref) {
        return Long.parseLong(ref.substring(ref.lastIndexOf('/') + 1));
    }

    static String now() {
        return Instant.now().toString();
    }
}
