// Stands in for the app's backend (which can't be had): the campaign, badge, campaign activity and cashback endpoints
// (jobs.md section 13), answered from the Store and from what was posted.
// - campaigns {id, name, type, ...}; brand_badges {id, campaign_id, name, points, ...}; activities {id, badge_id,
//   campaign_id, action, object_type, points, order, required, requires_approval, repeatable, repeat_limit, data?};
//   cashback_products {id (the cashback_product_id), campaign_id, product_ref, activity_ids, ...}.
// - Per user: campaign_participants {campaign_id, user_id} (opt in/out; user_state "A" for a participant, else "I"),
//   activity_logs {activity_id, user_id, request (the posted body), status: "I" (in review) when the activity requires approval,
//   else "A"; a follow activity logs the follows made since joining, an Ebates one the email the user joined Ebates with}, cashback_receipts {campaign_id, user_id, file, cashback_product_ids, status "2" (in review)},
//   campaign_shares (a posted one also makes a media photo, whose id is answered), campaign_share_comments (shaped as the app's Comment), campaign_questions.
// - An activity as answered carries the caller's status and activity_log (the last one) and repeat_count; a badge its
//   activities and user_points (points of the approved ones); a campaign its badges, its activities and the cashback
//   products (my_cashback_products: those the caller posted a receipt for, with the receipt's status).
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

final class CampaignsHandler {
    private static final String C = API + "/campaigns/campaigns";
    private static final String V2 = API + "/campaigns/campaigns_v2";

    private final StubServer server;
    private final Store store;

    private CampaignsHandler(StubServer server) {
        this.server = server;
        this.store = server.store;
    }

    static void register(StubServer server) {
        new CampaignsHandler(server).routes();
    }

