/*
 * Holds a survey question that offers a starting list of products and a search setup, and copies
 * it through an Android Parcel. The parent's fields are written first, then a presence byte and
 * the product list, then the search setup. The protected constructor must read them back in that
 * same order.
 */
package com.ixlaza.model.survey;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.marketplace.product.ProductListItem;

import java.util.ArrayList;
import java.util.List;

public class SnapQuestionBrandProduct extends SnapQuestion implements Parcelable {

    public List<ProductListItem> initial_products;
    public SnapQuestionSearchConfig search_config;

    public SnapQuestionBrandProduct() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A presence byte of 0 or 1 keeps a null list apart from an empty one, so a null list
        // comes back as null and not as an empty list.
        if (initial_products == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(initial_products);
        }
        // writeValue records null itself, so search_config needs no presence byte.
        dest.writeValue(search_config);
    }

    protected SnapQuestionBrandProduct(Parcel in) {
        super(in);
        if (in.readByte() == 0x01) {
            this.initial_products = new ArrayList<ProductListItem>();
            // The ProductListItem class loader lets readList rebuild each element that writeList
            // stored.
            in.readList(this.initial_products, ProductListItem.class.getClassLoader());
        } else {
            this.initial_products = null;
        }
        this.search_config = (SnapQuestionSearchConfig) in.readValue(SnapQuestionSearchConfig.class.getClassLoader());
    }

    public static final Parcelable.Creator<SnapQuestionBrandProduct> CREATOR = new Parcelable.Creator<SnapQuestionBrandProduct>() {
        public SnapQuestionBrandProduct createFromParcel(Parcel source) {
            return new SnapQuestionBrandProduct(source);
        }

        public SnapQuestionBrandProduct[] newArray(int size) {
            return new SnapQuestionBrandProduct[size];
        }
    };
}
