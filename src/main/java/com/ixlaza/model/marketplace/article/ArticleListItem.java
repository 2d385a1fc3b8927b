/*
 * A lighter summary of an article for lists, reporting MarketPlaceItemType.ARTICLE as its type and
 * offering null-safe accessors for counts and the publish time. It parcels only part of its
 * fields, in the same order in writeToParcel and the Parcel constructor, after the superclass
 * state.
 */
package com.ixlaza.model.marketplace.article;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.marketplace.MarketPlaceItemType;
import com.ixlaza.model.marketplace.MarketPlaceListItem;
import com.ixlaza.util.AppUtils;

/**
 * Data model representing a single article item from the MarketPlace API
 */
public class ArticleListItem extends MarketPlaceListItem implements Parcelable {

    public String title;
    /**
     * author is not parcelled, only authorName is, so an instance rebuilt from a Parcel has author
     * null.
     */
    public Object author;
    public String authorName;
    public String published;
    public String expired;
    public Long comment_count;
    public Long like_count;
    public String image;
    public String media_url;
    public String country_code;

    public ArticleListItem() {
    }

    /**
     * A null count reads as 0; larger values are narrowed by intValue, so counts beyond the int
     * range wrap.
     */
    public int getCommentCount() {
        if (comment_count == null) {
            return 0;
        }
        return comment_count.intValue();
    }

    public int getLikeCount() {
        if (like_count == null) {
            return 0;
        }
        return like_count.intValue();
    }

    /**
     * Unlike Article, there is no seven-day cutoff: any non-null publish time is formatted.
     */
    public String getNiceTimestamp() {
        if (published == null)
            return null;

        return AppUtils.formatTimestamp(published);
    }

    public MarketPlaceItemType getType() {
        return MarketPlaceItemType.ARTICLE;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        dest.writeString(authorName);
        dest.writeString(published);
        dest.writeString(expired);

        // 0 marks a null count with nothing after it; 1 is followed by the long, which the
        // constructor reads only after seeing a nonzero byte.
        if (comment_count == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(comment_count);
        }

        if (like_count == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(like_count);
        }

        dest.writeString(image);
        dest.writeString(media_url);
        dest.writeString(this.country_code);
    }

    protected ArticleListItem(Parcel in) {
        super(in);
        title = in.readString();
        authorName = in.readString();
        published = in.readString();
        expired = in.readString();
        comment_count = (in.readByte() == 0) ? null : in.readLong();
        like_count = (in.readByte() == 0) ? null : in.readLong();
        image = in.readString();
        media_url = in.readString();
        this.country_code = in.readString();
    }

    public static final Parcelable.Creator<ArticleListItem> CREATOR = new Parcelable.Creator<ArticleListItem>() {
        public ArticleListItem createFromParcel(Parcel source) {
            return new ArticleListItem(source);
        }

        public ArticleListItem[] newArray(int size) {
            return new ArticleListItem[size];
        }
    };
}
