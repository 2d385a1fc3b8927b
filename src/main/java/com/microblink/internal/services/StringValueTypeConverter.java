/*
 * Plugs StringType into ValueTypeConverter; unlike the numeric converters, a missing value stays
 * null rather than becoming a default.
 */
package com.microblink.internal.services;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;
import com.microblink.StringType;

final class StringValueTypeConverter extends ValueTypeConverter<StringType> {

    @Override
    StringType create(JsonElement value, float confidence) {
        return new StringType(value == null ? null : value.getAsString(), confidence);
    }

    @Override
    JsonElement value(StringType src) {
        // A null value goes out as JSON null, so a write and a later read both keep it null.
        return src.value() == null ? JsonNull.INSTANCE : new JsonPrimitive(src.value());
    }

    @Override
    float confidence(StringType src) {
        return src.confidence();
    }
}
