/*
 * Pairs a display text and a language code with a long value, mapped from the JSON keys "text",
 * "value" and "language_code". It parcels them as a string, a long and a string, in that order.
 */
package com.ixlaza.model.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LanguageChoice implements Parcelable {
    @Expose
    @SerializedName("text")
    public String text;
    @Expose
    @SerializedName("value")
    public long value;
    @Expose
    @SerializedName("language_code")
    public String languageCode;

    public LanguageChoice(String text, long value, String languageCode) {
        this.text = text;
        this.value = value;
        this.languageCode = languageCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        // value is a primitive long, so it is written with no null marker and reads back as 0 if
        // it was never set.
        dest.writeLong(this.value);
        dest.writeString(this.languageCode);
    }


    /**
     * The string, long, string read order must mirror writeToParcel; reading the long at the wrong
     * position would misalign every value after it.
     */
    protected LanguageChoice(Parcel in) {
        this.text = in.readString();
        this.value = in.readLong();
        this.languageCode = in.readString();
    }

    public static final Creator<LanguageChoice> CREATOR = new Creator<LanguageChoice>() {
        @Override
        public LanguageChoice createFromParcel(Parcel source) {
            return new LanguageChoice(source);
        }

        @Override
        public LanguageChoice[] newArray(int size) {
            return new LanguageChoice[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
