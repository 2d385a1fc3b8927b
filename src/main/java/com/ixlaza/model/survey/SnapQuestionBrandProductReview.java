/*
 * Holds a survey question about one product to review and copies it through a Parcel: the parent's
 * fields first, then the product as a single value, read back in that order by the protected
 * constructor.
 */
package com.ixlaza.model.survey;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.marketplace.product.ProductListItem;

public class SnapQuestionBrandProductReview extends SnapQuestion implements Parcelable {

    public ProductListItem review_product;

    public SnapQuestionBrandProductReview() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeValue tags the value's type and handles null, so a missing review_product comes
        // back as null.
        dest.writeValue(this.review_product);
    }

    protected SnapQuestionBrandProductReview(Parcel in) {
        super(in);
        // The cast assumes the stored value was a ProductListItem or null.
        this.review_product = (ProductListItem) in.readValue(ProductListItem.class.getClassLoader());
    }

    public static final Parcelable.Creator<SnapQuestionBrandProductReview> CREATOR
            = new Parcelable.Creator<SnapQuestionBrandProductReview>() {
        public SnapQuestionBrandProductReview createFromParcel(Parcel source) {
            return new SnapQuestionBrandProductReview(source);
        }

        public SnapQuestionBrandProductReview[] newArray(int size) {
            return new SnapQuestionBrandProductReview[size];
        }
    };
}
