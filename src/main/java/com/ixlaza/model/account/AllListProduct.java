/*
 * Carries a product summary with its brand and review figures, is also marked Serializable, and
 * can be rebuilt from a Parcel. The reads in the constructor mirror the writes in writeToParcel
 * field by field, and each nullable Long has a leading presence byte.
 */
package com.ixlaza.model.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.marketplace.product.Brand;

import java.io.Serializable;

public class AllListProduct implements Serializable, Parcelable {
    protected AllListProduct(Parcel in) {
        id = in.readByte() == 0 ? null : in.readLong();
        name = in.readString();
        image = in.readString();
        slug = in.readString();
        // published travels as a single byte, 1 for true and 0 for false, and any nonzero byte
        // reads back as true.
        published = in.readByte() != 0;
        // A zero flag gives a null review_count; otherwise the long that follows is read.
        review_count = in.readByte() == 0 ? null : in.readLong();
        avegare_stars = in.readDouble();
        // brand goes through writeValue and readValue, which store a type tag, so a null brand is
        // restored as null.
        brand = (Brand) in.readValue(Brand.class.getClassLoader());
    }

    public static final Creator<AllListProduct> CREATOR = new Creator<AllListProduct>() {
        @Override
        public AllListProduct createFromParcel(Parcel in) {
            return new AllListProduct(in);
        }

        @Override
        public AllListProduct[] newArray(int size) {
            return new AllListProduct[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public Long id;
    public String name;
    public String image;
    public String slug;
    public boolean published;
    public Long review_count;
    public double avegare_stars;
    public Brand brand;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(id);
        }
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(slug);
        dest.writeByte((byte) (published ? 0x01 : 0x00));
        if (review_count == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(review_count);
        }
        dest.writeDouble(avegare_stars);
        dest.writeValue(brand);
    }

}
