/*
 * Carries account credentials, tokens and consent flags, and some fields are bound to JSON keys by
 * Gson annotations. Every constructor runs the no-argument one, which sets platform to "android",
 * so platform is fixed for every instance. Only six fields cross a Parcel: username, email,
 * password, clientId, accessToken and accessSecret. The name fields and consent flags come back as
 * null and false after a round trip.
 */
package com.ixlaza.model.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Credential implements Parcelable {
    public String firstname;
    public String lastname;
    public String username;
    public String password;
    public String email;
    public boolean privacy_accepted;
    public boolean terms_accepted;
    public boolean email_accepted;
    public final String platform;
    @SerializedName("access_token")
    public String accessToken;
    @SerializedName("access_secret")
    public String accessSecret;
    @SerializedName("client_id")
    public String clientId = "YOUR_CLIENT_ID";
    @SerializedName("grant_type")
    public String grantType = "password";

    public Credential() {
        platform = "android";
    }


    /**
     * Sets only the access token on top of the defaults from the no-argument constructor.
     */
    public Credential(String access_token) {
        this();
        accessToken = access_token;
    }

    public Credential(String access_secret, String access_token, boolean tw) {
        this();
        accessSecret = access_secret;
        accessToken = access_token;
    }

    // The email is used as both username and email
    public Credential(String firstName, String lastName, String email, String password, boolean privacyAccepted, boolean termsAccepted, boolean emailsAccepted) {
        this();
        this.firstname = firstName;
        this.lastname = lastName;
        this.username = email;
        this.email = email;
        this.password = password;
        this.privacy_accepted = privacyAccepted;
        this.terms_accepted = termsAccepted;
        this.email_accepted = emailsAccepted;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(username);
        dest.writeString(email);
        dest.writeString(password);
        dest.writeString(clientId);
        dest.writeString(accessToken);
        dest.writeString(accessSecret);
    }

    /**
     * Calls this() first because platform is final and must be assigned by every constructor. It
     * then reads the strings in the order writeToParcel wrote them.
     */
    protected Credential(Parcel in) {
        this();
        username = in.readString();
        email = in.readString();
        password = in.readString();
        clientId = in.readString();
        accessToken = in.readString();
        accessSecret = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Credential> CREATOR = new Creator<Credential>() {
        @Override
        public Credential createFromParcel(Parcel in) {
            return new Credential(in);
        }

        @Override
        public Credential[] newArray(int size) {
            return new Credential[size];
        }
    };
}
