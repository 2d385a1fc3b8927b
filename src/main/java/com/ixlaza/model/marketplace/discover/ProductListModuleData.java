/*
 * Holds a product list's text, products, author, counters, comments, related lists, likers and
 * photo, and converts them to and from a Parcel. The Parcel constructor and writeToParcel walk the
 * fields in one fixed order, so adding or moving a field means changing both together. Nullable
 * Longs and lists get a leading presence byte, and nested objects go through writeValue.
 * related_lists nests further instances of this class through the same code.
 */
package com.ixlaza.model.marketplace.discover;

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
    public String slug;
    public String published;
    public String cover_photo;
    public List<Comment> top_comments;
    public List<ProductListModuleData> related_lists;
    public List<UserLike> liked_users;
    public Photo photo;
    public int comment_count;

    protected ProductListModuleData(Parcel in) {
        title = in.readString();
        // This is the presence byte for id: 0 means null, and anything else means a long follows.
        // For example, id 7 is stored as byte 1 and then 7.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        text = in.readString();
        // Each list is recreated only when its flag is exactly 0x01, then filled in place by
        // readList. An empty list that was written comes back empty, not null.
        if (in.readByte() == 0x01) {
            products = new ArrayList<ProductListItem>();
            in.readList(products, ProductListItem.class.getClassLoader());
        } else {
            products = null;
        }
        author = (Author) in.readValue(Author.class.getClassLoader());
        type = in.readInt();
        timestamp = in.readString();
        like_count = in.readInt();
        // A boolean is stored as one byte, and any nonzero value reads as true.
        user_liked = in.readByte() != 0x00;
        // featured_product uses the same null flag as id, so a null value costs one byte and no
        // long.
        if (in.readByte() == 0) {
            featured_product = null;
        } else {
            featured_product = in.readLong();
        }
        share_count = in.readInt();
        slug = in.readString();
        published = in.readString();
        cover_photo = in.readString();
        if (in.readByte() == 0x01) {
            top_comments = new ArrayList<Comment>();
            in.readList(top_comments, Comment.class.getClassLoader());
        } else {
            top_comments = null;
        }
        if (in.readByte() == 0x01) {
            related_lists = new ArrayList<ProductListModuleData>();
            // related_lists holds instances of this same class, so each entry runs this
            // constructor again, nesting as deep as the data does.
            in.readList(related_lists, ProductListModuleData.class.getClassLoader());
        } else {
            related_lists = null;
        }
        if (in.readByte() == 0x01) {
            liked_users = new ArrayList<UserLike>();
            in.readList(liked_users, UserLike.class.getClassLoader());
        } else {
            liked_users = null;
        }
        photo = (Photo) in.readValue(Photo.class.getClassLoader());
        comment_count = in.readInt();
    }

    /**
     * Checks the passed string, not the text field of the same name: null and "" give false, while
     * "a" gives true.
     */
    public boolean isNotEmpty(String text) {
        return text != null && !text.isEmpty();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeLong(id);
        }
        dest.writeString(text);
        if (products == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeList(products);
        }
        dest.writeValue(author);
        dest.writeInt(type);
        dest.writeString(timestamp);
        dest.writeInt(like_count);
        // This must stay a single byte to match the readByte in the constructor: true becomes 0x01
        // and false becomes 0x00.
        dest.writeByte((byte) (user_liked ? 0x01 : 0x00));
        if (featured_product == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeLong(featured_product);
        }
        dest.writeInt(share_count);
        dest.writeString(slug);
        dest.writeString(published);
        dest.writeString(cover_photo);
        if (top_comments == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeList(top_comments);
        }
        if (related_lists == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeList(related_lists);
        }
        if (liked_users == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeList(liked_users);
        }
        // photo and comment_count end the layout. Any field appended here must also be read after
        // comment_count in the constructor.
        dest.writeValue(photo);
        dest.writeInt(comment_count);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final Creator<ProductListModuleData> CREATOR = new Creator<ProductListModuleData>() {
        @Override
        public ProductListModuleData createFromParcel(Parcel in) {
            return new ProductListModuleData(in);
        }

        @Override
        public ProductListModuleData[] newArray(int size) {
            return new ProductListModuleData[size];
        }
    };

    /**
     * Plain holder for a share text and a list of provider strings. providers starts as an empty
     * list rather than null, and nothing here writes it to a Parcel.
     */
    public static class ProductListShare{
        public String text;
        public ArrayList<String> providers = new ArrayList<String>();
    }
}
