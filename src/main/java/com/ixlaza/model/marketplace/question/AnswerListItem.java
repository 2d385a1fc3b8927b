/*
 * Models one answer with its text, vote counts, author, linked question and product, tagged items
 * and photos, adds display helpers, and flattens the whole object to a Parcel. The superclass
 * writes and reads its own fields first, and this class then appends its fields in a fixed order
 * that the Parcel constructor must mirror exactly. Nullable counts and lists are each preceded by
 * a presence byte so that null survives the round trip.
 */
package com.ixlaza.model.marketplace.question;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.account.authorbadge.AuthorBadgeLevel;
import com.ixlaza.model.marketplace.Author;
import com.ixlaza.model.marketplace.MarketPlaceListItem;
import com.ixlaza.model.marketplace.product.Brand;
import com.ixlaza.model.marketplace.product.Photo;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class AnswerListItem extends MarketPlaceListItem implements Parcelable {

    public String timestamp;
    public String text;
    /**
     * These boxed counts may be null; the getters below treat null as zero.
     */
    public Long like_count;
    public Long dislike_count;
    public Author author;
    public QuestionListItem question;
    public ProductListItem product;
    public ArrayList<ProductListItem> tagged_products;
    public ArrayList<Brand> tagged_brands;
    public int reply_count;
    /**
     * Private, and only exposed through getReplyCount, which merges it with reply_count.
     */
    private int comment_count;
    public List<Photo> photos;
    public AuthorBadgeLevel author_badge_level;

    /**
     * Returns an empty string for a missing timestamp so callers need no null check; otherwise the
     * formatting is delegated to AppUtils.
     */
    public String getNiceTimestamp() {
        if (timestamp == null) {
            return "";
        }
        return AppUtils.formatTimestamp(timestamp);
    }

    public String getNiceText() {
        if (text == null) {
            return "";
        }
        return text.trim();
    }

    public Long getDislikeCount() {
        if (dislike_count == null) {
            return 0L;
        }
        return dislike_count;
    }

    /**
     * Null counts are taken as zero, so with like_count 5 and dislike_count null the result is 5.
     */
    public Long getTotalOpinions() {
        long likes = like_count == null ? 0 : like_count;
        long dislikes = dislike_count == null ? 0 : dislike_count;
        long totalOpinions = likes + dislikes;
        return totalOpinions;
    }

    /**
     * checks both comment_count and reply_count variables and returns the bigger one
     */
    public int getReplyCount() {
        // With reply_count 3 and comment_count 7, this returns 7.
        return Math.max(reply_count, comment_count);
    }

    /**
     * Bumps both counters so that getReplyCount grows by one, whichever field held the larger
     * value.
     */
    public void newCommentAdded() {
        reply_count+=1;
        comment_count+=1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass fields go first because the constructor calls super(in) before it reads
        // anything else.
        super.writeToParcel(dest, flags);
        dest.writeString(this.timestamp);
        dest.writeString(this.text);
        // Presence byte 0x00 means null, and 0x01 means a long follows.
        if (like_count == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(like_count);
        }
        if (dislike_count == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(dislike_count);
        }
        // writeValue records each value's type along with it, so readValue can rebuild the object,
        // and a null reference comes back as null.
        dest.writeValue(this.author);
        dest.writeValue(this.question);
        dest.writeValue(this.product);
        if (tagged_products == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(tagged_products);
        }
        if (tagged_brands == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(tagged_brands);
        }
        dest.writeInt(this.reply_count);
        dest.writeInt(this.comment_count);
        if (photos == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(photos);
        }
        // New fields must be added at the end here and in the same place in the constructor;
        // otherwise every later read shifts.
        dest.writeValue(this.author_badge_level);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected AnswerListItem(Parcel in) {
        super(in);
        this.timestamp = in.readString();
        this.text = in.readString();
        // Any non-zero byte counts as present, and a long is then read.
        if (in.readByte() == 0x00) {
            like_count = null;
        } else {
            like_count = in.readLong();
        }
        if (in.readByte() == 0x00) {
            dislike_count = null;
        } else {
            dislike_count = in.readLong();
        }
        this.author = (Author) in.readValue(Author.class.getClassLoader());
        this.question = (QuestionListItem) in.readValue(QuestionListItem.class.getClassLoader());
        this.product = (ProductListItem) in.readValue(ProductListItem.class.getClassLoader());
        // Lists are rebuilt only on 0x01; otherwise they stay null, matching the 0x00 written for
        // a null list.
        if (in.readByte() == 0x01) {
            tagged_products = new ArrayList<ProductListItem>();
            in.readList(tagged_products, ProductListItem.class.getClassLoader());
        } else {
            tagged_products = null;
        }
        if (in.readByte() == 0x01) {
            tagged_brands = new ArrayList<Brand>();
            in.readList(tagged_brands, Brand.class.getClassLoader());
        } else {
            tagged_brands = null;
        }
        this.reply_count = in.readInt();
        this.comment_count = in.readInt();
        if (in.readByte() == 0x01) {
            photos = new ArrayList<Photo>();
            in.readList(photos, Photo.class.getClassLoader());
        } else {
            photos = null;
        }
        this.author_badge_level = (AuthorBadgeLevel) in.readValue(AuthorBadgeLevel.class.getClassLoader());
    }

    public static final Parcelable.Creator<AnswerListItem> CREATOR = new Parcelable.Creator<AnswerListItem>() {
        @Override
        public AnswerListItem createFromParcel(Parcel source) {
            return new AnswerListItem(source);
        }

        @Override
        public AnswerListItem[] newArray(int size) {
            return new AnswerListItem[size];
        }
    };
}
