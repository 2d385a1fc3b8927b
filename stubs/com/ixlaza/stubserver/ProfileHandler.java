// Stands in for the app's backend (which can't be had): the profile, social graph, badge, score and account settings
// endpoints of the stub API server (account basics me/settings/logout are in StubServer; consent, interests, homepage
// filters, my followings, follow, social connections and deactivate are in SignInHandler; the blocks list in HomeHandler).
// - Profiles: GET .../accounts/users/{pk}/without_badges ({pk}: id or username) answers an AccountUser: the user's public
//   fields, follower_count and follow_info {following, pending} counted from follows, and review/photo/list/question
//   counts counted from reviews, media, product_lists and questions. .../profile_badges adds user_badges.
// - Social graph: unfollow, remove a follower (optionally blocking), a user's followings, answering follow requests
//   (follow_requests {user_id, requested_user_id}); blocks (userblocks {user_id, blocked_user_id}, read by the GraphQL
//   handler too) and mutes (usermutes {user_id, muted_user_id}): POST adds, DELETE with a {user_id} body removes.
// - Content of a user: entries (recent activity: reviews, questions, answers, media, lists, newest first), reviews,
//   questions, medias, product_lists; the signed-in user's own reviews, questions and lists (each list as ListsHandler
//   builds it for the caller). PAGE_SIZE a page, the cursor is the offset.
// - Badges: badges (seed; GET .../badges/{pk}/users/{user_id} takes a badge's id or its type, "likable") and user_badges
//   {user_id, badge_id, points, unlocked, progress_ratio, last_level, next_level, featured} (without one: no points, the
//   badge's first seeded level next; the likable one's points are the likes the user holds, scoreLike, and a level
//   passed is its last level, just unlocked until it is answered, and stays passed); POST .../accounts/me/featuredbadges marks the posted ids featured and the others not.
// - Scores: GET .../scoring/power-score answers the user's power_scores entry (total points, current level, the level
//   unlocked since the last PATCH, and the seed's power_score_details as "score", each mission's user_points and
//   is_completed counted from the user's stored posts of its kind; a member without one has zero points on the first
//   level); PATCH clears the unlocked level. Points added (addPoints: a social network's first connection,
//   and scorePost: a stored post of a seeded mission's kind, its points) that pass a seeded level make it the current
//   and the unlocked level.
//   GET .../accounts/me/dailystreak/detail answers the user's daily_streaks entry (a congratulation on its last achievement
//   once), .../todo-list the user's todo_lists entry.
// - Settings: deactivate options (seed deactivation_options), profile question pages (profile_pages, the user's answers
//   in profile_answers {user_id, question_id, value}), invites (invites {user_id, guest_email, message, type}),
//   GET .../marketplace/bookmarks (bookmarks {user_ref, product_ref}, which ProductsHandler toggles), the top-level
//   categories with their subcategories (for the interests screen) and the suggested list topics (seed list_topics).
package com.ixlaza.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import static com.ixlaza.stubserver.StubServer.API;
import static com.ixlaza.stubserver.StubServer.fail;
import static com.ixlaza.stubserver.StubServer.obj;
import static com.ixlaza.stubserver.StubServer.str;

public final class ProfileHandler {
    static final int PAGE_SIZE = 20;
    /** The fields of a user that only the user sees. */
    private static final String[] PRIVATE = {"email", "password", "has_usable_password", "interests", "homepage_filters",
            "homepage_filters_hidden", "phone_number", "zip_code", "birthday", "dm_identity_id", "dm_preference", "status",
            "deactivation_reason", "deactivation_other", "ebates_email", "gender", "race", "income", "education", "living",
            "country", "from_country", "preferred_language", "is_eu", "onboarding_completion", "gdpr_terms", "gdpr_privacy"};

    private final StubServer server;
    private final Store store;
    private final ListsHandler lists;

    ProfileHandler(StubServer server) {
        this.server = server;
        this.store = server.store;
        this.lists = new ListsHandler(server);
    }