    private void routes() {
        server.route("GET", C + "/image_upload_url", server::uploadUrl);
        server.route("GET", API + "/events/media_url", server::uploadUrl);
        server.route("GET", V2, r -> {
            JsonObject u = server.user(r);
            JsonArray a = new JsonArray();
            for (JsonObject c : store.all("campaigns")) a.add(listItem(c, u));
            return a;
        });
        server.route("GET", V2 + "/{id}", r -> campaign(get("campaigns", r.p("id")), server.user(r)));
        server.route("POST", V2 + "/{id}/optin", r -> {
            JsonObject c = get("campaigns", r.p("id")), u = server.user(r);
            if (participant(c, u) == null) store.insert("campaign_participants", obj("campaign_id", id(c), "user_id", id(u), "joined", Instant.now().toString()));
            return null;
        });
        server.route("POST", V2 + "/{id}/optout", r -> {
            JsonObject p = participant(get("campaigns", r.p("id")), server.user(r));
            if (p != null) store.remove("campaign_participants", p);
            return null;
        });
        server.route("GET", V2 + "/{id}/cashback_products", r -> {
            // the caller's products (with their receipts' status), without the campaign's id that marks a whole campaign
            JsonObject v = new JsonObject();
            v.add("cashback_products", campaign(get("campaigns", r.p("id")), server.user(r)).get("my_cashback_products"));
            return v;
        });
        server.route("GET", V2 + "/{id}/cashback_products/{pid}", r -> {
            JsonObject c = get("campaigns", r.p("id")), u = server.user(r);
            return cashbackProduct(get("cashback_products", r.p("pid")), u, receiptFor(c, u, Long.parseLong(r.p("pid"))));
        });
        server.route("POST", V2 + "/{id}/cashback_products", r -> receipt(r, null));
        server.route("POST", V2 + "/{id}/resubmit_receipt/{productId}", r -> receipt(r, r.p("productId")));
        server.route("GET", C + "/{id}/brand_badges", r -> {
            JsonObject c = get("campaigns", r.p("id")), u = server.user(r);
            JsonArray a = new JsonArray();
            for (JsonObject b : badges(c)) a.add(badge(b, u));
            return obj("data", a);
        });
        server.route("GET", API + "/campaigns/brand_badges/{id}", r -> badge(get("brand_badges", r.p("id")), server.user(r)));
        server.route("GET", API + "/campaigns/brand_badges/{id}/inspiration_photos", r -> {
            JsonObject b = get("brand_badges", r.p("id"));
            JsonArray a = new JsonArray();
            for (JsonObject s : store.all("campaign_shares")) if (id(b) == s.get("badge_id").getAsLong()) a.add(obj("id", id(s), "image", str(s, "content_image")));
            return obj("next", null, "previous", null, "results", a);
        });
        server.route("GET", C + "/{id}/tracking", r -> {
            JsonObject c = get("campaigns", r.p("id"));
            if (!c.has("tracking")) throw fail(404, "Not found.");
            return c.get("tracking");
        });
        server.route("GET", C + "/{id}/participants", r -> {
            JsonObject c = get("campaigns", r.p("id"));
            JsonArray a = new JsonArray();
            for (JsonObject p : store.all("campaign_participants"))
                if (p.get("campaign_id").getAsLong() == id(c)) a.add(server.meView(store.get("users", p.get("user_id").getAsLong())));
            return obj("count", a.size(), "next", null, "results", a);
        });
        server.route("GET", C + "/{id}/shares", r -> {
            JsonObject c = get("campaigns", r.p("id")), u = server.user(r);
            JsonArray a = new JsonArray();
            for (JsonObject s : store.all("campaign_shares")) if (s.get("campaign_id").getAsLong() == id(c)) a.add(share(s, u));
            return obj("count", a.size(), "next", null, "results", a);
        });
        server.route("POST", C + "/{id}/photos", r -> {
            JsonObject c = get("campaigns", r.p("id")), u = server.user(r), b = r.body();
            JsonObject s = store.insert("campaign_shares", obj("campaign_id", id(c), "badge_id", b.has("badge_id") ? b.get("badge_id") : null,
                    "author_ref", "users/" + id(u), "added", Instant.now().toString(), "content_text", str(b, "text"),
                    "content_image", image(r, b.has("image") ? str(b, "image") : str(b, "file")), "publisher", "ixlaza", "sources", new JsonArray()));
            // the share's photo is a photo of the user's: the app shares it on by this id (POST marketplace/photos/{id}/shares)
            JsonObject m = store.insert("media", obj("type", "photo", "timestamp", Instant.now().toString(), "text", str(b, "text"), "author_ref", "users/" + id(u),
                    "image", str(s, "content_image"), "like_count", 0, "tag_count", 0, "comment_count", 0));
            return obj("id", id(m), "path", str(s, "content_image"));
        });
        server.route("DELETE", C + "/{id}/shares/{share}", r -> {
            JsonObject s = get("campaign_shares", r.p("share"));
            if (!("users/" + id(server.user(r))).equals(str(s, "author_ref"))) throw fail(403, "You do not have permission to perform this action.");
            store.remove("campaign_shares", s);
            return null;
        });
        server.route("POST", C + "/{id}/shares/{share}/likes", r -> {
            JsonObject s = get("campaign_shares", r.p("share")), u = server.user(r);
            if (shareLike(s, u) == null) store.insert("campaign_share_likes", obj("share_id", id(s), "user_id", id(u)));
            return null;
        });
        server.route("DELETE", C + "/{id}/shares/{share}/likes/mine", r -> {
            JsonObject like = shareLike(get("campaign_shares", r.p("share")), server.user(r));
            if (like != null) store.remove("campaign_share_likes", like);
            return null;
        });
        server.route("GET", C + "/{id}/shares/{share}/comments", r -> {
            JsonObject s = get("campaign_shares", r.p("share"));
            JsonArray a = new JsonArray();
            for (JsonObject x : store.all("campaign_share_comments")) if (x.get("share_id").getAsLong() == id(s)) a.add(store.expand(x));
            return obj("next", null, "results", a);
        });
        server.route("POST", C + "/{id}/shares/{share}/comments", r -> {
            JsonObject s = get("campaign_shares", r.p("share")), u = server.user(r);
            String text = str(r.body(), "text");
            if (text == null || text.trim().isEmpty()) throw fail(400, "text: This field may not be blank.");
            return store.expand(store.insert("campaign_share_comments", obj("share_id", id(s), "text", text, "user_ref", "users/" + id(u),
                    "published", Instant.now().toString(), "like_count", 0))); // a Comment: its user, published, like_count
        });
        server.route("GET", C + "/{id}/questions", r -> {
            JsonObject c = get("campaigns", r.p("id"));
            JsonArray a = new JsonArray();
            for (JsonObject q : store.all("campaign_questions")) if (q.get("campaign_id").getAsLong() == id(c)) a.add(store.expand(q));
            return obj("next", null, "results", a);
        });
        server.route("POST", C + "/{id}/questions", r -> {
            JsonObject c = get("campaigns", r.p("id")), u = server.user(r);
            String text = str(r.body(), "text");
            if (text == null || text.trim().isEmpty()) throw fail(400, "text: This field may not be blank.");
            return store.expand(store.insert("campaign_questions", obj("campaign_id", id(c), "text", text, "author_ref", "users/" + id(u),
                    "timestamp", Instant.now().toString(), "answer_count", 0)));
        });

        // ---- campaign activities ----
        server.route("GET", API + "/events/activities/{id}", r -> activity(get("activities", r.p("id")), server.user(r)));
        server.route("POST", API + "/events/activities/{id}/activity_logs", r -> {
            JsonObject a = get("activities", r.p("id")), u = server.user(r);
            JsonObject out = logView(submit(a, u, r.body()), logs(a, u).size());
            out.add("results", new JsonArray());
            return out;
        });
        // an email activity: the address is posted to the account, which completes the activity
        server.route("POST", API + "/accounts/email_activity", r -> {
            String email = str(r.body(), "email");
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw fail(400, "email: Enter a valid email address.");
            submit(get("activities", str(r.body(), "activity_id")), server.user(r), r.body());
            return null;
        });
        server.route("GET", API + "/events/activity_logs/{pk}", r -> {
            JsonObject log = get("activity_logs", r.p("pk"));
            return logView(log, logs(store.get("activities", log.get("activity_id").getAsLong()), store.get("users", log.get("user_id").getAsLong())).size());
        });
        server.route("POST", API + "/events/link_clicks", r -> {
            JsonObject u = server.user(r), b = r.body();
            b.addProperty("user_id", id(u));
            store.insert("link_clicks", b);
            return obj("accept", true);
        });
    }

