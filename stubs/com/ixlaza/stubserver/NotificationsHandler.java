// Stands in for the app's backend (which can't be had): the notification centre, push-click tracking, content reports
// and the web pages of the stub API server.
// - GET .../notifications/messages?cursor= answers a MessageListWithCursor {results, next, previous}: the signed-in
//   user's notification_messages {user_id, status, live, uri, profile_uri, image_url, rich_text, title, ...}, newest
//   first, PAGE_SIZE a page (the cursor is the offset of the page). PATCH .../notifications/messages/{id} (form "status")
//   sets a message's status ("R" = read); POST .../notifications/messages/viewed {timestamp} records when the list was
//   seen; GET .../notifications/messages/count answers {unread}: the messages not read and newer than that.
// - POST .../notifications/tpns/{uuid}/open, .../custommessages/{tracking_id}/open, .../simpletracking/clicks record a
//   push or link click in push_clicks.
// - GET /api/v3.0/accounts/me/following/notifications?cursor= answers a FollowerMessageListWithCursor {results, next}:
//   what the users the signed-in user follows (follows {user_id, followed_user_id}) posted: their reviews and questions,
//   newest first, each {timestamp, type, message, image_url, url, followed_user_id}.
// - POST .../report/ stores the posted ReportContentRequestBody in reports, with the reporting user; GET .../report/ lists
//   the signed-in user's reports.
// - GET .../marketplace/photos/image_upload_url: an upload URL as StubServer's other upload-url endpoints.
// - GET /p/{slug} answers the HTML page of pages {slug, title, html} (the pages the in-app browser shows).
package com.ixlaza.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.ixlaza.stubserver.StubServer.API;
import static com.ixlaza.stubserver.StubServer.obj;
import static com.ixlaza.stubserver.StubServer.str;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class NotificationsHandler {
    static final int PAGE_SIZE = 20;

    private final StubServer server;
    private final Store store;

    private NotificationsHandler(StubServer server) {
        this.server = server;
        this.store = server.store;
    }

    /** Adds the notification, push-click, following-feed, report, photo upload-url and page endpoints to the server. */
    public static void register(StubServer server) {
        NotificationsHandler h = new NotificationsHandler(server);
        server.route("GET", API + "/notifications/messages", h::messages);
        server.route("GET", API + "/notifications/messages/count", h::count);
        server.route("POST", API + "/notifications/messages/viewed", h::viewed);
        server.route("PATCH", API + "/notifications/messages/{id}", h::status);
        server.route("POST", API + "/notifications/tpns/{uuid}/open", r -> h.click(r, "tpn_uuid", r.p("uuid")));
        server.route("POST", API + "/notifications/custommessages/{tracking_id}/open", r -> h.click(r, "tracking_id", r.p("tracking_id")));
        server.route("POST", API + "/notifications/simpletracking/clicks", r -> h.click(r, "url", str(r.body(), "url")));
        server.route("GET", API + "/accounts/me/following/notifications", h::followingFeed);
        server.route("POST", API + "/report/", h::report);
        server.route("GET", API + "/report/", h::myReports);
        server.route("GET", API + "/marketplace/photos/image_upload_url", server::uploadUrl);
        server.route("GET", "/p/{slug}", h::page);
    }

    // ---- the notification centre ----

    private List<JsonObject> messagesOf(long userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : store.all("notification_messages")) if (m.get("user_id").getAsLong() == userId) list.add(m);
        list.sort(Comparator.comparing((JsonObject m) -> str(m, "live")).reversed());
        return list;
    }

    private Object messages(StubServer.Req r) {
        List<JsonObject> list = messagesOf(server.user(r).get("id").getAsLong());
        int from = offset(r.q("cursor"));
        int to = Math.min(list.size(), from + PAGE_SIZE);
        JsonArray results = new JsonArray();
        for (JsonObject m : list.subList(from, to)) {
            JsonObject out = store.expand(m).getAsJsonObject();
            out.remove("user_id");
            results.add(out);
        }
        return obj("results", results, "next", to < list.size() ? String.valueOf(to) : null,
                "previous", from > 0 ? String.valueOf(Math.max(0, from - PAGE_SIZE)) : null);
    }

    private Object count(StubServer.Req r) {
        JsonObject u = server.user(r);
        String seen = str(u, "messages_viewed_at");
        int unread = 0;
        for (JsonObject m : messagesOf(u.get("id").getAsLong())) {
            boolean read = str(m, "status") != null && str(m, "status").contains("R");
            if (!read && (seen == null || str(m, "live").compareTo(seen) > 0)) unread++;
        }
        return obj("unread", unread);
    }

    private Object viewed(StubServer.Req r) {
        JsonObject u = server.user(r);
        synchronized (store) {
            u.addProperty("messages_viewed_at", Instant.now().toString());
        }
        return null;
    }

    private Object status(StubServer.Req r) {
        long me = server.user(r).get("id").getAsLong();
        JsonObject m = r.p("id").matches("\\d+") ? store.get("notification_messages", Long.parseLong(r.p("id"))) : null;
        if (m == null || m.get("user_id").getAsLong() != me) throw StubServer.fail(404, "Not found.");
        synchronized (store) {
            m.addProperty("status", str(r.body(), "status"));
        }
        return null;
    }

    private Object click(StubServer.Req r, String field, String value) {
        JsonObject click = r.body();
        click.addProperty(field, value);
        click.addProperty("clicked_at", Instant.now().toString());
        store.insert("push_clicks", click);
        return null;
    }

    // ---- what followed users posted ----

    private Object followingFeed(StubServer.Req r) {
        long me = server.user(r).get("id").getAsLong();
        List<Long> followed = new ArrayList<>();
        for (JsonObject f : store.all("follows")) if (f.get("user_id").getAsLong() == me) followed.add(f.get("followed_user_id").getAsLong());
        List<JsonObject> feed = new ArrayList<>();
        for (String kind : new String[]{"reviews", "questions"}) {
            for (JsonObject post : store.all(kind)) {
                String author = str(post, "author_ref");
                if (author == null || !followed.contains(Long.parseLong(author.substring(author.lastIndexOf('/') + 1)))) continue;
                feed.add(feedItem(kind, post));
            }
        }
        feed.sort(Comparator.comparing((JsonObject n) -> String.valueOf(str(n, "timestamp"))).reversed());
        int from = offset(r.q("cursor"));
        int to = Math.min(feed.size(), from + PAGE_SIZE);
        JsonArray results = new JsonArray();
        for (JsonObject n : feed.subList(from, to)) results.add(n);
        return obj("results", results, "next", to < feed.size() ? String.valueOf(to) : null);
    }

    private JsonObject feedItem(String kind, JsonObject post) {
        JsonObject expanded = store.expand(post).getAsJsonObject();
        JsonObject author = expanded.getAsJsonObject("author");
        JsonObject product = expanded.has("product") ? expanded.getAsJsonObject("product") : new JsonObject();
        String name = str(author, "short_name") != null ? str(author, "short_name") : str(author, "username");
        String productName = str(product, "name") != null ? str(product, "name") : "";
        String message = kind.equals("reviews") ? name + " reviewed " + productName : name + " asked a question about " + productName;
        return obj("timestamp", str(post, "timestamp"), "type", kind.equals("reviews") ? "review" : "question", "message", message,
                "image_url", str(product, "image"), "url", product.has("id") ? "ixlaza://products/" + product.get("id").getAsLong() : null,
                "followed_user_id", author.get("id").getAsLong());
    }

    // ---- reports ----

    private Object report(StubServer.Req r) {
        JsonObject report = r.body();
        report.addProperty("user_id", server.user(r).get("id").getAsLong());
        report.addProperty("created_at", Instant.now().toString());
        store.insert("reports", report);
        return null;
    }

    private Object myReports(StubServer.Req r) {
        long me = server.user(r).get("id").getAsLong();
        JsonArray list = new JsonArray();
        for (JsonObject report : store.all("reports")) if (report.get("user_id").getAsLong() == me) list.add(report);
        return list;
    }

    // ---- pages for the in-app browser ----

    private Object page(StubServer.Req r) {
        JsonObject page = store.find("pages", "slug", r.p("slug"));
        if (page == null) return new StubServer.Raw(404, null, null);
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + str(page, "title") + "</title></head><body>"
                + str(page, "html") + "</body></html>";
        return new StubServer.Raw(200, "text/html; charset=utf-8", html.getBytes(UTF_8));
    }

    private static int offset(String cursor) {
        return cursor != null && cursor.matches("\\d+") ? Integer.parseInt(cursor) : 0;
    }
}
