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
import com.microblink.IntType;

import java.lang.reflect.Type;

/**
 * Reads a IntType written either as {"value": .., "confidence": ..} or as a bare value (confidence
 * 0), and writes the object form.
 */
final class IntValueTypeConverter implements JsonDeserializer<IntType>, JsonSerializer<IntType> {

    @Override
    public IntType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        if (json.isJsonObject()) {
            final JsonObject object = json.getAsJsonObject();
            final JsonElement value = object.get("value");
            final JsonElement confidence = object.get("confidence");
            return new IntType(value == null || value.isJsonNull() ? 0 : value.getAsInt(),
                    confidence == null || confidence.isJsonNull() ? 0f : confidence.getAsFloat());
        }
        return new IntType(json.getAsInt(), 0f);
    }

    @Override
    public JsonElement serialize(IntType src, Type typeOfSrc, JsonSerializationContext context) {
        if (src == null) {
            return JsonNull.INSTANCE;
        }
        final JsonObject object = new JsonObject();
        object.add("value", new JsonPrimitive(src.value()));
        object.addProperty("confidence", src.confidence());
        return object;
    }
}
