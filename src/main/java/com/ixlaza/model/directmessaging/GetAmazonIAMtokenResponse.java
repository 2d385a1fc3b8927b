/*
 * Carries the API's identity id and token for Cognito authentication, filled by Gson from JSON
 * keys of the same names and able to pass through a Parcel.
 */
package com.ixlaza.model.directmessaging;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetAmazonIAMtokenResponse implements Parcelable {

    /**
     * Reads token, identityId, then success, matching the write order in writeToParcel.
     */
    protected GetAmazonIAMtokenResponse(Parcel in) {
        this.token = in.readString();
        this.identityId = in.readString();
        this.success = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.token);
        dest.writeString(this.identityId);
        // The boolean is stored as one byte, 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte((byte) (this.success ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GetAmazonIAMtokenResponse> CREATOR = new Creator<GetAmazonIAMtokenResponse>() {
        @Override
        public GetAmazonIAMtokenResponse createFromParcel(Parcel source) {
            return new GetAmazonIAMtokenResponse(source);
        }

        @Override
        public GetAmazonIAMtokenResponse[] newArray(int size) {
            return new GetAmazonIAMtokenResponse[size];
        }
    };

    /**
     * Expose and SerializedName bind each field to the same-named JSON key for Gson.
     */
    @Expose
    @SerializedName("token")
    public String token;
    @Expose
    @SerializedName("identityId")
    public String identityId;
    @Expose
    @SerializedName("success")
    public boolean success;
}
