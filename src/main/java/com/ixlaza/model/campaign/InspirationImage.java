/*
 * Pairs an id with an image string and moves them through a Parcel. writeToParcel writes a long
 * and then a string, and the protected constructor that CREATOR calls reads them back in that same
 * order.
 */
package com.ixlaza.model.campaign;

import android.os.Parcel;
import android.os.Parcelable;

public class InspirationImage implements Parcelable {
    public long id;
    public String image;

    protected InspirationImage(Parcel in) {
        id = in.readLong();
        image = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(image);
    }

    public static final Creator<InspirationImage> CREATOR = new Creator<InspirationImage>() {
        @Override
        public InspirationImage createFromParcel(Parcel in) {
            return new InspirationImage(in);
        }

        @Override
        public InspirationImage[] newArray(int size) {
            return new InspirationImage[size];
        }
    };
}
