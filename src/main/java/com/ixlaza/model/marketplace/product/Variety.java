/*
 * Holds one product variety with its id, name, image, swatch fields, MSRP and merchants, and
 * orders varieties through compareTo. writeToParcel and the Parcel constructor copy the fields
 * across Android parcels in the same order, with a presence byte before the nullable id and the
 * nullable merchant list.
 */
package com.ixlaza.model.marketplace.product;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

public class Variety implements Parcelable, Comparable<Variety> {
    public Long id;
    public String name;
    public String image;
    /**
     * Starts empty for objects built by the public constructor. The Parcel constructor sets it to
     * null when its presence byte is 0.
     */
    public ArrayList<Merchant> merchants = new ArrayList<>();
    public String swatch_name;
    public String swatch_icon;
    public String msrp;

    public Variety(final Long productId, final String varietyName) {
        this.id = productId;
        this.name = varietyName;
    }

    /**
     * Compares the other variety's image against this one's (null counts as ""), which gives
     * descending string order. It falls back to names the same way only when o.image is null or
     * empty, and returns 0 when both of o's values are empty. Example: this.image "a" and o.image
     * "b" give "b".compareTo("a") = 1, so this sorts after o.
     */
    public int compareTo(final Variety o) {
        if (!TextUtils.isEmpty(o.image)) {
            return o.image.compareTo(this.image == null ? "" : this.image);
        }
        if (!TextUtils.isEmpty(o.name)) {
            return o.name.compareTo(this.name == null ? "" : this.name);
        }
        return 0;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(final Parcel dest, final int flags) {
        if (this.id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.id);
        }
        dest.writeString(this.name);
        dest.writeString(this.image);
        if (this.merchants == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.merchants);
        }
        dest.writeString(this.swatch_name);
        dest.writeString(this.swatch_icon);
        dest.writeString(this.msrp);
    }

    protected Variety(final Parcel in) {
        this.id = in.readByte() == 0 ? null : in.readLong();
        this.name = in.readString();
        this.image = in.readString();
        if (in.readByte() == 1) {
            this.merchants = new ArrayList<Merchant>();
            in.readList(this.merchants, Merchant.class.getClassLoader());
        } else {
            this.merchants = null;
        }
        this.swatch_name = in.readString();
        this.swatch_icon = in.readString();
        this.msrp = in.readString();
    }

    public static final Parcelable.Creator<Variety> CREATOR = new Parcelable.Creator<Variety>() {
        public Variety createFromParcel(final Parcel source) {
            return new Variety(source);
        }

        public Variety[] newArray(final int size) {
            return new Variety[size];
        }
    };
}
