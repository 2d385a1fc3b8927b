// Stands in for the app's backend (which can't be had): the sign-in, registration and onboarding endpoints of the stub
// API server (the account basics register/login/me/settings/logout are in StubServer).
// - Social sign-in: the social networks can't be reached, so the token (or Instagram code) the app sends stands for the
//   social identity. POST .../accounts/login/{social} signs in the user linked to it (400 when none is); GET
//   .../accounts/register/{social} answers the e-mail of the linked user (404 when none); POST .../accounts/register/{social}
//   signs in the linked user or creates a user with the posted e-mail and links the token to it.
// - Social connections of the signed-in user: GET/DELETE .../accounts/me/social_connections (urls as paths on this host,
//   which the app prefixes with its web host); the web connect flow starts at
//   /accounts/social/{provider}/connect (redirects to the network's authorize page, state = the access token) and comes
//   back to /accounts/social/{provider}/callback?code=..&state=.., which links the code to the user (a network's first
//   connection adds the provider's points to the user's power score, once) and redirects to the complete url. The only
//   login of a user without a password can be disconnected once a password is defined (disconnect_requires_password).
// - Password: forgot_password (keeps a reset request), me/password (defines or changes it), deactivate, /activate.
// - Onboarding saves: validate_phone, consent, interests, homepagefilters, followings and follows (a private user gets a
//   follow request), registerforebates, personalization product recommendations and product interests; the category tree
//   (GET .../marketplace/categories: the top-level categories with their sub-categories).
// - Location: GET .../locationprograms/mylocationinfo answers this machine's location, the country code of the setting
//   stub.location.country (US by default), its name and is_eu (whether it is an EU member state).
// Store collections: social_accounts {provider, token, user_id}, scored_connections {user_id, provider}, password_resets {user_id, email, token, timestamp},
// follows {user_id, followed_user_id}, follow_requests {user_id, requested_user_id}, product_interests {user_id, product_id}; read: social_providers (seed),
// categories, products. On users: syndication_consent, voxbox_consent, review_ads_consent, interests, homepage_filters,
// homepage_filters_hidden, ebates_email, deactivation_reason, deactivation_other.
package com.ixlaza.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import static com.ixlaza.stubserver.StubServer.API;
import static com.ixlaza.stubserver.StubServer.fail;
import static com.ixlaza.stubserver.StubServer.obj;
import static com.ixlaza.stubserver.StubServer.str;

public final class SignInHandler {

    private final StubServer server;
    private final Store store;

    private SignInHandler(StubServer server) {
        this.server = server;
        this.store = server.store;
    }

    /** Adds the sign-in, registration and onboarding endpoints to the server. */
    public static void register(StubServer server) {
        SignInHandler h = new SignInHandler(server);
        server.route("POST", API + "/accounts/login/{social}", h::socialLogin);
        server.route("GET", API + "/accounts/register/{social}", h::socialLookup);
        server.route("POST", API + "/accounts/register/{social}", h::socialRegister);
        server.route("GET", "/activate", h::activate);
        server.route("POST", API + "/accounts/forgot_password", h::forgotPassword);
        server.route("POST", API + "/accounts/me/password", h::definePassword);
        server.route("PATCH", API + "/accounts/me/deactivate", h::deactivate);
        server.route("POST", API + "/accounts/me/settings/validate_phone", h::validatePhone);
        server.route("GET", API + "/accounts/me/consent", r -> h.consentView(server.user(r)));
        server.route("PATCH", API + "/accounts/me/consent", h::saveConsent);
        server.route("GET", API + "/locationprograms/mylocationinfo", r -> locationInfo());
        server.route("GET", API + "/accounts/me/interests", h::interests);
        server.route("POST", API + "/accounts/me/interests", h::saveInterests);
        server.route("GET", API + "/accounts/me/homepagefilters", h::homepageFilters);
        server.route("POST", API + "/accounts/me/homepagefilters", h::saveHomepageFilters);
        server.route("GET", API + "/accounts/me/following", h::followings);
        server.route("POST", API + "/accounts/users/followmultiple", h::followMultiple);
        server.route("POST", API + "/accounts/users/{pk}/follow", h::follow);
        server.route("POST", API + "/accounts/me/registerforebates", h::registerForEbates);
        server.route("GET", API + "/accounts/me/social_connections", h::socialConnections);
        server.route("DELETE", API + "/accounts/me/social_connections/{provider}", h::deleteSocialConnection);
        server.route("GET", "/accounts/social/{provider}/connect", h::connectStart);
        server.route("GET", "/accounts/social/{provider}/callback", h::connectCallback);
        server.route("GET", "/accounts/social/complete", r -> new StubServer.Raw(200, "text/html; charset=utf-8",
                "<html><body>Connected.</body></html>".getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        server.route("GET", API + "/marketplace/categories", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : h.store.all("categories")) if (c.has("level") && c.get("level").getAsInt() == 0) out.add(h.store.expand(c));
            return out;
        });
        server.route("GET", API + "/personalization/productrecommendations", h::productRecommendations);
        server.route("POST", API + "/personalization/product-interests", h::saveProductInterests);
    }

