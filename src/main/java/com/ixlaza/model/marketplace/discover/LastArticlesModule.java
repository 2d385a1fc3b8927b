/*
 * Parcelable page of Article results with next and previous cursor strings. The two cursors are
 * written before the list, and the list is guarded by a presence byte so that a null list stays
 * null after unparceling.
 */
package com.ixlaza.model.marketplace.discover;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.marketplace.article.Article;

import java.util.ArrayList;
import java.util.List;

public class LastArticlesModule implements Parcelable {

    public List<Article> results;
    public String next;
    public String previous;

    /**
     * Reads the cursors first because writeToParcel writes them first; since a Parcel carries no
     * field names, any reordering would misread every later value.
     */
    protected LastArticlesModule(Parcel in) {
        this.next = in.readString();
        this.previous = in.readString();
        // A 1 marker means a list was written; readList adds the Articles to a new ArrayList using
        // Article's class loader.
        if (in.readByte() == 1) {
            this.results = new ArrayList<Article>();
            in.readList(this.results, Article.class.getClassLoader());
        } else {
            this.results = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // same order as the Parcel constructor reads
        dest.writeString(this.next);
        dest.writeString(this.previous);
        // A null list writes only the 0 marker and no list data.
        if (this.results == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.results);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<LastArticlesModule> CREATOR = new Parcelable.Creator<LastArticlesModule>() {
        @Override
        public LastArticlesModule createFromParcel(Parcel source) {
            return new LastArticlesModule(source);
        }

        @Override
        public LastArticlesModule[] newArray(int size) {
            return new LastArticlesModule[size];
        }
    };
}
