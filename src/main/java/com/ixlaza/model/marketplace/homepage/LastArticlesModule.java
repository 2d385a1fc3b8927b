/*
 * Holds one page of articles together with the next and previous cursor strings, and lets the page
 * travel through an Android Parcel.
 */
package com.ixlaza.model.marketplace.homepage;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.marketplace.article.Article;

import java.util.ArrayList;
import java.util.List;

public class LastArticlesModule implements Parcelable {
    protected LastArticlesModule(Parcel in) {
        next = in.readString();
        previous = in.readString();
        // The flag byte written by writeToParcel tells a null list (0x00) apart from a present
        // one. Because of it, a null results stays null after a round trip instead of becoming
        // empty.
        if (in.readByte() == 0x01) {
            results = new ArrayList<Article>();
            in.readList(results, Article.class.getClassLoader());
        } else {
            results = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor: next, previous, the
        // flag, then the list.
        dest.writeString(next);
        dest.writeString(previous);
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

    public static final Parcelable.Creator<LastArticlesModule> CREATOR = new Parcelable.Creator<LastArticlesModule>() {
        @Override
        public LastArticlesModule createFromParcel(Parcel in) {
            return new LastArticlesModule(in);
        }

        @Override
        public LastArticlesModule[] newArray(int size) {
            return new LastArticlesModule[size];
        }
    };


    public List<Article> results;
    public String next;
    public String previous;

}
