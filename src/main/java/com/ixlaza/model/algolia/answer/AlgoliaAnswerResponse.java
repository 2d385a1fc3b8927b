/*
 * Extends the base response with a list of answer hits and carries both through a Parcel. Base
 * fields are written via super, then a presence byte and the list; AlgoliaAnswer is Serializable
 * rather than Parcelable, so writeList stores each hit as a Serializable value.
 */
package com.ixlaza.model.algolia.answer;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.algolia.AlgoliaBaseResponse;

import java.util.ArrayList;
import java.util.List;

public class AlgoliaAnswerResponse extends AlgoliaBaseResponse implements Parcelable {
    public List<AlgoliaAnswer> hits = new ArrayList<>();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields must go first because the base constructor reads them first.
        super.writeToParcel(dest, flags);
        if (hits == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(hits);
        }
    }

    protected AlgoliaAnswerResponse(Parcel in) {
        // super consumes the base fields, leaving the parcel positioned at the presence byte for
        // hits.
        super(in);
        if (in.readByte() == 1) {
            this.hits = new ArrayList<>();
            in.readList(hits, AlgoliaAnswer.class.getClassLoader());
        } else {
            // A 0 presence byte restores null rather than an empty list, so null and empty stay
            // distinct.
            this.hits = null;
        }
    }

    public static final Creator<AlgoliaAnswerResponse> CREATOR = new Creator<AlgoliaAnswerResponse>() {
        @Override
        public AlgoliaAnswerResponse createFromParcel(Parcel source) {
            return new AlgoliaAnswerResponse(source);
        }

        @Override
        public AlgoliaAnswerResponse[] newArray(int size) {
            return new AlgoliaAnswerResponse[size];
        }
    };
}
