/*
 * Holds an answer's id, like count and liked flag, filled by Gson through the serialized names and
 * passed between Android components as a Parcel.
 */
package com.ixlaza.model.marketplace.question;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AnswerLikeResponse implements Parcelable {

    @Expose
    @SerializedName("id")
    public int id;

    @Expose
    @SerializedName("like_count")
    public int like_count;

    @Expose
    @SerializedName("user_liked")
    public boolean userLiked;

    /**
     * Reads the fields in the exact order writeToParcel writes them: id, like_count, then the flag
     * byte.
     */
    protected AnswerLikeResponse(Parcel in) {
        id = in.readInt();
        like_count = in.readInt();
        // The flag travels as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        userLiked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(like_count);
        dest.writeByte((byte) (userLiked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AnswerLikeResponse> CREATOR = new Creator<AnswerLikeResponse>() {
        @Override
        public AnswerLikeResponse createFromParcel(Parcel in) {
            return new AnswerLikeResponse(in);
        }

        @Override
        public AnswerLikeResponse[] newArray(int size) {
            return new AnswerLikeResponse[size];
        }
    };
}
