/*
 * Wraps a list of replies to an answer and carries it across Android components as a Parcel. A
 * presence byte is written before the list so that null and empty stay distinct.
 */
package com.ixlaza.model.marketplace.question;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GetRepliesOfAnswerResponse implements Parcelable {

    public ArrayList<ReplyOfAnswer> data;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (data == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(data);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected GetRepliesOfAnswerResponse(Parcel in) {
        // Reads the presence byte first; 0x01 means writeToParcel wrote a list, and any other byte
        // restores null.
        if (in.readByte() == 0x01) {
            data = new ArrayList<ReplyOfAnswer>();
            // ReplyOfAnswer's class loader lets readList recreate each reply through its CREATOR.
            in.readList(data, ReplyOfAnswer.class.getClassLoader());
        } else {
            data = null;
        }
    }

    public static final Creator<GetRepliesOfAnswerResponse> CREATOR = new Creator<GetRepliesOfAnswerResponse>() {
        @Override
        public GetRepliesOfAnswerResponse createFromParcel(Parcel source) {
            return new GetRepliesOfAnswerResponse(source);
        }

        @Override
        public GetRepliesOfAnswerResponse[] newArray(int size) {
            return new GetRepliesOfAnswerResponse[size];
        }
    };
}
