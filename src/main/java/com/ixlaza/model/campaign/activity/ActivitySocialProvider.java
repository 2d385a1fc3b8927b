/*
 * Describes one provider entry of ActivitySocialData and round-trips it through a Parcel. Strings
 * alternate with three-state bytes for the nullable Boolean flags.
 */
package com.ixlaza.model.campaign.activity;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivitySocialProvider implements Parcelable {
    public String url;
    public Boolean reconnect;
    public String complete_url;
    public Boolean connected;
    public String provider;
    public Boolean required;

    /**
     * Reads url, reconnect, complete_url, connected, provider, required, alternating string and
     * byte exactly as writeToParcel writes them.
     */
    protected ActivitySocialProvider(Parcel in) {
        url = in.readString();
        byte reconnectVal = in.readByte();
        // 2 decodes to null, 0 to false, and any other byte to true.
        reconnect = reconnectVal == 2 ? null : reconnectVal != 0;
        complete_url = in.readString();
        byte connectedVal = in.readByte();
        connected = connectedVal == 2 ? null : connectedVal != 0;
        provider = in.readString();
        byte requiredVal = in.readByte();
        required = requiredVal == 2 ? null : requiredVal != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        // Null is written as 2 rather than unboxed, which would throw NullPointerException. For
        // example, reconnect = false writes 0 and reads back as Boolean.FALSE.
        if (reconnect == null) {
            dest.writeByte((byte) (2));
        } else {
            dest.writeByte((byte) (reconnect ? 1 : 0));
        }
        dest.writeString(complete_url);
        if (connected == null) {
            dest.writeByte((byte) (2));
        } else {
            dest.writeByte((byte) (connected ? 1 : 0));
        }
        dest.writeString(provider);
        if (required == null) {
            dest.writeByte((byte) (2));
        } else {
            dest.writeByte((byte) (required ? 1 : 0));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used when ActivitySocialData's readList rebuilds its providers list.
     */
    public static final Creator<ActivitySocialProvider> CREATOR = new Creator<ActivitySocialProvider>() {
        @Override
        public ActivitySocialProvider createFromParcel(Parcel in) {
            return new ActivitySocialProvider(in);
        }

        @Override
        public ActivitySocialProvider[] newArray(int size) {
            return new ActivitySocialProvider[size];
        }
    };
}
