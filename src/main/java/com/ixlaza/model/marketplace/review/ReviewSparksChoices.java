/*
 * Holds four integers under the JSON keys not_sure, no, skip and yes, filled by Gson and passed
 * between Android components as a Parcelable. All four are primitive ints, so none can be null and
 * the Parcel needs no presence bytes.
 */
package com.ixlaza.model.marketplace.review;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReviewSparksChoices implements Parcelable {

    @SerializedName("not_sure")
    @Expose
    public int notSure;

    @SerializedName("no")
    @Expose
    public int no;

    @SerializedName("skip")
    @Expose
    public int skip;

    @SerializedName("yes")
    @Expose
    public int yes;

    @Override public int describeContents() {
        return 0;
    }

    /**
     * Order is notSure, no, skip, yes; the Parcel constructor reads them back in that same order,
     * so both must change together.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.notSure);
        dest.writeInt(this.no);
        dest.writeInt(this.skip);
        dest.writeInt(this.yes);
    }

    protected ReviewSparksChoices(Parcel in) {
        this.notSure = in.readInt();
        this.no = in.readInt();
        this.skip = in.readInt();
        this.yes = in.readInt();
    }

    public static final Creator<ReviewSparksChoices> CREATOR = new Creator<ReviewSparksChoices>() {
        @Override public ReviewSparksChoices createFromParcel(Parcel source) {
            return new ReviewSparksChoices(source);
        }

        @Override public ReviewSparksChoices[] newArray(int size) {
            return new ReviewSparksChoices[size];
        }
    };
}
