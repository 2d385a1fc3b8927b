/*
 * Describes a token registration body whose JSON keys are set by SerializedName, and lets it be
 * passed as a Parcel. Callers build it with no token, a push token, or a push and a device token;
 * clientId and platform come from field initializers in each case. writeToParcel writes all four
 * strings, and the Parcel constructor reads them back in the same order, overwriting the
 * initializer values with whatever was parceled.
 */
package com.ixlaza.model.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TokenRequest implements Parcelable {

    @SerializedName("client_id")
    public String clientId = "YOUR_CLIENT_ID";

    @SerializedName("push_token")
    public String pushToken;

    @SerializedName("device_token")
    public String deviceToken;

    /**
     * Has no SerializedName, so its JSON key is the field name itself.
     */
    public String platform = "android";

    public TokenRequest() {

    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(clientId);
        parcel.writeString(pushToken);
        parcel.writeString(deviceToken);
        parcel.writeString(platform);
    }

    public TokenRequest(String pushToken) {
        this.pushToken = pushToken;
    }

    public TokenRequest(String pushToken, String deviceToken) {
        this.pushToken = pushToken;
        this.deviceToken = deviceToken;
    }

    public static final Creator<TokenRequest> CREATOR = new Creator<TokenRequest>() {
        @Override
        public TokenRequest createFromParcel(Parcel in) {
            return new TokenRequest(in);
        }

        @Override
        public TokenRequest[] newArray(int size) {
            return new TokenRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    protected TokenRequest(Parcel parcel) {
        clientId = parcel.readString();
        pushToken = parcel.readString();
        deviceToken = parcel.readString();
        platform = parcel.readString();
    }
}
