/*
 * Holds one highlight entry for a category name with its parents; HighlightResult keeps a list of
 * these. The fields and the parcel layout match BrandName: value, matchLevel, flag, then a
 * presence byte and the list of matched words.
 */
package com.ixlaza.model.algolia.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CategoryNamesWithParent implements Parcelable {
    @SerializedName("value")
    @Expose
    public String value;
    @SerializedName("matchedWords")
    @Expose
    public List<String> matchedWords = null;
    @SerializedName("matchLevel")
    @Expose
    public String matchLevel;
    @SerializedName("fullyHighlighted")
    @Expose
    public boolean fullyHighlighted;

    /**
     * Reads the fields in the order writeToParcel writes them; any change to one side has to be
     * made on the other as well.
     */
    protected CategoryNamesWithParent(Parcel in) {
        value = in.readString();
        matchLevel = in.readString();
        // A nonzero byte means true.
        fullyHighlighted = in.readByte() != 0x00;
        // Byte 1 means a list of matched words follows; any other byte yields null.
        if (in.readByte() == 0x01) {
            matchedWords = new ArrayList<String>();
            in.readList(matchedWords, String.class.getClassLoader());
        } else {
            matchedWords = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
        dest.writeString(matchLevel);
        dest.writeByte((byte) (fullyHighlighted ? 0x01 : 0x00));
        // Writes 0 for a null list and 1 followed by the list otherwise, so the reader can restore
        // null.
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

    public static final Creator<CategoryNamesWithParent> CREATOR = new Creator<CategoryNamesWithParent>() {
        @Override
        public CategoryNamesWithParent createFromParcel(Parcel in) {
            return new CategoryNamesWithParent(in);
        }

        @Override
        public CategoryNamesWithParent[] newArray(int size) {
            return new CategoryNamesWithParent[size];
        }
    };
}
