/*
 * Parcelable value holding a line's type and text, both as StringType, together with its line
 * number. The parcel constructor reads fields in the same order that writeToParcel writes them,
 * and CREATOR lets Android rebuild instances from a parcel.
 */
package com.microblink;

import android.os.Parcel;
import android.os.Parcelable;

public class AdditionalLine implements Parcelable {

    public static final Creator<AdditionalLine> CREATOR = new Creator<AdditionalLine>() {
        @Override
        public AdditionalLine createFromParcel(Parcel in) {
            return new AdditionalLine(in);
        }

        @Override
        public AdditionalLine[] newArray(int size) {
            return new AdditionalLine[size];
        }
    };

    /**
     * The read order of type, then text, then lineNumber must match writeToParcel exactly, or
     * fields are read from the wrong positions.
     */
    protected AdditionalLine(Parcel parcel) {
        // StringType's class loader is passed so that the nested Parcelable can be instantiated
        // when it is read back.
        type = parcel.readParcelable(StringType.class.getClassLoader());
        text = parcel.readParcelable(StringType.class.getClassLoader());
        lineNumber = parcel.readInt();
    }

    public AdditionalLine(StringType type, StringType text, int lineNumber) {
        this.type = type;
        this.text = text;
        this.lineNumber = lineNumber;
    }

    private StringType type;
    private StringType text;
    private int lineNumber;

    @Override
    public int describeContents() {
        // Zero, because no special objects such as file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(type, flags);
        parcel.writeParcelable(text, flags);
        parcel.writeInt(lineNumber);
    }

    public StringType type() {
        return type;
    }
    public StringType text() {
        return text;
    }
    public int lineNumber() {
        return lineNumber;
    }

    @Override
    public String toString() {
        return "AdditionalLine{" +
                "type=" + type +
                ", text=" + text +
                ", lineNumber=" + lineNumber +
                '}';
    }
}
