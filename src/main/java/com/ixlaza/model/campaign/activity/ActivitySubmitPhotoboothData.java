/*
 * Holds a list of product_pks strings and round-trips it through a Parcel, keeping a null list
 * distinct from an empty one.
 */
package com.ixlaza.model.campaign.activity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ActivitySubmitPhotoboothData implements Parcelable {
    public ArrayList<String> product_pks;

    protected ActivitySubmitPhotoboothData(Parcel in) {
        // Only 0x01 means a list follows. readList then appends the strings into a fresh
        // ArrayList, so an empty list comes back empty and non-null.
        if (in.readByte() == 0x01) {
            product_pks = new ArrayList<>();
            in.readList(product_pks, String.class.getClassLoader());
        } else {
            product_pks = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The presence byte lets null survive the round trip. For example, null writes just 0x00,
        // while ["a"] writes 0x01 followed by the list.
        if (product_pks == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(product_pks);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ActivitySubmitPhotoboothData> CREATOR = new Creator<ActivitySubmitPhotoboothData>() {
        @Override
        public ActivitySubmitPhotoboothData createFromParcel(Parcel in) {
            return new ActivitySubmitPhotoboothData(in);
        }

        @Override
        public ActivitySubmitPhotoboothData[] newArray(int size) {
            return new ActivitySubmitPhotoboothData[size];
        }
    };
}
