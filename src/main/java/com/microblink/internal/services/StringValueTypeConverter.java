package com.microblink.internal.services;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.microblink.StringType;

import java.lang.reflect.Type;

/**
 * Reads a StringType written either as {"value": .., "confidence": ..} or as a bare value (confidence
 * 0), and writes the object form.
 */
final class StringValueTypeConverter implements JsonDeserializer<StringType>, JsonSerializer<StringType> {

    @Override
    public StringType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        if (json.isJsonObject()) {
            final JsonObject object = json.getAsJsonObject();
            final JsonElement value = object.get("value");
            final JsonElement confidence = object.get("confidence");
            return new StringType(value == null || value.isJsonNull() ? null : value.getAsString(),
                    confidence == null || confidence.isJsonNull() ? 0f : confidence.getAsFloat());
        }
        return new StringType(json.getAsString(), 0f);
    }

    @Override
    public JsonElement serialize(StringType src, Type typeOfSrc, JsonSerializationContext context) {
        if (src == null) {
            return JsonNull.INSTANCE;
        }
        final JsonObject object = new JsonObject();
        object.add("value", src.value() == null ? JsonNull.INSTANCE : new JsonPrimitive(src.value()));
        object.addProperty("confidence", src.confidence());
        return object;
    }
}
