// Stands in for the app's backend (which can't be had): the endpoints of products, brands, barcode scan, reviews,
// questions, answers and comments (jobs.md sections 6-8), answered from the Store and from what was posted.
package com.ixlaza.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import static com.ixlaza.stubserver.StubServer.API;
import static com.ixlaza.stubserver.StubServer.fail;
import static com.ixlaza.stubserver.StubServer.obj;
import static com.ixlaza.stubserver.StubServer.str;

final class ProductsHandler {
    private static final String M = API + "/marketplace";
    private static final int PAGE_SIZE = 10;

    private final StubServer server;
    private final Store store;
    private final ProfileHandler profiles;

    private ProductsHandler(StubServer server) {
        this.server = server;
        this.store = server.store;
        this.profiles = new ProfileHandler(server);
    }

    static void register(StubServer server) {
        new ProductsHandler(server).routes();
    }

    private void routes() {
        server.view("products", this::product);
        server.view("reviews", this::review);
        server.view("questions", this::question);
        server.view("answers", this::answer);
        server.view("media", this::media);
        // ---- products and their sub-lists ----
        server.route("GET", M + "/products/scan/{upc}", this::scan);
        server.route("GET", M + "/products/recommended_to_review", r -> {
            JsonObject u = server.user(r);
            return page(r, matching("products", p -> userReview(p, u) == null), x -> product(r, x), null);
        });
        server.route("GET", M + "/products/{id}", r -> product(r, product(r.p("id"))));
        server.route("GET", M + "/products/{id}/reviews", r -> {
            JsonObject p = product(r.p("id"));
            List<JsonObject> reviews = sorted(where("reviews", "product_ref", ref("products", p)), r.q("ordering"));
            // the caller's own review is left out: the reviews page fetches it and pins it on top itself
            JsonObject me = server.caller(r);
            if (me != null) reviews.remove(userReview(p, me));
            return page(r, reviews, x -> review(r, x), r.q("page_size"));
        });
        server.route("POST", M + "/products/{id}/reviews", r -> {
            JsonObject u = server.user(r);
            JsonObject p = product(r.p("id"));
            JsonObject b = r.body();
            if (!b.has("stars") || b.get("stars").getAsInt() < 1 || b.get("stars").getAsInt() > 5) throw fail(400, "Please rate the product.");
            if (str(b, "text") == null || str(b, "text").trim().isEmpty()) throw fail(400, "Please write your review.");
            for (JsonObject x : where("reviews", "product_ref", ref("products", p)))
                if (ref("users", u).equals(str(x, "author_ref"))) throw fail(400, "You have already reviewed this product.");
            JsonObject review = store.insert("reviews", obj("timestamp", now(), "title", str(b, "title"), "text", str(b, "text"),
                    "stars", b.get("stars").getAsInt(), "author_ref", ref("users", u), "product_ref", ref("products", p),
                    "like_count", 0, "comment_count", 0, "got_from_ixlaza", false));
            if (b.has("variety_id") && b.get("variety_id").isJsonArray()) review.add("variety_ids", b.get("variety_id"));
            if (b.has("survey_question_id")) review.add("survey_question_id", b.get("survey_question_id")); // the snap question it answers
            return review(r, review);
        });
        server.route("GET", M + "/products/{id}/questions", r -> {
            JsonObject p = product(r.p("id"));
            return page(r, newestFirst(where("questions", "product_ref", ref("products", p))), x -> question(r, x), null);
        });
        server.route("POST", M + "/products/{id}/questions", r -> ask(r, "product_ref", ref("products", product(r.p("id")))));
        server.route("GET", M + "/products/{id}/media", r -> page(r, newestFirst(where("media", "product_ref", ref("products", product(r.p("id"))))), x -> media(r, x), null));
        server.route("POST", M + "/products/{id}/photos", r -> {
            JsonObject u = server.user(r);
            JsonObject p = product(r.p("id"));
            JsonObject m = store.insert("media", obj("type", "photo", "timestamp", now(), "text", null, "author_ref", ref("users", u),
                    "product_ref", ref("products", p), "image", image(r, str(r.body(), "image")), "like_count", 0, "tag_count", 1, "comment_count", 0));
            // its one tag is the product (the app posts no point for it: the photo's middle)
            store.insert("photo_tags", obj("photo_ref", ref("media", m), "product_ref", ref("products", p), "x_offset", 0.5, "y_offset", 0.5,
                    "product_recommendation_ids", new JsonArray()));
            return obj("id", m.get("id").getAsLong());
        });
        server.route("GET", M + "/products/{id}/articles", r -> {
            String p = ref("products", product(r.p("id")));
            return page(r, matching("articles", x -> refers(x, p)), this::expand, null);
        });
        server.route("GET", M + "/products/{id}/product_lists", r -> {
            String p = ref("products", product(r.p("id")));
            return page(r, matching("product_lists", x -> refers(x, p)), this::expand, null);
        });
        server.route("GET", M + "/products/{id}/varieties", r -> page(r, where("varieties", "product_ref", ref("products", product(r.p("id")))), this::expand, null));
        server.route("GET", M + "/products/{id}/coupons", r -> {
            String p = ref("products", product(r.p("id")));
            JsonArray a = new JsonArray();
            for (JsonObject c : matching("coupons", x -> refers(x, p))) a.add(expand(c));
            return a;
        });
        server.route("GET", M + "/products/{id}/more_from_brand", r -> page(r, moreFromBrand(product(r.p("id"))), x -> product(r, x), null));
        server.route("GET", M + "/products/{id}/members_also_liked", r -> page(r, membersAlsoLiked(product(r.p("id"))), x -> product(r, x), null));
        server.route("GET", M + "/products/{id}/common_phrases", r -> {
            JsonObject p = product(r.p("id"));
            List<JsonObject> phrases = new ArrayList<>();
            for (JsonObject c : where("common_phrases", "product_ref", ref("products", p))) {
                JsonObject v = expand(c).getAsJsonObject();
                List<JsonObject> reviews = phraseReviews(p, str(c, "phrase"));
                v.addProperty("freq", reviews.size());
                if (!reviews.isEmpty()) v.add("sample_entry", review(r, reviews.get(0)));
                if (!reviews.isEmpty()) phrases.add(v);
            }
            return page(r, phrases, x -> x, null);
        });
        server.route("GET", M + "/common_phrases/{slug}/reviews", r -> {
            JsonObject c = store.find("common_phrases", "slug", r.p("slug"));
            if (c == null) throw fail(404, "Not found.");
            return page(r, phraseReviews(product(r.q("product_id")), str(c, "phrase")), x -> review(r, x), null);
        });
        server.route("POST", M + "/bookmarks", r -> {
            JsonObject u = server.user(r);
            String p = ref("products", product(str(r.body(), "product")));
            JsonObject mark = first("bookmarks", x -> ref("users", u).equals(str(x, "user_ref")) && p.equals(str(x, "product_ref")));
            if (mark != null) store.remove("bookmarks", mark);
            else store.insert("bookmarks", obj("user_ref", ref("users", u), "product_ref", p));
            return null;
        });

        server.route("PATCH", M + "/products/{id}/profile_questions", r -> {
            JsonObject u = server.user(r);
            String p = ref("products", product(r.p("id")));
            JsonObject answers = first("profile_answers", x -> ref("users", u).equals(str(x, "user_ref")) && p.equals(str(x, "product_ref")));
            if (answers == null) answers = store.insert("profile_answers", obj("user_ref", ref("users", u), "product_ref", p));
            answers.add("answers", r.body());
            return r.body();
        });

        // ---- reviews ----
        server.route("GET", M + "/reviews/{id}", r -> review(r, get("reviews", r.p("id"))));
        server.route("PUT", M + "/reviews/{id}", r -> {
            JsonObject review = own(r, get("reviews", r.p("id")), "author_ref");
            JsonObject b = r.body();
            if (str(b, "text") != null) review.addProperty("text", str(b, "text"));
            if (str(b, "title") != null) review.addProperty("title", str(b, "title"));
            if (b.has("stars") && b.get("stars").getAsInt() > 0) review.addProperty("stars", b.get("stars").getAsInt());
            return review(r, review);
        });
        server.route("DELETE", M + "/reviews/{id}", r -> {
            JsonObject review = own(r, get("reviews", r.p("id")), "author_ref");
            store.remove("reviews", review);
            return expand(review);
        });
        likes("/marketplace/reviews", "reviews", true);
        server.route("GET", M + "/reviews/tagging/{id}", r -> {
            get("reviews", r.p("id"));
            JsonArray a = new JsonArray();
            for (JsonObject x : store.all("review_retailers")) a.add(expand(x));
            return a;
        });
        server.route("GET", M + "/reviews/tagging/{id}/all", r -> {
            String q = r.q("q") == null ? "" : r.q("q").toLowerCase(Locale.ROOT);
            JsonArray a = new JsonArray();
            for (JsonObject b : matching("brands", x -> str(x, "name").toLowerCase(Locale.ROOT).contains(q))) a.add(expand(b));
            return a;
        });
        server.route("POST", M + "/reviews/tagging/{id}", r -> {
            JsonObject review = own(r, get("reviews", r.p("id")), "author_ref");
            review.add("retailer_choices", r.body());
            return null;
        });
        server.route("GET", M + "/reviews/sparks/{id}", r -> {
            get("reviews", r.p("id"));
            // a review without spark questions answers an empty object (id 0): the app then skips that step
            List<JsonObject> sparks = store.all("review_sparks");
            return sparks.isEmpty() ? new JsonObject() : expand(sparks.get(0));
        });
        server.route("POST", M + "/reviews/sparks/{id}", r -> {
            JsonObject review = own(r, get("reviews", r.p("id")), "author_ref");
            review.add("spark_choice", r.body());
            return null;
        });

        // ---- questions and answers ----
        server.route("POST", M + "/questions", r -> ask(r, "discover_module_id", str(r.body(), "discover_module_id")));
        server.route("POST", M + "/brands/{id}/questions", r -> ask(r, "brand_ref", ref("brands", brand(r.p("id")))));
        server.route("GET", M + "/questions/{id}", r -> question(r, get("questions", r.p("id"))));
        server.route("PATCH", M + "/questions/{id}", r -> {
            JsonObject q = own(r, get("questions", r.p("id")), "author_ref");
            if (str(r.body(), "text") != null) q.addProperty("text", str(r.body(), "text"));
            return question(r, q);
        });
        server.route("DELETE", M + "/questions/{id}", r -> {
            JsonObject q = own(r, get("questions", r.p("id")), "author_ref");
            store.remove("questions", q);
            return expand(q);
        });
        server.route("GET", M + "/questions/{id}/categories/suggest", r -> {
            JsonObject q = get("questions", r.p("id"));
            JsonArray roots = new JsonArray();
            for (JsonObject c : store.all("categories")) if (c.has("level") && c.get("level").getAsInt() == 0) roots.add(expand(c));
            JsonArray suggestions = new JsonArray();
            JsonObject p = q.has("product_ref") ? store.get("products", id(str(q, "product_ref"))) : null;
            if (p != null && p.has("category_ref")) suggestions.add(store.expand(obj("_ref", str(p, "category_ref"))));
            return obj("roots", roots, "suggestions", suggestions);
        });
        server.route("POST", M + "/questions/{id}/categories", r -> {
            JsonObject q = own(r, get("questions", r.p("id")), "author_ref");
            JsonArray refs = new JsonArray();
            for (JsonElement c : r.body().getAsJsonArray("categories")) refs.add("categories/" + c.getAsLong());
            q.add("categories_refs", refs);
            if (refs.size() > 0) q.addProperty("main_category_ref", topCategory(refs.get(0).getAsString()));
            return null;
        });
        server.route("POST", M + "/questions/{id}/follow", r -> {
            JsonObject q = get("questions", r.p("id"));
            q.addProperty("following", !q.has("following") || !q.get("following").getAsBoolean());
            return null;
        });
        likes("/marketplace/questions", "questions", false);
        server.route("GET", M + "/questions/{id}/answers", r -> {
            JsonObject q = get("questions", r.p("id"));
            return page(r, sorted(where("answers", "question_ref", ref("questions", q)), r.q("ordering")), x -> answer(r, x), null);
        });
        server.route("POST", M + "/questions/{id}/answers", r -> {
            JsonObject u = server.user(r);
            JsonObject q = get("questions", r.p("id"));
            String text = str(r.body(), "text");
            if (text == null || text.trim().isEmpty()) throw fail(400, "Please write your answer.");
            JsonObject a = store.insert("answers", obj("timestamp", now(), "text", text, "author_ref", ref("users", u), "question_ref", ref("questions", q),
                    "like_count", 0, "dislike_count", 0, "reply_count", 0, "comment_count", 0));
            if (q.has("product_ref")) a.add("product_ref", q.get("product_ref"));
            q.addProperty("answer_count", where("answers", "question_ref", ref("questions", q)).size());
            return answer(r, a);
        });
        server.route("GET", M + "/answers/{id}", r -> answer(r, get("answers", r.p("id"))));
        server.route("PATCH", M + "/answers/{id}", r -> {
            JsonObject a = own(r, get("answers", r.p("id")), "author_ref");
            if (str(r.body(), "text") != null) a.addProperty("text", str(r.body(), "text"));
            return answer(r, a);
        });
        server.route("DELETE", M + "/answers/{id}", r -> {
            JsonObject a = own(r, get("answers", r.p("id")), "author_ref");
            store.remove("answers", a);
            return expand(a);
        });
        likes("/marketplace/answers", "answers", false);
        server.route("GET", M + "/answers/{id}/replies", r -> {
            JsonObject a = get("answers", r.p("id"));
            return page(r, sorted(where("comments", "parent_ref", ref("answers", a)), r.q("ordering")), x -> comment(r, x), null);
        });
        server.route("POST", M + "/answers/{id}/replies", r -> comment(r, reply(r, "answers", get("answers", r.p("id")))));

        // ---- comments ----
        server.route("GET", API + "/comments/{id}", r -> comment(r, get("comments", r.p("id"))));
        server.route("PATCH", API + "/comments/{id}", r -> {
            JsonObject c = own(r, get("comments", r.p("id")), "user_ref");
            String text = str(r.body(), "text");
            if (text == null || text.trim().isEmpty()) throw fail(400, "Please write your comment.");
            c.addProperty("text", text);
            return comment(r, c);
        });
        server.route("DELETE", API + "/comments/{id}", r -> {
            store.remove("comments", own(r, get("comments", r.p("id")), "user_ref"));
            return null;
        });
        server.route("GET", API + "/comments/{id}/comments", r -> {
            JsonObject c = get("comments", r.p("id"));
            List<JsonObject> replies = sorted(where("comments", "parent_ref", ref("comments", c)), null);
            JsonObject out = page(r, replies, x -> comment(r, x), null);
            out.addProperty("count", replies.size());
            return out;
        });
        server.route("POST", API + "/comments/{id}/comments", r -> comment(r, reply(r, "comments", get("comments", r.p("id")))));
        likes("/comments", "comments", false);
        likes("/marketplace/media", "media", false);

        // ---- photos (and review videos) bound to a review, question, answer or comment ----
        attach(M + "/reviews/{id}/photos", "reviews", "review_ref", "author_ref");
        attach(M + "/reviews/{id}/videos", "reviews", "review_ref", "author_ref");
        attach(M + "/questions/{id}/photos", "questions", "question_ref", "author_ref");
        attach(M + "/answers/{id}/photos", "answers", "answer_ref", "author_ref");
        attach(API + "/comments/{id}/photos/", "comments", "comment_ref", "user_ref");

        // ---- brands ----
        server.route("GET", M + "/brands/{id}", r -> brandDetail(r, brand(r.p("id"))));
        server.route("GET", M + "/brandsv4/{id}/products", r -> {
            String b = ref("brands", brand(r.p("id")));
            return page(r, where("products", "brand_ref", b), x -> product(r, x), null);
        });
        server.route("GET", M + "/brands/{id}/entries", r -> {
            String b = ref("brands", brand(r.p("id")));
            List<JsonObject> entries = new ArrayList<>();
            for (JsonObject x : newestFirst(brandItems("reviews", b))) entries.add(obj("type", "Review", "item", review(r, x)));
            for (JsonObject x : newestFirst(brandItems("questions", b))) entries.add(obj("type", "Question", "item", question(r, x)));
            return page(r, entries, x -> x, null);
        });
        server.route("GET", M + "/brands/{id}/media", r -> page(r, newestFirst(brandItems("media", ref("brands", brand(r.p("id"))))), x -> media(r, x), null));
        server.route("GET", M + "/brands/{id}/questions", r -> {
            String b = ref("brands", brand(r.p("id")));
            List<JsonObject> questions = brandItems("questions", b);
            questions.addAll(where("questions", "brand_ref", b));
            return page(r, sorted(questions, r.q("ordering")), x -> question(r, x), null);
        });
        server.route("GET", M + "/brands/{id}/reviews", r -> {
            String stars = r.q("stars"), category = r.q("category_id"), o = r.q("ordering");
            List<JsonObject> reviews = matching("reviews", x -> stars == null || stars.isEmpty() || stars.equals(String.valueOf(x.get("stars").getAsInt())));
            reviews.retainAll(brandItems("reviews", ref("brands", brand(r.p("id")))));
            if (category != null && !category.isEmpty()) reviews.removeIf(x -> {
                JsonObject p = store.get("products", id(str(x, "product_ref")));
                return p == null || !("categories/" + category).equals(str(p, "category_ref")) && !("categories/" + category).equals(str(p, "master_category_ref"));
            });
            // the screen's sort keys (timestamp, stars, like_count, photo_count) list the highest first
            List<JsonObject> out = sorted(reviews, o == null || o.isEmpty() || o.startsWith("-") ? o : "-" + o);
            if ("photo_count".equals(o)) { // each review's photos, counted once
                Map<String, Integer> photos = new HashMap<>();
                for (JsonObject m : matching("media", m -> m.has("image"))) photos.merge(String.valueOf(str(m, "review_ref")), 1, Integer::sum);
                out.sort(Comparator.comparingInt(x -> -photos.getOrDefault(ref("reviews", x), 0)));
            }
            return page(r, out, x -> review(r, x), null);
        });
        server.route("POST", M + "/brands/{id}/follow", r -> {
            JsonObject u = server.user(r);
            String b = ref("brands", brand(r.p("id")));
            JsonObject f = first("brand_follows", x -> ref("users", u).equals(str(x, "user_ref")) && b.equals(str(x, "brand_ref")));
            if (f != null) store.remove("brand_follows", f);
            else store.insert("brand_follows", obj("user_ref", ref("users", u), "brand_ref", b));
            return null;
        });
        server.route("GET", M + "/brands/{id}/followers", r -> {
            String b = ref("brands", brand(r.p("id")));
            List<JsonObject> users = new ArrayList<>();
            for (JsonObject f : where("brand_follows", "brand_ref", b)) users.add(obj("user", author(str(f, "user_ref"))));
            return page(r, users, x -> x, null);
        });
    }

