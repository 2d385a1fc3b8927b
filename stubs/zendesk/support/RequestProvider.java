// Stand-in for the Zendesk SDK's zendesk.support.RequestProvider (host SDK, not served here): files a ticket with the
// Zendesk account (POST <url>api/mobile/requests.json {"request":{"subject","comment":{"body","uploads"},
// "ticket_form_id","custom_fields":[{"id","value"}],"tags"}}); callbacks come on the main thread.
package zendesk.support;

import com.zendesk.service.ZendeskCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class RequestProvider {

    RequestProvider() {
    }

    public void createRequest(final CreateRequest request, final ZendeskCallback<Request> callback) {
        // The JSON answer is discarded and an empty Request is passed to onSuccess, so the caller
        // gets none of the filed ticket's fields, unlike the SDK, whose Request carries them, such
        // as its id.
        ZendeskCall.post("api/mobile/requests.json", "application/json", () -> {
            try {
                JSONObject comment = new JSONObject().put("body", request.description);
                if (request.attachments != null) comment.put("uploads", new JSONArray(request.attachments));
                JSONObject json = new JSONObject().put("subject", request.subject).put("comment", comment)
                        .put("ticket_form_id", request.ticketFormId);
                if (request.customFields != null) {
                    JSONArray fields = new JSONArray();
                    for (CustomField field : request.customFields) {
                        fields.put(new JSONObject().put("id", field.id).put("value", field.value == null ? JSONObject.NULL : field.value));
                    }
                    json.put("custom_fields", fields);
                }
                if (request.tags != null) {
                    JSONArray tags = new JSONArray();
                    for (String tag : request.tags) tags.put(tag == null ? JSONObject.NULL : tag);
                    json.put("tags", tags);
                }
                return new JSONObject().put("request", json).toString().getBytes(StandardCharsets.UTF_8);
            } catch (org.json.JSONException e) {
                throw new java.io.IOException(e);
            }
        }, json -> new Request(), callback);
    }
}