    // ---- social sign-in ----

    /** The social identity of a SocialAuthRequest (or lookup query): the provider's own field, else facebook_token. */
    private static String socialToken(String provider, JsonObject request) {
        for (String key : new String[]{provider + "_code", provider + "_token", "facebook_token", "twitter_token"}) {
            String token = str(request, key);
            if (token != null && !token.isEmpty()) return token;
        }
        return null;
    }

    private JsonObject linkedUser(String provider, String token) {
        if (token == null) return null;
        synchronized (store) {
            for (JsonObject a : store.all("social_accounts"))
                if (provider.equals(str(a, "provider")) && token.equals(str(a, "token"))) return store.get("users", a.get("user_id").getAsLong());
        }
        return null;
    }

    private Object socialLogin(StubServer.Req r) {
        JsonObject u = linkedUser(r.p("social"), socialToken(r.p("social"), r.body()));
        if (u == null) throw fail(400, "No account is connected to this " + r.p("social") + " login.");
        return server.session(u);
    }

    private Object socialLookup(StubServer.Req r) {
        JsonObject q = new JsonObject();
        r.query.forEach(q::addProperty);
        JsonObject u = linkedUser(r.p("social"), socialToken(r.p("social"), q));
        if (u == null) throw fail(404, "No account is connected to this " + r.p("social") + " login.");
        return obj("email", str(u, "email"));
    }

    private Object socialRegister(StubServer.Req r) {
        String provider = r.p("social");
        JsonObject c = r.body();
        String token = socialToken(provider, c);
        if (token == null) throw fail(400, "The " + provider + " login did not complete.");
        JsonObject u = linkedUser(provider, token);
        if (u != null) return server.session(u);
        String email = str(c, "email");
        if (email == null || email.isEmpty()) throw fail(400, "An email address is needed to sign up with " + provider + ".");
        synchronized (store) {
            if (store.find("users", "email", email) != null) throw fail(400, "A user with this email already exists.");
            u = store.insert("users", obj("email", email, "username", email, "first_name", null, "last_name", null,
                    "gdpr_privacy", StubServer.bool(c, "privacy_accepted"), "gdpr_terms", StubServer.bool(c, "terms_accepted"),
                    "unsubscribe_from_all_emails", !StubServer.bool(c, "email_accepted"), "status", "A",
                    "date_joined", Instant.now().toString(), "has_usable_password", false, "social_type", provider));
            store.insert("social_accounts", obj("provider", provider, "token", token, "user_id", u.get("id").getAsLong()));
        }
        return server.session(u);
    }

    /** Reactivates the account of the access token in the query. */
    private Object activate(StubServer.Req r) {
        JsonObject t = store.find("tokens", "access_token", r.q("access_token"));
        JsonObject u = t == null ? null : store.get("users", t.get("user_id").getAsLong());
        if (u == null) throw fail(401, "Authentication credentials were not provided.");
        synchronized (store) {
            u.addProperty("status", "A");
        }
        return null;
    }

    // ---- password, deactivation ----