    // ---- views: what the app's model classes read ----

    /** ProductData: the product with its brand and categories, counts from the reviews held, and the caller's review. */
    private JsonObject product(StubServer.Req r, JsonObject p) {
        JsonObject v = expand(p).getAsJsonObject();
        String pr = ref("products", p);
        List<JsonObject> reviews = where("reviews", "product_ref", pr);
        String[] names = {"one_star_count", "two_star_count", "three_star_count", "four_star_count", "five_star_count"};
        int[] counts = new int[5];
        double sum = 0;
        for (JsonObject x : reviews) {
            int stars = x.get("stars").getAsInt();
            counts[stars - 1]++;
            sum += stars;
        }
        for (int i = 0; i < 5; i++) v.addProperty(names[i], counts[i]);
        v.addProperty("review_count", reviews.size());
        v.addProperty("average_stars", reviews.isEmpty() ? 0 : Math.round(sum / reviews.size() * 10) / 10.0);
        List<JsonObject> questions = where("questions", "product_ref", pr);
        v.addProperty("question_count", questions.size());
        List<JsonObject> media = newestFirst(where("media", "product_ref", pr));
        v.addProperty("photo_count", media.size());
        v.add("top_media", list(media.subList(0, Math.min(media.size(), 6)), x -> media(r, x)));
        List<JsonObject> top = newestFirst(questions);
        v.add("top_questions", list(top.subList(0, Math.min(top.size(), 3)), x -> question(r, x)));
        List<JsonObject> more = moreFromBrand(p);
        v.add("more_from_brand", list(more.subList(0, Math.min(more.size(), 6)), this::expand));
        List<JsonObject> liked = membersAlsoLiked(p);
        v.add("members_also_liked", list(liked.subList(0, Math.min(liked.size(), 6)), this::expand));
        v.add("top_varieties", list(where("varieties", "product_ref", pr), this::expand));
        v.addProperty("variety_count", where("varieties", "product_ref", pr).size());
        v.addProperty("article_count", matching("articles", x -> refers(x, pr)).size());
        v.addProperty("product_list_count", matching("product_lists", x -> refers(x, pr)).size());
        JsonObject u = server.caller(r);
        JsonObject mine = u == null ? null : userReview(p, u);
        v.add("user_review_id", mine == null ? null : mine.get("id"));
        v.add("user_review_rate", mine == null ? null : mine.get("stars"));
        return v;
    }

