// Stands in for the app's backend (which can't be had): the endpoints of articles (jobs.md section 11): an article (by
// id or slug) with its products, likes and comments, related articles and the article quiz, answered from the Store
// and from what was posted. A quiz article holds "questions" whose choices name a "result_id" of its "quiz_results";
// the answer is the result the submitted choices name most often.
package com.ixlaza.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.ixlaza.stubserver.StubServer.API;
import static com.ixlaza.stubserver.StubServer.fail;
import static com.ixlaza.stubserver.StubServer.obj;
import static com.ixlaza.stubserver.StubServer.str;

final class ArticlesHandler {
    private static final String A = API + "/marketplace/articles";
    private static final int PAGE_SIZE = 10;

    private final StubServer server;
    private final Store store;
    private final ListsHandler h;

    private ArticlesHandler(StubServer server) {
        this.server = server;
        this.store = server.store;
        this.h = new ListsHandler(server);
    }

    static void register(StubServer server) {
        new ArticlesHandler(server).routes();
    }

    private void routes() {
        server.view("articles", this::article);
        server.route("GET", A + "/{pk}", r -> article(r, article(r.p("pk"))));
        server.route("GET", A + "/{pk}/related", r -> {
            // Other articles sharing a category or a tag, newest first.
            JsonObject a = article(r.p("pk"));
            List<JsonObject> related = new ArrayList<>();
            for (JsonObject o : store.all("articles"))
                if (o != a && (shares(a, o, "categories_refs") || shares(a, o, "tags"))) related.add(o);
            related.sort((x, y) -> String.valueOf(str(y, "published")).compareTo(String.valueOf(str(x, "published"))));
            return page(r, related, o -> {
                JsonObject v = store.expand(o).getAsJsonObject();
                strip(v);
                v.add("author", h.author(str(o, "author_ref")));
                return v;
            });
        });
        server.route("GET", A + "/{pk}/comments", r -> {
            List<JsonObject> all = h.comments(ref(article(r.p("pk"))));
            JsonObject out = page(r, all, c -> h.comment(r, c));
            out.addProperty("count", all.size());
            return out;
        });
        server.route("POST", A + "/{pk}/comments", r -> {
            JsonObject u = server.user(r);
            JsonObject a = article(r.p("pk"));
            if (a.has("can_comment") && !a.get("can_comment").getAsBoolean()) throw fail(403, "Comments are closed.");
            String text = str(r.body(), "text");
            if (text == null || text.trim().isEmpty()) throw fail(400, "Please write a comment.");
            JsonObject c = store.insert("comments", obj("text", text, "published", ListsHandler.now(), "timestamp", ListsHandler.now(),
                    "user_ref", "users/" + u.get("id").getAsLong(), "parent_ref", ref(a), "like_count", 0));
            JsonObject v = h.comment(r, c);
            v.addProperty("owner", true);
            return v;
        });
        server.route("GET", A + "/{pk}/likes", r -> page(r, likes(article(r.p("pk"))),
                l -> obj("id", ListsHandler.id(str(l, "user_ref")), "user", h.author(str(l, "user_ref")))));
        server.route("POST", A + "/{pk}/likes", r -> {
            JsonObject u = server.user(r);
            JsonObject a = article(r.p("pk"));
            if (h.like(ref(a), u) == null) store.insert("likes", obj("item_ref", ref(a), "user_ref", "users/" + u.get("id").getAsLong(), "timestamp", ListsHandler.now()));
            return obj("like_count", likes(a).size());
        });
        server.route("DELETE", A + "/{pk}/likes/mine", r -> {
            JsonObject u = server.user(r);
            JsonObject a = article(r.p("pk"));
            JsonObject like = h.like(ref(a), u);
            if (like != null) store.remove("likes", like);
            return obj("like_count", likes(a).size());
        });
        server.route("POST", A + "/{pk}/quiz", r -> {
            JsonObject a = article(r.p("pk"));
            String choices = str(r.body(), "choices");
            if (!a.has("questions") || choices == null || choices.isEmpty()) throw fail(400, "Please answer all questions.");
            Map<Long, Long> resultOf = new HashMap<>();
            for (JsonElement q : a.getAsJsonArray("questions"))
                for (JsonElement c : q.getAsJsonObject().getAsJsonArray("choices"))
                    resultOf.put(c.getAsJsonObject().get("id").getAsLong(), c.getAsJsonObject().get("result_id").getAsLong());
            String[] ids = choices.split(",");
            if (ids.length != a.getAsJsonArray("questions").size()) throw fail(400, "Please answer all questions.");
            Map<Long, Integer> votes = new HashMap<>();
            Long best = null;
            for (String id : ids) {
                Long result = id.trim().matches("\\d+") ? resultOf.get(Long.parseLong(id.trim())) : null;
                if (result == null) throw fail(400, "Unknown choice " + id + ".");
                votes.merge(result, 1, Integer::sum);
                if (best == null || votes.get(result) > votes.get(best)) best = result;
            }
            for (JsonElement res : a.getAsJsonArray("quiz_results"))
                if (res.getAsJsonObject().get("id").getAsLong() == best) return res;
            throw fail(404, "Not found.");
        });
    }

