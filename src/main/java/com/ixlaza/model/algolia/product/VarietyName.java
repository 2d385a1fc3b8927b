/*
 * Holds one highlighted field of a search hit: the text value, its match level, the words that
 * matched and whether the whole value was highlighted. Gson fills it from JSON, and the Parcelable
 * methods flatten it into an Android Parcel and rebuild it with the fields in the same order.
 */
package com.ixlaza.model.algolia.product;

import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VarietyName implements Parcelable
{

    @SerializedName("value")
    @Expose
    public String value;
    @SerializedName("matchLevel")
    @Expose
    public String matchLevel;
    /**
     * Stays null when the JSON has no matchedWords, and the parcel format keeps null distinct from
     * an empty list.
     */
    @SerializedName("matchedWords")
    @Expose
    public List<String> matchedWords = null;
    @SerializedName("fullyHighlighted")
    @Expose
    public boolean fullyHighlighted;
    public final static Creator<VarietyName> CREATOR = new Creator<VarietyName>() {


        @SuppressWarnings({
                "unchecked"
        })
        public VarietyName createFromParcel(android.os.Parcel in) {
            return new VarietyName(in);
        }

        public VarietyName[] newArray(int size) {
            return (new VarietyName[size]);
        }

    };

    /**
     * Reads the fields in the exact order writeToParcel writes them. A flag byte of 0x01 means a
     * list follows, and any other value leaves matchedWords null.
     */
    protected VarietyName(android.os.Parcel in) {
        this.value = in.readString();
        this.matchLevel = in.readString();
        if (in.readByte() == 0x01) {
            this.matchedWords = new ArrayList<String>();
            in.readList(this.matchedWords, (java.lang.String.class.getClassLoader()));
        } else {
            this.matchedWords = null;
        }
        // Any non-zero byte reads back as true, which matches the 1 or 0 that writeToParcel
        // writes.
        this.fullyHighlighted = in.readByte() != 0;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(value);
        dest.writeString(matchLevel);
        if (matchedWords == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(matchedWords);
        }
        dest.writeByte((byte) (fullyHighlighted ? 1 : 0));
    }
}