    /** ReviewListItem: the review with author and product, and whether the caller liked it. */
    private JsonObject review(StubServer.Req r, JsonObject x) {
        JsonObject v = expand(x).getAsJsonObject();
        v.add("author", author(r, str(x, "author_ref")));
        v.add("user_liked", liked(r, ref("reviews", x)));
        List<JsonObject> media = where("media", "review_ref", ref("reviews", x));
        v.add("media", list(media, m -> media(r, m)));
        v.add("photos", list(matching("media", m -> m.has("image") && ref("reviews", x).equals(str(m, "review_ref"))), m -> media(r, m)));
        return v;
    }

    private JsonObject question(StubServer.Req r, JsonObject x) {
        JsonObject v = expand(x).getAsJsonObject();
        v.add("author", author(str(x, "author_ref")));
        v.addProperty("answer_count", where("answers", "question_ref", ref("questions", x)).size());
        v.add("user_liked", liked(r, ref("questions", x)));
        v.add("photos", list(where("media", "question_ref", ref("questions", x)), m -> media(r, m)));
        return v;
    }

    private JsonObject answer(StubServer.Req r, JsonObject x) {
        JsonObject v = expand(x).getAsJsonObject();
        v.add("author", author(str(x, "author_ref")));
        v.remove("question");
        JsonObject q = store.get("questions", id(str(x, "question_ref")));
        if (q != null) v.add("question", question(r, q));
        int replies = where("comments", "parent_ref", ref("answers", x)).size();
        v.addProperty("reply_count", replies);
        v.addProperty("comment_count", replies);
        v.add("user_liked", liked(r, ref("answers", x)));
        v.add("photos", list(where("media", "answer_ref", ref("answers", x)), m -> media(r, m)));
        return v;
    }

