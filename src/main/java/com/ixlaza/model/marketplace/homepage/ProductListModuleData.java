/*
 * Payload of a product-list module: title, text, products, author, like, share and comment counts,
 * a photo, slug and publish fields, top comments, related lists and liked users. It is parcelled
 * by hand in one fixed field order. The nullable Longs and each of the four lists sit behind a
 * presence byte, while author and photo use writeValue. related_lists holds this same type, so one
 * parcel can nest further instances written by this same writeToParcel. ProductListShare is a
 * separate plain holder that plays no part in parcelling.
 */
package com.ixlaza.model.marketplace.homepage;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.marketplace.Author;
import com.ixlaza.model.marketplace.UserLike;
import com.ixlaza.model.marketplace.article.Comment;
import com.ixlaza.model.marketplace.product.Photo;
import com.ixlaza.model.marketplace.product.ProductListItem;

import java.util.ArrayList;
import java.util.List;

public class ProductListModuleData implements Parcelable {

    public String title;

    public Long id;

    public String text;

    public List<ProductListItem> products;

    public Author author;

    public int type;

    public String timestamp;

    public int like_count;

    public boolean user_liked;

    public Long featured_product;

    public int share_count;

    public Photo photo;

    public String slug;

    public String published;

    public String cover_photo;

    public List<Comment> top_comments;

    public List<ProductListModuleData> related_lists;

    public List<UserLike> liked_users;

    public int comment_count;

    /**
     * Returns true only for a non-null, non-empty string: "a" gives true, while null and "" give
     * false. The parameter shadows the text field, so the field is never read here.
     */
    public boolean isNotEmpty(String text) {
        if (text != null) {
            return !text.isEmpty();
        }
        return false;
    }

    protected ProductListModuleData(Parcel in) {
        this.title = in.readString();
        // Presence byte, then the long only if the byte is nonzero.
        this.id = in.readByte() == 0 ? null : in.readLong();
        this.text = in.readString();
        // readList needs a list to fill, so one is created only when the presence byte is 1;
        // otherwise products stays null.
        if (in.readByte() == 1) {
            this.products = new ArrayList<ProductListItem>();
            in.readList(this.products, ProductListItem.class.getClassLoader());
        } else { this.products = null; }
        this.author = (Author) in.readValue(Author.class.getClassLoader());
        this.type = in.readInt();
        this.timestamp = in.readString();
        this.like_count = in.readInt();
        // Any nonzero byte reads as true.
        this.user_liked = in.readByte() != 0;
        this.featured_product = in.readByte() == 0 ? null : in.readLong();
        this.share_count = in.readInt();
        this.photo = (Photo) in.readValue(Photo.class.getClassLoader());
        this.slug = in.readString();
        this.published = in.readString();
        this.cover_photo = in.readString();
        if (in.readByte() == 1) {
            this.top_comments = new ArrayList<Comment>();
            in.readList(this.top_comments, Comment.class.getClassLoader());
        } else { this.top_comments = null; }
        if (in.readByte() == 1) {
            // Each element is itself a ProductListModuleData, rebuilt through its CREATOR using
            // this class's loader.
            this.related_lists = new ArrayList<ProductListModuleData>();
            in.readList(this.related_lists, ProductListModuleData.class.getClassLoader());
        } else { this.related_lists = null; }

        if (in.readByte() == 1) {
            this.liked_users = new ArrayList<UserLike>();
            in.readList(this.liked_users, UserLike.class.getClassLoader());
        } else { this.liked_users = null; }
        // comment_count comes last both here and in writeToParcel. A new field must be inserted at
        // the same position in both methods.
        this.comment_count = in.readInt();
    }

    public static final Parcelable.Creator<ProductListModuleData> CREATOR = new Parcelable.Creator<ProductListModuleData>() {
        @Override
        public ProductListModuleData createFromParcel(Parcel source) {
            return new ProductListModuleData(source);
        }

        @Override
        public ProductListModuleData[] newArray(int size) {
            return new ProductListModuleData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        if (this.id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.id);
        }
        dest.writeString(this.text);
        if (this.products == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.products);
        }
        // writeValue stores the type with the value, so a null author needs no presence byte.
        dest.writeValue(this.author);
        dest.writeInt(this.type);
        dest.writeString(this.timestamp);
        dest.writeInt(this.like_count);
        dest.writeByte((byte) (this.user_liked ? 1 : 0));
        // featured_product uses the same 0/1 prefix: 1 then 12345 reads back as 12345, and a lone
        // 0 reads back as null.
        if (this.featured_product == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.featured_product);
        }
        dest.writeInt(this.share_count);
        dest.writeValue(this.photo);
        dest.writeString(this.slug);
        dest.writeString(this.published);
        dest.writeString(this.cover_photo);

        // Each list gets its own presence byte, so a null list and an empty list stay distinct
        // after the round trip.
        if (this.top_comments == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.top_comments);
        }

        if (this.related_lists == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.related_lists);
        }

        if (this.liked_users == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.liked_users);
        }

        dest.writeInt(this.comment_count);
    }

    /**
     * Plain holder for share providers and text. It is not Parcelable and takes no part in this
     * class's parcel format.
     */
    public static class ProductListShare {
        /**
         * Starts as an empty list, so it stays non-null until something assigns null.
         */
        public ArrayList<String> providers = new ArrayList<>();
        public String text;
    }
}
