/*
 * Carries the category hits of a search response on top of AlgoliaBaseResponse and makes it
 * Parcelable. The base class's fields go first, then a flag byte and the list, and the Parcel
 * constructor must read them in that same order.
 */
package com.ixlaza.model.algolia.category;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.algolia.AlgoliaBaseResponse;

import java.util.ArrayList;
import java.util.List;

public class AlgoliaCategoryResponse extends AlgoliaBaseResponse implements Parcelable {
    public List<AlgoliaCategory> hits = new ArrayList<>();

    protected AlgoliaCategoryResponse(Parcel in) {
        super(in);
        // Flag 0x01 means a list follows, 0x00 means hits was null, so null and empty lists stay
        // distinct; AlgoliaCategory's class loader recreates each element.
        if (in.readByte() == 0x01) {
            hits = new ArrayList<AlgoliaCategory>();
            in.readList(hits, AlgoliaCategory.class.getClassLoader());
        } else {
            hits = null;
        }
    }

    public static final Creator<AlgoliaCategoryResponse> CREATOR = new Creator<AlgoliaCategoryResponse>() {
        @Override
        public AlgoliaCategoryResponse createFromParcel(Parcel in) {
            return new AlgoliaCategoryResponse(in);
        }

        @Override
        public AlgoliaCategoryResponse[] newArray(int size) {
            return new AlgoliaCategoryResponse[size];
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