    /** MediaDetail: the photo or video, and whether the caller liked it. */
    private JsonObject media(StubServer.Req r, JsonObject m) {
        JsonObject v = expand(m).getAsJsonObject();
        v.add("user_liked", liked(r, ref("media", m)));
        return v;
    }

    /** Comment: text, author (user) and the number of replies. */
    private JsonObject comment(StubServer.Req r, JsonObject x) {
        JsonObject v = expand(x).getAsJsonObject();
        v.add("user", author(str(x, "user_ref")));
        v.addProperty("comment_count", where("comments", "parent_ref", ref("comments", x)).size());
        v.add("user_liked", liked(r, ref("comments", x)));
        return v;
    }

    /** BrandDetail: counts over the brand's products, top products, media and articles, and whether the caller follows it. */
    private JsonObject brandDetail(StubServer.Req r, JsonObject b) {
        JsonObject v = expand(b).getAsJsonObject();
        String br = ref("brands", b);
        List<JsonObject> products = where("products", "brand_ref", br);
        v.addProperty("product_count", products.size());
        v.addProperty("review_count", brandItems("reviews", br).size());
        v.addProperty("question_count", brandItems("questions", br).size() + where("questions", "brand_ref", br).size());
        v.addProperty("answer_count", brandItems("answers", br).size());
        List<JsonObject> media = newestFirst(brandItems("media", br));
        v.addProperty("media_count", media.size());
        v.add("top_media", list(media, x -> media(r, x)));
        v.add("top_products", list(products, x -> product(r, x)));
        Set<String> productRefs = new LinkedHashSet<>();
        for (JsonObject p : products) productRefs.add(ref("products", p));
        v.add("top_articles", list(matching("articles", a -> productRefs.stream().anyMatch(p -> refers(a, p))), this::expand));
        List<JsonObject> follows = where("brand_follows", "brand_ref", br);
        v.addProperty("follower_count", follows.size());
        JsonObject u = server.caller(r);
        v.addProperty("user_following", u != null && follows.stream().anyMatch(f -> ref("users", u).equals(str(f, "user_ref"))));
        return v;
    }

