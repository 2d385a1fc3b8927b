/*
 * Holds a user's product list with its entries, featured entry, author, counts, comments, related
 * lists, liking users and cover images. getFeaturedImage picks one picture to represent the list.
 * The class copies itself across Android parcels, layering its own fields on top of the base
 * class's parcel data.
 */
package com.ixlaza.model.marketplace.productlist;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ixlaza.model.marketplace.Author;
import com.ixlaza.model.marketplace.MarketPlaceItemType;
import com.ixlaza.model.marketplace.MarketPlaceListItem;
import com.ixlaza.model.marketplace.UserLike;
import com.ixlaza.model.marketplace.article.Comment;
import com.ixlaza.model.marketplace.homepage.ProductListModuleData;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class UserProductListItem extends MarketPlaceListItem implements Parcelable {
    public String title;
    public String text;
    /**
     * Each entry is a UserProductListEntry and is parcelled as its own Parcelable inside the list.
     */
    public List<UserProductListEntry> products;
    public Author author;
    public String timestamp;
    public String description;
    public int like_count;
    /**
     * May be null. In that case getFeaturedImage falls back to the first entry in products.
     */
    public UserProductListEntry featured_product;
    public int share_count;
    public String slug;
    public String published;
    public String cover_photo;
    public List<Comment> top_comments;
    public List<ProductListModuleData> related_lists;
    public List<UserLike> liked_users;
    public int comment_count;
    public List<String> cover_images;

    public UserProductListItem(){}

    public boolean isNotEmpty(String string) {
        return (string != null) ? !string.isEmpty() : false;
    }

    /**
     * Formats timestamp through AppUtils. It does not look at published and does not fall back to
     * a just-now text.
     */
    public String getNiceTimestamp() {
        return AppUtils.formatTimestamp(timestamp);
    }

    public UserProductListEntry getFeaturedProduct() {
        return featured_product;
    }

    /**
     * With a featured entry, its product image wins over its alternate image, and the result is
     * null if both are empty. Without a featured entry, it uses the first entry's getPicture,
     * which prefers the alternate image instead. Example: featured product image "" with alternate
     * "a.jpg" gives "a.jpg"; no featured entry and a first entry with alternate "x" and product
     * image "y" gives "x".
     */
    public String getFeaturedImage() {
        String image;
        if(featured_product != null) {
            if(featured_product.product != null && !TextUtils.isEmpty(featured_product.product.image)) {
                image = featured_product.product.image;
            } else if(featured_product.alternate_image != null &&
                    !TextUtils.isEmpty(featured_product.alternate_image)) {
                image = featured_product.alternate_image;
            }else {
                image = null;
            }
        }else if(products!= null &&!products.isEmpty()){
            image = products.get(0).getPicture();
        }else {
            image = null;
        }
        return image;
    }

    @Override
    public MarketPlaceItemType getType() {
        return MarketPlaceItemType.USERLIST;
    }

    public static class ProductListShare {
        public ArrayList<String> providers = new ArrayList<String>();
        public String text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The base fields, then this sequence, are the parcel format, and the Parcel constructor must
     * read the same fields in the same order. Each nullable list carries a presence byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class writes first, and super(in) in the Parcel constructor must consume
        // exactly those bytes.
        super.writeToParcel(dest, flags);
        dest.writeString(this.title);
        dest.writeString(this.text);
        // A presence byte of 0 marks a null list; a 1 is followed by the list. This lets the
        // reader restore null rather than an empty list.
        if (this.products == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.products);
        }
        // writeValue tags the author's type so that readValue can rebuild it, including a null
        // author.
        dest.writeValue(this.author);
        dest.writeString(this.timestamp);
        dest.writeString(this.description);
        dest.writeInt(this.like_count);
        // writeParcelable records the class name (or null) before the entry's data, which matches
        // readParcelable in the constructor.
        dest.writeParcelable(this.featured_product, flags);
        dest.writeInt(this.share_count);
        dest.writeString(this.slug);
        dest.writeString(this.published);
        dest.writeString(this.cover_photo);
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
        if (this.cover_images == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.cover_images);
        }
    }

    /**
     * Reads the base fields through super(in), then this class's fields in the order writeToParcel
     * wrote them. A missed or reordered read misaligns every field after it.
     */
    protected UserProductListItem(Parcel in) {
        super(in);
        this.title = in.readString();
        this.text = in.readString();
        if (in.readByte() == 1) {
            this.products = new ArrayList<UserProductListEntry>();
            in.readList(this.products, UserProductListEntry.class.getClassLoader());
        } else {
            this.products = null;
        }
        // Returns null when author was null at write time.
        this.author = (Author) in.readValue(Author.class.getClassLoader());
        this.timestamp = in.readString();
        this.description = in.readString();
        this.like_count = in.readInt();
        // read back the same way writeToParcel wrote it
        this.featured_product = in.readParcelable(UserProductListEntry.class.getClassLoader());
        this.share_count = in.readInt();
        this.slug = in.readString();
        this.published = in.readString();
        this.cover_photo = in.readString();
        // The three optional lists are read as top comments, related lists and liked users. Each
        // stays null unless its byte is 1.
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
        this.comment_count = in.readInt();
        // The cover image list closes the format. A byte other than 1 leaves it null.
        if (in.readByte() == 1) {
            this.cover_images = new ArrayList<String>();
            in.readList(this.cover_images, String.class.getClassLoader());
        } else {
            this.cover_images = null;
        }
    }

    /**
     * createFromParcel is how the platform rebuilds this class; it runs the base class's parcel
     * constructor first.
     */
    public static final Creator<UserProductListItem> CREATOR = new Creator<UserProductListItem>() {
        @Override
        public UserProductListItem createFromParcel(Parcel source) {
            return new UserProductListItem(source);
        }

        @Override
        public UserProductListItem[] newArray(int size) {
            return new UserProductListItem[size];
        }
    };
}
