/*
 * Holds a URL and a filename and passes them between Android components as a Parcelable;
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.ixlaza.model.account;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageUploadUrlResponse implements Parcelable {
    public String url;
    public String filename;

    public ImageUploadUrlResponse(String url, String filename) {
        this.url = url;
        this.filename = filename;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.filename);
    }

    /**
     * Reads url, then filename, in the order writeToParcel wrote them. A field that was null when
     * written comes back as null.
     */
    protected ImageUploadUrlResponse(Parcel in) {
        this.url = in.readString();
        this.filename = in.readString();
    }

    public static final Creator<ImageUploadUrlResponse> CREATOR = new Creator<ImageUploadUrlResponse>() {
        @Override
        public ImageUploadUrlResponse createFromParcel(Parcel source) {
            return new ImageUploadUrlResponse(source);
        }

        @Override
        public ImageUploadUrlResponse[] newArray(int size) {
            return new ImageUploadUrlResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
