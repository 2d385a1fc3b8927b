/*
 * Wraps the product-list hits of a search response on top of the shared base response fields, and
 * makes the whole response parcelable. The base class reads and writes its part first. Then come a
 * flag byte and the hits, each rebuilt through AlgoliaProductList's own parcel code.
 */
package com.ixlaza.model.algolia.productlist;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.algolia.AlgoliaBaseResponse;

import java.util.ArrayList;
import java.util.List;

public class AlgoliaProductListResponse extends AlgoliaBaseResponse implements Parcelable {

    /**
     * Starts empty, but after a parcel round trip it comes back null if it was null when written.
     */
    public List<AlgoliaProductList> hits = new ArrayList<AlgoliaProductList>();
    public final static Creator<AlgoliaProductListResponse> CREATOR = new Creator<AlgoliaProductListResponse>() {


        @SuppressWarnings({
                "unchecked"
        })
        public AlgoliaProductListResponse createFromParcel(Parcel in) {
            return new AlgoliaProductListResponse(in);
        }

        public AlgoliaProductListResponse[] newArray(int size) {
            return (new AlgoliaProductListResponse[size]);
        }

    };

    /**
     * super(in) must run first because writeToParcel writes the base fields before the hits.
     */
    protected AlgoliaProductListResponse(Parcel in) {
        super(in);
        if (in.readByte() == 0x01) {
            this.hits = new ArrayList<AlgoliaProductList>();
            in.readList(this.hits, (AlgoliaProductList.class.getClassLoader()));
        } else {
            this.hits = null;
        }
    }

    public int describeContents() {
        return 0;
    }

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
