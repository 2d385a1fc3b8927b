/*
 * Holds a coupon merchant's name, slug and image, parsed from JSON by Gson and sent through a
 * Parcel as three strings in the order name, slug, image.
 */
package com.ixlaza.model.marketplace.coupon;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CouponMerchant implements Parcelable {

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("slug")
    @Expose
    public String slug;

    @SerializedName("image")
    @Expose
    public String image;


    /**
     * Sets only the name, so slug and image stay null until they are assigned.
     */
    public CouponMerchant(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.slug);
        dest.writeString(this.image);
    }

    /**
     * Reads the three strings in the order writeToParcel writes them, and any null string comes
     * back null.
     */
    protected CouponMerchant(Parcel in) {
        this.name = in.readString();
        this.slug = in.readString();
        this.image = in.readString();
    }

    public static final Parcelable.Creator<CouponMerchant> CREATOR = new Parcelable.Creator<CouponMerchant>() {
        public CouponMerchant createFromParcel(Parcel source) {
            return new CouponMerchant(source);
        }

        public CouponMerchant[] newArray(int size) {
            return new CouponMerchant[size];
        }
    };
}