    private Object forgotPassword(StubServer.Req r) {
        String email = str(r.body(), "email");
        JsonObject u = store.find("users", "email", email);
        if (u == null) throw fail(400, "There is no account with this email address.");
        store.insert("password_resets", obj("user_id", u.get("id").getAsLong(), "email", str(u, "email"),
                "token", UUID.randomUUID().toString().replace("-", ""), "timestamp", Instant.now().toString()));
        return obj("email", str(u, "email"));
    }

    /** Sets a password: the two entries must match, and a user who has one must give it as old_password. */
    private Object definePassword(StubServer.Req r) {
        JsonObject u = server.user(r);
        JsonObject c = r.body();
        String password = str(c, "new_password1");
        if (password == null || password.isEmpty() || !password.equals(str(c, "new_password2")))
            throw fail(400, "The two password fields didn't match.");
        synchronized (store) {
            if (u.has("has_usable_password") && u.get("has_usable_password").getAsBoolean() && str(u, "password") != null
                    && !str(u, "password").equals(str(c, "old_password")))
                throw fail(400, "Your old password was entered incorrectly.");
            u.addProperty("password", password);
            u.addProperty("has_usable_password", true);
        }
        return null;
    }

    private Object deactivate(StubServer.Req r) {
        JsonObject u = server.user(r);
        JsonObject f = r.body();
        synchronized (store) {
            u.addProperty("status", str(f, "status"));
            u.addProperty("deactivation_reason", str(f, "reason"));
            u.addProperty("deactivation_other", str(f, "other"));
        }
        return null;
    }

    // ---- onboarding saves ----

    /** A phone number: 7 to 15 digits, with an optional leading "+". */
    private Object validatePhone(StubServer.Req r) {
        server.user(r);
        String phone = str(r.body(), "phone_number");
        if (phone == null || !phone.matches("\\+?\\d{7,15}")) throw fail(400, "Enter a valid phone number.");
        return null;
    }

    private static final String[] CONSENTS = {"syndication_consent", "voxbox_consent", "review_ads_consent"};

    private JsonObject consentView(JsonObject u) {
        JsonObject v = new JsonObject();
        synchronized (store) {
            for (String k : CONSENTS) v.addProperty(k, u.has(k) && u.get(k).getAsBoolean());
        }
        return v;
    }

    private Object saveConsent(StubServer.Req r) {
        JsonObject u = server.user(r);
        JsonObject c = r.body();
        synchronized (store) {
            for (String k : CONSENTS) if (c.has(k) && !c.get(k).isJsonNull()) u.addProperty(k, c.get(k).getAsBoolean());
        }
        return consentView(u);
    }

