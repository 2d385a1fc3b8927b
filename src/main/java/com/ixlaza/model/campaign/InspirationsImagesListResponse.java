/*
 * Holds one page of inspiration images together with the next and previous page strings, and moves
 * the page through a Parcel. writeToParcel, the protected constructor and CREATOR must agree on
 * the order: next, previous, a marker byte, then the list.
 */
package com.ixlaza.model.campaign;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class InspirationsImagesListResponse implements Parcelable {

    public String next;
    public String previous;
    public List<InspirationImage> results = new ArrayList<>();


    /**
     * The empty-list field initializer runs first but is replaced here, so after unparcelling
     * results is a new list when the marker is 1 and null otherwise.
     */
    protected InspirationsImagesListResponse(Parcel in) {
        next = in.readString();
        previous = in.readString();
        if (in.readByte() == 1) {
            results = new ArrayList<InspirationImage>();
            in.readList(results, InspirationImage.class.getClassLoader());
        } else {
            results = null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(next);
        dest.writeString(previous);
        // Marker 0 means null and 1 means a list follows, so an empty list comes back as empty
        // rather than as null.
        if (results == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(results);
        }
    }

    public static final Creator<InspirationsImagesListResponse> CREATOR = new Creator<InspirationsImagesListResponse>() {
        @Override
        public InspirationsImagesListResponse createFromParcel(Parcel in) {
            return new InspirationsImagesListResponse(in);
        }

        @Override
        public InspirationsImagesListResponse[] newArray(int size) {
            return new InspirationsImagesListResponse[size];
        }
    };
}
