// Stands in for the click tracking of the emails Braze sends: GET /ls/click?upn=TOKEN answers 302 with the
// Location of the link stored under that token (collection braze_links {upn, url}, from the seed); an unknown token
// is a 404. The app reaches the click host through the JVM's proxy setting
// (http.proxyHost/http.proxyPort = this machine), the request keeping the link's own host and path.
package com.ixlaza.stubserver;

import com.google.gson.JsonObject;

import static com.ixlaza.stubserver.StubServer.str;

public final class BrazeHandler {

    private BrazeHandler() {
    }

    /** Adds the click-tracking endpoint to the server. */
    public static void register(StubServer server) {
        server.route("GET", "/ls/click", r -> {
            JsonObject link = server.store.find("braze_links", "upn", r.q("upn"));
            if (link == null) return new StubServer.Raw(404, null, null);
            r.ex.getResponseHeaders().set("Location", str(link, "url"));
            return new StubServer.Raw(302, null, null);
        });
    }
}
