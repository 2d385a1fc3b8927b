/*
 * Holds a full article as returned by the marketplace API and flattens it into an Android Parcel
 * so it can pass between components. writeToParcel and the Parcel constructor form one protocol:
 * the superclass state goes first, then each field in a fixed order, with nullable values preceded
 * by a marker byte that the constructor checks before reading. Any field added, removed or
 * reordered must change both methods identically, or every later read is misaligned.
 * getNiceTimestamp is the only display helper and yields text only for recently published
 * articles.
 */
package com.ixlaza.model.marketplace.article;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.marketplace.Author;
import com.ixlaza.model.marketplace.MarketPlaceListItem;
import com.ixlaza.model.marketplace.category.CategoryListItem;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Data model representing a single article from the MarketPlace API
 */
public class Article extends MarketPlaceListItem implements Parcelable {

    public String title;
    public String slug;
    public Author author;
    public Boolean is_featured;
    public Boolean dark_title;
    public String published;
    public String expired;
    public String content;
    public Boolean can_comment;
    public Long comment_count;
    public String image;
    public String type;
    public String type_description;
    public ArrayList<ArticleProductListEntry> displayed_products;
    public String subtitle;
    public ArrayList<ArticleQuizQuestion> questions;
    public String media_url;
    public Long like_count;
    public Long shares;
    public ArrayList<Author> liked_users;
    public boolean is_numbered;
    public ArrayList<CategoryListItem> categories;
    public ArticleTag master_tag;
    public ArrayList<ArticleTag> tags;
    public ArrayList<ReferencedProduct> referenced_products;
    public String country_code;

    public Article() {
    }

    /**
     * Returns null when there is no publish date, the formatted timestamp when the article is
     * under seven whole days old, and an empty string otherwise, so callers must treat both null
     * and "" as no label.
     */
    public String getNiceTimestamp() {
        if (published == null)
            return null;

        Date publishDate = AppUtils.parseDate(published);
        Date now = new Date();
        long deltaMs = now.getTime() - publishDate.getTime();
        // toDays truncates, so 6 days 23 hours gives 6 and still shows a timestamp, while exactly
        // 7 days gives 7 and returns "". A publish date in the future makes the delta negative,
        // which is also below 7.
        long deltaDays = TimeUnit.MILLISECONDS.toDays(deltaMs);

        if (deltaDays < 7) {
            return AppUtils.formatTimestamp(published);
        } else {
            return "";
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes first, matching super(in) running first in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        dest.writeString(slug);
        dest.writeValue(author);

        // Nullable Booleans are written as 2 for null, otherwise 1 or 0
        if (is_featured == null) {
            dest.writeByte((byte) (2));
        } else {
            dest.writeByte((byte) (is_featured ? 1 : 0));
        }

        if (dark_title == null) {
            dest.writeByte((byte) (2));
        } else {
            dest.writeByte((byte) (dark_title ? 1 : 0));
        }

        dest.writeString(published);
        dest.writeString(expired);
        dest.writeString(content);

        if (can_comment == null) {
            dest.writeByte((byte) (2));
        } else {
            dest.writeByte((byte) (can_comment ? 1 : 0));
        }

        // Nullable Longs and lists use a different scheme from the Booleans: a 0 byte means null
        // with nothing following, and a 1 byte means the value follows.
        if (comment_count == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(comment_count);
        }

        dest.writeString(image);
        dest.writeString(type);
        dest.writeString(type_description);

        if (displayed_products == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeList(displayed_products);
        }

        dest.writeString(subtitle);

        if (questions == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeList(questions);
        }

        dest.writeString(media_url);

        if (like_count == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(like_count);
        }

        if (shares == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(shares);
        }

        if (liked_users == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeList(liked_users);
        }

        // is_numbered is a primitive, so it has no null marker and is always exactly one byte.
        dest.writeByte((byte) (this.is_numbered ? 1 : 0));
        // master_tag and country_code are written here, after is_numbered and before the lists,
        // not in declaration order; the constructor reads them at the same point.
        dest.writeValue(master_tag);
        dest.writeString(this.country_code);

        if (categories == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeList(categories);
        }

        if (tags == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeList(tags);
        }

        if (referenced_products == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeList(referenced_products);
        }

    }

    @SuppressWarnings("unchecked")
    protected Article(Parcel in) {
        super(in);
        title = in.readString();
        slug = in.readString();
        author = (Author) in.readValue(Author.class.getClassLoader());

        byte is_featured_tmp = in.readByte();
        // Byte 2 restores null; any other value maps to true when nonzero, so 1 gives true and 0
        // gives false.
        is_featured = (is_featured_tmp == 2) ? null : is_featured_tmp != 0;

        byte dark_title_tmp = in.readByte();
        dark_title = (dark_title_tmp == 2) ? null : dark_title_tmp != 0;

        published = in.readString();
        expired = in.readString();
        content = in.readString();

        byte can_comment_tmp = in.readByte();
        can_comment = can_comment_tmp == 2 ? null : can_comment_tmp != 0;

        // The marker byte is read first, and the long itself is read only if the marker is
        // nonzero, mirroring the 0/1 flag written for comment_count.
        comment_count = (in.readByte() == 0) ? null : in.readLong();

        image = in.readString();
        type = in.readString();
        type_description = in.readString();

        // A list is rebuilt only when the marker is exactly 1, into a fresh ArrayList, with each
        // element read through its element class's loader.
        if (in.readByte() == 1) {
            displayed_products = new ArrayList<>();
            in.readList(displayed_products, ArticleProductListEntry.class.getClassLoader());
        } else {
            displayed_products = null;
        }

        subtitle = in.readString();
        if (in.readByte() == 1) {
            questions = new ArrayList<>();
            in.readList(questions, ArticleQuizQuestion.class.getClassLoader());
        } else {
            questions = null;
        }

        media_url = in.readString();

        like_count = (in.readByte() == 0) ? null : in.readLong();
        shares = (in.readByte() == 0) ? null : in.readLong();

        if (in.readByte() == 1) {
            liked_users = new ArrayList<>();
            in.readList(liked_users, Author.class.getClassLoader());
        } else {
            liked_users = null;
        }

        this.is_numbered = in.readByte() != 0;

        this.master_tag = (ArticleTag) in.readValue(ArticleTag.class.getClassLoader());
        this.country_code = in.readString();

        if (in.readByte() == 1) {
            categories = new ArrayList<>();
            in.readList(categories, CategoryListItem.class.getClassLoader());
        } else {
            categories = null;
        }

        if (in.readByte() == 1) {
            tags = new ArrayList<>();
            in.readList(tags, ArticleTag.class.getClassLoader());
        } else {
            tags = null;
        }

        if (in.readByte() == 1) {
            referenced_products = new ArrayList<>();
            in.readList(referenced_products, ReferencedProduct.class.getClassLoader());
        } else {
            referenced_products = null;
        }
    }

    /**
     * Required by Parcelable; Android uses it to rebuild an Article, and it does so by calling the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<Article> CREATOR = new Parcelable.Creator<Article>() {
        public Article createFromParcel(Parcel source) {
            return new Article(source);
        }

        public Article[] newArray(int size) {
            return new Article[size];
        }
    };
}
