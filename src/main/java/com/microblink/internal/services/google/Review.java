/*
 * Gson model of one review of a Google place; its fields are read here only by toString.
 */
package com.microblink.internal.services.google;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one review of a Google place.
 */
public final class Review {

    @SerializedName("author_name")
    private String authorName;
    /**
     * Absent rating and time stay 0, and absent author and text stay null.
     */
    @SerializedName("rating")
    private int rating;
    @SerializedName("text")
    private String text;
    @SerializedName("time")
    private long time;

    @Override
    public String toString() {
        return "Review{" + "authorName='" + authorName + '\'' + ", rating=" + rating + ", text='" + text + '\'' + ", time=" + time + '}';
    }
}
