/*
 * Holds token fields as strings (refresh and access tokens, expiry, scope, type and email) and
 * carries them between components in a Parcel.
 */
package com.ixlaza.model.account;

import android.os.Parcel;
import android.os.Parcelable;

public class CredentialResponse implements Parcelable {
    public String refresh_token;
    public String user_id;
    public String access_token;
    public String email;
    /**
     * expires_in is kept as a String, so any arithmetic on it needs parsing first.
     */
    public String expires_in;
    public String scope;
    public String token_type;


    public CredentialResponse() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes email last even though it is declared fourth. The Parcel constructor reads in this
     * write order rather than declaration order, so both must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(refresh_token);
        dest.writeString(user_id);
        dest.writeString(access_token);
        dest.writeString(expires_in);
        dest.writeString(scope);
        dest.writeString(token_type);
        dest.writeString(email);
    }

    protected CredentialResponse(Parcel in) {
        refresh_token = in.readString();
        user_id = in.readString();
        access_token = in.readString();
        expires_in = in.readString();
        scope = in.readString();
        token_type = in.readString();
        email = in.readString();
    }

    public static final Creator<CredentialResponse> CREATOR = new Creator<CredentialResponse>() {
        @Override
        public CredentialResponse createFromParcel(Parcel in) {
            return new CredentialResponse(in);
        }

        @Override
        public CredentialResponse[] newArray(int size) {
            return new CredentialResponse[size];
        }
    };

}
