/*
 * Null-tolerant helpers for reading and building FloatType, IntType and StringType values. Each
 * reader returns the wrapped confidence or value when the object is non-null and a fallback
 * otherwise: confidence falls back to -1.0f, numeric values to 0, and strings to null, unless a
 * default is passed. The valueOf methods create new typed values.
 */
package com.microblink;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Type utility class.
 */
public final class TypeValueUtils {
    
    /**
     * A negative confidence marks confidence as unavailable, matching the -1 default in
     * StringType.
     */
    private static final float DEFAULT_FLOAT_VALUE = -1.0f;
    private static final float ZERO_FLOAT_VALUE = 0.0f;

    private TypeValueUtils() {
    }

    /**
     * Example: confidence((FloatType) null) gives -1.0f, while a non-null argument gives its
     * confidence unchanged.
     */
    public static float confidence(FloatType type) {
        return confidence(type, DEFAULT_FLOAT_VALUE);
    }

    public static float confidence(FloatType type, float defaultValue) {
        return type != null ? type.confidence() : defaultValue;
    }

    public static float confidence(IntType type) {
        return confidence(type, DEFAULT_FLOAT_VALUE);
    }

    public static float confidence(IntType type, float defaultValue) {
        return type != null ? type.confidence() : defaultValue;
    }

    public static float confidence(StringType type) {
        return confidence(type, DEFAULT_FLOAT_VALUE);
    }

    public static float confidence(StringType type, float defaultValue) {
        return type != null ? type.confidence() : defaultValue;
    }

    public static float value(FloatType type) {
        return value(type, ZERO_FLOAT_VALUE);
    }

    public static float value(FloatType type, float defaultValue) {
        return type != null ? type.value() : defaultValue;
    }

    public static int value(IntType type) {
        return value(type, 0);
    }

    public static int value(IntType type, int defaultValue) {
        return type != null ? type.value() : defaultValue;
    }

    /**
     * Returns null both for a null type and for a StringType that holds null.
     */
    @Nullable
    public static String value(StringType type) {
        return value(type, null);
    }

    @Nullable
    public static String value(StringType type, String defaultValue) {
        return type != null ? type.value() : defaultValue;
    }

    @NonNull
    public static FloatType valueOf(float value, float confidence) {
        return new FloatType(value, confidence);
    }

    @NonNull
    public static IntType valueOf(int value, float confidence) {
        return new IntType(value, confidence);
    }

    /**
     * Uses confidence 0.0f, unlike the single-argument StringType constructor, which leaves
     * confidence at -1.
     */
    @NonNull
    public static StringType valueOf(@Nullable String value) {
        return valueOf(value, ZERO_FLOAT_VALUE);
    }

    @NonNull
    public static StringType valueOf(String value, float confidence) {
        return new StringType(value, confidence);
    }

}
