/*
 * Models one vote: its id, the voting user and the chosen choice id. It is mapped from JSON by the
 * Gson annotations and parceled as id, user, choiceId in that order.
 */
package com.ixlaza.model.polls;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixlaza.model.marketplace.Author;

public class PollVote implements Parcelable {

    @SerializedName("id")
    @Expose
    public int id;

    @SerializedName("user")
    @Expose
    public Author user;

    @SerializedName("choice_id")
    @Expose
    public int choiceId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        // writeValue records the user's type along with it, so a null user is carried and the
        // constructor casts the value back to Author.
        dest.writeValue(this.user);
        dest.writeInt(this.choiceId);
    }

    protected PollVote(Parcel in) {
        this.id = in.readInt();
        this.user = (Author) in.readValue(Author.class.getClassLoader());
        this.choiceId = in.readInt();
    }

    public static final Parcelable.Creator<PollVote> CREATOR = new Parcelable.Creator<PollVote>() {
        @Override
        public PollVote createFromParcel(Parcel source) {
            return new PollVote(source);
        }

        @Override
        public PollVote[] newArray(int size) {
            return new PollVote[size];
        }
    };
}
