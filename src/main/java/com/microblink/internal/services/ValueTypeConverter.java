package com.microblink.internal.services;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Reads a value type (FloatType, IntType, StringType) written either as {"value": .., "confidence": ..} or as a bare
 * value (confidence 0), and writes the object form.
 */
abstract class ValueTypeConverter<T> implements JsonDeserializer<T>, JsonSerializer<T> {

    /**
     * The value type of value (null when it is missing or JSON null) and confidence.
     */
    abstract T create(JsonElement value, float confidence);

    abstract JsonElement value(T src);

    abstract float confidence(T src);

    @Override
    public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        if (json.isJsonObject()) {
            final JsonObject object = json.getAsJsonObject();
            final JsonElement value = object.get("value");
            final JsonElement confidence = object.get("confidence");
            return create(value == null || value.isJsonNull() ? null : value,
                    confidence == null || confidence.isJsonNull() ? 0f : confidence.getAsFloat());
        }
        return create(json, 0f);
    }

    @Override
    public JsonElement serialize(T src, Type typeOfSrc, JsonSerializationContext context) {
        if (src == null) {
            return JsonNull.INSTANCE;
        }
        final JsonObject object = new JsonObject();
        object.add("value", value(src));
        object.addProperty("confidence", confidence(src));
        return object;
    }
}