    /** The public fields of a user, as the app's Author reads them. */
    private JsonObject author(String userRef) {
        JsonObject u = userRef == null ? null : store.get("users", id(userRef));
        if (u == null) return null;
        JsonObject a = new JsonObject();
        for (String k : new String[]{"id", "username", "first_name", "last_name", "location", "picture", "is_private", "super_reviewer"})
            if (u.has(k)) a.add(k, u.get(k));
        String shortName = str(u, "first_name") + (str(u, "last_name") == null || str(u, "last_name").isEmpty() ? "" : " " + str(u, "last_name").charAt(0) + ".");
        a.addProperty("short_name", shortName);
        a.addProperty("get_short_name", shortName);
        a.addProperty("review_count", where("reviews", "author_ref", userRef).size());
        a.addProperty("question_count", where("questions", "author_ref", userRef).size());
        a.addProperty("answer_count", where("answers", "author_ref", userRef).size());
        return a;
    }

    /** The public fields of a user, with the caller's follow state in follow_info alone (a review row's Follow keeps only that). */
    private JsonObject author(StubServer.Req r, String userRef) {
        JsonObject a = author(userRef);
        if (a != null) profiles.followState(a, store.get("users", id(userRef)), server.caller(r));
        return a;
    }

    // ---- jobs ----

