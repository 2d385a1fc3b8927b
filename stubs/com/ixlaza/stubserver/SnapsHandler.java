// Stands in for the app's backend (which can't be had): the snap (micro-survey) and auto-review endpoints
// (jobs.md section 14), answered from the Store and from what was posted.
// - snap_groups {id, name, image, expired, live}; snap_questions {id, group_id, order, kind (a SnapQuestionType
//   constant name: B, C, T, ...), title, ...the fields of that question type}; expired is required (the app reads it as a date); snap_answers {question_id, group_id,
//   user_id, answer (the posted body) | skipped}; snap_group_states {group_id, user_id, hidden}.
// - GET /surveys/snaps/groups?hidden=: the live groups the caller has (not) hidden, with started (some question
//   answered or skipped) and completed_timestamp (all of them). GET .../groups/{pk}/next: the group's first question
//   the caller has neither answered nor skipped, else {"id": "0"} (the group is done). Answering or skipping a question
//   answers {next} the same way.
// - snap_config (the info carousel), autoreview_config {config, power_score}; auto-reviews: the products the caller
//   has not reviewed and not skipped (autoreview_skips), first one as {next}.
// - POST /surveys/snaps/products stores a suggested product in suggested_products; GET /surveys/survey/{slug} answers
//   the survey {id} of that slug.
// - GET /core/locations/countries: {data: the countries collection} (the address question's country picker).
package com.ixlaza.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.ixlaza.stubserver.StubServer.API;
import static com.ixlaza.stubserver.StubServer.fail;
import static com.ixlaza.stubserver.StubServer.obj;
import static com.ixlaza.stubserver.StubServer.str;

final class SnapsHandler {
    private static final String S = API + "/surveys/snaps";

    private final StubServer server;
    private final Store store;

    private SnapsHandler(StubServer server) {
        this.server = server;
        this.store = server.store;
    }

    static void register(StubServer server) {
        new SnapsHandler(server).routes();
    }

    private void routes() {
        server.route("GET", S + "/config", r -> store.array("snap_config"));
        server.route("GET", S + "/groups", r -> groups(server.user(r), Boolean.parseBoolean(r.q("hidden"))));
        server.route("GET", S + "/hidden", r -> groups(server.user(r), true));
        server.route("PUT", S + "/groups/{pk}", r -> {
            JsonObject u = server.user(r), g = group(r.p("pk"));
            synchronized (store) {
                state(g, u).addProperty("hidden", Boolean.parseBoolean(str(r.body(), "hidden")));
            }
            return obj("success", true);
        });
        server.route("GET", S + "/groups/{pk}/next", r -> next(group(r.p("pk")), server.user(r)));
        server.route("POST", S + "/groups/{pk}/reviews", r -> {
            JsonObject u = server.user(r), g = group(r.p("pk"));
            JsonObject q = next(g, u);
            if (!"0".equals(str(q, "id"))) record(u, q, r.body(), false);
            return obj("next", next(g, u));
        });
        server.route("POST", S + "/questions/{pk}/answers", r -> answer(r, false));
        server.route("POST", S + "/questions/{pk}/skips", r -> answer(r, true));
        server.route("POST", S + "/products", r -> {
            JsonObject b = r.body();
            if (str(b, "title") == null || str(b, "title").isEmpty()) throw fail(400, "title: This field is required.");
            b.addProperty("user_id", server.user(r).get("id").getAsLong());
            return store.insert("suggested_products", b);
        });
        server.route("GET", API + "/surveys/survey/{slug}", r -> {
            JsonObject s = store.find("surveys", "slug", r.p("slug"));
            if (s == null) throw fail(404, "Not found.");
            return obj("id", s.get("campaign_id").getAsLong()); // the campaign the survey belongs to
        });
        server.route("GET", API + "/core/locations/countries", r -> obj("data", store.array("countries")));
        server.route("GET", API + "/marketplace/autoreviews/config", r -> {
            List<JsonObject> config = store.all("autoreview_config");
            if (config.isEmpty()) throw fail(404, "Not found.");
            return store.expand(config.get(0));
        });
        server.route("GET", API + "/marketplace/autoreviews/next", r -> nextAutoReview(server.user(r)));
        server.route("POST", API + "/marketplace/autoreviews/{pk}/skips", r -> {
            JsonObject u = server.user(r);
            store.insert("autoreview_skips", obj("product_id", Long.parseLong(r.p("pk")), "user_id", u.get("id").getAsLong()));
            return nextAutoReview(u);
        });
    }

