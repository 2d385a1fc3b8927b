// Stands in for the app's backend (which can't be had): the deal (coupon) endpoints (jobs.md section 15), answered
// from the Store and from what was posted.
// - coupons {id, header, description, code, merchant {name, slug}, featured, brand_ref?, category_refs?: ["coupon_categories/ID"]};
//   coupon_categories {id, name, slug}; coupon_events {coupon_id, user_id, page, action} (from POST .../track).
// - Lists are pages {total_count, next, previous, results} by ?cursor= (an offset). GET /marketplace/coupon_search
//   filters by q (words in header, description or merchant name), category_to_search (a category slug, name or id),
//   merchant_to_search (a merchant name or slug) and featured.
package com.ixlaza.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import static com.ixlaza.stubserver.StubServer.API;
import static com.ixlaza.stubserver.StubServer.fail;
import static com.ixlaza.stubserver.StubServer.obj;
import static com.ixlaza.stubserver.StubServer.str;

final class DealsHandler {
    private static final String M = API + "/marketplace";
    private static final int PAGE_SIZE = 10;

    private final StubServer server;
    private final Store store;

    private DealsHandler(StubServer server) {
        this.server = server;
        this.store = server.store;
    }

    static void register(StubServer server) {
        new DealsHandler(server).routes();
    }

    private void routes() {
        server.route("GET", M + "/coupons", r -> page(r, coupons(c -> true)));
        server.route("GET", M + "/coupons/{pk}", r -> store.expand(coupon(r.p("pk"))));
        server.route("POST", M + "/coupons/{pk}/track", r -> {
            JsonObject c = coupon(r.p("pk")), b = r.body();
            JsonObject u = r.token() == null ? null : server.user(r);
            store.insert("coupon_events", obj("coupon_id", c.get("id").getAsLong(), "user_id", u == null ? null : u.get("id").getAsLong(),
                    "page", str(b, "page"), "action", str(b, "action")));
            return null;
        });
        server.route("GET", M + "/coupon_categories", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject c : store.all("coupon_categories")) a.add(store.expand(c));
            return a;
        });
        server.route("GET", M + "/coupon_categories/{pk}/coupons", r -> page(r, coupons(c -> inCategory(c, r.p("pk")))));
        server.route("GET", M + "/brands/{brandId}/coupons", r -> page(r, coupons(c -> ("brands/" + r.p("brandId")).equals(str(c, "brand_ref"))
                && (r.q("category_id") == null || inCategory(c, r.q("category_id"))))));
        server.route("GET", M + "/coupon_search", r -> {
            String q = r.q("q") == null ? "" : r.q("q").trim().toLowerCase(Locale.ROOT);
            String category = r.q("category_to_search"), merchant = r.q("merchant_to_search");
            return page(r, coupons(c -> {
                String merchantName = c.has("merchant") && c.get("merchant").isJsonObject() ? str(c.getAsJsonObject("merchant"), "name") : null;
                String text = (str(c, "header") + " " + str(c, "description") + " " + merchantName).toLowerCase(Locale.ROOT);
                for (String word : q.split("\\s+")) if (!word.isEmpty() && !text.contains(word)) return false;
                if (r.q("featured") != null && c.get("featured").getAsBoolean() != Boolean.parseBoolean(r.q("featured"))) return false;
                if (merchant != null && !merchant.isEmpty() && !(merchant.equalsIgnoreCase(merchantName)
                        || merchant.equalsIgnoreCase(str(c.getAsJsonObject("merchant"), "slug")))) return false;
                if (category != null && !category.isEmpty()) {
                    JsonObject cat = category.matches("\\d+") ? store.get("coupon_categories", Long.parseLong(category)) : store.find("coupon_categories", "slug", category);
                    if (cat == null) cat = store.find("coupon_categories", "name", category);
                    if (cat == null || !inCategory(c, cat.get("id").getAsString())) return false;
                }
                return true;
            }));
        });
    }

    private List<JsonObject> coupons(Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : store.all("coupons")) if (filter.test(c)) out.add(c);
        return out;
    }

    private static boolean inCategory(JsonObject c, String categoryId) {
        if (!c.has("category_refs")) return false;
        for (JsonElement e : c.getAsJsonArray("category_refs")) if (e.getAsString().equals("coupon_categories/" + categoryId)) return true;
        return false;
    }

    private JsonObject page(StubServer.Req r, List<JsonObject> items) {
        JsonObject page = StubServer.page(r, items, store::expand, null, PAGE_SIZE);
        page.addProperty("total_count", items.size());
        return page;
    }

    private JsonObject coupon(String id) {
        JsonObject c = id != null && id.matches("\\d+") ? store.get("coupons", Long.parseLong(id)) : null;
        if (c == null) throw fail(404, "Not found.");
        return c;
    }
}
