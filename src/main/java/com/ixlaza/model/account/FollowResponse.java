/*
 * Pairs an Author with a nullable actionTaken flag, which Gson reads from JSON by key and which
 * can pass through a Parcel.
 */
package com.ixlaza.model.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixlaza.model.marketplace.Author;

public class FollowResponse implements Parcelable {
    @SerializedName("other_user")
    @Expose
    public Author otherUser;
    @SerializedName("action_taken")
    @Expose
    public Boolean actionTaken;

    protected FollowResponse(Parcel in) {
        otherUser = (Author) in.readValue(Author.class.getClassLoader());
        // actionTaken is a nullable Boolean, so the byte carries three states: 2 for null, 0 for
        // false, and anything else for true. A null written as 2 reads back as null.
        byte actionTakenVal = in.readByte();
        actionTaken = actionTakenVal == 0x02 ? null : actionTakenVal != 0x00;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // otherUser goes through writeValue, which tags the value's type so that readValue can
        // restore it, or null, with Author's class loader.
        dest.writeValue(otherUser);
        if (actionTaken == null) {
            dest.writeByte((byte) (0x02));
        } else {
            dest.writeByte((byte) (actionTaken ? 0x01 : 0x00));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FollowResponse> CREATOR = new Creator<FollowResponse>() {
        @Override
        public FollowResponse createFromParcel(Parcel in) {
            return new FollowResponse(in);
        }

        @Override
        public FollowResponse[] newArray(int size) {
            return new FollowResponse[size];
        }
    };
}
