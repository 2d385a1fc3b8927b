/*
 * Carries a single review count read from the JSON key reviewcount and passes it as a Parcelable
 * by writing and reading one int.
 */
package com.ixlaza.model.marketplace;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RealtimeReviewCountResponse implements Parcelable {

    @Expose
    @SerializedName(value = "reviewcount")
    public int reviewcount;
    public static final Parcelable.Creator<RealtimeReviewCountResponse> CREATOR = new Parcelable.Creator<RealtimeReviewCountResponse>() {
        public RealtimeReviewCountResponse createFromParcel(Parcel source) {
            return new RealtimeReviewCountResponse(source);
        }

        public RealtimeReviewCountResponse[] newArray(int size) {
            return new RealtimeReviewCountResponse[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    protected RealtimeReviewCountResponse(Parcel source) {
        // A count missing from the JSON stays at 0 and parcels exactly like a real zero.
        this.reviewcount = source.readInt();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.reviewcount);
    }

}
