/*
 * Carries six strings, each mapped from the JSON key of the same name, and copies them through a
 * Parcel as plain strings in one fixed order.
 */
package com.ixlaza.model.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InstagramConnectPopupDetails implements Parcelable {
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("deny")
    public String deny;
    @Expose
    @SerializedName("body")
    public String body;
    @Expose
    @SerializedName("notes")
    public String notes;
    @Expose
    @SerializedName("confirm")
    public String confirm;
    @Expose
    @SerializedName("subtitle")
    public String subtitle;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is title, deny, body, notes, confirm, subtitle. Parcel strings carry no field
        // names, so a new field must be added at the same position here and in the constructor.
        dest.writeString(this.title);
        dest.writeString(this.deny);
        dest.writeString(this.body);
        dest.writeString(this.notes);
        dest.writeString(this.confirm);
        dest.writeString(this.subtitle);
    }

    /**
     * Reads the strings back by position only. Swapping two lines here would silently swap their
     * values between fields, and no error would be raised.
     */
    protected InstagramConnectPopupDetails(Parcel in) {
        this.title = in.readString();
        this.deny = in.readString();
        this.body = in.readString();
        this.notes = in.readString();
        this.confirm = in.readString();
        this.subtitle = in.readString();
    }

    public static final Creator<InstagramConnectPopupDetails> CREATOR = new Creator<InstagramConnectPopupDetails>() {
        @Override
        public InstagramConnectPopupDetails createFromParcel(Parcel source) {
            return new InstagramConnectPopupDetails(source);
        }

        @Override
        public InstagramConnectPopupDetails[] newArray(int size) {
            return new InstagramConnectPopupDetails[size];
        }
    };
}
