/*
 * Holds one store record that Gson fills from JSON, binding each field to the snake_case key in
 * its SerializedName annotation, and exposes it through read-only accessors. The class has no
 * setters and no constructor, so fields change only through deserialization. A key missing from
 * the JSON leaves its string or array field null and its numeric field zero.
 */
package com.microblink.internal.services.store;

import com.google.gson.annotations.SerializedName;

public class Store {

    @SerializedName("score")
    private float score;
    @SerializedName("banner_id")
    private int bannerId;
    @SerializedName("google_place_id")
    private String googlePlaceId;
    /**
     * Latitude and longitude stay strings exactly as received, so a caller needing coordinates
     * must parse them and handle null or malformed text.
     */
    @SerializedName("store_latitude")
    private String latitude;
    @SerializedName("store_city")
    private String city;
    @SerializedName("merchant_name")
    private String merchantName;
    @SerializedName("store_address")
    private String storeAddress;
    @SerializedName("store_zip_code")
    private String zipCode;
    @SerializedName("id")
    private int id;
    @SerializedName("store_country")
    private String country;
    @SerializedName("agg_data_id")
    private String aggDataId;
    @SerializedName("store_longitude")
    private String longitude;
    @SerializedName("banner_name")
    private String bannerName;
    /**
     * Filled from a JSON array; the accessor below hands out this same array, so a caller's
     * changes to it are visible here.
     */
    @SerializedName("store_types")
    private String[] storeTypes;
    @SerializedName("store_phone_number")
    private String storePhoneNumber;
    @SerializedName("store_manager_name")
    private String storeManagerName;
    @SerializedName("category")
    private String category;
    @SerializedName("store_name")
    private String storeName;
    @SerializedName("store_location_number")
    private int storeLocationNumber;
    @SerializedName("store_state")
    private String storeState;
    @SerializedName("yelp_place_id")
    private String yelpPlaceId;

    public String aggDataId() {
        return aggDataId;
    }

    public int bannerId() {
        return bannerId;
    }

    public String bannerName() {
        return bannerName;
    }

    public String category() {
        return category;
    }

    public String googlePlaceId() {
        return googlePlaceId;
    }

    public int id() {
        return id;
    }

    public String latitude() {
        return latitude;
    }

    public String longitude() {
        return longitude;
    }

    public String merchantName() {
        return merchantName;
    }

    public float score() {
        return score;
    }

    public String storeAddress() {
        return storeAddress;
    }

    /**
     * Accessor names and field names differ here: storeCity returns the field city, which is bound
     * to the key store_city; storeCountry and storeZipCode follow the same pattern.
     */
    public String storeCity() {
        return city;
    }

    public String storeCountry() {
        return country;
    }

    public int storeLocationNumber() {
        return storeLocationNumber;
    }

    public String storeManagerName() {
        return storeManagerName;
    }

    public String storeName() {
        return storeName;
    }

    public String storePhoneNumber() {
        return storePhoneNumber;
    }

    public String storeState() {
        return storeState;
    }

    public String[] storeTypes() {
        return storeTypes;
    }

    public String storeZipCode() {
        return zipCode;
    }

    @Override
    public String toString() {
        // Prints only part of the record: aggDataId, bannerName, category, country, googlePlaceId,
        // merchantName, storeTypes and yelpPlaceId are left out, and storeLocationNumber is quoted
        // like the strings even though it is an int.
        return "Store{" +
                "id=" + id +
                ", bannerId=" + bannerId +
                ", storeLocationNumber='" + storeLocationNumber + '\'' +
                ", storePhoneNumber='" + storePhoneNumber + '\'' +
                ", storeAddress='" + storeAddress + '\'' +
                ", storeCity='" + city + '\'' +
                ", storeState='" + storeState + '\'' +
                ", storeZipCode='" + zipCode + '\'' +
                ", storeManagerName='" + storeManagerName + '\'' +
                ", storeName='" + storeName + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", score=" + score +
                '}';
    }

    public String yelpPlaceId() {
        return yelpPlaceId;
    }

}
