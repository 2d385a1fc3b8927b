/*
 * Gson model of one place entry, such as those listed by NearbySearchResults, with each field
 * filled from the snake_case key named in its annotation. Nested keys become AddressComponents,
 * Geometry, OpeningHours, Photo, Review and Viewport objects, and primitives fall back to zero
 * when absent. Each getter returns its field directly, and toString prints all twenty-two fields,
 * handing nested objects and lists to their own toString.
 */
package com.microblink.internal.services.google;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class Result {

    /**
     * This is null when the key is absent. The getter returns this same list, so a caller that
     * edits it changes this object.
     */
    @SerializedName("address_components")
    private List<AddressComponents> addressComponents;

    @SerializedName("adr_address")
    private String adrAddress;

    @SerializedName("formatted_address")
    private String formattedAddress;

    /**
     * Two phone forms are kept side by side, "formatted_phone_number" here and
     * "international_phone_number" below; each is null when its key is missing.
     */
    @SerializedName("formatted_phone_number")
    private String formattedNumber;

    @SerializedName("geometry")
    private Geometry geometry;

    @SerializedName("icon")
    private String icon;

    @SerializedName("id")
    private String id;

    @SerializedName("international_phone_number")
    private String internationalPhoneNumber;

    @SerializedName("name")
    private String name;

    /**
     * This is null when the entry has no "opening_hours" object, so callers must check it before
     * calling isopenNow().
     */
    @SerializedName("opening_hours")
    private OpeningHours openingHours;

    @SerializedName("photos")
    private List<Photo> photos;

    /**
     * Stays 0 without a "price_level" key, which cannot be told apart from a reported level of 0.
     */
    @SerializedName("price_level")
    private int priceLevel;

    @SerializedName("place_id")
    private String placeId;

    /**
     * Read as a float; a missing "rating" leaves 0.0f.
     */
    @SerializedName("rating")
    private float rating;

    @SerializedName("reference")
    private String reference;

    @SerializedName("reviews")
    private List<Review> reviews;


    @SerializedName("scope")
    private String scope;

    @SerializedName("types")
    private List<String> types;

    /**
     * A plain int copied from "utc_offset"; it is 0 both when the key is absent and when the
     * offset is zero.
     */
    @SerializedName("utc_offset")
    private int utcOffset;

    @SerializedName("vicinity")
    private String vicinity;

    /**
     * Read from a top-level "viewport" key of the entry, separate from the geometry object.
     */
    @SerializedName("viewport")
    private Viewport viewport;

    @SerializedName("website")
    private String website;

    public final List<AddressComponents> addressComponents() {
        return addressComponents;
    }

    public final String adrAddress() {
        return adrAddress;
    }

    public final String formattedAddress() {
        return formattedAddress;
    }

    public final String formattedNumber() {
        return formattedNumber;
    }

    public final Geometry geometry() {
        return geometry;
    }

    public final String icon() {
        return icon;
    }

    public final String id() {
        return id;
    }

    public final String internationalPhoneNumber() {
        return internationalPhoneNumber;
    }

    public final String name() {
        return name;
    }

    public final OpeningHours openingHours() {
        return openingHours;
    }

    public final List<Photo> photos() {
        return photos;
    }

    public final String placeId() {
        return placeId;
    }

    public final int priceLevel() {
        return priceLevel;
    }

    public final float rating() {
        return rating;
    }

    public final String reference() {
        return reference;
    }

    public final List<Review> reviews() {
        return reviews;
    }

    public final String scope() {
        return scope;
    }

    /**
     * String fields are printed in single quotes and numbers, lists and nested objects without
     * quotes, so a null string shows as 'null'.
     */
    @Override
    public final String toString() {
        return "Result{" +
            "formattedAddress='" + formattedAddress + '\'' +
            ", geometry=" + geometry +
            ", icon='" + icon + '\'' +
            ", id='" + id + '\'' +
            ", name='" + name + '\'' +
            ", openingHours=" + openingHours +
            ", photos=" + photos +
            ", placeId='" + placeId + '\'' +
            ", rating=" + rating +
            ", reference='" + reference + '\'' +
            ", scope='" + scope + '\'' +
            ", types=" + types +
            ", vicinity='" + vicinity + '\'' +
            ", viewport=" + viewport +
            ", addressComponents=" + addressComponents +
            ", adrAddress='" + adrAddress + '\'' +
            ", formattedNumber='" + formattedNumber + '\'' +
            ", internationalPhoneNumber='" + internationalPhoneNumber + '\'' +
            ", priceLevel=" + priceLevel +
            ", reviews=" + reviews +
            ", utcOffset=" + utcOffset +
            ", website='" + website + '\'' +
            '}';
    }

    public final List<String> types() {
        return types;
    }

    public final int utcOffset() {
        return utcOffset;
    }

    public final String vicinity() {
        return vicinity;
    }

    public final Viewport viewport() {
        return viewport;
    }

    public final String website() {
        return website;
    }
}
