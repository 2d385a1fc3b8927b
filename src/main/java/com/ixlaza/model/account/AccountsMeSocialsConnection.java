/*
 * Describes one linked social provider: its connect state, point counts, any error and the URLs
 * used to start or finish connecting. getStartUrl and getCompleteUrl turn server paths into full
 * URLs by prepending the API base URL, and write the result back into the field they return. The
 * object moves through a Parcel with presence bytes for the nullable Long counts and writeValue
 * for the error.
 */
package com.ixlaza.model.account;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class AccountsMeSocialsConnection implements Parcelable {
    /**
     * Prepended to server paths that do not already contain controlText: the web host, which is the
     * API server's (setting api.base.url).
     */
    private static String httpPrefix() {
        String base = com.ixlaza.api.ApiServices.getBaseUrl();
        return base.substring(0, base.length() - 1);
    }
    /**
     * Any URL that already contains this text is left unchanged rather than prefixed.
     */
    private static final String controlText = "reviewhub.example";

    public String provider;
    public String provider_name;
    public boolean connected;
    public boolean reconnect;
    public Long points;
    public boolean disconnect_requires_password;
    public boolean has_points;
    public String connect_url;
    public String url;
    public String completeUrl;
    public Long accepted;
    public Long sent;
    public SocialError error;

    public AccountsMeSocialsConnection() {
    }

    /**
     * Prefixes completeUrl when it lacks the control text and stores the result back, so later
     * reads and writeToParcel see the full URL; null stays null.
     */
    public String getCompleteUrl() {
        if (completeUrl != null && !completeUrl.contains(controlText)) {
            completeUrl = httpPrefix() + completeUrl;
        }
        return completeUrl;
    }

    public String getStartUrl() {
        // A non-empty url replaces connect_url before prefixing, so url wins whenever both are
        // set.
        if (!TextUtils.isEmpty(url)) connect_url = url;
        if (connect_url != null && !connect_url.contains(controlText)) {
            connect_url = httpPrefix() + connect_url;
        }
        return connect_url;
    }

    public static final Creator<AccountsMeSocialsConnection> CREATOR = new Creator<AccountsMeSocialsConnection>() {
        @Override
        public AccountsMeSocialsConnection createFromParcel(Parcel source) {
            return new AccountsMeSocialsConnection(source);
        }

        @Override
        public AccountsMeSocialsConnection[] newArray(int size) {
            return new AccountsMeSocialsConnection[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByte((byte) (connected ? 1 : 0));
        parcel.writeString(url);
        parcel.writeString(connect_url);
        parcel.writeString(completeUrl);
        parcel.writeByte((byte) (has_points ? 1 : 0));
        parcel.writeString(provider);
        parcel.writeString(provider_name);
        parcel.writeByte((byte) (reconnect ? 1 : 0));
        parcel.writeByte((byte) (disconnect_requires_password ? 1 : 0));
        if (points == null)
            parcel.writeByte((byte) 0);
        else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(points);
        }
        if (accepted == null)
            parcel.writeByte((byte) 0);
        else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(accepted);
        }
        if (sent == null)
            parcel.writeByte((byte) 0);
        else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(sent);
        }
        // writeValue handles a null error itself, so no presence byte precedes it.
        parcel.writeValue(error);
    }

    /**
     * Mirrors writeToParcel's order exactly; each Long becomes null when its presence byte is 0.
     */
    protected AccountsMeSocialsConnection(Parcel in) {
        this.connected = in.readByte() != 0;
        this.url = in.readString();
        this.connect_url = in.readString();
        this.completeUrl = in.readString();
        this.has_points = in.readByte() != 0;
        this.provider = in.readString();
        this.provider_name = in.readString();
        this.reconnect = in.readByte() != 0;
        this.disconnect_requires_password = in.readByte() != 0;
        this.points = in.readByte() == 0 ? null : in.readLong();
        this.accepted = in.readByte() == 0 ? null : in.readLong();
        this.sent = in.readByte() == 0 ? null : in.readLong();
        this.error = (SocialError) in.readValue(SocialError.class.getClassLoader());
    }

}