    /** The EU member states' country codes. */
    private static final Set<String> EU = new HashSet<>(Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI",
            "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE"));

    /** This machine's location, from the setting stub.location.country (a country code, US by default). */
    private static JsonObject locationInfo() {
        String code = System.getProperty("stub.location.country", "US").toUpperCase(Locale.ROOT);
        return obj("is_eu", EU.contains(code), "country", new Locale("", code).getDisplayCountry(Locale.ENGLISH), "country_code", code);
    }

    private static Set<Long> ids(JsonElement array) {
        Set<Long> ids = new LinkedHashSet<>();
        if (array != null && array.isJsonArray()) for (JsonElement e : array.getAsJsonArray()) ids.add(e.getAsLong());
        return ids;
    }

    /** Every category as an InterestItem, user_selected when the user picked it. */
    private Object interests(StubServer.Req r) {
        JsonObject u = server.user(r);
        Set<Long> picked;
        synchronized (store) {
            picked = ids(u.get("interests"));
        }
        JsonArray out = new JsonArray();
        for (JsonObject cat : categoriesWithParents()) {
            long id = cat.get("id").getAsLong();
            out.add(obj("id", id, "parent_id", cat.has("parent_id") ? cat.get("parent_id") : null, "name", str(cat, "name"),
                    "image", str(cat, "image"), "slug", str(cat, "slug"), "user_selected", picked.contains(id)));
        }
        return out;
    }

    /** The categories, each sub-category with the parent_id of the category that lists it. */
    private List<JsonObject> categoriesWithParents() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject cat : store.all("categories")) {
            JsonObject c = cat.deepCopy();
            for (JsonObject parent : store.all("categories"))
                if (parent.has("published_subcategories_refs"))
                    for (JsonElement ref : parent.getAsJsonArray("published_subcategories_refs"))
                        if (ref.getAsString().equals("categories/" + cat.get("id").getAsLong())) c.add("parent_id", parent.get("id"));
            out.add(c);
        }
        return out;
    }

    private Object saveInterests(StubServer.Req r) {
        JsonObject u = server.user(r);
        JsonElement ids = r.body().get("category_ids");
        synchronized (store) {
            u.add("interests", ids == null || ids.isJsonNull() ? new JsonArray() : ids);
        }
        return null;
    }

    /** The top-level categories: those the user added, those hidden, and the rest as recommended. */
    private Object homepageFilters(StubServer.Req r) {
        JsonObject u = server.user(r);
        Set<Long> added, hidden;
        synchronized (store) {
            added = ids(u.get("homepage_filters"));
            hidden = ids(u.get("homepage_filters_hidden"));
        }
        JsonArray manuallyAdded = new JsonArray(), recommended = new JsonArray(), hiddenOut = new JsonArray();
        for (Long id : added) {
            JsonObject cat = store.get("categories", id);
            if (cat != null) manuallyAdded.add(store.expand(cat));
        }
        for (JsonObject cat : store.all("categories")) {
            long id = cat.get("id").getAsLong();
            if (hidden.contains(id)) hiddenOut.add(store.expand(cat));
            else if (!added.contains(id) && cat.has("level") && cat.get("level").getAsInt() == 0) recommended.add(store.expand(cat));
        }
        return obj("manually_added", manuallyAdded, "recommended", recommended, "hidden", hiddenOut);
    }

    private Object saveHomepageFilters(StubServer.Req r) {
        JsonObject u = server.user(r);
        JsonObject c = r.body();
        synchronized (store) {
            if (c.has("manually_added") && !c.get("manually_added").isJsonNull()) u.add("homepage_filters", c.get("manually_added"));
            if (c.has("hidden") && !c.get("hidden").isJsonNull()) u.add("homepage_filters_hidden", c.get("hidden"));
        }
        return null;
    }

    // ---- followings ----

    /** The fields of a user that only the user sees. */
    private static final String[] PRIVATE = {"email", "has_usable_password", "interests", "homepage_filters", "homepage_filters_hidden",
            "phone_number", "zip_code", "birthday", "status", "deactivation_reason", "deactivation_other", "ebates_email", "gender",
            "race", "income", "education", "living", "country", "from_country", "preferred_language", "is_eu", "gdpr_terms",
            "gdpr_privacy", "syndication_consent", "voxbox_consent", "review_ads_consent", "dm_identity_id", "dm_preference"};

    private JsonObject author(JsonObject user, boolean following) {
        JsonObject a = server.meView(user);
        for (String k : PRIVATE) a.remove(k);
        a.addProperty("following", following);
        return a;
    }

    private Set<Long> followedIds(long userId) {
        Set<Long> out = new LinkedHashSet<>();
        for (JsonObject f : store.all("follows")) if (f.get("user_id").getAsLong() == userId) out.add(f.get("followed_user_id").getAsLong());
        return out;
    }

    /** Whom the user follows and who follows the user; the other active users are recommended to follow. */
    private Object followings(StubServer.Req r) {
        JsonObject me = server.user(r);
        long myId = me.get("id").getAsLong();
        Set<Long> following = followedIds(myId);
        JsonArray followingOut = new JsonArray(), followedBy = new JsonArray(), recommended = new JsonArray();
        for (Long id : following) {
            JsonObject u = store.get("users", id);
            if (u != null) followingOut.add(author(u, true));
        }
        for (JsonObject f : store.all("follows")) {
            if (f.get("followed_user_id").getAsLong() != myId) continue;
            JsonObject u = store.get("users", f.get("user_id").getAsLong());
            if (u != null) followedBy.add(author(u, following.contains(u.get("id").getAsLong())));
        }
        for (JsonObject u : store.all("users")) {
            long id = u.get("id").getAsLong();
            if (id != myId && !following.contains(id) && "A".equals(str(u, "status"))) recommended.add(author(u, false));
        }
        JsonArray requests = new JsonArray(); // who asked to follow the user (a private user answers them)
        for (JsonObject q : store.all("follow_requests")) {
            JsonObject u = q.get("requested_user_id").getAsLong() == myId ? store.get("users", q.get("user_id").getAsLong()) : null;
            if (u != null) requests.add(author(u, following.contains(u.get("id").getAsLong())));
        }
        return obj("following", followingOut, "followed_by", followedBy, "follow_requests", requests,
                "recommended_to_follow", recommended, "following_count", followingOut.size(), "followed_by_count", followedBy.size(),
                "is_private", me.has("is_private") && me.get("is_private").getAsBoolean());
    }

    /** Follows the user; a private user gets a follow request instead (follow_requests {user_id, requested_user_id}). */
    private void addFollow(long userId, long followedId) {
        JsonObject followed = store.get("users", followedId);
        if (followed == null) throw fail(404, "Not found.");
        synchronized (store) {
            if (userId == followedId || followedIds(userId).contains(followedId)) return;
            if (followed.has("is_private") && followed.get("is_private").getAsBoolean()) {
                for (JsonObject q : store.all("follow_requests"))
                    if (q.get("user_id").getAsLong() == userId && q.get("requested_user_id").getAsLong() == followedId) return;
                store.insert("follow_requests", obj("user_id", userId, "requested_user_id", followedId));
            } else {
                store.insert("follows", obj("user_id", userId, "followed_user_id", followedId, "timestamp", Instant.now().toString()));
            }
        }
    }

    private Object followMultiple(StubServer.Req r) {
        long myId = server.user(r).get("id").getAsLong();
        for (Long id : ids(r.body().get("userids"))) addFollow(myId, id);
        return null;
    }

    private Object follow(StubServer.Req r) {
        long myId = server.user(r).get("id").getAsLong();
        long id = Long.parseLong(r.p("pk"));
        addFollow(myId, id);
        boolean following = followedIds(myId).contains(id);
        return obj("following", following, "pending", !following);
    }

    private Object registerForEbates(StubServer.Req r) {
        JsonObject u = server.user(r);
        String email = str(r.body(), "email");
        if (email == null || email.isEmpty()) throw fail(400, "Enter an email address.");
        synchronized (store) {
            u.addProperty("ebates_email", email);
        }
        return null;
    }

    // ---- social connections ----

    private List<JsonObject> linkedAccounts(long userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : store.all("social_accounts")) if (a.get("user_id").getAsLong() == userId) out.add(a);
        return out;
    }

    /** One connection per provider of the seed's social_providers, with the web connect url and whether it is linked. */
    private Object socialConnections(StubServer.Req r) {
        JsonObject u = server.user(r);
        long id = u.get("id").getAsLong();
        List<JsonObject> linked = linkedAccounts(id);
        boolean passwordSet = u.has("has_usable_password") && u.get("has_usable_password").getAsBoolean();
        JsonArray connections = new JsonArray();
        JsonObject popups = new JsonObject();
        for (JsonObject p : store.all("social_providers")) {
            String provider = str(p, "provider");
            boolean connected = false;
            for (JsonObject a : linked) connected |= provider.equals(str(a, "provider"));
            connections.add(obj("provider", provider, "provider_name", str(p, "provider_name"), "connected", connected,
                    "reconnect", false, "points", p.get("points"), "has_points", p.has("points"),
                    "disconnect_requires_password", connected && !passwordSet && linked.size() == 1,
                    "url", "/accounts/social/" + provider + "/connect", "connect_url", "/accounts/social/" + provider + "/connect", "error", null));
            if (p.has("connect_popup")) popups.add(provider, p.get("connect_popup"));
        }
        return obj("connections", connections, "complete_url", "/accounts/social/complete", "password_set", passwordSet,
                "can_disconnect", true, "popups", popups, "instagram_pending", false); // the only login: after a password (disconnect_requires_password)
    }

    private Object deleteSocialConnection(StubServer.Req r) {
        JsonObject u = server.user(r);
        List<JsonObject> linked = linkedAccounts(u.get("id").getAsLong());
        boolean passwordSet = u.has("has_usable_password") && u.get("has_usable_password").getAsBoolean();
        boolean removed = false;
        synchronized (store) {
            for (JsonObject a : linked) {
                if (!r.p("provider").equals(str(a, "provider"))) continue;
                if (!passwordSet && linked.size() == 1) throw fail(400, "Set a password before you disconnect your last login.");
                removed |= store.remove("social_accounts", a);
            }
        }
        if (!removed) throw fail(404, "This account is not connected.");
        return obj("result", true);
    }

    /** The start of the web connect flow: on to the network's authorize page, back to the callback with state = the access token. */
    private Object connectStart(StubServer.Req r) {
        JsonObject p = store.find("social_providers", "provider", r.p("provider"));
        if (p == null || r.q("access_token") == null) return new StubServer.Raw(404, null, null);
        String callback = r.baseUrl() + "accounts/social/" + r.p("provider") + "/callback";
        String location = str(p, "authorize_url") + "?redirect_uri=" + java.net.URLEncoder.encode(callback, java.nio.charset.StandardCharsets.UTF_8)
                + "&state=" + r.q("access_token") + "&response_type=code";
        r.ex.getResponseHeaders().set("Location", location);
        return new StubServer.Raw(302, null, null);
    }

    /** The network's answer: links the code (the social identity) to the user whose access token is the state. */
    private Object connectCallback(StubServer.Req r) {
        JsonObject t = store.find("tokens", "access_token", r.q("state"));
        if (t == null || r.q("code") == null || store.find("social_providers", "provider", r.p("provider")) == null)
            return new StubServer.Raw(400, null, null);
        long userId = t.get("user_id").getAsLong();
        synchronized (store) {
            JsonObject other = linkedUser(r.p("provider"), r.q("code"));
            if (other != null && other.get("id").getAsLong() != userId) return new StubServer.Raw(409, null, null);
            if (other == null) {
                boolean scored = false; // a network scores once, even connected again after a disconnect
                for (JsonObject a : linkedAccounts(userId)) if (r.p("provider").equals(str(a, "provider"))) store.remove("social_accounts", a);
                for (JsonObject c : store.all("scored_connections")) scored |= c.get("user_id").getAsLong() == userId && r.p("provider").equals(str(c, "provider"));
                store.insert("social_accounts", obj("provider", r.p("provider"), "token", r.q("code"), "user_id", userId));
                JsonObject p = store.find("social_providers", "provider", r.p("provider"));
                if (!scored && p.has("points")) {
                    store.insert("scored_connections", obj("user_id", userId, "provider", r.p("provider")));
                    ProfileHandler.addPoints(store, userId, p.get("points").getAsLong());
                }
            }
        }
        r.ex.getResponseHeaders().set("Location", r.baseUrl() + "accounts/social/complete");
        return new StubServer.Raw(302, null, null);
    }

    // ---- personalization ----

    /** The products of the given categories (by category or master category), best rated first. */
    private Object productRecommendations(StubServer.Req r) {
        server.user(r);
        Set<String> cats = new LinkedHashSet<>();
        if (r.q("categories") != null) for (String c : r.q("categories").split(",")) if (!c.trim().isEmpty()) cats.add("categories/" + c.trim());
        List<JsonObject> products = new ArrayList<>();
        for (JsonObject p : store.all("products"))
            if (cats.isEmpty() || cats.contains(str(p, "category_ref")) || cats.contains(str(p, "master_category_ref"))) products.add(p);
        products.sort((a, b) -> Double.compare(b.has("average_stars") ? b.get("average_stars").getAsDouble() : 0,
                a.has("average_stars") ? a.get("average_stars").getAsDouble() : 0));
        JsonArray out = new JsonArray();
        for (JsonObject p : products) out.add(store.expand(p));
        return obj("products", out);
    }

    private Object saveProductInterests(StubServer.Req r) {
        long myId = server.user(r).get("id").getAsLong();
        for (Long id : ids(r.body().get("product_ids"))) {
            if (store.get("products", id) == null) throw fail(400, "Unknown product " + id + ".");
            synchronized (store) {
                boolean known = false;
                for (JsonObject i : store.all("product_interests"))
                    known |= i.get("user_id").getAsLong() == myId && i.get("product_id").getAsLong() == id;
                if (!known) store.insert("product_interests", obj("user_id", myId, "product_id", id));
            }
        }
        return null;
    }
}
