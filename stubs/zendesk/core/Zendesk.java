// Stand-in for the Zendesk SDK's zendesk.core.Zendesk (host SDK, not served here): keeps the account settings and the
// identity it is given, and signs the support calls in: on the first call it registers the anonymous identity
// (POST <url>access/sdk/anonymous, header Client-Identifier: the OAuth client id) and sends the access token it gets
// with every later call. The account URL is the one init is given (the app passes its zendesk_url string), or the
// setting zendesk.url (a system property) when that is set.
package zendesk.core;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public enum Zendesk {
    INSTANCE;

    private String zendeskUrl;
    private String applicationId;
    private String oauthClientId;
    private Identity identity;
    private String sdkGuid;
    private String accessToken;

    public void init(Context context, String zendeskUrl, String applicationId, String oauthClientId) {
        String url = System.getProperty("zendesk.url", zendeskUrl);
        this.zendeskUrl = url.endsWith("/") ? url : url + "/";
        this.applicationId = applicationId;
        this.oauthClientId = oauthClientId;
        this.sdkGuid = UUID.randomUUID().toString();
        this.accessToken = null;
    }

    public void setIdentity(Identity identity) {
        this.identity = identity;
        this.accessToken = null;
    }

    /**
     * Used by the Support stand-in (off the main thread): a connection for method to path under the account URL,
     * signed in as the identity.
     */
    public HttpURLConnection openConnection(String method, String path) throws IOException {
        String token;
        synchronized (this) {
            if (accessToken == null) accessToken = register();
            token = accessToken;
        }
        HttpURLConnection connection = connect(method, path);
        connection.setRequestProperty("Authorization", "Bearer " + token);
        return connection;
    }

    private HttpURLConnection connect(String method, String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(zendeskUrl + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Client-Identifier", oauthClientId);
        return connection;
    }

    private String register() throws IOException {
        AnonymousIdentity anonymous = (AnonymousIdentity) identity;
        try {
            JSONObject identifier = new JSONObject().put("sdk_guid", sdkGuid);
            if (anonymous != null) identifier.put("name", anonymous.name).put("email", anonymous.email);
            byte[] body = new JSONObject().put("authentication", new JSONObject().put("identifier", identifier))
                    .toString().getBytes(StandardCharsets.UTF_8);
            HttpURLConnection connection = connect("POST", "access/sdk/anonymous");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            if (connection.getResponseCode() >= 400) {
                throw new IOException("Zendesk sign-in failed: " + connection.getResponseCode() + " " + connection.getResponseMessage());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) text.write(buffer, 0, n);
                return new JSONObject(text.toString("UTF-8")).getJSONObject("authentication").getString("access_token");
            }
        } catch (JSONException e) {
            throw new IOException("Zendesk sign-in answer unreadable", e);
        }
    }
}
