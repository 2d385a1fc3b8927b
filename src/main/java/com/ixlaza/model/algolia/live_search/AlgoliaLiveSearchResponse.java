/*
 * Carries a list of live-search hits above the base response fields and makes the response
 * Parcelable. The write and read sides keep the same order: base fields, then a presence byte of
 * 0x01 or 0x00, then the list. A null hits list therefore comes back as null.
 */
package com.ixlaza.model.algolia.live_search;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.algolia.AlgoliaBaseResponse;

import java.util.ArrayList;
import java.util.List;

public class AlgoliaLiveSearchResponse extends AlgoliaBaseResponse implements Parcelable {

    public List<AlgoliaLiveSearch> hits = new ArrayList<AlgoliaLiveSearch>();

    /**
     * Leaves hits as the empty list set at its declaration, while the Parcel constructor may set
     * it to null.
     */
    public AlgoliaLiveSearchResponse() {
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

    /**
     * Reads in the order writeToParcel wrote. Any byte other than 0x01 means no list was written.
     */
    protected AlgoliaLiveSearchResponse(Parcel in) {
        super(in);
        if (in.readByte() == 0x01) {
            hits = new ArrayList<AlgoliaLiveSearch>();
            in.readList(hits, AlgoliaLiveSearch.class.getClassLoader());
        } else {
            hits = null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AlgoliaLiveSearchResponse> CREATOR = new Parcelable.Creator<AlgoliaLiveSearchResponse>() {
        @Override
        public AlgoliaLiveSearchResponse createFromParcel(Parcel in) {
            return new AlgoliaLiveSearchResponse(in);
        }

        @Override
        public AlgoliaLiveSearchResponse[] newArray(int size) {
            return new AlgoliaLiveSearchResponse[size];
        }
    };
}
