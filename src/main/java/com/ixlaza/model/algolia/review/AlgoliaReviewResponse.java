/*
 * Wraps the review hits of a search response on top of the shared base response fields, and makes
 * the whole response parcelable. Base fields go first, then a flag byte and the hits. Each hit is
 * rebuilt through AlgoliaReview's own parcel code, which keeps only its parcelled subset.
 */
package com.ixlaza.model.algolia.review;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.algolia.AlgoliaBaseResponse;

import java.util.ArrayList;
import java.util.List;

public class AlgoliaReviewResponse extends AlgoliaBaseResponse implements Parcelable {

    /**
     * Starts empty for Gson. After a parcel round trip it is null if it was null when written.
     */
    public List<AlgoliaReview> hits = new ArrayList<AlgoliaReview>();
    public final static Creator<AlgoliaReviewResponse> CREATOR = new Creator<AlgoliaReviewResponse>() {


        @SuppressWarnings({
                "unchecked"
        })
        public AlgoliaReviewResponse createFromParcel(Parcel in) {
            return new AlgoliaReviewResponse(in);
        }

        public AlgoliaReviewResponse[] newArray(int size) {
            return (new AlgoliaReviewResponse[size]);
        }

    };

    /**
     * super(in) must come first to match writeToParcel, which writes the base fields before the
     * hits.
     */
    protected AlgoliaReviewResponse(Parcel in) {
        super(in);
        if (in.readByte() == 0x01) {
            this.hits = new ArrayList<AlgoliaReview>();
            in.readList(this.hits, (AlgoliaReview.class.getClassLoader()));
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
