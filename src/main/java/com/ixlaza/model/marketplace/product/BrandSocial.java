/*
 * Holds a brand's social-network link strings and parcels them as seven strings in a fixed order,
 * facebook through googleplus.
 */
package com.ixlaza.model.marketplace.product;

import android.os.Parcel;
import android.os.Parcelable;

public class BrandSocial implements Parcelable {

    public String facebook;
    public String twitter;
    public String instagram;
    public String pinterest;
    public String youtube;
    public String foursquare;
    public String googleplus;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(facebook);
        dest.writeString(twitter);
        dest.writeString(instagram);
        dest.writeString(pinterest);
        dest.writeString(youtube);
        dest.writeString(foursquare);
        dest.writeString(googleplus);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in exactly the order writeToParcel writes. Every field is an untagged string, so
     * swapping any two would silently move links between networks.
     */
    protected BrandSocial(Parcel in) {
        facebook = in.readString();
        twitter = in.readString();
        instagram = in.readString();
        pinterest = in.readString();
        youtube = in.readString();
        foursquare = in.readString();
        googleplus = in.readString();
    }

    /**
     * Parcel reads look up this CREATOR, including Brand's readValue of its social field.
     */
    public static final Creator<BrandSocial> CREATOR = new Creator<BrandSocial>() {
        public BrandSocial createFromParcel(Parcel source) {
            return new BrandSocial(source);
        }

        public BrandSocial[] newArray(int size) {
            return new BrandSocial[size];
        }
    };
}
