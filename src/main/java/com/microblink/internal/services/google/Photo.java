/*
 * Gson model of one photo entry: its pixel dimensions, attribution strings and reference string.
 * Each value is read from its snake_case JSON key and returned as stored.
 */
package com.microblink.internal.services.google;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class Photo {

    /**
     * Height and width are longs that stay 0 when their key is absent, so 0 means unknown rather
     * than a real size.
     */
    @SerializedName("height")
    private long height;

    @SerializedName("html_attributions")
    private List<String> htmlAttrs;

    @SerializedName("photo_reference")
    private String photoReference;

    @SerializedName("width")
    private long width;

    public final long height() {
        return height;
    }

    public final List<String> htmlAttrs() {
        return htmlAttrs;
    }

    public final String photoReference() {
        return photoReference;
    }

    @Override
    public final String toString() {
        return "Photo{" +
            "height=" + height +
            ", htmlAttrs=" + htmlAttrs +
            ", photoReference='" + photoReference + '\'' +
            ", width=" + width +
            '}';
    }

    public final long width() {
        return width;
    }
}
