/*
 * Wraps the unread message count from the JSON response and passes it through a Parcel as a single
 * int.
 */
package com.ixlaza.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessagesCountResponse implements Parcelable {
    /**
     * Gson fills this from the unread key; if the key is absent, it stays 0.
     */
    @Expose
    @SerializedName("unread")
    public int unread;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.unread);
    }

    /**
     * Reads back the single int that writeToParcel wrote, so both sides stay one int long.
     */
    protected MessagesCountResponse(Parcel in) {
        this.unread = in.readInt();
    }

    public static final Parcelable.Creator<MessagesCountResponse> CREATOR = new Parcelable.Creator<MessagesCountResponse>() {
        @Override
        public MessagesCountResponse createFromParcel(Parcel source) {
            return new MessagesCountResponse(source);
        }

        @Override
        public MessagesCountResponse[] newArray(int size) {
            return new MessagesCountResponse[size];
        }
    };
}
