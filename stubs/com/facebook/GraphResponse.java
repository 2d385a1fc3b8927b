// Stand-in for the Facebook SDK's com.facebook.GraphResponse (host SDK, not built in here): the answer to a
// Graph API request: its JSON object, or the error when there is none.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {

    private final JSONObject jsonObject;
    private final String error;

    GraphResponse(JSONObject jsonObject, String error) {
        this.jsonObject = jsonObject;
        this.error = error;
    }
}
