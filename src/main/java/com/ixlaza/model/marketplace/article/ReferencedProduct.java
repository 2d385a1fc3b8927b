/*
 * A product referenced by an article, with its image, description, most-liked review and user
 * photos, parcelled as an element of Article's referenced_products. The nested review and product
 * go through writeValue/readValue, and the photo list is flagged with a 0/1 byte, so the
 * constructor must mirror the write order exactly.
 */
package com.ixlaza.model.marketplace.article;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.marketplace.product.ProductListItem;

import java.util.ArrayList;

public class ReferencedProduct implements Parcelable {
    public String image;
    public MostLikeReview most_liked_review;
    public ProductListItem product;
    public String description;
    public ArrayList<UserPhotos> user_photos;

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image);
        dest.writeValue(most_liked_review);
        dest.writeValue(product);
        dest.writeString(description);

        if (user_photos == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeList(user_photos);
        }
    }

    @SuppressWarnings("unchecked")
    protected ReferencedProduct(Parcel in) {
        image = in.readString();
        most_liked_review = (MostLikeReview) in.readValue(MostLikeReview.class.getClassLoader());
        product = (ProductListItem) in.readValue(ProductListItem.class.getClassLoader());
        description = in.readString();

        // Only a marker of 1 leads to reading a list, with each element rebuilt through
        // UserPhotos' class loader; 0 leaves user_photos null.
        if (in.readByte() == 1) {
            user_photos = new ArrayList<>();
            in.readList(user_photos, UserPhotos.class.getClassLoader());
        } else {
            user_photos = null;
        }
    }

    public static final Parcelable.Creator<ReferencedProduct> CREATOR = new Parcelable.Creator<ReferencedProduct>() {
        public ReferencedProduct createFromParcel(Parcel source) {
            return new ReferencedProduct(source);
        }

        public ReferencedProduct[] newArray(int size) {
            return new ReferencedProduct[size];
        }
    };
}
