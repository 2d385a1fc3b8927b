/*
 * Response with a completed flag and a list of BadgeActivity entries, read from JSON through Gson
 * annotations and sent between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must stay in step: first a completed byte, then a presence byte, then the list only
 * when that byte is 0x01.
 */
package com.ixlaza.model.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixlaza.model.campaign.activity.BadgeActivity;

import java.util.ArrayList;
import java.util.List;

public class AccountTodoListResponse implements Parcelable {
    @Expose
    @SerializedName("completed")
    public boolean completed;
    @Expose
    @SerializedName("activities")
    public List<BadgeActivity> activities;

    protected AccountTodoListResponse(Parcel in) {
        completed = in.readByte() != 0;
        // The presence byte tells a null list from an empty one. 0x01 means a list follows, even
        // an empty one; any other value gives null.
        if (in.readByte() == 0x01) {
            activities = new ArrayList<>();
            // BadgeActivity's class loader lets the Parcel rebuild the list elements as that type.
            in.readList(activities, BadgeActivity.class.getClassLoader());
        } else {
            activities = null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as 0x01 or 0x00; on reading, any nonzero byte counts as true.
        dest.writeByte((byte) (completed ? 0x01 : 0x00));
        // writeList is skipped for null so the reader does not try to read a list that was never
        // written.
        if (activities == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(activities);
        }
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<AccountTodoListResponse> CREATOR = new Parcelable.Creator<AccountTodoListResponse>() {
        @Override
        public AccountTodoListResponse createFromParcel(Parcel in) {
            return new AccountTodoListResponse(in);
        }

        @Override
        public AccountTodoListResponse[] newArray(int size) {
            return new AccountTodoListResponse[size];
        }
    };
}
