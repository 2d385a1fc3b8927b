/*
 * One page of article list items plus next and previous cursor strings, parcelable so a loaded
 * page can be handed between components. The results list is preceded by a 0/1 presence byte, and
 * the constructor reads the fields in exactly the write order.
 */
package com.ixlaza.model.marketplace.article;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ArticleListWithCursor implements Parcelable {
    public String next;
    public String previous;
    public ArrayList<ArticleListItem> results;

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(next);
        dest.writeString(previous);

        if (results == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeList(results);
        }
    }

    @SuppressWarnings("unchecked")
    protected ArticleListWithCursor(Parcel in) {
        next = in.readString();
        previous = in.readString();

        // An empty list still writes 1 and comes back as an empty list; only a null list
        // round-trips as null.
        if (in.readByte() == 1) {
            results = new ArrayList<>();
            in.readList(results, ArticleListItem.class.getClassLoader());
        } else {
            results = null;
        }
    }

    public static final Parcelable.Creator<ArticleListWithCursor> CREATOR = new Parcelable.Creator<ArticleListWithCursor>() {
        public ArticleListWithCursor createFromParcel(Parcel source) {
            return new ArticleListWithCursor(source);
        }

        public ArticleListWithCursor[] newArray(int size) {
            return new ArticleListWithCursor[size];
        }
    };
}
