/*
 * Carries the author hits of a search response on top of AlgoliaBaseResponse and makes the whole
 * response Parcelable. The base class writes its fields first, followed by a flag byte and the
 * list, and the Parcel constructor reads them back in that same order.
 */
package com.ixlaza.model.algolia.author;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.algolia.AlgoliaBaseResponse;

import java.util.ArrayList;
import java.util.List;

public class AlgoliaAuthorResponse extends AlgoliaBaseResponse implements Parcelable {
    public List<AlgoliaAuthor> hits = new ArrayList<>();

    protected AlgoliaAuthorResponse(Parcel in) {
        super(in);
        // Flag 0x01 means a list follows and 0x00 means hits was null, so null and empty lists
        // come back distinct; elements are rebuilt with AlgoliaAuthor's class loader.
        if (in.readByte() == 0x01) {
            hits = new ArrayList<AlgoliaAuthor>();
            in.readList(hits, AlgoliaAuthor.class.getClassLoader());
        } else {
            hits = null;
        }
    }

    public static final Creator<AlgoliaAuthorResponse> CREATOR = new Creator<AlgoliaAuthorResponse>() {
        @Override
        public AlgoliaAuthorResponse createFromParcel(Parcel in) {
            return new AlgoliaAuthorResponse(in);
        }

        @Override
        public AlgoliaAuthorResponse[] newArray(int size) {
            return new AlgoliaAuthorResponse[size];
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
