/*
 * Lets Gson rebuild an android Uri from a JSON string, pairing with UriSerializer.
 */
package com.ixlaza.model.draftrequest;

import android.net.Uri;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class UriDeserializer implements JsonDeserializer<Uri> {
    @Override
    public Uri deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // getAsString throws if the element is not a primitive, for example a JSON object.
        return Uri.parse(json.getAsString());
    }
}
