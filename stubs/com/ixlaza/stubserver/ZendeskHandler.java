// Stands in for Zendesk (the support desk the app's Zendesk stand-in, stubs/zendesk, files tickets with), under
// /zendesk/ on this server (the zendesk_url string, or the setting zendesk.url):
// - POST /zendesk/access/sdk/anonymous {"authentication":{"identifier":{"name","email","sdk_guid"}}} (header
//   Client-Identifier: the OAuth client id) registers the user and answers {"authentication":{"access_token"}}.
// - POST /zendesk/api/mobile/uploads.json?filename=NAME (the file's bytes, its Content-Type) keeps the file and
//   answers {"upload":{"token","attachment":{...}}}; GET /zendesk/attachments/token/TOKEN returns the bytes.
// - POST /zendesk/api/mobile/requests.json {"request":{"subject","comment":{"body","uploads":[tokens]},"ticket_form_id",
//   "custom_fields":[{"id","value"}],"tags"}} files a ticket from the user, its uploads attached; answers {"request"}.
// - GET /zendesk/api/v2/tickets.json lists the filed tickets (the agents' view).
// Both mobile calls need "Authorization: Bearer <access_token>" (401 otherwise); an unknown upload token is a 422.
// Store collections: zendesk_identities, zendesk_uploads, zendesk_tickets (written).
package com.ixlaza.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static com.ixlaza.stubserver.StubServer.fail;
import static com.ixlaza.stubserver.StubServer.obj;
import static com.ixlaza.stubserver.StubServer.str;

public final class ZendeskHandler {

    private final Store store;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private ZendeskHandler(StubServer server) {
        this.store = server.store;
    }

    /** Adds the Zendesk endpoints to the server. */
    public static void register(StubServer server) {
        ZendeskHandler h = new ZendeskHandler(server);
        server.route("POST", "/zendesk/access/sdk/anonymous", h::anonymous);
        server.route("POST", "/zendesk/api/mobile/uploads.json", h::upload);
        server.route("GET", "/zendesk/attachments/token/{token}", h::attachment);
        server.route("POST", "/zendesk/api/mobile/requests.json", h::request);
        server.route("GET", "/zendesk/api/v2/tickets.json", r -> obj("tickets", h.store.all("zendesk_tickets")));
    }

    private Object anonymous(StubServer.Req r) {
        JsonObject id = r.body().getAsJsonObject("authentication").getAsJsonObject("identifier");
        String token = UUID.randomUUID().toString().replace("-", "");
        store.insert("zendesk_identities", obj("name", str(id, "name"), "email", str(id, "email"), "sdk_guid", str(id, "sdk_guid"),
                "client_id", r.ex.getRequestHeaders().getFirst("Client-Identifier"), "access_token", token));
        return obj("authentication", obj("access_token", token));
    }

    /** The identity whose access token the request carries; 401 without one. */
    private JsonObject identity(StubServer.Req r) {
        JsonObject identity = store.find("zendesk_identities", "access_token", r.token());
        if (identity == null) throw fail(401, "Couldn't authenticate you");
        return identity;
    }

    private Object upload(StubServer.Req r) {
        identity(r);
        String token = UUID.randomUUID().toString().replace("-", "");
        JsonObject attachment = store.insert("zendesk_uploads", obj("token", token, "file_name", r.q("filename"),
                "content_type", r.ex.getRequestHeaders().getFirst("Content-Type"), "size", r.raw.length,
                "content_url", r.baseUrl() + "zendesk/attachments/token/" + token));
        files.put(token, r.raw);
        return obj("upload", obj("token", token, "attachment", attachment));
    }

    private Object attachment(StubServer.Req r) {
        JsonObject up = store.find("zendesk_uploads", "token", r.p("token"));
        if (up == null) return new StubServer.Raw(404, null, null);
        return new StubServer.Raw(200, str(up, "content_type"), files.get(r.p("token")));
    }

    private Object request(StubServer.Req r) {
        JsonObject requester = identity(r);
        JsonObject req = r.body().getAsJsonObject("request");
        JsonObject comment = req.has("comment") ? req.getAsJsonObject("comment") : new JsonObject();
        JsonArray attachments = new JsonArray();
        if (comment.has("uploads")) {
            for (JsonElement token : comment.getAsJsonArray("uploads")) {
                JsonObject up = store.find("zendesk_uploads", "token", token.getAsString());
                if (up == null) throw fail(422, "Attachment token " + token.getAsString() + " is invalid");
                attachments.add(up);
            }
        }
        JsonObject ticket = obj("subject", str(req, "subject"), "description", str(comment, "body"),
                "ticket_form_id", req.get("ticket_form_id"), "custom_fields", req.get("custom_fields"), "tags", req.get("tags"),
                "attachments", attachments, "requester", obj("name", str(requester, "name"), "email", str(requester, "email")),
                "status", "new", "created_at", Instant.now().toString());
        return obj("request", store.insert("zendesk_tickets", ticket));
    }
}
