/*
 * Describes a merchant offer with images, a url, a price kept as text, and cashback and star
 * fields filled from JSON. getPrice parses the price into a number, and the Parcel methods copy
 * the eight string fields in order.
 */
package com.ixlaza.model.marketplace.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Merchant implements Parcelable {
    public String slug;
    public String name;
    public String image;
    public String small_image;
    public String medium_image;
    public String large_image;
    public String url;
    /**
     * Kept as the raw string and read through getPrice.
     */
    private String price;

    @SerializedName("cashback_percentage")
    public double cashbackPercentage;

    @SerializedName("cashback_up_to_percentage")
    public double cashbackUpToPercentage;

    public float average_stars;

    /**
     * Parses price into a Float. A null or non-numeric price is caught and yields Float.MAX_VALUE,
     * so it compares as larger than any parsed price. For example, "12.5" gives 12.5, while "N/A"
     * gives Float.MAX_VALUE.
     */
    public Float getPrice() {
        try {
            return Float.valueOf(price);
        } catch (Exception e) {
            return Float.MAX_VALUE;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.slug);
        dest.writeString(this.name);
        dest.writeString(this.image);
        dest.writeString(this.small_image);
        dest.writeString(this.medium_image);
        dest.writeString(this.large_image);
        dest.writeString(this.url);
        dest.writeString(this.price);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected Merchant(Parcel in) {
        this.slug = in.readString();
        this.name = in.readString();
        this.image = in.readString();
        this.small_image = in.readString();
        this.medium_image = in.readString();
        this.large_image = in.readString();
        this.url = in.readString();
        this.price = in.readString();
    }

    public static final Creator<Merchant> CREATOR = new Creator<Merchant>() {
        @Override
        public Merchant createFromParcel(Parcel source) {
            return new Merchant(source);
        }

        @Override
        public Merchant[] newArray(int size) {
            return new Merchant[size];
        }
    };
}