    /** Article: the stored article with its author, products, likes and comment count, without the quiz answers. */
    private JsonObject article(StubServer.Req r, JsonObject a) {
        JsonObject v = store.expand(a).getAsJsonObject();
        strip(v);
        v.add("author", h.author(str(a, "author_ref")));
        // The type's display name ("quiz" shows as "Quiz"); the product lists are never left out.
        String type = str(a, "type") == null ? "article" : str(a, "type");
        if (str(a, "type_description") == null) v.addProperty("type_description", Character.toUpperCase(type.charAt(0)) + type.substring(1));
        for (String k : new String[]{"displayed_products", "referenced_products", "questions"}) if (!v.has(k)) v.add(k, new JsonArray());
        List<JsonObject> likes = likes(a);
        v.addProperty("like_count", likes.size());
        JsonArray likedUsers = new JsonArray();
        for (JsonObject l : likes) likedUsers.add(h.author(str(l, "user_ref")));
        v.add("liked_users", likedUsers);
        JsonObject caller = server.caller(r);
        v.addProperty("user_liked", caller != null && h.like(ref(a), caller) != null);
        v.addProperty("comment_count", h.comments(ref(a)).size());
        return v;
    }

    /** Leaves out what only the server knows: which result each quiz choice counts for, and the results. */
    private static void strip(JsonObject v) {
        v.remove("quiz_results");
        if (v.has("questions"))
            for (JsonElement q : v.getAsJsonArray("questions"))
                for (JsonElement c : q.getAsJsonObject().getAsJsonArray("choices")) c.getAsJsonObject().remove("result_id");
    }

    /** By id, or else by slug; 404 if neither. */
    private JsonObject article(String idOrSlug) {
        JsonObject a = idOrSlug.matches("\\d+") ? store.get("articles", Long.parseLong(idOrSlug)) : store.find("articles", "slug", idOrSlug);
        if (a == null) throw fail(404, "Not found.");
        return a;
    }

    private List<JsonObject> likes(JsonObject a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : store.all("likes")) if (ref(a).equals(str(l, "item_ref"))) out.add(l);
        return out;
    }

    private static boolean shares(JsonObject a, JsonObject b, String field) {
        if (!a.has(field) || !b.has(field)) return false;
        for (JsonElement x : a.getAsJsonArray(field)) for (JsonElement y : b.getAsJsonArray(field)) if (x.equals(y)) return true;
        return false;
    }

    /** {results, next, previous}: PAGE_SIZE items from the offset in ?cursor=. */
    private static JsonObject page(StubServer.Req r, List<JsonObject> items, java.util.function.Function<JsonObject, JsonElement> view) {
        return StubServer.page(r, items, view, null, PAGE_SIZE);
    }

    private static String ref(JsonObject a) {
        return "articles/" + a.get("id").getAsLong();
    }
}
