// Stands in for the app's backend (which can't be had): the endpoints of photos and videos (jobs.md section 9): upload
// URLs for videos and covers, a product video, photo/video edits, product tags on a photo, comments on media and
// replies, photos of photo contests, social shares, deletion, and the
// photobooth assets (filters, frames, stickers, fonts) of the photo editor with the placeholder images they point at
// (stubs/seed/assets, served under /assets/); answered from the Store (collection "media",
// type "photo" or "video") and from what was posted. An uploaded file's key (see StubServer.uploadUrl) becomes its URL
// on this server.
package com.ixlaza.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.ixlaza.stubserver.StubServer.API;
import static com.ixlaza.stubserver.StubServer.fail;
import static com.ixlaza.stubserver.StubServer.obj;
import static com.ixlaza.stubserver.StubServer.str;

/**
 * Registers the photo and video routes on the given StubServer and answers them from its Store,
 * with a ListsHandler shared by all routes for lookups and comment views. Most edits go through
 * media, which answers 404 when the item's type differs, and then own, which answers 403 unless
 * the item's author_ref names the signed-in user. Posted file keys are checked against the uploads
 * collection and stored as baseUrl plus "s3/" plus the key, though a contest photo key starting
 * with "http" is kept as it is. Comments are paged ten at a time by a numeric offset cursor, and
 * an /assets/ name that normalizes outside the seed assets folder answers 404.
 */
final class MediaHandler {
    private static final String M = API + "/marketplace";
    private static final int PAGE_SIZE = 10;

    private final StubServer server;
    private final Store store;
    private final ListsHandler h;

    private MediaHandler(StubServer server) {
        this.server = server;
        this.store = server.store;
        this.h = new ListsHandler(server);
    }

    static void register(StubServer server) {
        new MediaHandler(server).routes();
    }