    private JsonArray groups(JsonObject u, boolean hidden) {
        JsonArray a = new JsonArray();
        for (JsonObject g : store.all("snap_groups")) {
            if (!g.has("live") || !g.get("live").getAsBoolean() || hidden(g, u) != hidden) continue;
            JsonObject v = store.expand(g).getAsJsonObject();
            List<JsonObject> questions = questions(g);
            int done = 0;
            String last = null;
            for (JsonObject q : questions) {
                JsonObject ans = answerOf(q, u);
                if (ans == null) continue;
                done++;
                last = str(ans, "timestamp");
            }
            v.addProperty("hidden", hidden);
            v.addProperty("started", done > 0);
            v.addProperty("completed_timestamp", done > 0 && done == questions.size() ? last : null);
            a.add(v);
        }
        return a;
    }

    private JsonObject answer(StubServer.Req r, boolean skipped) {
        JsonObject u = server.user(r);
        JsonObject q = r.p("pk").matches("\\d+") ? store.get("snap_questions", Long.parseLong(r.p("pk"))) : null;
        if (q == null) throw fail(404, "Not found.");
        record(u, q, skipped ? null : r.body(), skipped);
        return obj("next", next(group(str(q, "group_id")), u));
    }

    private void record(JsonObject u, JsonObject q, JsonObject body, boolean skipped) {
        synchronized (store) {
            JsonObject old = answerOf(q, u);
            if (old != null) store.remove("snap_answers", old);
            store.insert("snap_answers", obj("question_id", q.get("id").getAsLong(), "group_id", q.get("group_id").getAsLong(),
                    "user_id", u.get("id").getAsLong(), "answer", body, "skipped", skipped, "timestamp", Instant.now().toString()));
        }
    }

    /** The group's first question the caller has not answered or skipped; {"id": "0"} once there is none. */
    private JsonObject next(JsonObject g, JsonObject u) {
        for (JsonObject q : questions(g)) {
            if (answerOf(q, u) != null) continue;
            JsonObject v = store.expand(q).getAsJsonObject();
            v.addProperty("id", q.get("id").getAsString());
            return v;
        }
        return obj("id", "0", "kind", "U");
    }

    private List<JsonObject> questions(JsonObject g) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : store.all("snap_questions")) if (q.get("group_id").getAsLong() == g.get("id").getAsLong()) out.add(q);
        out.sort(Comparator.comparingInt(q -> q.has("order") ? q.get("order").getAsInt() : 0));
        return out;
    }

    private JsonObject answerOf(JsonObject q, JsonObject u) {
        for (JsonObject a : store.all("snap_answers"))
            if (a.get("question_id").getAsLong() == q.get("id").getAsLong() && a.get("user_id").getAsLong() == u.get("id").getAsLong()) return a;
        return null;
    }

    private boolean hidden(JsonObject g, JsonObject u) {
        for (JsonObject s : store.all("snap_group_states"))
            if (s.get("group_id").getAsLong() == g.get("id").getAsLong() && s.get("user_id").getAsLong() == u.get("id").getAsLong())
                return s.get("hidden").getAsBoolean();
        return false;
    }

    private JsonObject state(JsonObject g, JsonObject u) {
        for (JsonObject s : store.all("snap_group_states"))
            if (s.get("group_id").getAsLong() == g.get("id").getAsLong() && s.get("user_id").getAsLong() == u.get("id").getAsLong()) return s;
        return store.insert("snap_group_states", obj("group_id", g.get("id").getAsLong(), "user_id", u.get("id").getAsLong(), "hidden", false));
    }

    private JsonObject nextAutoReview(JsonObject u) {
        String me = "users/" + u.get("id").getAsLong();
        for (JsonObject p : store.all("products")) {
            String ref = "products/" + p.get("id").getAsLong();
            boolean reviewed = false, skipped = false;
            for (JsonObject x : store.all("reviews")) reviewed |= me.equals(str(x, "author_ref")) && ref.equals(str(x, "product_ref"));
            for (JsonObject x : store.all("autoreview_skips"))
                skipped |= x.get("user_id").getAsLong() == u.get("id").getAsLong() && x.get("product_id").getAsLong() == p.get("id").getAsLong();
            if (!reviewed && !skipped) return obj("next", store.expand(p));
        }
        return obj("next", null);
    }

    private JsonObject group(String id) {
        JsonObject g = id != null && id.matches("\\d+") ? store.get("snap_groups", Long.parseLong(id)) : null;
        if (g == null) throw fail(404, "Not found.");
        return g;
    }
}
