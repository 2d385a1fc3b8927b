/*
 * Carries a page of Message objects with next and previous strings and makes it Parcelable. The
 * two strings are written first, then a marker byte, then the list.
 */
package com.ixlaza.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MessageListWithCursor implements Parcelable {
    public String next;
    public String previous;
    public ArrayList<Message> results;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(next);
        dest.writeString(previous);
        // The marker byte is 0 for a null list and 1 before the list contents, so the reader knows
        // whether to call readList.
        if (results == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(results);
        }
    }

    protected MessageListWithCursor(Parcel in) {
        next = in.readString();
        previous = in.readString();
        if (in.readByte() == 0x01) {
            results = new ArrayList<>();
            // The Message class loader lets readList resolve each element's class and its CREATOR.
            in.readList(results, Message.class.getClassLoader());
        } else {
            results = null;
        }
    }

    public static final Creator<MessageListWithCursor> CREATOR = new Creator<MessageListWithCursor>() {
        @Override
        public MessageListWithCursor createFromParcel(Parcel in) {
            return new MessageListWithCursor(in);
        }

        @Override
        public MessageListWithCursor[] newArray(int size) {
            return new MessageListWithCursor[size];
        }
    };
}
