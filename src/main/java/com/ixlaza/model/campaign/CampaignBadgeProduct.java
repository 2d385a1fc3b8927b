/*
 * Links a ProductData to its position and publish flag within a badge. They are parceled in the
 * order product, publish, order.
 */
package com.ixlaza.model.campaign;

import android.os.Parcel;
import android.os.Parcelable;


import com.ixlaza.model.marketplace.product.ProductData;

public class CampaignBadgeProduct implements Parcelable {
    public int order;
    public ProductData product;
    public boolean publish;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue accepts a null product and records its class, which readValue resolves
        // through the ProductData class loader.
        dest.writeValue(this.product);
        dest.writeByte((byte) (this.publish ? 1 : 0));
        // order is written last although it is declared first, and the constructor reads in the
        // written order.
        dest.writeInt(this.order);
    }

    protected CampaignBadgeProduct(Parcel in) {
        this.product = (ProductData) in.readValue(ProductData.class.getClassLoader());
        this.publish = in.readByte() != 0;
        this.order = in.readInt();
    }

    public static final Parcelable.Creator<CampaignBadgeProduct> CREATOR = new Parcelable.Creator<CampaignBadgeProduct>() {
        @Override
        public CampaignBadgeProduct createFromParcel(Parcel source) {
            return new CampaignBadgeProduct(source);
        }

        @Override
        public CampaignBadgeProduct[] newArray(int size) {
            return new CampaignBadgeProduct[size];
        }
    };
}
