/*
 * Carries the brand hits of a search response on top of AlgoliaBaseResponse and makes it
 * Parcelable. The base part is written first, then a flag byte and the list, and the Parcel
 * constructor mirrors that order exactly.
 */
package com.ixlaza.model.algolia.brand;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.algolia.AlgoliaBaseResponse;

import java.util.ArrayList;
import java.util.List;

public class AlgoliaBrandResponse extends AlgoliaBaseResponse implements Parcelable {
    public List<AlgoliaBrand> hits = new ArrayList<>();

    protected AlgoliaBrandResponse(Parcel in) {
        super(in);
        // A 0x01 flag means the list follows and 0x00 means hits was null, so an empty list is
        // kept apart from a missing one; AlgoliaBrand's class loader rebuilds each element.
        if (in.readByte() == 0x01) {
            hits = new ArrayList<AlgoliaBrand>();
            in.readList(hits, AlgoliaBrand.class.getClassLoader());
        } else {
            hits = null;
        }
    }

    public static final Creator<AlgoliaBrandResponse> CREATOR = new Creator<AlgoliaBrandResponse>() {
        @Override
        public AlgoliaBrandResponse createFromParcel(Parcel in) {
            return new AlgoliaBrandResponse(in);
        }

        @Override
        public AlgoliaBrandResponse[] newArray(int size) {
            return new AlgoliaBrandResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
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
}
