/*
 * Lets an article tag travel in an Intent or Bundle as a Parcel: writeToParcel writes id, name and
 * category, and the Parcel constructor reads them back in that same order, which both sides must
 * keep.
 */
package com.ixlaza.model.marketplace.article;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tag of an article; category 1 tags name the article's kind.
 */
public class ArticleTag implements Parcelable {
    public Integer id;
    public String name;
    public int category;

    protected ArticleTag(Parcel in) {
        // readValue gives back a null id as null, which a plain readInt could not.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        name = in.readString();
        category = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeInt(category);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ArticleTag> CREATOR = new Creator<ArticleTag>() {
        @Override
        public ArticleTag createFromParcel(Parcel in) {
            return new ArticleTag(in);
        }

        @Override
        public ArticleTag[] newArray(int size) {
            return new ArticleTag[size];
        }
    };
}
