// Stands in for the app's backend (which can't be had): the poll endpoints (jobs.md section 12), answered from the
// Store and from what was posted.
// - polls {id, author_ref, text, choices [{id, text, product_ref?, vote_count}], total_vote_count, like_count,
//   poll_group_id?, product_ref?, timestamp}; poll_votes {poll_id, user_id, choice_id}; poll_likes {poll_id, user_id};
//   poll_skips {poll_id, user_id}; poll_groups {id, name, description, image}.
// - A vote counts for its choice and the total (a second vote of the same user moves it); the caller's choice is the
//   poll's user_choice_id. GET /polls/ pages by ?cursor= (an offset) with ?ordering= (-pk, pk, -vote_count,
//   -like_count), ?answered= (1 the caller voted, 0 not), ?poll_type= (compare: product choices, yesno: the others),
//   ?categoryid= (the poll's product or choice products in that category).
// - GET /polls/groups/{id}/next?poll_ids=: the group's polls the caller has neither voted on nor skipped, without the
//   listed ids.
package com.ixlaza.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import static com.ixlaza.stubserver.StubServer.API;
import static com.ixlaza.stubserver.StubServer.fail;
import static com.ixlaza.stubserver.StubServer.obj;
import static com.ixlaza.stubserver.StubServer.str;

/**
 * Registers the poll routes and answers them from the Store. Choices are kept inside each poll,
 * while votes, likes, skips and flags are separate records keyed by poll_id and user_id and found
 * by a linear scan in find. A vote first runs unvote under the store lock, so a user's second vote
 * moves their count from the old choice to the new one and leaves total_vote_count unchanged. view
 * adds the caller's user_choice_id and user_liked, plus product_id wherever a product reference
 * expanded to an object. poll answers 404 for a non-numeric or unknown id, and own answers 403 to
 * anyone but the author.
 */
final class PollsHandler {
    private static final String P = API + "/polls";
    private static final int PAGE_SIZE = 10;

    private final StubServer server;
    private final Store store;

    private PollsHandler(StubServer server) {
        this.server = server;
        this.store = server.store;
    }

    static void register(StubServer server) {
        new PollsHandler(server).routes();
    }

