/*
 * A Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so an instance round-trips as an empty object. SearchResult carries it through
 * Parcel.writeValue and readValue.
 */
package com.ixlaza.model.marketplace.search;

import android.os.Parcel;
import android.os.Parcelable;

public class ResultBreakDown implements Parcelable {

    protected ResultBreakDown(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<ResultBreakDown> CREATOR = new Creator<ResultBreakDown>() {
        @Override
        public ResultBreakDown createFromParcel(Parcel in) {
            return new ResultBreakDown(in);
        }

        @Override
        public ResultBreakDown[] newArray(int size) {
            return new ResultBreakDown[size];
        }
    };

}
