/*
 * Groups two nested Parcelable objects, mapped from the JSON keys "pending" and "instagram", and
 * parcels them with writeValue. writeValue records each value's type along with its contents, so
 * the constructor can rebuild the right class.
 */
package com.ixlaza.model.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InstagramConnectPopup implements Parcelable {
    @Expose
    @SerializedName("pending")
    public InstagramConnectPendingObject pending;
    @Expose
    @SerializedName("instagram")
    public InstagramConnectPopupDetails instagram;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue accepts null, so either child can be absent; pending must be written first
        // because the reader takes the values in position order.
        dest.writeValue(this.pending);
        dest.writeValue(this.instagram);
    }

    /**
     * Each readValue gets the child class's loader so that class's CREATOR can be found. The casts
     * hold only while the read order matches the write order: pending, then instagram.
     */
    protected InstagramConnectPopup(Parcel in) {
        this.pending = (InstagramConnectPendingObject) in.readValue(InstagramConnectPendingObject.class.getClassLoader());
        this.instagram = (InstagramConnectPopupDetails) in.readValue(InstagramConnectPopupDetails.class.getClassLoader());
    }

    public static final Creator<InstagramConnectPopup> CREATOR = new Creator<InstagramConnectPopup>() {
        @Override
        public InstagramConnectPopup createFromParcel(Parcel source) {
            return new InstagramConnectPopup(source);
        }

        @Override
        public InstagramConnectPopup[] newArray(int size) {
            return new InstagramConnectPopup[size];
        }
    };
}
