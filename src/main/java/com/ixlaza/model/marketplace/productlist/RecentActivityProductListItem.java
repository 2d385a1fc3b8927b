/*
 * Holds a product list with its title, text, products, author, counts, comments, related lists and
 * liking users. getNiceTimestamp picks a display time, and getType reports the item as a user
 * list. writeToParcel and the Parcel constructor copy this class's fields across Android parcels
 * and must move them in the same order, with a presence byte ahead of each nullable list.
 */
package com.ixlaza.model.marketplace.productlist;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.model.marketplace.Author;
import com.ixlaza.model.marketplace.MarketPlaceItemType;
import com.ixlaza.model.marketplace.MarketPlaceListItem;
import com.ixlaza.model.marketplace.UserLike;
import com.ixlaza.model.marketplace.article.Comment;
import com.ixlaza.model.marketplace.homepage.ProductListModuleData;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class RecentActivityProductListItem extends MarketPlaceListItem implements Parcelable {
    public String title;
    public String text;
    public List<ProductListItem> products;
    public Author author;
    public String timestamp;
    public String description;
    public int like_count;
    public int share_count;
    public String slug;
    public String published;
    public String cover_photo;
    /**
     * Boxed so that a missing value stays null. It is parcelled with writeValue, which records
     * null as well.
     */
    public Long featured_product;
    public List<Comment> top_comments;
    public List<ProductListModuleData> related_lists;
    public List<UserLike> liked_users;
    public int comment_count;

    public RecentActivityProductListItem(){}

    /**
     * True only for a non-null string with at least one character; both null and "" give false.
     */
    public boolean isNotEmpty(String string) {
        return (string != null) ? !string.isEmpty() : false;
    }

    /**
     * Formats published through AppUtils when it is non-empty, otherwise timestamp. When both are
     * null or empty, it returns the localized just_now string from the application context.
     */
    public String getNiceTimestamp() {
        if (!TextUtils.isEmpty(published)) {
            return AppUtils.formatTimestamp(published);
        }
        if (!TextUtils.isEmpty(timestamp)) {
            return AppUtils.formatTimestamp(timestamp);
        }
        return Application.getAppContext().getString(R.string.just_now);
    }

    @Override
    public MarketPlaceItemType getType() {
        return MarketPlaceItemType.USERLIST;
    }

    /**
     * Plain holder for share text and provider names. The provider list starts empty rather than
     * null.
     */
    public static class ProductListShare {
        public ArrayList<String> providers = new ArrayList<String>();
        public String text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only this class's fields, starting with title. Author and featured_product go through
     * writeValue, which tags their type so that readValue can rebuild them or return null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.text);
        // A presence byte of 0 marks a null list; a 1 is followed by the list. This lets the
        // reader restore null instead of an empty list.
        if (this.products == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.products);
        }
        dest.writeValue(this.author);
        dest.writeString(this.timestamp);
        dest.writeString(this.description);
        dest.writeInt(this.like_count);
        dest.writeInt(this.share_count);
        dest.writeString(this.slug);
        dest.writeString(this.published);
        dest.writeString(this.cover_photo);
        dest.writeValue(this.featured_product);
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
     * Reads the fields in exactly the order writeToParcel wrote them. Adding or moving a field in
     * one method but not the other shifts every later read.
     */
    protected RecentActivityProductListItem(Parcel in) {
        this.title = in.readString();
        this.text = in.readString();
        if (in.readByte() == 1) {
            this.products = new ArrayList<ProductListItem>();
            in.readList(this.products, ProductListItem.class.getClassLoader());
        } else {
            this.products = null;
        }
        this.author = (Author) in.readValue(Author.class.getClassLoader());
        this.timestamp = in.readString();
        this.description = in.readString();
        this.like_count = in.readInt();
        this.share_count = in.readInt();
        this.slug = in.readString();
        this.published = in.readString();
        this.cover_photo = in.readString();
        // Returns the stored Long, or null if featured_product was null when written.
        this.featured_product = (Long) in.readValue(Long.class.getClassLoader());
        // The three optional lists follow in their written order: top comments, related lists,
        // liked users. Each stays null unless its byte is 1.
        if (in.readByte() == 1) {
            this.top_comments = new ArrayList<Comment>();
            in.readList(this.top_comments, Comment.class.getClassLoader());
        } else {
            this.top_comments = null;
        }
        if (in.readByte() == 1) {
            this.related_lists = new ArrayList<ProductListModuleData>();
            in.readList(this.related_lists, ProductListModuleData.class.getClassLoader());
        } else {
            this.related_lists = null;
        }
        if (in.readByte() == 1) {
            this.liked_users = new ArrayList<UserLike>();
            in.readList(this.liked_users, UserLike.class.getClassLoader());
        } else {
            this.liked_users = null;
        }
        // comment_count was written last, so it is read only after all three optional lists.
        this.comment_count = in.readInt();
    }

    public static final Creator<RecentActivityProductListItem> CREATOR = new Creator<RecentActivityProductListItem>() {
        @Override
        public RecentActivityProductListItem createFromParcel(Parcel source) {
            return new RecentActivityProductListItem(source);
        }

        @Override
        public RecentActivityProductListItem[] newArray(int size) {
            return new RecentActivityProductListItem[size];
        }
    };
}