    /** Barcode scan: ScanResult {data: the product, related: other products of its category}; an unknown code has neither. */
    private Object scan(StubServer.Req r) {
        JsonObject code = store.find("barcodes", "upc", r.p("upc"));
        JsonObject p = code == null ? null : store.get("products", id(str(code, "product_ref")));
        if (p == null) return obj("data", null, "related", new JsonArray(), "token", r.q("token"));
        List<JsonObject> related = matching("products", x -> x != p && str(x, "category_ref") != null && str(x, "category_ref").equals(str(p, "category_ref")));
        return obj("data", product(r, p), "related", list(related, this::expand), "token", r.q("token"));
    }

    /** A new question by the caller, about what key/value name (product, brand or discussion module). */
    private JsonObject ask(StubServer.Req r, String key, String value) {
        JsonObject u = server.user(r);
        String text = str(r.body(), "text");
        if (text == null || text.trim().isEmpty()) throw fail(400, "Please write your question.");
        JsonObject q = store.insert("questions", obj("timestamp", now(), "status", "A", "text", text, "author_ref", ref("users", u),
                "answer_count", 0, "like_count", 0, "dislike_count", 0, "following", true));
        if (value != null) q.addProperty(key, value);
        return question(r, q);
    }

    /** The top-level category of a category reference: the category that lists it, or itself. */
    private String topCategory(String ref) {
        for (JsonObject c : store.all("categories"))
            if (c.has("published_subcategories_refs") && c.getAsJsonArray("published_subcategories_refs").contains(new JsonPrimitive(ref))) return ref("categories", c);
        return ref;
    }

    /** A new comment by the caller under parent (an answer or a comment). */
    private JsonObject reply(StubServer.Req r, String collection, JsonObject parent) {
        JsonObject u = server.user(r);
        String text = str(r.body(), "text");
        if (text == null || text.trim().isEmpty()) throw fail(400, "Please write your comment.");
        return store.insert("comments", obj("text", text, "published", now(), "user_ref", ref("users", u),
                "parent_ref", ref(collection, parent), "like_count", 0));
    }