    /** Logs the user's submission of an activity: in review when it needs approval, else approved. */
    private JsonObject submit(JsonObject a, JsonObject u, JsonObject request) {
        JsonObject c = store.get("campaigns", campaignOf(a));
        if (c != null && participant(c, u) == null) throw fail(403, "Opt in to the campaign first.");
        List<JsonObject> logs = logs(a, u);
        boolean repeatable = a.has("repeatable") && a.get("repeatable").getAsBoolean();
        if (!logs.isEmpty() && (!repeatable || logs.size() >= a.get("repeat_limit").getAsInt()) && !"R".equals(str(logs.get(logs.size() - 1), "status")))
            throw fail(400, "You have already completed this activity.");
        boolean approval = a.has("requires_approval") && a.get("requires_approval").getAsBoolean();
        return store.insert("activity_logs", obj("activity_id", id(a), "user_id", id(u), "request", request,
                "status", approval ? "I" : "A", "status_reason", null, "timestamp", Instant.now().toString()));
    }

    private JsonObject listItem(JsonObject c, JsonObject u) {
        JsonObject v = store.expand(c).getAsJsonObject();
        // campaigns stored without a type are opt-in campaigns (type "6")
        if (!v.has("type")) v.addProperty("type", "6");
        boolean joined = participant(c, u) != null;
        v.addProperty("user_state", joined ? "A" : "I");
        // a participant's button says the campaign's joined_status_text, others' its stored status_text
        if (joined && v.has("joined_status_text")) v.add("status_text", v.get("joined_status_text"));
        return v;
    }

    private JsonObject campaign(JsonObject c, JsonObject u) {
        JsonObject v = listItem(c, u);
        JsonArray badges = new JsonArray(), activities = new JsonArray();
        for (JsonObject b : badges(c)) {
            JsonObject badge = badge(b, u);
            badges.add(badge);
            activities.addAll(badge.getAsJsonArray("activities"));
        }
        v.add("brandbadges", badges);
        v.add("activities", activities);
        JsonArray all = new JsonArray(), mine = new JsonArray();
        for (JsonObject p : store.all("cashback_products")) {
            if (p.get("campaign_id").getAsLong() != id(c)) continue;
            JsonObject receipt = receiptFor(c, u, id(p));
            all.add(cashbackProduct(p, u, null));
            if (receipt != null) mine.add(cashbackProduct(p, u, receipt));
        }
        v.add("cashback_products", all);
        v.add("my_cashback_products", mine);
        return v;
    }

