/*
 * Plugs FloatType into the shared ValueTypeConverter, reading the value as a float and writing it
 * back as a JSON number.
 */
package com.microblink.internal.services;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.microblink.FloatType;

final class FloatValueTypeConverter extends ValueTypeConverter<FloatType> {

    @Override
    FloatType create(JsonElement value, float confidence) {
        // A null value, absent or JSON null in the object form, gives 0 rather than a null result.
        return new FloatType(value == null ? 0 : value.getAsFloat(), confidence);
    }

    @Override
    JsonElement value(FloatType src) {
        return new JsonPrimitive(src.value());
    }

    @Override
    float confidence(FloatType src) {
        return src.confidence();
    }
}
