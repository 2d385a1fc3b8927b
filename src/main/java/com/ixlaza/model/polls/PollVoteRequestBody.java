/*
 * Request body that sends a single chosen choice id, written by Gson under the key choice_id, and
 * parcelable as one int.
 */
package com.ixlaza.model.polls;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PollVoteRequestBody implements Parcelable {
    @SerializedName("choice_id")
    @Expose
    public int choiceId;

    /**
     * choiceId is a primitive, so there is no null case, and a value of 0 is sent as is.
     */
    public PollVoteRequestBody(int choiceId) {
        this.choiceId = choiceId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.choiceId);
    }

    protected PollVoteRequestBody(Parcel in) {
        this.choiceId = in.readInt();
    }

    public static final Parcelable.Creator<PollVoteRequestBody> CREATOR = new Parcelable.Creator<PollVoteRequestBody>() {
        @Override
        public PollVoteRequestBody createFromParcel(Parcel source) {
            return new PollVoteRequestBody(source);
        }

        @Override
        public PollVoteRequestBody[] newArray(int size) {
            return new PollVoteRequestBody[size];
        }
    };
}
