package com.microblink;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.microblink.internal.Utility;

/**
 * This type represents a String and the confidence of the field result value.
 *
 * Some scan results can have confidence value less than 0 which means that confidence information is not available.
 */
public final class StringType implements Parcelable {

    /**
     * -1 marks confidence as unavailable when the single-argument constructor is used.
     */
    private float confidence = -1;

    private String value;

    /**
     * Constructs the String field result with set content and confidence which can not be accessed
     *
     * @param value String content of the field result.
     */
    public StringType(@Nullable String value) {
        // Confidence keeps its -1 default here.
        this.value = value;
    }

    /**
     * Constructs the String field result with set content and confidence which can be accessed
     *
     * @param value      String content of the field result.
     * @param confidence confidence value.
     */
    public StringType(@Nullable String value, float confidence) {
        this.confidence = confidence;
        this.value = value;
    }

    protected StringType(Parcel in) {
        // Read order (confidence, then value) must match writeToParcel.
        confidence = in.readFloat();
        value = in.readString();
    }

    /**
     * Returns the confidence value of the result.
     *
     * @return confidence value of the result.
     */
    public final float confidence() {
        return confidence;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Equality uses the value only, so two instances with the same text but different confidence
     * are equal.
     */
    @Override
    public final boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final StringType that = (StringType) o;

        // Two null values count as equal.
        return value != null ? value.equals(that.value) : that.value == null;
    }

    /**
     * Returns true if there is a result, otherwise false if there is no result.
     *
     * @return true if there is a result, otherwise false if there is no result.
     */
    public final boolean has() {
        // Both null and an empty string count as no result.
        return !Utility.isNullOrEmpty(value);
    }

    @Override
    public final int hashCode() {
        // Hashes the value only, consistent with equals ignoring confidence.
        return value != null ? value.hashCode() : 0;
    }


    @Override
    public final String toString() {
        return "StringType{" +
                "confidence=" + confidence +
                ", value='" + value + '\'' +
                '}';
    }

    /**
     * Returns the textual value of the field result.
     *
     * @return the textual value of the field result.
     */
    @Nullable
    public final String value() {
        return value;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(confidence);
        dest.writeString(value);
    }

    public static final Creator<StringType> CREATOR = new Creator<StringType>() {
        @Override
        public StringType createFromParcel(Parcel source) {
            return new StringType(source);
        }

        @Override
        public StringType[] newArray(int size) {
            return new StringType[size];
        }
    };
}
