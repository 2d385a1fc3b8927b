/*
 * Wraps one flag from the JSON key "need_popup" and parcels it as a single byte: 1 for true, 0 for
 * false.
 */
package com.ixlaza.model.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NeedGdprPopup implements Parcelable {
    @Expose
    @SerializedName("need_popup")
    public boolean needPopup;


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.needPopup ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any non-zero byte reads back as true. With only one field, there is no order to keep in
     * step.
     */
    protected NeedGdprPopup(Parcel in) {
        this.needPopup = in.readByte() != 0;
    }

    public static final Creator<NeedGdprPopup> CREATOR = new Creator<NeedGdprPopup>() {
        @Override
        public NeedGdprPopup createFromParcel(Parcel source) {
            return new NeedGdprPopup(source);
        }

        @Override
        public NeedGdprPopup[] newArray(int size) {
            return new NeedGdprPopup[size];
        }
    };
}
