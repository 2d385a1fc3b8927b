/*
 * A keyword choice in a product filter, holding its id, display phrase and checked state, and able
 * to travel in a Parcel. The write and read sides must keep the same field order.
 */
package com.ixlaza.model.marketplace.category.filter;

import android.os.Parcel;
import android.os.Parcelable;

public class KeywordOption implements Parcelable{

    public String id;
    public String main_phrase;
    public boolean checked;

    public KeywordOption(){

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.main_phrase);
        // checked goes into the parcel as one byte, 1 or 0, and the Parcel constructor reads any
        // nonzero byte as true.
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads id, main_phrase and then the checked byte, in the order writeToParcel writes them.
     */
    public KeywordOption(Parcel in) {
        this.id = in.readString();
        this.main_phrase = in.readString();
        this.checked = in.readByte() != 0;
    }

    public static final Creator<KeywordOption> CREATOR = new Creator<KeywordOption>() {
        @Override
        public KeywordOption createFromParcel(Parcel source) {
            return new KeywordOption(source);
        }

        @Override
        public KeywordOption[] newArray(int size) {
            return new KeywordOption[size];
        }
    };
}
