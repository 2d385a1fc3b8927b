/*
 * A review with its author, rating, product, photos and like state, parcelable so it can travel
 * inside ReferencedProduct. The nullable id and photos each carry a 0/1 presence byte, while the
 * primitive counts, stars and user_liked are written directly. The Parcel constructor must read
 * everything in the same order as writeToParcel.
 */
package com.ixlaza.model.marketplace.article;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.marketplace.Author;
import com.ixlaza.model.marketplace.product.ProductListItem;

import java.util.ArrayList;

public class MostLikeReview implements Parcelable {
    public Long id;
    public String text;
    public Author author;
    public int stars;
    public ProductListItem product;
    public ArrayList<Object> photos;
    public long comment_count;
    public long like_count;
    public String timestamp;
    public boolean user_liked;

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // id is a nullable Long, so 0 means absent and 1 means the long follows.
        if (id == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(id);
        }
        dest.writeString(text);
        dest.writeValue(author);
        dest.writeInt(stars);
        dest.writeValue(product);

        if (photos == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeList(photos);
        }

        dest.writeLong(comment_count);
        dest.writeLong(like_count);
        dest.writeString(timestamp);
        // The boolean is stored as one byte, 1 for true and 0 for false, and reading treats any
        // nonzero byte as true.
        dest.writeByte((byte) (user_liked ? 1 : 0));
    }

    @SuppressWarnings("unchecked")
    protected MostLikeReview(Parcel in) {
        id = (in.readByte() == 0) ? null : in.readLong();
        text = in.readString();
        author = (Author) in.readValue(Author.class.getClassLoader());
        stars = in.readInt();
        product = (ProductListItem) in.readValue(ProductListItem.class.getClassLoader());

        // Photos are an untyped list, so elements are read back with Object's class loader; a null
        // list stays null and an empty one comes back empty.
        if (in.readByte() == 1) {
            photos = new ArrayList<>();
            in.readList(photos, Object.class.getClassLoader());
        } else {
            photos = null;
        }

        comment_count = in.readLong();
        like_count = in.readLong();
        timestamp = in.readString();
        user_liked = in.readByte() != 0;
    }

    public static final Parcelable.Creator<MostLikeReview> CREATOR = new Parcelable.Creator<MostLikeReview>() {
        public MostLikeReview createFromParcel(Parcel source) {
            return new MostLikeReview(source);
        }

        public MostLikeReview[] newArray(int size) {
            return new MostLikeReview[size];
        }
    };
}
