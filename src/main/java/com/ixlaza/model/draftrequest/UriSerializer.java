/*
 * Lets Gson write an android Uri as a JSON string, which UriDeserializer parses back.
 */
package com.ixlaza.model.draftrequest;

import android.net.Uri;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class UriSerializer implements JsonSerializer<Uri> {
    @Override
    public JsonElement serialize(Uri src, Type typeOfSrc, JsonSerializationContext context) {
        // Uses the Uri's string form, which Uri.parse turns back into a Uri.
        return new JsonPrimitive(src.toString());
    }
}
