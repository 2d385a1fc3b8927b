// Stand-in for the AWS AppSync Android client (com.amazonaws:aws-android-sdk-appsync, not served by any registry here):
// writes an operation's variables into the JSON "variables" object of the request.
package com.amazonaws.mobileconnectors.appsync;

import com.apollographql.apollo.api.InputFieldWriter;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

final class JsonInputFieldWriter implements InputFieldWriter {
    private final JSONObject out;

    JsonInputFieldWriter(JSONObject out) {
        this.out = out;
    }

    @Override
    public void writeString(String fieldName, String value) throws IOException {
        put(fieldName, value);
    }

    @Override
    public void writeInt(String fieldName, Integer value) throws IOException {
        put(fieldName, value);
    }

    private void put(String fieldName, Object value) throws IOException {
        try {
            out.put(fieldName, value != null ? value : JSONObject.NULL);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
