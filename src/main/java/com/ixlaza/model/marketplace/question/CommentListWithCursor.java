/*
 * Holds one page of Comment objects with next and previous cursor strings, and serializes it to a
 * Parcel in a fixed order: next, previous, a presence byte, then the list.
 */
package com.ixlaza.model.marketplace.question;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.marketplace.article.Comment;

import java.util.ArrayList;

public class CommentListWithCursor implements Parcelable {

    public String next;
    public String previous;
    public ArrayList<Comment> results;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.next);
        dest.writeString(this.previous);
        // A presence byte comes before the list, so a null results field survives the round trip
        // as null rather than as an empty list.
        if (results == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(results);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected CommentListWithCursor(Parcel in) {
        this.next = in.readString();
        this.previous = in.readString();
        if (in.readByte() == 0x01) {
            results = new ArrayList<Comment>();
            // Comment's class loader is passed so that readList can rebuild each element.
            in.readList(results, Comment.class.getClassLoader());
        } else {
            results = null;
        }
    }

    public static final Parcelable.Creator<CommentListWithCursor> CREATOR = new Parcelable.Creator<CommentListWithCursor>() {
        @Override
        public CommentListWithCursor createFromParcel(Parcel source) {
            return new CommentListWithCursor(source);
        }

        @Override
        public CommentListWithCursor[] newArray(int size) {
            return new CommentListWithCursor[size];
        }
    };
}