    /** POST .../{id}/likes, DELETE .../{id}/likes/mine and GET .../{id}/likes (the users who liked it) for one collection. */
    private void likes(String base, String collection, boolean answerItem) {
        String root = API + base;
        server.route("POST", root + "/{id}/likes", r -> {
            JsonObject u = server.user(r);
            JsonObject x = get(collection, r.p("id"));
            String item = ref(collection, x);
            if (like(item, u) == null) {
                store.insert("likes", obj("item_ref", item, "user_ref", ref("users", u), "timestamp", now()));
                x.addProperty("like_count", (x.has("like_count") ? x.get("like_count").getAsLong() : 0) + 1);
            }
            return answerItem ? review(r, x) : obj("user", author(ref("users", u)));
        });
        server.route("DELETE", root + "/{id}/likes/mine", r -> {
            JsonObject u = server.user(r);
            JsonObject x = get(collection, r.p("id"));
            JsonObject l = like(ref(collection, x), u);
            if (l != null) {
                store.remove("likes", l);
                x.addProperty("like_count", Math.max(0, x.get("like_count").getAsLong() - 1));
            }
            return answerItem ? review(r, x) : obj("user", author(ref("users", u)));
        });
        server.route("GET", root + "/{id}/likes", r -> {
            String item = ref(collection, get(collection, r.p("id")));
            List<JsonObject> users = new ArrayList<>();
            for (JsonObject l : where("likes", "item_ref", item)) users.add(obj("user", author(str(l, "user_ref"))));
            return page(r, users, x -> x, null);
        });
    }

    /**
     * POST of a photo ({image}) or video ({filename, text, length}) upload for one of the caller's items: stored as a
     * media object pointing at the item (field), answered as UploadMediaResult {id}; the item then lists it.
     */
    private void attach(String path, String collection, String field, String owner) {
        server.route("POST", path, r -> {
            JsonObject u = server.user(r);
            JsonObject item = own(r, get(collection, r.p("id")), owner);
            JsonObject b = r.body();
            boolean video = str(b, "filename") != null;
            JsonObject m = store.insert("media", obj("type", video ? "video" : "photo", "timestamp", now(), "text", str(b, "text"),
                    "author_ref", ref("users", u), field, ref(collection, item), "like_count", 0, "comment_count", 0));
            if (video) m.addProperty("file", image(r, str(b, "filename")));
            else m.addProperty("image", image(r, str(b, "image")));
            if (item.has("product_ref")) m.add("product_ref", item.get("product_ref"));
            return obj("id", m.get("id").getAsLong());
        });
    }

    // ---- lookups ----

    private JsonObject product(String id) {
        JsonObject p = id == null ? null : id.matches("\\d+") ? store.get("products", Long.parseLong(id)) : store.find("products", "slug", id);
        if (p == null) throw fail(404, "Not found.");
        return p;
    }

    private JsonObject brand(String id) {
        JsonObject b = id.matches("\\d+") ? store.get("brands", Long.parseLong(id)) : store.find("brands", "slug", id);
        if (b == null) throw fail(404, "Not found.");
        return b;
    }

    private JsonObject get(String collection, String id) {
        JsonObject o = id != null && id.matches("\\d+") ? store.get(collection, Long.parseLong(id)) : null;
        if (o == null) throw fail(404, "Not found.");
        return o;
    }

    /** The object if the caller wrote it (field names the author), else 403. */
    private JsonObject own(StubServer.Req r, JsonObject o, String field) {
        JsonObject u = server.user(r);
        if (!ref("users", u).equals(str(o, field))) throw fail(403, "You do not have permission to perform this action.");
        return o;
    }


    private JsonObject userReview(JsonObject p, JsonObject u) {
        String pr = ref("products", p), ur = ref("users", u);
        return first("reviews", x -> pr.equals(str(x, "product_ref")) && ur.equals(str(x, "author_ref")));
    }

    private List<JsonObject> moreFromBrand(JsonObject p) {
        String b = str(p, "brand_ref");
        return matching("products", x -> x != p && b != null && b.equals(str(x, "brand_ref")));
    }

    /** Other products reviewed with 4 or 5 stars by the members who gave this one 4 or 5 stars. */
    private List<JsonObject> membersAlsoLiked(JsonObject p) {
        String pr = ref("products", p);
        Set<String> members = new LinkedHashSet<>();
        for (JsonObject x : where("reviews", "product_ref", pr)) if (x.get("stars").getAsInt() >= 4) members.add(str(x, "author_ref"));
        Set<String> products = new LinkedHashSet<>();
        for (JsonObject x : store.all("reviews"))
            if (members.contains(str(x, "author_ref")) && x.get("stars").getAsInt() >= 4 && !pr.equals(str(x, "product_ref"))) products.add(str(x, "product_ref"));
        List<JsonObject> out = new ArrayList<>();
        for (String ref : products) {
            JsonObject o = store.get("products", id(ref));
            if (o != null) out.add(o);
        }
        return out;
    }

