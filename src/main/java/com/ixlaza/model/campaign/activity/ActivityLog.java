/*
 * Parcelable status record for an activity. The parcel order is status, status_reason, id,
 * submit_count, reconnect_provider, which is not declaration order, and the constructor must read
 * in exactly that order.
 */
package com.ixlaza.model.campaign.activity;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityLog implements Parcelable {
    public String id;
    public String status;
    public String status_reason;
    public int submit_count;
    public String reconnect_provider;

    /**
     * Sets only status; the other strings stay null and submit_count stays 0.
     */
    public ActivityLog(final String status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.status);
        dest.writeString(this.status_reason);
        dest.writeString(this.id);
        dest.writeInt(this.submit_count);
        dest.writeString(this.reconnect_provider);
    }

    protected ActivityLog(final Parcel in) {
        this.status = in.readString();
        this.status_reason = in.readString();
        this.id = in.readString();
        // submit_count is a primitive int, so it is read with readInt and is never null, unlike
        // the string fields.
        this.submit_count = in.readInt();
        this.reconnect_provider = in.readString();
    }

    public static final Parcelable.Creator<ActivityLog> CREATOR = new Parcelable.Creator<ActivityLog>() {
        @Override
        public ActivityLog createFromParcel(final Parcel source) {
            return new ActivityLog(source);
        }

        @Override
        public ActivityLog[] newArray(final int size) {
            return new ActivityLog[size];
        }
    };
}
