/*
 * Plugs IntType into ValueTypeConverter, reading the JSON value as an int and writing it back as a
 * JSON number.
 */
package com.microblink.internal.services;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.microblink.IntType;

final class IntValueTypeConverter extends ValueTypeConverter<IntType> {

    @Override
    IntType create(JsonElement value, float confidence) {
        // An absent or JSON null value yields 0, so this never returns null.
        return new IntType(value == null ? 0 : value.getAsInt(), confidence);
    }

    @Override
    JsonElement value(IntType src) {
        return new JsonPrimitive(src.value());
    }

    @Override
    float confidence(IntType src) {
        return src.confidence();
    }
}