    private void routes() {
        server.route("GET", M + "/videos/video_upload_url", server::uploadUrl);
        server.route("GET", M + "/videos/cover_image_upload_url", r -> {
            JsonObject out = server.uploadUrl(r);
            // The cover becomes the video's thumbnail once uploaded: it is named now, the blob follows. (A media item
            // with an image is shown as a photo: InfMediaAdapter.)
            JsonObject video = media(r.q("pk"), "video");
            own(r, video);
            video.addProperty("thumbnail", r.baseUrl() + "s3/" + str(out, "filename"));
            return out;
        });
        server.route("POST", M + "/products/{id}/videos", r -> {
            JsonObject u = server.user(r);
            JsonObject p = h.get("products", r.p("id"));
            JsonObject b = r.body();
            if (str(b, "filename") == null || store.find("uploads", "key", str(b, "filename")) == null) throw fail(400, "Upload the video first.");
            JsonObject v = store.insert("media", obj("type", "video", "timestamp", ListsHandler.now(), "text", str(b, "text"),
                    "author_ref", "users/" + u.get("id").getAsLong(), "product_ref", "products/" + p.get("id").getAsLong(),
                    "file", r.baseUrl() + "s3/" + str(b, "filename"), "image", null, "like_count", 0, "tag_count", 1, "comment_count", 0));
            videoFields(v, b);
            return obj("id", v.get("id").getAsLong());
        });
        server.route("PATCH", M + "/videos/{id}", r -> {
            JsonObject v = own(r, media(r.p("id"), "video"));
            JsonObject b = r.body();
            synchronized (store) {
                if (str(b, "text") != null) v.addProperty("text", str(b, "text"));
                if (str(b, "filename") != null && store.find("uploads", "key", str(b, "filename")) != null)
                    v.addProperty("file", r.baseUrl() + "s3/" + str(b, "filename"));
                videoFields(v, b);
                // a video review's rating is its review's stars
                if (str(v, "review_ref") != null && b.has("rating") && !b.get("rating").isJsonNull())
                    h.get("reviews", ListsHandler.id(str(v, "review_ref")) + "").addProperty("stars", b.get("rating").getAsDouble());
            }
            return obj("id", v.get("id").getAsLong());
        });
        server.route("PATCH", M + "/photos/{id}", r -> {
            JsonObject m = own(r, media(r.p("id"), "photo"));
            if (str(r.body(), "text") != null) m.addProperty("text", str(r.body(), "text"));
            return null;
        });
        server.route("DELETE", M + "/media/{pk}/mine", r -> {
            JsonObject m = own(r, media(r.p("pk"), null));
            store.remove("media", m);
            return null;
        });

        // ---- product tags on a photo ----
        server.route("GET", M + "/photos/{pk}/tags", r -> {
            JsonObject m = media(r.p("pk"), "photo");
            JsonArray out = new JsonArray();
            for (JsonObject t : tags(m)) out.add(tag(t));
            return out;
        });
        server.route("POST", M + "/photos/{pk}/tags", r -> {
            JsonObject m = own(r, media(r.p("pk"), "photo"));
            JsonElement body = com.google.gson.JsonParser.parseString(new String(r.raw, java.nio.charset.StandardCharsets.UTF_8));
            if (!body.isJsonArray()) throw fail(400, "A list of tags is expected.");
            for (JsonObject t : tags(m)) store.remove("photo_tags", t);
            JsonArray out = new JsonArray();
            for (JsonElement e : body.getAsJsonArray()) {
                JsonObject t = e.getAsJsonObject();
                JsonObject p = h.get("products", t.get("product_id").getAsString());
                JsonObject stored = store.insert("photo_tags", obj("photo_ref", "media/" + m.get("id").getAsLong(), "product_ref", "products/" + p.get("id").getAsLong(),
                        "x_offset", t.get("x_offset").getAsDouble(), "y_offset", t.get("y_offset").getAsDouble(),
                        "product_recommendation_ids", t.has("product_recommendation_ids") ? t.get("product_recommendation_ids") : new JsonArray()));
                JsonObject v = tag(stored);
                v.addProperty("product_id", p.get("id").getAsLong());
                out.add(v);
            }
            m.addProperty("tag_count", out.size());
            return out;
        });
        server.route("POST", M + "/photos/{pk}/shares", r -> {
            JsonObject m = own(r, media(r.p("pk"), "photo"));
            JsonObject b = r.body();
            if (str(b, "text") != null) m.addProperty("text", str(b, "text")); // the caption goes with the share
            store.insert("shares", obj("item_ref", "media/" + m.get("id").getAsLong(), "text", str(b, "text"),
                    "providers", b.has("providers") ? b.get("providers") : new JsonArray(), "timestamp", ListsHandler.now()));
            return null;
        });
        server.route("POST", M + "/modules/{pk}/photos", r -> {
            // A photo posted to a photo-contest module: the photo, its caption and its tags.
            JsonObject u = server.user(r);
            JsonObject module = h.get("home_modules", r.p("pk")); // the contest is a home module (type 7)
            JsonObject b = r.body();
            String image = image(r, str(b, "image"));
            JsonObject m = store.insert("media", obj("type", "photo", "timestamp", ListsHandler.now(), "text", str(b, "text"),
                    "author_ref", "users/" + u.get("id").getAsLong(), "module_ref", "modules/" + module.get("id").getAsLong(),
                    "image", image, "like_count", 0, "tag_count", 0, "comment_count", 0));
            if (b.has("tags") && b.get("tags").isJsonArray()) {
                for (JsonElement e : b.getAsJsonArray("tags")) {
                    JsonObject t = e.getAsJsonObject();
                    store.insert("photo_tags", obj("photo_ref", "media/" + m.get("id").getAsLong(), "product_ref", "products/" + t.get("product_id").getAsLong(),
                            "x_offset", t.get("x_offset").getAsDouble(), "y_offset", t.get("y_offset").getAsDouble()));
                }
                m.addProperty("tag_count", b.getAsJsonArray("tags").size());
            }
            return obj("id", m.get("id").getAsLong());
        });

        // ---- comments on media ----
        for (String kind : new String[]{"photos", "videos"}) {
            String type = kind.equals("photos") ? "photo" : "video";
            server.route("GET", M + "/" + kind + "/{pk}/comments", r -> {
                JsonObject m = media(r.p("pk"), type);
                List<JsonObject> all = h.comments("media/" + m.get("id").getAsLong());
                if ("published".equals(r.q("ordering"))) java.util.Collections.reverse(all);
                int from = r.q("cursor") != null && r.q("cursor").matches("\\d+") ? Integer.parseInt(r.q("cursor")) : 0;
                int to = Math.min(all.size(), from + PAGE_SIZE);
                JsonArray results = new JsonArray();
                for (int i = from; i < to; i++) results.add(h.comment(r, all.get(i)));
                return obj("next", to < all.size() ? String.valueOf(to) : null, "previous", from > 0 ? String.valueOf(Math.max(0, from - PAGE_SIZE)) : null, "results", results);
            });
            server.route("POST", M + "/" + kind + "/{pk}/comments", r -> {
                JsonObject u = server.user(r);
                JsonObject m = media(r.p("pk"), type);
                String text = str(r.body(), "text");
                if (text == null || text.trim().isEmpty()) throw fail(400, "Please write a comment.");
                JsonObject c = store.insert("comments", obj("text", text, "published", ListsHandler.now(), "timestamp", ListsHandler.now(),
                        "user_ref", "users/" + u.get("id").getAsLong(), "parent_ref", "media/" + m.get("id").getAsLong(), "like_count", 0));
                m.addProperty("comment_count", h.comments("media/" + m.get("id").getAsLong()).size());
                JsonObject v = h.comment(r, c);
                v.addProperty("owner", true);
                return v;
            });
        }

        // ---- photobooth assets of the photo editor ----
        server.route("GET", "/assets/{name*}", r -> {
            // the placeholder files the seed points at (stubs/seed/assets: images, and the seeded video)
            java.nio.file.Path dir = java.nio.file.Paths.get(System.getProperty("stub.server.seed", "stubs/seed.json")).resolveSibling("seed").resolve("assets").toAbsolutePath().normalize();
            java.nio.file.Path f = dir.resolve(r.p("name")).normalize();
            if (!f.startsWith(dir) || !java.nio.file.Files.isRegularFile(f)) return new StubServer.Raw(404, null, null);
            return new StubServer.Raw(200, java.net.URLConnection.guessContentTypeFromName(f.toString()), java.nio.file.Files.readAllBytes(f));
        });
        server.route("GET", API + "/core/assets", r -> {
            // The assets of the activity or product asked for, plus those meant for every photo.
            JsonObject out = obj("filters", new JsonArray(), "frames", new JsonArray(), "stickers", new JsonArray(), "fonts", new JsonArray(), "disallow_text", false);
            for (JsonObject a : store.all("photobooth_assets")) {
                boolean forActivity = a.has("activity_id") && r.q("activity_id") != null && r.q("activity_id").equals(a.get("activity_id").getAsString());
                boolean forProduct = a.has("product_id") && r.q("product_id") != null && r.q("product_id").equals(a.get("product_id").getAsString());
                boolean general = !a.has("activity_id") && !a.has("product_id");
                if (!forActivity && !forProduct && !general) continue;
                out.getAsJsonArray(str(a, "kind")).add(obj("id", a.get("id").getAsLong(), "name", str(a, "name"), "url", r.url(str(a, "url"))));
                if (forActivity && a.has("disallow_text") && a.get("disallow_text").getAsBoolean()) out.addProperty("disallow_text", true);
            }
            return out;
        });
    }