    private void routes() {
        server.view("polls", (r, p) -> view(p, server.caller(r)));
        server.route("GET", P + "/groups", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject g : store.all("poll_groups")) a.add(store.expand(g));
            return obj("next", null, "results", a);
        });
        server.route("GET", P + "/groups/{id}/next", r -> {
            JsonObject u = server.user(r);
            List<String> shown = r.q("poll_ids") == null ? List.of() : Arrays.asList(r.q("poll_ids").split(","));
            JsonArray a = new JsonArray();
            for (JsonObject p : store.all("polls")) {
                if (!r.p("id").equals(str(p, "poll_group_id")) || shown.contains(p.get("id").getAsString())) continue;
                if (vote(p, u) != null || find("poll_skips", p, u) != null) continue;
                a.add(view(p, u));
            }
            return a;
        });
        server.route("POST", P + "/groups/{id}/skip/{poll_id}", r -> {
            JsonObject u = server.user(r), p = poll(r.p("poll_id"));
            if (find("poll_skips", p, u) == null) store.insert("poll_skips", link(p, u));
            return null;
        });
        server.route("GET", P + "/", r -> {
            JsonObject u = server.caller(r);
            List<JsonObject> polls = new ArrayList<>();
            for (JsonObject p : store.all("polls")) {
                if (r.q("answered") != null && u != null && (vote(p, u) != null) != r.q("answered").equals("1")) continue;
                if (r.q("poll_type") != null && isCompare(p) != r.q("poll_type").equals("compare")) continue;
                if (r.q("categoryid") != null && !inCategory(p, r.q("categoryid"))) continue;
                polls.add(p);
            }
            String o = r.q("ordering") == null ? "-pk" : r.q("ordering");
            String field = o.replace("-", "").equals("vote_count") ? "total_vote_count" : o.replace("-", "").equals("like_count") ? "like_count" : "id";
            Comparator<JsonObject> c = Comparator.comparingLong(p -> p.get(field).getAsLong());
            polls.sort(o.startsWith("-") ? c.reversed() : c);
            int from = r.q("cursor") != null && r.q("cursor").matches("\\d+") ? Integer.parseInt(r.q("cursor")) : 0;
            int to = Math.min(polls.size(), from + PAGE_SIZE);
            JsonArray a = new JsonArray();
            for (int i = from; i < to; i++) a.add(view(polls.get(i), u));
            return obj("next", to < polls.size() ? String.valueOf(to) : null, "results", a);
        });
        server.route("POST", P + "/", r -> {
            JsonObject u = server.user(r), b = r.body();
            JsonArray choices = new JsonArray();
            int n = 0;
            for (JsonElement e : b.getAsJsonArray("choices")) {
                JsonObject c = e.getAsJsonObject();
                Long product = c.has("product_id") && !c.get("product_id").isJsonNull() ? c.get("product_id").getAsLong() : null;
                JsonObject choice = obj("id", ++n, "text", str(c, "text"), "vote_count", 0);
                if (product != null) choice.addProperty("product_ref", "products/" + product);
                choices.add(choice);
            }
            Long product = b.has("product_id") && !b.get("product_id").isJsonNull() ? b.get("product_id").getAsLong() : null;
            JsonObject p = obj("timestamp", Instant.now().toString(), "author_ref", "users/" + u.get("id").getAsLong(),
                    "text", str(b, "text"), "poll_type", "0", "choices", choices, "total_vote_count", 0, "like_count", 0, "sponsored", false);
            if (product != null) p.addProperty("product_ref", "products/" + product);
            return view(store.insert("polls", p), u);
        });
        server.route("PATCH", P + "/{id}", r -> {
            JsonObject u = server.user(r), p = own(poll(r.p("id")), u), b = r.body();
            synchronized (store) {
                if (str(b, "text") != null) p.addProperty("text", str(b, "text"));
            }
            return view(p, u);
        });
        server.route("DELETE", P + "/{id}", r -> {
            store.remove("polls", own(poll(r.p("id")), server.user(r)));
            return null;
        });
        server.route("GET", P + "/{id}", r -> view(poll(r.p("id")), server.caller(r)));
        server.route("POST", P + "/{id}/vote", r -> {
            JsonObject u = server.user(r), p = poll(r.p("id"));
            int choice = r.body().get("choice_id").getAsInt();
            synchronized (store) {
                if (choice(p, choice) == null) throw fail(400, "Invalid choice.");
                unvote(p, u);
                JsonObject c = choice(p, choice);
                c.addProperty("vote_count", c.get("vote_count").getAsInt() + 1);
                p.addProperty("total_vote_count", p.get("total_vote_count").getAsInt() + 1);
                JsonObject v = link(p, u);
                v.addProperty("choice_id", choice);
                store.insert("poll_votes", v);
            }
            return null;
        });
        server.route("DELETE", P + "/{id}/vote", r -> {
            unvote(poll(r.p("id")), server.user(r));
            return null;
        });
        server.route("GET", P + "/{id}/voters", r -> {
            JsonObject p = poll(r.p("id"));
            JsonArray a = new JsonArray();
            for (JsonObject v : store.all("poll_votes")) {
                if (v.get("poll_id").getAsLong() != p.get("id").getAsLong()) continue;
                JsonObject user = server.meView(store.get("users", v.get("user_id").getAsLong()));
                a.add(obj("id", v.get("id").getAsLong(), "user", user, "choice_id", v.get("choice_id").getAsInt()));
            }
            return obj("next", null, "results", a);
        });
        server.route("POST", P + "/{pk}/likes", r -> {
            JsonObject u = server.user(r), p = poll(r.p("pk"));
            synchronized (store) {
                if (find("poll_likes", p, u) == null) {
                    store.insert("poll_likes", link(p, u));
                    p.addProperty("like_count", p.get("like_count").getAsInt() + 1);
                }
            }
            return null;
        });
        server.route("DELETE", P + "/{pk}/likes/mine", r -> {
            JsonObject u = server.user(r), p = poll(r.p("pk"));
            synchronized (store) {
                JsonObject like = find("poll_likes", p, u);
                if (like != null) {
                    store.remove("poll_likes", like);
                    p.addProperty("like_count", p.get("like_count").getAsInt() - 1);
                }
            }
            return null;
        });
        server.route("POST", P + "/{pk}/flag", r -> {
            JsonObject u = server.user(r), p = poll(r.p("pk"));
            if (find("poll_flags", p, u) == null) {
                JsonObject f = link(p, u);
                f.addProperty("reason", r.body().has("reason") ? str(r.body(), "reason") : null);
                store.insert("poll_flags", f);
            }
            return null;
        });
        server.route("DELETE", P + "/{pk}/flag", r -> {
            JsonObject f = find("poll_flags", poll(r.p("pk")), server.user(r));
            if (f != null) store.remove("poll_flags", f);
            return null;
        });
    }

    /** The poll as the app reads it (PollListItem): references filled in, the caller's vote and like. */
    private JsonObject view(JsonObject p, JsonObject u) {
        JsonObject v = store.expand(p).getAsJsonObject();
        JsonObject vote = u == null ? null : vote(p, u);
        v.add("user_choice_id", vote == null ? null : vote.get("choice_id"));
        v.addProperty("user_liked", u != null && find("poll_likes", p, u) != null);
        for (JsonElement c : v.getAsJsonArray("choices")) {
            JsonObject choice = c.getAsJsonObject();
            if (choice.has("product") && choice.get("product").isJsonObject()) choice.add("product_id", choice.getAsJsonObject("product").get("id"));
        }
        if (v.has("product") && v.get("product").isJsonObject()) v.add("product_id", v.getAsJsonObject("product").get("id"));
        return v;
    }

    private void unvote(JsonObject p, JsonObject u) {
        synchronized (store) {
            JsonObject old = vote(p, u);
            if (old == null) return;
            store.remove("poll_votes", old);
            JsonObject c = choice(p, old.get("choice_id").getAsInt());
            if (c != null) c.addProperty("vote_count", c.get("vote_count").getAsInt() - 1);
            p.addProperty("total_vote_count", p.get("total_vote_count").getAsInt() - 1);
        }
    }

    private static JsonObject choice(JsonObject p, int id) {
        for (JsonElement c : p.getAsJsonArray("choices")) if (c.getAsJsonObject().get("id").getAsInt() == id) return c.getAsJsonObject();
        return null;
    }

    private static boolean isCompare(JsonObject p) {
        for (JsonElement c : p.getAsJsonArray("choices")) if (str(c.getAsJsonObject(), "product_ref") == null) return false;
        return true;
    }

    private boolean inCategory(JsonObject p, String category) {
        List<String> products = new ArrayList<>();
        if (str(p, "product_ref") != null) products.add(str(p, "product_ref"));
        for (JsonElement c : p.getAsJsonArray("choices")) if (str(c.getAsJsonObject(), "product_ref") != null) products.add(str(c.getAsJsonObject(), "product_ref"));
        for (String ref : products) {
            JsonObject product = store.get("products", Long.parseLong(ref.substring(ref.indexOf('/') + 1)));
            if (product != null && product.toString().contains("\"categories/" + category + "\"")) return true;
        }
        return false;
    }

    private JsonObject vote(JsonObject p, JsonObject u) {
        return find("poll_votes", p, u);
    }

    private JsonObject find(String collection, JsonObject p, JsonObject u) {
        for (JsonObject x : store.all(collection))
            if (x.get("poll_id").getAsLong() == p.get("id").getAsLong() && x.get("user_id").getAsLong() == u.get("id").getAsLong()) return x;
        return null;
    }

    private static JsonObject link(JsonObject p, JsonObject u) {
        return obj("poll_id", p.get("id").getAsLong(), "user_id", u.get("id").getAsLong());
    }

    private JsonObject poll(String id) {
        JsonObject p = id != null && id.matches("\\d+") ? store.get("polls", Long.parseLong(id)) : null;
        if (p == null) throw fail(404, "Not found.");
        return p;
    }

    private static JsonObject own(JsonObject p, JsonObject u) {
        if (!("users/" + u.get("id").getAsLong()).equals(str(p, "author_ref"))) throw fail(403, "You do not have permission to perform this action.");
        return p;
    }
}
