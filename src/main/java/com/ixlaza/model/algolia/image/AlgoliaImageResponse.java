/*
 * Carries a list of image hits above the base response fields and makes the response Parcelable.
 * Because AlgoliaImage is Parcelable, writeList stores each hit through its own writeToParcel.
 * Only the subset of fields that hit writes therefore survives. The base fields come first, then a
 * presence byte, then the list.
 */
package com.ixlaza.model.algolia.image;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.algolia.AlgoliaBaseResponse;

import java.util.ArrayList;
import java.util.List;

public class AlgoliaImageResponse extends AlgoliaBaseResponse implements Parcelable {

    public List<AlgoliaImage> hits = new ArrayList<AlgoliaImage>();

    protected AlgoliaImageResponse(Parcel in) {
        super(in);
        // Mirrors writeToParcel. A 0x01 byte means a list follows; anything else sets hits to
        // null, so a null list survives the round trip.
        if (in.readByte() == 0x01) {
            hits = new ArrayList<AlgoliaImage>();
            in.readList(hits, AlgoliaImage.class.getClassLoader());
        } else {
            hits = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        if (hits == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(hits);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to recreate the response from a Parcel.
     */
    public static final Parcelable.Creator<AlgoliaImageResponse> CREATOR =
            new Parcelable.Creator<AlgoliaImageResponse>() {
                @Override
                public AlgoliaImageResponse createFromParcel(Parcel in) {
                    return new AlgoliaImageResponse(in);
                }

                @Override
                public AlgoliaImageResponse[] newArray(int size) {
                    return new AlgoliaImageResponse[size];
                }
            };

}