    private JsonObject badge(JsonObject b, JsonObject u) {
        JsonObject v = store.expand(b).getAsJsonObject();
        JsonArray activities = new JsonArray();
        long userPoints = 0;
        List<JsonObject> list = store.all("activities");
        list.sort(Comparator.comparingLong(a -> a.has("order") ? a.get("order").getAsLong() : 0));
        for (JsonObject a : list) {
            if (!a.has("badge_id") || a.get("badge_id").getAsLong() != id(b)) continue;
            JsonObject activity = activity(a, u);
            if ("A".equals(str(activity, "status")) && a.has("points")) userPoints += a.get("points").getAsLong();
            activities.add(activity);
        }
        v.add("activities", activities);
        v.addProperty("user_points", userPoints);
        return v;
    }

    private JsonObject activity(JsonObject a, JsonObject u) {
        JsonObject v = store.expand(a).getAsJsonObject();
        if (u != null && "follow".equals(str(a, "action"))) logFollows(a, u);
        if (u != null && "ebates_accept".equals(str(a, "object_type")) && str(u, "ebates_email") != null && logs(a, u).isEmpty()) {
            JsonObject c = store.get("campaigns", campaignOf(a)); // joining Ebates (the email posted to registerforebates) completes the activity
            if (c == null || participant(c, u) != null) submit(a, u, obj("email", str(u, "ebates_email")));
        }
        List<JsonObject> logs = logs(a, u);
        if (!v.has("enabled")) v.addProperty("enabled", true);
        v.addProperty("repeat_count", logs.size());
        JsonObject last = logs.isEmpty() ? null : logs.get(logs.size() - 1);
        v.addProperty("status", last == null ? null : str(last, "status"));
        v.add("activity_log", last == null ? null : logView(last, logs.size()));
        return v;
    }

    private JsonObject cashbackProduct(JsonObject p, JsonObject u, JsonObject receipt) {
        JsonObject v = store.expand(p).getAsJsonObject();
        v.add("cashback_product_id", p.get("id"));
        int used = 0;
        for (JsonObject x : store.all("cashback_receipts"))
            if (x.get("user_id").getAsLong() == id(u) && x.getAsJsonArray("cashback_product_ids").contains(p.get("id"))) used++;
        v.addProperty("remaining_redeem_count", Math.max(0, (p.has("redeem_limit") ? p.get("redeem_limit").getAsInt() : 1) - used));
        JsonArray activities = new JsonArray();
        if (p.has("activity_ids")) for (JsonElement id : p.getAsJsonArray("activity_ids")) activities.add(activity(store.get("activities", id.getAsLong()), u));
        v.add("activities", activities);
        v.addProperty("remaining_activity_count", (int) activities.asList().stream().filter(a -> !"A".equals(str(a.getAsJsonObject(), "status"))).count());
        if (receipt != null) {
            v.add("status", receipt.get("status"));
            v.add("status_reason", receipt.get("status_reason"));
        }
        return v;
    }

    /** Posts a receipt photo for the products of the body's product sets, or again for one (rejected) product. */
    private Object receipt(StubServer.Req r, String productId) {
        JsonObject c = get("campaigns", r.p("id")), u = server.user(r), b = r.body();
        if (participant(c, u) == null) throw fail(403, "Opt in to the campaign first.");
        if (str(b, "file") == null) throw fail(400, "file: This field is required.");
        JsonArray ids = new JsonArray();
        if (productId != null) {
            JsonObject old = null;
            for (JsonObject p : store.all("cashback_products"))
                if (p.get("campaign_id").getAsLong() == id(c) && (str(p, "product_ref") != null && str(p, "product_ref").equals("products/" + productId))) old = receiptFor(c, u, id(p));
            if (old == null) throw fail(404, "Not found.");
            synchronized (store) {
                old.addProperty("file", str(b, "file"));
                old.addProperty("status", "2");
                old.add("status_reason", null);
            }
            return null;
        }
        if (b.has("product_sets")) for (JsonElement set : b.getAsJsonArray("product_sets")) ids.addAll(set.getAsJsonObject().getAsJsonArray("cashback_products"));
        if (ids.isEmpty()) throw fail(400, "product_sets: Choose at least one product.");
        for (JsonElement id : ids) if (store.get("cashback_products", id.getAsLong()) == null) throw fail(400, "Unknown cashback product " + id + ".");
        store.insert("cashback_receipts", obj("campaign_id", id(c), "user_id", id(u), "file", str(b, "file"), "product_sets", b.get("product_sets"),
                "cashback_product_ids", ids, "status", "2", "status_reason", null, "timestamp", Instant.now().toString()));
        return null;
    }