    public static void register(StubServer server) {
        ProfileHandler h = new ProfileHandler(server);
        String u = API + "/accounts/users/{pk}";
        server.view("users", (r, x) -> h.author(x, server.caller(r)));
        server.route("GET", u + "/without_badges", r -> h.profile(r, false));
        server.route("GET", u + "/profile_badges", r -> h.profile(r, true));
        server.route("POST", u + "/unfollow", h::unfollow);
        server.route("POST", u + "/remove", h::removeFollower);
        server.route("GET", API + "/accounts/users/{user_id}/following", h::followings);
        server.route("POST", API + "/accounts/me/following/follow_request", h::answerFollowRequest);
        server.route("POST", API + "/accounts/me/userblocks", r -> h.relate(r, "userblocks", "blocked_user_id", "blocked_user_id"));
        server.route("DELETE", API + "/accounts/me/userblocks", r -> h.unrelate(r, "userblocks", "blocked_user_id"));
        server.route("GET", API + "/accounts/me/mutes", h::mutes);
        server.route("POST", API + "/accounts/me/mutes", r -> h.relate(r, "usermutes", "muted_user_id", "muted_user_id"));
        server.route("DELETE", API + "/accounts/me/mutes", r -> h.unrelate(r, "usermutes", "muted_user_id"));

        server.route("GET", u + "/entries", r -> h.entries(r, h.target(r)));
        server.route("GET", u + "/reviews", r -> h.page(r, h.by("reviews", h.target(r)), x -> h.expand(x)));
        server.route("GET", u + "/questions", r -> h.page(r, h.by("questions", h.target(r)), x -> h.entry("Question", x)));
        server.route("GET", u + "/medias", r -> h.page(r, h.by("media", h.target(r)), x -> h.media(r, x)));
        server.route("GET", u + "/product_lists", r -> h.page(r, h.by("product_lists", h.target(r)), x -> h.lists.list(r, x)));
        server.route("GET", API + "/accounts/me/reviews", r -> h.page(r, h.by("reviews", server.user(r)), x -> h.expand(x)));
        server.route("GET", API + "/accounts/me/questions", r -> h.page(r, h.by("questions", server.user(r)), x -> h.entry("Question", x)));
        server.route("GET", API + "/accounts/me/product_lists", r -> h.page(r, h.by("product_lists", server.user(r)), x -> h.lists.list(r, x)));

        server.route("GET", API + "/badges/{pk}/users/{user_id}", h::badge);
        server.route("POST", API + "/accounts/me/featuredbadges", h::featuredBadges);
        server.route("GET", API + "/scoring/power-score", h::powerScore);
        server.route("PATCH", API + "/scoring/power-score", h::resetUnlocked);
        server.route("GET", API + "/accounts/me/dailystreak/detail", h::dailyStreak);
        server.route("GET", API + "/accounts/me/todo-list", r -> h.own(r, "todo_lists"));

        server.route("GET", API + "/accounts/me/deactivate/options", r -> {
            server.user(r);
            JsonArray out = new JsonArray();
            for (JsonObject o : h.store.all("deactivation_options")) out.add(o.get("option"));
            return out;
        });
        server.route("GET", API + "/accounts/me/settings/profile_pages", h::profilePages);
        server.route("GET", API + "/accounts/me/settings/profile_pages/{pk}", r -> h.profilePage(server.user(r), h.pageOf(r)));
        server.route("PATCH", API + "/accounts/me/settings/profile_pages/{pk}", h::saveProfileAnswers);
        server.route("POST", API + "/accounts/invite", h::invite);
        server.route("GET", API + "/marketplace/bookmarks", h::bookmarks);
        server.route("GET", API + "/marketplace/categories", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : h.store.all("categories")) if (c.has("level") && c.get("level").getAsInt() == 0) out.add(h.store.expand(c));
            return out;
        });
        server.route("GET", API + "/accounts/me/product_lists/suggest", r -> {
            server.user(r);
            return h.store.expand(h.store.array("list_topics"));
        });
    }

    // ---- users ----

    private static long id(JsonObject o) {
        return o.get("id").getAsLong();
    }

    /** The user a path names: {pk} (or {user_id}) as an id or a username, "me" for the signed-in user; 404 if none. */
    private JsonObject target(StubServer.Req r) {
        return user(r, r.p("pk") != null ? r.p("pk") : r.p("user_id"));
    }

    private JsonObject user(StubServer.Req r, String pk) {
        if ("me".equals(pk)) return server.user(r);
        JsonObject u = pk.matches("\\d+") ? store.get("users", Long.parseLong(pk)) : store.find("users", "username", pk);
        if (u == null) throw fail(404, "Not found.");
        return u;
    }

    private boolean related(String collection, String field, long userId, long otherId) {
        for (JsonObject o : store.all(collection))
            if (o.get("user_id").getAsLong() == userId && o.get(field).getAsLong() == otherId) return true;
        return false;
    }

    private int count(String collection, String field, long value) {
        int n = 0;
        for (JsonObject o : store.all(collection)) if (o.has(field) && o.get(field).getAsLong() == value) n++;
        return n;
    }

    /** A user as others see them (an Author / AccountUser), with the viewer's follow state. */
    JsonObject author(JsonObject u, JsonObject viewer) {
        JsonObject a = server.meView(u);
        for (String k : PRIVATE) a.remove(k);
        followState(a, u, viewer);
        a.add("following", a.getAsJsonObject("follow_info").get("following"));
        a.add("pending", a.getAsJsonObject("follow_info").get("pending"));
        a.addProperty("follower_count", count("follows", "followed_user_id", id(u)));
        return a;
    }

    /** Adds the viewer's follow state of the user to a as follow_info: following and pending. */
    void followState(JsonObject a, JsonObject u, JsonObject viewer) {
        long id = id(u);
        boolean following = viewer != null && related("follows", "followed_user_id", id(viewer), id);
        boolean pending = viewer != null && related("follow_requests", "requested_user_id", id(viewer), id);
        a.add("follow_info", obj("following", following, "pending", pending));
    }

    private Object profile(StubServer.Req r, boolean badges) {
        JsonObject u = target(r);
        JsonObject viewer = server.caller(r);
        JsonObject a = author(u, viewer);
        a.addProperty("review_count", by("reviews", u).size());
        a.addProperty("question_count", by("questions", u).size());
        a.addProperty("answer_count", by("answers", u).size());
        a.addProperty("list_count", by("product_lists", u).size());
        a.addProperty("media_count", by("media", u).size());
        a.addProperty("photo_count", by("media", u).size());
        if (!a.has("age") || (u.has("show_age") && !u.get("show_age").getAsBoolean())) a.addProperty("age", 0);
        if (u.has("show_location") && !u.get("show_location").getAsBoolean()) a.remove("location");
        JsonObject score = first("power_scores", x -> x.get("user_id").getAsLong() == id(u));
        if (score != null) {
            a.add("power_score", powerScoreView(score, false));
            a.add("impact_score", score.get("total_points"));
        }
        a.addProperty("social_score", count("invites", "user_id", id(u)));
        if (badges) {
            JsonArray list = new JsonArray();
            for (JsonObject b : store.all("user_badges")) if (b.get("user_id").getAsLong() == id(u)) list.add(badgeView(b));
            a.add("user_badges", list);
            a.addProperty("badge_count", list.size());
        }
        return a;
    }

    // ---- social graph ----

    private Object unfollow(StubServer.Req r) {
        long me = id(server.user(r));
        long other = id(target(r));
        removeWhere("follows", x -> x.get("user_id").getAsLong() == me && x.get("followed_user_id").getAsLong() == other);
        removeWhere("follow_requests", x -> x.get("user_id").getAsLong() == me && x.get("requested_user_id").getAsLong() == other);
        return obj("other_user", author(target(r), server.user(r)), "action_taken", true);
    }

    /** Drops the user from the signed-in user's followers; with "block", blocks them too. */
    private Object removeFollower(StubServer.Req r) {
        JsonObject meUser = server.user(r);
        long me = id(meUser);
        long other = id(target(r));
        removeWhere("follows", x -> x.get("user_id").getAsLong() == other && x.get("followed_user_id").getAsLong() == me);
        removeWhere("follow_requests", x -> x.get("user_id").getAsLong() == other && x.get("requested_user_id").getAsLong() == me);
        if (StubServer.bool(r.body(), "block") && !related("userblocks", "blocked_user_id", me, other))
            store.insert("userblocks", obj("user_id", me, "blocked_user_id", other));
        return obj("other_user", author(target(r), meUser), "action_taken", true);
    }

    /** Accepting a follow request turns it into a follow of the signed-in user; declining drops it. */
    private Object answerFollowRequest(StubServer.Req r) {
        long me = id(server.user(r));
        JsonObject b = r.body();
        long other = b.get("user_id").getAsLong();
        if (!removeWhere("follow_requests", x -> x.get("user_id").getAsLong() == other && x.get("requested_user_id").getAsLong() == me))
            throw fail(404, "No follow request from this user.");
        if (StubServer.bool(b, "accept") && !related("follows", "followed_user_id", other, me))
            store.insert("follows", obj("user_id", other, "followed_user_id", me));
        return null;
    }

    /** Whom a user follows and who follows them (as MyFollowingsResponse), follow states as the viewer sees them. */
    private Object followings(StubServer.Req r) {
        JsonObject u = target(r);
        JsonObject viewer = server.caller(r);
        long id = id(u);
        JsonArray following = new JsonArray(), followedBy = new JsonArray(), requests = new JsonArray();
        for (JsonObject f : store.all("follows")) {
            if (f.get("user_id").getAsLong() == id) add(following, f.get("followed_user_id").getAsLong(), viewer);
            if (f.get("followed_user_id").getAsLong() == id) add(followedBy, f.get("user_id").getAsLong(), viewer);
        }
        if (viewer != null && id(viewer) == id)
            for (JsonObject f : store.all("follow_requests"))
                if (f.get("requested_user_id").getAsLong() == id) add(requests, f.get("user_id").getAsLong(), viewer);
        return obj("following", following, "followed_by", followedBy, "follow_requests", requests, "recommended_to_follow", new JsonArray(),
                "following_count", following.size(), "followed_by_count", followedBy.size(), "is_private", StubServer.bool(u, "is_private"));
    }

    private void add(JsonArray out, long userId, JsonObject viewer) {
        JsonObject u = store.get("users", userId);
        if (u != null) out.add(author(u, viewer));
    }

    /** Adds {user_id: me, field: the posted user} once (a block or a mute). */
    private Object relate(StubServer.Req r, String collection, String field, String bodyField) {
        long me = id(server.user(r));
        JsonElement other = r.body().get(bodyField);
        if (other == null || other.isJsonNull() || store.get("users", other.getAsLong()) == null) throw fail(404, "Not found.");
        synchronized (store) {
            if (!related(collection, field, me, other.getAsLong())) store.insert(collection, obj("user_id", me, field, other.getAsLong()));
        }
        return null;
    }

    /** Removes {user_id: me, field: the body's user_id}. */
    private Object unrelate(StubServer.Req r, String collection, String field) {
        long me = id(server.user(r));
        JsonElement other = r.body().get("user_id");
        if (other == null || other.isJsonNull()) throw fail(400, "user_id is required.");
        long otherId = other.getAsLong();
        if (!removeWhere(collection, x -> x.get("user_id").getAsLong() == me && x.get(field).getAsLong() == otherId))
            throw fail(404, "Not found.");
        return null;
    }

    private JsonArray mutes(StubServer.Req r) {
        JsonObject u = server.user(r);
        JsonArray out = new JsonArray();
        for (JsonObject m : store.all("usermutes")) {
            if (m.get("user_id").getAsLong() != id(u)) continue;
            JsonObject muted = store.get("users", m.get("muted_user_id").getAsLong());
            if (muted != null) out.add(obj("muter", author(u, u), "muted", author(muted, u)));
        }
        return out;
    }

    private boolean removeWhere(String collection, Predicate<JsonObject> test) {
        boolean removed = false;
        synchronized (store) {
            for (JsonObject o : store.all(collection)) if (test.test(o)) removed |= store.remove(collection, o);
        }
        return removed;
    }

    private JsonObject first(String collection, Predicate<JsonObject> test) {
        for (JsonObject o : store.all(collection)) if (test.test(o)) return o;
        return null;
    }

    // ---- a user's content ----

    /** The objects of a collection whose author (author_ref) is the user, newest first. */
    private List<JsonObject> by(String collection, JsonObject u) {
        String ref = "users/" + id(u);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : store.all(collection)) if (ref.equals(str(o, "author_ref"))) out.add(o);
        out.sort(Comparator.comparing((JsonObject o) -> String.valueOf(str(o, "timestamp"))).reversed());
        return out;
    }

    /** The object with its references filled in, the users in it without their private fields. */
    private JsonElement expand(JsonObject o) {
        return strip(store.expand(o));
    }

    private static JsonElement strip(JsonElement e) {
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) strip(x);
        if (!e.isJsonObject()) return e;
        JsonObject o = e.getAsJsonObject();
        if (o.has("username")) for (String k : PRIVATE) o.remove(k);
        for (java.util.Map.Entry<String, JsonElement> x : o.entrySet()) strip(x.getValue());
        return o;
    }

    private JsonObject entry(String type, JsonObject o) {
        return obj("type", type, "item", expand(o));
    }

    private JsonElement media(StubServer.Req r, JsonObject o) {
        return strip(server.view(r, "media", o));
    }

    /** Everything the user posted, newest first, each as {type, item}. */
    private Object entries(StubServer.Req r, JsonObject u) {
        List<JsonObject[]> all = new ArrayList<>();
        for (JsonObject o : by("reviews", u)) all.add(new JsonObject[]{o, entry("Review", o)});
        for (JsonObject o : by("questions", u)) all.add(new JsonObject[]{o, entry("Question", o)});
        for (JsonObject o : by("answers", u)) all.add(new JsonObject[]{o, entry("Answer", o)});
        for (JsonObject o : by("media", u))
            all.add(new JsonObject[]{o, obj("type", "video".equals(str(o, "type")) ? "Video" : "Photo", "item", media(r, o))});
        for (JsonObject o : by("product_lists", u)) all.add(new JsonObject[]{o, obj("type", "ProductList", "item", lists.list(r, o))});
        all.sort(Comparator.comparing((JsonObject[] e) -> String.valueOf(str(e[0], "timestamp"))).reversed());
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject[] e : all) items.add(e[1]);
        return page(r, items, x -> x);
    }

    interface View {
        JsonElement of(JsonObject o);
    }

    /** {results, next, previous}: PAGE_SIZE items from the offset in ?cursor=. */
    private Object page(StubServer.Req r, List<JsonObject> items, View view) {
        JsonObject page = StubServer.page(r, items, view::of, null, PAGE_SIZE);
        page.addProperty("total_count", items.size());
        return page;
    }

    // ---- badges ----

    private JsonObject badgeView(JsonObject userBadge) {
        JsonObject v = userBadge.deepCopy();
        JsonObject badge = store.get("badges", v.get("badge_id").getAsLong());
        v.add("badge", badge == null ? new JsonObject() : store.expand(badge));
        v.remove("user_id");
        v.remove("badge_id");
        v.remove("id");
        if (!v.has("featured")) v.addProperty("featured", false);
        return v;
    }

    private Object badge(StubServer.Req r) {
        JsonObject u = user(r, r.p("user_id"));
        JsonObject byType = store.find("badges", "type", r.p("pk")); // a badge by its type ("likable") or by its id
        long badgeId = byType != null ? byType.get("id").getAsLong() : Long.parseLong(r.p("pk"));
        JsonObject b = first("user_badges", x -> x.get("user_id").getAsLong() == id(u) && x.get("badge_id").getAsLong() == badgeId);
        if (b != null) {
            JsonObject v = badgeView(b);
            // a level just unlocked is answered so once
            if (b.get("last_level") != null && b.get("last_level").isJsonObject()) b.getAsJsonObject("last_level").addProperty("justUnlocked", false);
            return v;
        }
        JsonObject badge = store.get("badges", badgeId);
        if (badge == null) throw fail(404, "Not found.");
        JsonArray levels = badge.getAsJsonArray("levels"); // a badge with seeded levels: the first one is next
        return obj("badge", store.expand(badge), "points", 0, "unlocked", null, "progress_ratio", 0, "featured", false,
                "next_level", levels == null || levels.size() == 0 ? null : levels.get(0));
    }

    private Object featuredBadges(StubServer.Req r) {
        JsonObject u = server.user(r);
        List<Long> ids = new ArrayList<>();
        JsonElement posted = r.body().get("featured_badge_ids");
        if (posted != null && posted.isJsonArray()) for (JsonElement e : posted.getAsJsonArray()) ids.add(e.getAsLong());
        synchronized (store) {
            for (JsonObject b : store.all("user_badges"))
                if (b.get("user_id").getAsLong() == id(u)) b.addProperty("featured", ids.contains(b.get("badge_id").getAsLong()));
        }
        return null;
    }

    // ---- scores ----

    private JsonObject ownEntry(JsonObject u, String collection) {
        JsonObject o = first(collection, x -> x.get("user_id").getAsLong() == id(u));
        if (o == null) throw fail(404, "Not found.");
        return o;
    }

    private Object own(StubServer.Req r, String collection) {
        JsonObject v = ownEntry(server.user(r), collection).deepCopy();
        v.remove("id");
        v.remove("user_id");
        return store.expand(v);
    }

    /** The user's daily_streaks entry; a last achievement's show_congratulations is answered once (the old profile shows the confetti on every flagged answer). */
    private Object dailyStreak(StubServer.Req r) {
        Object out = own(r, "daily_streaks");
        synchronized (store) {
            JsonElement last = ownEntry(server.user(r), "daily_streaks").get("last_achievement");
            if (last != null && last.isJsonObject()) last.getAsJsonObject().addProperty("show_congratulations", false);
        }
        return out;
    }

    private JsonObject powerScoreView(JsonObject score, boolean detail) {
        JsonObject v = store.expand(score).getAsJsonObject();
        v.remove("id");
        v.remove("user_id");
        if (detail && !store.all("power_score_details").isEmpty()) {
            JsonObject details = store.expand(store.all("power_score_details").get(0)).getAsJsonObject();
            details.remove("id");
            for (JsonElement e : details.getAsJsonArray("missions")) { // a mission's points for each of the member's posts of its kind, as scorePost adds them
                JsonObject m = e.getAsJsonObject(), kind = m.getAsJsonObject("post");
                long points = 0;
                if (kind != null) for (JsonObject post : store.all(str(kind, "in")))
                    if (str(post, "author_ref") != null && ListsHandler.id(str(post, "author_ref")) == score.get("user_id").getAsLong()
                            && ofKind(kind, str(kind, "in"), post)) points += m.get("points").getAsLong();
                m.addProperty("user_points", points);
                m.addProperty("is_completed", points > 0);
            }
            v.add("score", details);
        }
        return v;
    }

    private Object powerScore(StubServer.Req r) {
        // the details go along with every answer: the power score screen reads them from whichever answer comes first
        JsonObject v = powerScoreView(scoreOf(store, id(server.user(r))), true);
        JsonElement level = v.get("current_level"); // a level image seeded as a path here (stubs/seed/assets) is answered as its URL
        if (level != null && level.isJsonObject() && str(level.getAsJsonObject(), "image") != null)
            level.getAsJsonObject().addProperty("image", r.url(str(level.getAsJsonObject(), "image")));
        return v;
    }

    private Object resetUnlocked(StubServer.Req r) {
        JsonObject score = scoreOf(store, id(server.user(r)));
        synchronized (store) {
            score.remove("unlocked_level");
        }
        return null;
    }

    /** The user's power_scores entry; a member without one starts at zero points, on the first seeded level. */
    static JsonObject scoreOf(Store store, long userId) {
        synchronized (store) {
            for (JsonObject s : store.all("power_scores")) if (s.get("user_id").getAsLong() == userId) return s;
            List<JsonObject> levels = levels(store);
            return store.insert("power_scores", obj("user_id", userId, "total_points", 0,
                    "current_level", levels.isEmpty() ? null : levels.get(0), "unlocked_level", null));
        }
    }

    /** Adds points to the user's score; a seeded level its total passes becomes the current and the unlocked level. */
    static void addPoints(Store store, long userId, long points) {
        synchronized (store) {
            JsonObject score = scoreOf(store, userId);
            long before = score.get("total_points").getAsLong(), after = before + points;
            score.addProperty("total_points", after);
            for (JsonObject level : levels(store)) {
                long at = level.get("points").getAsLong();
                if (before < at && at <= after) {
                    score.add("current_level", level);
                    score.add("unlocked_level", level.deepCopy());
                }
            }
        }
    }

    /**
     * A post just stored scores for its author: the points of each seeded mission (power_score_details) whose "post"
     * it is ({"in": the collection, and the fields it has, e.g. "type": "photo"}).
     */
    static void scorePost(Store store, String collection, JsonObject post) {
        if (str(post, "author_ref") == null) return;
        for (JsonObject d : store.all("power_score_details"))
            for (JsonElement e : d.getAsJsonArray("missions"))
                if (ofKind(e.getAsJsonObject().getAsJsonObject("post"), collection, post))
                    addPoints(store, ListsHandler.id(str(post, "author_ref")), e.getAsJsonObject().get("points").getAsLong());
    }

    /** Whether a post in the collection is of a mission's kind ({"in": the collection, and the fields it has}). */
    private static boolean ofKind(JsonObject kind, String collection, JsonObject post) {
        if (kind == null || !collection.equals(str(kind, "in"))) return false;
        boolean match = true;
        for (String field : kind.keySet()) match &= field.equals("in") || kind.get(field).equals(post.get(field));
        return match;
    }

    private static long liker(JsonObject like) {
        return like.has("user_id") ? like.get("user_id").getAsLong() : ListsHandler.id(str(like, "user_ref"));
    }

    /**
     * A like just stored or removed (in a collection of likes, by user_ref or user_id) sets the liker's likable badge
     * (user_badges) to the likes they hold; a seeded level of the badge passed for the first time becomes the last
     * level, just unlocked, and the next follows. A level passed stays passed.
     */
    static void scoreLike(Store store, String collection, JsonObject like) {
        JsonObject badge = store.find("badges", "type", "likable");
        if (!collection.endsWith("likes") || badge == null || badge.getAsJsonArray("levels") == null) return;
        long userId = liker(like), badgeId = badge.get("id").getAsLong();
        JsonObject b = null;
        for (JsonObject x : store.all("user_badges")) if (x.get("user_id").getAsLong() == userId && x.get("badge_id").getAsLong() == badgeId) b = x;
        if (b == null) b = store.insert("user_badges", obj("user_id", userId, "badge_id", badgeId, "points", 0, "unlocked", null, "progress_ratio", 0, "featured", false));
        long after = 0;
        for (String name : store.names()) if (name.endsWith("likes")) for (JsonObject x : store.all(name)) if (liker(x) == userId) after++;
        long passed = b.has("last_level") && b.get("last_level").isJsonObject() ? b.getAsJsonObject("last_level").get("points").getAsLong() : 0;
        JsonObject next = null;
        for (JsonElement e : badge.getAsJsonArray("levels")) { // lowest first
            JsonObject level = e.getAsJsonObject();
            long at = level.get("points").getAsLong();
            if (passed < at && at <= after) {
                b.add("last_level", level.deepCopy());
                b.getAsJsonObject("last_level").addProperty("justUnlocked", true);
                if (str(b, "unlocked") == null) b.addProperty("unlocked", ListsHandler.now());
            }
            if (next == null && at > Math.max(passed, after)) next = level;
        }
        b.addProperty("points", after);
        b.add("next_level", next == null ? null : next.deepCopy());
        b.addProperty("progress_ratio", next == null ? 1 : (double) after / next.get("points").getAsLong());
    }

    /** The seeded levels (power_score_details), as a score's level {id, name, points, image, locked_image}, lowest first. */
    private static List<JsonObject> levels(Store store) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : store.all("power_score_details"))
            for (JsonElement e : d.getAsJsonArray("levels")) {
                JsonObject l = e.getAsJsonObject();
                out.add(obj("id", l.get("id"), "name", l.get("name"), "points", l.get("points"), "image", l.get("image"), "locked_image", l.get("locked_image")));
            }
        out.sort(Comparator.comparingLong(l -> l.get("points").getAsLong()));
        return out;
    }

    // ---- profile questions ----

    private JsonObject pageOf(StubServer.Req r) {
        JsonObject p = store.get("profile_pages", Long.parseLong(r.p("pk")));
        if (p == null) throw fail(404, "Not found.");
        return p;
    }

    /** A page with the user's answers: each question's "answer" holds the chosen choices (or the typed values). */
    private JsonObject profilePage(JsonObject u, JsonObject page) {
        JsonObject v = store.expand(page).getAsJsonObject();
        if (!v.has("questions")) return v;
        for (JsonElement qe : v.getAsJsonArray("questions")) {
            JsonObject q = qe.getAsJsonObject();
            JsonObject saved = first("profile_answers", x -> x.get("user_id").getAsLong() == id(u) && x.get("question_id").getAsLong() == q.get("id").getAsLong());
            JsonArray answer = new JsonArray();
            q.add("answer", answer);
            if (saved == null) continue;
            for (JsonElement value : saved.getAsJsonArray("value")) {
                JsonObject chosen = null;
                if (q.has("choices"))
                    for (JsonElement c : q.getAsJsonArray("choices"))
                        if (value.getAsString().equals(str(c.getAsJsonObject(), "id"))) chosen = c.getAsJsonObject();
                answer.add(chosen != null ? chosen : obj("name", value.getAsString()));
            }
        }
        return v;
    }

    private Object profilePages(StubServer.Req r) {
        JsonObject u = server.user(r);
        JsonArray out = new JsonArray();
        for (JsonObject p : store.all("profile_pages")) out.add(profilePage(u, p));
        return out;
    }

    /** Saves {answers: [{name: question id, value: [...]}]} of one page, replacing earlier answers to those questions. */
    private Object saveProfileAnswers(StubServer.Req r) {
        JsonObject u = server.user(r);
        JsonObject page = pageOf(r);
        JsonElement answers = r.body().get("answers");
        if (answers == null || !answers.isJsonArray()) throw fail(400, "answers is required.");
        for (JsonElement a : answers.getAsJsonArray()) {
            long questionId = a.getAsJsonObject().get("name").getAsLong();
            boolean onPage = false;
            for (JsonElement q : page.getAsJsonArray("questions")) onPage |= q.getAsJsonObject().get("id").getAsLong() == questionId;
            if (!onPage) throw fail(400, "Question " + questionId + " is not on this page.");
            removeWhere("profile_answers", x -> x.get("user_id").getAsLong() == id(u) && x.get("question_id").getAsLong() == questionId);
            JsonArray value = new JsonArray();
            JsonElement posted = a.getAsJsonObject().get("value");
            if (posted != null && posted.isJsonArray()) for (JsonElement v : posted.getAsJsonArray()) value.add(new JsonPrimitive(v.getAsString()));
            store.insert("profile_answers", obj("user_id", id(u), "question_id", questionId, "value", value));
        }
        return profilePage(u, page);
    }

    // ---- invites, bookmarks ----

    private Object invite(StubServer.Req r) {
        JsonObject u = server.user(r);
        JsonObject b = r.body();
        String email = str(b, "guest_email");
        if (email == null || !email.contains("@")) throw fail(400, "Enter a valid email address.");
        store.insert("invites", obj("user_id", id(u), "guest_email", email, "message", str(b, "message"), "type", str(b, "type")));
        return obj("result", true);
    }

    private Object bookmarks(StubServer.Req r) {
        String ref = "users/" + id(server.user(r));
        JsonArray results = new JsonArray();
        for (JsonObject b : store.all("bookmarks"))
            if (ref.equals(str(b, "user_ref"))) results.add(expand(obj("product_ref", str(b, "product_ref"))));
        return obj("results", results);
    }
}
