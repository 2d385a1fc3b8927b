/*
 * Holds the highlight data for the description text. Unlike the other highlight types it has no
 * full-highlight flag, and its matched words are typed as plain objects. The parcel layout is
 * value, matchLevel, then a presence byte and the list.
 */
package com.ixlaza.model.algolia.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Description implements Parcelable {
    @SerializedName("value")
    @Expose
    public String value;
    @SerializedName("matchedWords")
    @Expose
    public List<Object> matchedWords = null;
    @SerializedName("matchLevel")
    @Expose
    public String matchLevel;

    /**
     * Reads value, matchLevel, then the optional list, which is the same order writeToParcel
     * writes them.
     */
    protected Description(Parcel in) {
        value = in.readString();
        matchLevel = in.readString();
        // Byte 1 means a list follows; any other byte leaves matchedWords null.
        if (in.readByte() == 0x01) {
            matchedWords = new ArrayList<Object>();
            in.readList(matchedWords, Object.class.getClassLoader());
        } else {
            matchedWords = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
        dest.writeString(matchLevel);
        // A null list is written as the byte 0 alone.
        if (matchedWords == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(matchedWords);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Description> CREATOR = new Creator<Description>() {
        @Override
        public Description createFromParcel(Parcel in) {
            return new Description(in);
        }

        @Override
        public Description[] newArray(int size) {
            return new Description[size];
        }
    };
}