    private JsonObject receiptFor(JsonObject c, JsonObject u, long cashbackProductId) {
        JsonObject found = null;
        for (JsonObject x : store.all("cashback_receipts"))
            if (x.get("campaign_id").getAsLong() == id(c) && x.get("user_id").getAsLong() == id(u)
                    && x.getAsJsonArray("cashback_product_ids").contains(new com.google.gson.JsonPrimitive(cashbackProductId))) found = x;
        return found;
    }

    private JsonObject share(JsonObject s, JsonObject u) {
        JsonObject v = store.expand(s).getAsJsonObject();
        int likes = 0, comments = 0;
        for (JsonObject l : store.all("campaign_share_likes")) if (l.get("share_id").getAsLong() == id(s)) likes++;
        for (JsonObject x : store.all("campaign_share_comments")) if (x.get("share_id").getAsLong() == id(s)) comments++;
        v.addProperty("like_count", likes);
        v.addProperty("comment_count", comments);
        v.addProperty("user_liked", shareLike(s, u) != null);
        return v;
    }

    private JsonObject shareLike(JsonObject s, JsonObject u) {
        for (JsonObject l : store.all("campaign_share_likes")) if (l.get("share_id").getAsLong() == id(s) && l.get("user_id").getAsLong() == id(u)) return l;
        return null;
    }

    private static JsonObject logView(JsonObject log, int submitCount) {
        return obj("id", log.get("id").getAsString(), "status", str(log, "status"), "status_reason", str(log, "status_reason"), "submit_count", submitCount);
    }

    /** A follow activity is done by following members: each follow since joining the campaign is logged as one repeat, up to the limit. */
    private void logFollows(JsonObject a, JsonObject u) {
        JsonObject c = store.get("campaigns", campaignOf(a)), p = c == null ? null : participant(c, u);
        if (p == null || !p.has("joined")) return;
        synchronized (store) {
            List<JsonObject> since = new ArrayList<>();
            for (JsonObject f : store.all("follows"))
                if (f.get("user_id").getAsLong() == id(u) && f.has("timestamp") && !Instant.parse(str(f, "timestamp")).isBefore(Instant.parse(str(p, "joined")))) since.add(f);
            for (int i = logs(a, u).size(); i < Math.min(since.size(), a.get("repeat_limit").getAsInt()); i++)
                store.insert("activity_logs", obj("activity_id", id(a), "user_id", id(u), "request", since.get(i).deepCopy(), "status", "A", "status_reason", null,
                        "timestamp", str(since.get(i), "timestamp")));
        }
    }

    private List<JsonObject> logs(JsonObject a, JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : store.all("activity_logs")) if (l.get("activity_id").getAsLong() == id(a) && l.get("user_id").getAsLong() == id(u)) out.add(l);
        return out;
    }

    private List<JsonObject> badges(JsonObject c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : store.all("brand_badges")) if (b.get("campaign_id").getAsLong() == id(c)) out.add(b);
        return out;
    }

    private long campaignOf(JsonObject a) {
        if (a.has("campaign_id")) return a.get("campaign_id").getAsLong();
        JsonObject b = a.has("badge_id") ? store.get("brand_badges", a.get("badge_id").getAsLong()) : null;
        return b == null ? -1 : b.get("campaign_id").getAsLong();
    }

    private JsonObject participant(JsonObject c, JsonObject u) {
        for (JsonObject p : store.all("campaign_participants")) if (p.get("campaign_id").getAsLong() == id(c) && p.get("user_id").getAsLong() == id(u)) return p;
        return null;
    }

    /** The stored upload key as a URL on this server; other values stay as they are. */
    private String image(StubServer.Req r, String image) {
        return image != null && store.find("uploads", "key", image) != null ? r.baseUrl() + "s3/" + image : image;
    }

    private JsonObject get(String collection, String id) {
        JsonObject o = id != null && id.matches("\\d+") ? store.get(collection, Long.parseLong(id)) : null;
        if (o == null) throw fail(404, "Not found.");
        return o;
    }

    private static long id(JsonObject o) {
        return o.get("id").getAsLong();
    }
}
