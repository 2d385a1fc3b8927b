/*
 * Models one question with its text, status, author, product, counts, categories, tagged items,
 * photos and follow state, offers null-safe display helpers, and flattens everything to a Parcel.
 * The superclass writes and reads its fields first; this class then appends its own fields in an
 * order that the Parcel constructor must repeat field by field. Nullable lists carry a presence
 * byte, object fields go through writeValue and readValue, and primitive counts are written
 * directly, so they cannot be null.
 */
package com.ixlaza.model.marketplace.question;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.account.authorbadge.AuthorBadgeLevel;
import com.ixlaza.model.marketplace.Author;
import com.ixlaza.model.marketplace.MarketPlaceListItem;
import com.ixlaza.model.marketplace.category.CategoryListItem;
import com.ixlaza.model.marketplace.homepage.DiscussionsModule;
import com.ixlaza.model.marketplace.product.Brand;
import com.ixlaza.model.marketplace.product.Photo;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class QuestionListItem extends MarketPlaceListItem implements Parcelable {

    public String timestamp;
    public String status;
    public Author author;
    public ProductListItem product;
    /**
     * These primitive counts stay 0 when not set, and they need no presence byte when parcelled.
     */
    public long like_count;
    public String text;
    public long dislike_count;
    public long answer_count;
    public long campaign_id;
    public List<Photo> photos;
    public List<CategoryListItem> categories;
    public ArrayList<ProductListItem> tagged_products;
    public ArrayList<Brand> tagged_brands;
    public boolean following;
    public AuthorBadgeLevel author_badge_level;
    public DiscussionsModule discover_module;
    /**
     * These two camelCase fields are also parcelled, right after discover_module.
     */
    public String exampleAnswerText;
    public int mentionedInAnswerCount;

    /**
     * Parcelled last, after mentionedInAnswerCount, through writeValue so that null is kept.
     */
    public CategoryListItem main_category;

    public QuestionListItem() {
    }

    /**
     * Returns an empty string for null text; otherwise returns the text without leading or
     * trailing whitespace.
     */
    public String getNiceText() {
        if (text == null) {
            return "";
        }
        return text.trim();
    }

    /**
     * Formatting of a non-null timestamp is delegated to AppUtils.
     */
    public String getNiceTimestamp() {
        if (timestamp == null) {
            return "";
        }
        return AppUtils.formatTimestamp(timestamp);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This must come first because the constructor calls super(in) before reading this class's
        // fields.
        super.writeToParcel(dest, flags);
        dest.writeString(this.timestamp);
        dest.writeString(this.status);
        dest.writeValue(this.author);
        dest.writeValue(this.product);
        // The order of these writes must match the reads: like_count, then text, then
        // dislike_count, answer_count and campaign_id.
        dest.writeLong(this.like_count);
        dest.writeString(this.text);
        dest.writeLong(this.dislike_count);
        dest.writeLong(this.answer_count);
        dest.writeLong(this.campaign_id);
        // Each list is preceded by 0x00 for null, or by 0x01 followed by the list contents.
        if (photos == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(photos);
        }
        if (categories == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(categories);
        }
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
        // following is stored as one byte, 1 or 0, and the reader treats any non-zero byte as
        // true.
        dest.writeByte((byte) (following ? 1 : 0));
        dest.writeValue(this.author_badge_level);
        dest.writeValue(this.discover_module);
        dest.writeString(exampleAnswerText);
        dest.writeInt(mentionedInAnswerCount);
        // New fields belong at the end, both here and in the constructor; otherwise every
        // following read picks up the wrong value.
        dest.writeValue(this.main_category);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected QuestionListItem(Parcel in) {
        super(in);
        this.timestamp = in.readString();
        this.status = in.readString();
        this.author = (Author) in.readValue(Author.class.getClassLoader());
        this.product = (ProductListItem) in.readValue(ProductListItem.class.getClassLoader());
        this.like_count = in.readLong();
        this.text = in.readString();
        this.dislike_count = in.readLong();
        this.answer_count = in.readLong();
        this.campaign_id = in.readLong();
        // A list is rebuilt only on 0x01; otherwise the field stays null, matching the null that
        // was written.
        if (in.readByte() == 0x01) {
            photos = new ArrayList<Photo>();
            in.readList(photos, Photo.class.getClassLoader());
        } else {
            photos = null;
        }
        if (in.readByte() == 0x01) {
            categories = new ArrayList<CategoryListItem>();
            in.readList(categories, CategoryListItem.class.getClassLoader());
        } else {
            categories = null;
        }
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
        this.following = in.readByte() != 0x00;
        // readValue returns null when writeValue was given null, so these object fields keep their
        // null state.
        this.author_badge_level = (AuthorBadgeLevel) in.readValue(AuthorBadgeLevel.class.getClassLoader());
        this.discover_module = (DiscussionsModule) in.readValue(DiscussionsModule.class.getClassLoader());
        this.exampleAnswerText = in.readString();
        this.mentionedInAnswerCount = in.readInt();
        this.main_category = (CategoryListItem) in.readValue(CategoryListItem.class.getClassLoader());
    }

    public static final Parcelable.Creator<QuestionListItem> CREATOR = new Parcelable.Creator<QuestionListItem>() {
        @Override
        public QuestionListItem createFromParcel(Parcel source) {
            return new QuestionListItem(source);
        }

        @Override
        public QuestionListItem[] newArray(int size) {
            return new QuestionListItem[size];
        }
    };
}
