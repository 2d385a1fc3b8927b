/*
 * Pairs a product with an image, description and most-liked review for display inside an article,
 * and is parcelled as an element of Article's displayed_products list. Both nested objects go
 * through writeValue/readValue, so each object's runtime type decides how it is encoded.
 */
package com.ixlaza.model.marketplace.article;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.model.marketplace.review.ReviewListItem;

public class ArticleProductListEntry implements Parcelable {
    public String image;
    public String description;
    public ReviewListItem most_liked_review;
    public ProductListItem product;

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image);
        dest.writeString(description);
        dest.writeValue(most_liked_review);
        dest.writeValue(product);
    }

    protected ArticleProductListEntry(Parcel in) {
        image = in.readString();
        description = in.readString();
        // Reads must follow the write order of image, description, review, then product; swapping
        // any pair misreads the parcel.
        most_liked_review = (ReviewListItem) in.readValue(ReviewListItem.class.getClassLoader());
        product = (ProductListItem) in.readValue(ProductListItem.class.getClassLoader());
    }

    public static final Parcelable.Creator<ArticleProductListEntry> CREATOR = new Parcelable.Creator<ArticleProductListEntry>() {
        public ArticleProductListEntry createFromParcel(Parcel source) {
            return new ArticleProductListEntry(source);
        }

        public ArticleProductListEntry[] newArray(int size) {
            return new ArticleProductListEntry[size];
        }
    };
}