    /** The video's rating, question, topic and length as posted (NewMedia). */
    private static void videoFields(JsonObject v, JsonObject b) {
        for (String k : new String[]{"rating", "question_id", "video_topic_id", "length"})
            if (b.has(k) && !b.get(k).isJsonNull()) v.add(k, b.get(k));
    }

    /** PhotoTag: {id, x_offset, y_offset, product, photo_id, product_recommendation_ids}. */
    private JsonObject tag(JsonObject t) {
        JsonObject v = store.expand(t).getAsJsonObject();
        v.remove("photo");
        v.addProperty("photo_id", ListsHandler.id(str(t, "photo_ref")));
        v.addProperty("x_offset", String.valueOf(t.get("x_offset").getAsDouble()));
        v.addProperty("y_offset", String.valueOf(t.get("y_offset").getAsDouble()));
        return v;
    }

    private List<JsonObject> tags(JsonObject m) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : store.all("photo_tags")) if (("media/" + m.get("id").getAsLong()).equals(str(t, "photo_ref"))) out.add(t);
        return out;
    }

    /** The media item of the given type (any type for null); 404 otherwise. */
    private JsonObject media(String pk, String type) {
        JsonObject m = h.get("media", pk);
        if (type != null && !type.equalsIgnoreCase(str(m, "type"))) throw fail(404, "Not found.");
        return m;
    }

    private JsonObject own(StubServer.Req r, JsonObject m) {
        JsonObject u = server.user(r);
        if (!("users/" + u.get("id").getAsLong()).equals(str(m, "author_ref"))) throw fail(403, "You do not have permission to perform this action.");
        return m;
    }

    /** An uploaded key becomes its URL here; 400 when nothing was uploaded under it. */
    private String image(StubServer.Req r, String key) {
        if (key == null) throw fail(400, "Upload the photo first.");
        if (key.startsWith("http")) return key;
        if (store.find("uploads", "key", key) == null) throw fail(400, "Upload the photo first.");
        return r.baseUrl() + "s3/" + key;
    }
}
