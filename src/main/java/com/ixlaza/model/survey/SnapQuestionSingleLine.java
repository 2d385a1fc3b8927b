/*
 * Holds a one-line text question with optional length limits, a default text and a previous
 * answer, and copies it through a Parcel. The parent's fields go first, then the two flagged
 * length limits, then the two strings, which the protected constructor reads in that order.
 */
package com.ixlaza.model.survey;

import android.os.Parcel;
import android.os.Parcelable;

public class SnapQuestionSingleLine extends SnapQuestion implements Parcelable {

    public Long min_length;
    public Long max_length;
    public String default_value;
    public String prev_value;

    public SnapQuestionSingleLine() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null limit writes only 0; for example, min_length = 5 writes 1 and then 5, and the
        // reader uses the flag to decide whether a long follows.
        if (min_length == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(min_length);
        }
        if (max_length == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(max_length);
        }
        // writeString accepts null and readString returns it, so the strings need no flag byte.
        dest.writeString(this.default_value);
        dest.writeString(this.prev_value);
    }

    protected SnapQuestionSingleLine(Parcel in) {
        super(in);
        this.min_length = in.readByte() == 0x00 ? null : in.readLong();
        this.max_length = in.readByte() == 0x00 ? null : in.readLong();
        this.default_value = in.readString();
        this.prev_value = in.readString();
    }

    public static final Parcelable.Creator<SnapQuestionSingleLine> CREATOR = new Parcelable.Creator<SnapQuestionSingleLine>() {
        @Override
        public SnapQuestionSingleLine createFromParcel(Parcel source) {
            return new SnapQuestionSingleLine(source);
        }

        @Override
        public SnapQuestionSingleLine[] newArray(int size) {
            return new SnapQuestionSingleLine[size];
        }
    };
}
