/*
 * Holds the list of product hits on top of the base response fields, and parcels that list after
 * the base class's own data.
 */
package com.ixlaza.model.algolia.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.algolia.AlgoliaBaseResponse;

import java.util.ArrayList;
import java.util.List;

public class AlgoliaProductResponse extends AlgoliaBaseResponse implements Parcelable {
    public List<AlgoliaProduct> hits = new ArrayList<>();

    protected AlgoliaProductResponse(Parcel in) {
        // The base class must read its part first, because writeToParcel writes super's data
        // before the hits.
        super(in);
        // As in writeToParcel, byte 1 means a list follows; any other byte leaves hits null.
        if (in.readByte() == 0x01) {
            hits = new ArrayList<AlgoliaProduct>();
            // Each hit is rebuilt through AlgoliaProduct's CREATOR, which readList finds through
            // that class loader.
            in.readList(hits, AlgoliaProduct.class.getClassLoader());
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

    public static final Creator<AlgoliaProductResponse> CREATOR = new Creator<AlgoliaProductResponse>() {
        @Override
        public AlgoliaProductResponse createFromParcel(Parcel in) {
            return new AlgoliaProductResponse(in);
        }

        @Override
        public AlgoliaProductResponse[] newArray(int size) {
            return new AlgoliaProductResponse[size];
        }
    };
}
