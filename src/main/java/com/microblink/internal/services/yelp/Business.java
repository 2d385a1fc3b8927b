/*
 * Holds one business entry from a Yelp business search, filled by Gson from the JSON keys named in
 * each SerializedName annotation. It nests Category, Coordinate and Location objects and exposes
 * everything through read-only accessors. The class is final and has no setters, so values change
 * only through deserialization. Missing keys leave objects and arrays null, numbers zero and
 * isClosed false.
 */
package com.microblink.internal.services.yelp;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public final class Business {

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("image_url")
    private String imageUrl;
    /**
     * Bound to is_closed; note that its accessor below is spelled isclosed with a lowercase c.
     */
    @SerializedName("is_closed")
    private boolean isClosed;
    @SerializedName("url")
    private String url;
    @SerializedName("review_count")
    private int reviewCount;
    @SerializedName("categories")
    private Category[] categories;
    @SerializedName("rating")
    private double rating;
    @SerializedName("coordinates")
    private Coordinate coordinates;
    @SerializedName("transactions")
    private String[] transactions;
    /**
     * Kept as the raw string from the response rather than a number.
     */
    @SerializedName("price")
    private String price;
    @SerializedName("location")
    private Location location;
    @SerializedName("phone")
    private String phone;
    @SerializedName("display_phone")
    private String displayPhone;

    /**
     * The array accessors return the stored arrays themselves, so callers share them with this
     * object.
     */
    public final Category[] categories() {
        return categories;
    }

    public final Coordinate coordinates() {
        return coordinates;
    }

    public final String displayPhone() {
        return displayPhone;
    }

    public final String id() {
        return id;
    }

    public final String imageUrl() {
        return imageUrl;
    }

    public final boolean isclosed() {
        return isClosed;
    }

    public final Location location() {
        return location;
    }

    public final String name() {
        return name;
    }

    public final String phone() {
        return phone;
    }

    public final String price() {
        return price;
    }

    public final double rating() {
        return rating;
    }

    public final int reviewCount() {
        return reviewCount;
    }

    public final String[] transactions() {
        return transactions;
    }

    public final String url() {
        return url;
    }

    @Override
    public final String toString() {
        // Arrays.toString is used for categories and transactions so their elements print, rather
        // than the array identity; each Category and Coordinate prints through its own toString.
        return "Business{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", isClosed=" + isClosed +
                ", url='" + url + '\'' +
                ", reviewCount=" + reviewCount +
                ", categories=" + Arrays.toString(categories) +
                ", rating=" + rating +
                ", coordinates=" + coordinates +
                ", transactions=" + Arrays.toString(transactions) +
                ", price='" + price + '\'' +
                ", location=" + location +
                ", phone='" + phone + '\'' +
                ", displayPhone='" + displayPhone + '\'' +
                '}';
    }

}