    /** Items of a collection that belong to one of the brand's products. */
    private List<JsonObject> brandItems(String collection, String brandRef) {
        Set<String> products = new LinkedHashSet<>();
        for (JsonObject p : where("products", "brand_ref", brandRef)) products.add(ref("products", p));
        return matching(collection, x -> products.contains(str(x, "product_ref")));
    }

    /** The product's reviews whose title or text holds the phrase. */
    private List<JsonObject> phraseReviews(JsonObject p, String phrase) {
        String needle = phrase == null ? "" : phrase.toLowerCase(Locale.ROOT);
        return matching("reviews", x -> ref("products", p).equals(str(x, "product_ref"))
                && ((str(x, "text") != null && str(x, "text").toLowerCase(Locale.ROOT).contains(needle))
                || (str(x, "title") != null && str(x, "title").toLowerCase(Locale.ROOT).contains(needle))));
    }

    private JsonObject like(String item, JsonObject u) {
        return first("likes", l -> item.equals(str(l, "item_ref")) && ref("users", u).equals(str(l, "user_ref")));
    }

    private JsonElement liked(StubServer.Req r, String item) {
        JsonObject u = server.caller(r);
        return new com.google.gson.JsonPrimitive(u != null && like(item, u) != null);
    }

    /** Whether any "x_ref"/"x_refs" field of the object names ref. */
    private static boolean refers(JsonObject o, String ref) {
        for (java.util.Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getKey().endsWith("_ref") && e.getValue().isJsonPrimitive() && ref.equals(e.getValue().getAsString())) return true;
            if (e.getKey().endsWith("_refs") && e.getValue().isJsonArray())
                for (JsonElement x : e.getValue().getAsJsonArray()) if (ref.equals(x.getAsString())) return true;
        }
        return false;
    }

    private List<JsonObject> where(String collection, String field, String value) {
        return matching(collection, x -> value != null && value.equals(str(x, field)));
    }

    private List<JsonObject> matching(String collection, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : store.all(collection)) if (test.test(x)) out.add(x);
        return out;
    }

    private JsonObject first(String collection, Predicate<JsonObject> test) {
        List<JsonObject> all = matching(collection, test);
        return all.isEmpty() ? null : all.get(0);
    }

    private JsonElement expand(JsonObject o) {
        return store.expand(o);
    }

    /** A page {next, previous, results} of the list from ?cursor= (an offset); next is null on the last page. */
    private JsonObject page(StubServer.Req r, List<JsonObject> items, java.util.function.Function<JsonObject, JsonElement> view, String pageSize) {
        return StubServer.page(r, items, view, pageSize, PAGE_SIZE);
    }

    private static JsonArray list(List<JsonObject> items, java.util.function.Function<JsonObject, JsonElement> view) {
        JsonArray a = new JsonArray();
        for (JsonObject x : items) a.add(view.apply(x));
        return a;
    }

    /** Orders by ?ordering= (a field, "-" first for descending: -timestamp, -stars, stars, -like_count); newest first by default. */
    private static List<JsonObject> sorted(List<JsonObject> items, String ordering) {
        String o = ordering == null || ordering.isEmpty() ? "-timestamp" : ordering;
        boolean desc = o.startsWith("-");
        String field = desc ? o.substring(1) : o;
        if (field.equals("ranking_score")) field = "like_count";
        final String f = field;
        List<JsonObject> out = new ArrayList<>(items);
        out.sort((a, b) -> {
            JsonElement x = a.has(f) ? a.get(f) : a.get("published"), y = b.has(f) ? b.get(f) : b.get("published");
            int c;
            if (x == null || x.isJsonNull() || y == null || y.isJsonNull()) c = Long.compare(a.get("id").getAsLong(), b.get("id").getAsLong());
            else if (x.getAsJsonPrimitive().isNumber()) c = Double.compare(x.getAsDouble(), y.getAsDouble());
            else c = x.getAsString().compareTo(y.getAsString());
            if (c == 0) c = Long.compare(a.get("id").getAsLong(), b.get("id").getAsLong());
            return desc ? -c : c;
        });
        return out;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> items) {
        return sorted(items, "-timestamp");
    }

    /** The stored image name of an upload (uploads/...), served by this server, as a URL; other values stay as they are. */
    private String image(StubServer.Req r, String image) {
        return image != null && store.find("uploads", "key", image) != null ? r.baseUrl() + "s3/" + image : image;
    }

    private static String ref(String collection, JsonObject o) {
        return collection + "/" + o.get("id").getAsLong();
    }

    private static long id(String ref) {
        return Long.parseLong(ref.substring(ref.lastIndexOf('/') + 1));
    }

    private static String now() {
        return Instant.now().toString();
    }
}
