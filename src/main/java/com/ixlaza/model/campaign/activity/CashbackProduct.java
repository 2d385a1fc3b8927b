/*
 * Describes a cashback offer on a product. Gson fills the exposed fields from the JSON keys named
 * in each @SerializedName, and the Parcel methods carry the same fields between components. The
 * constructor reads in exactly the order writeToParcel writes, with marker bytes for the two lists
 * and tagged values for the product and the status.
 */
package com.ixlaza.model.campaign.activity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixlaza.model.campaign.CashbackProductStatusEnum;
import com.ixlaza.model.marketplace.product.Merchant;
import com.ixlaza.model.marketplace.product.ProductListItem;

import java.util.ArrayList;
import java.util.List;

public class CashbackProduct implements Parcelable {

    @Expose
    @SerializedName("cashback_product_id")
    public int cashbackProductId;
    @Expose
    @SerializedName("product")
    public ProductListItem product;
    @Expose
    @SerializedName("remaining_redeem_count")
    public int remainingRedeemCount;
    @Expose
    @SerializedName("merchants")
    public List<Merchant> merchants = null;
    @Expose
    @SerializedName("order")
    public int order;
    @Expose
    @SerializedName("offer_details")
    public String offerDetails;
    @Expose
    @SerializedName("purchase_location")
    public String purchaseLocation;
    @Expose
    @SerializedName("remaining_activity_count")
    public int remainingActivityCount;
    @Expose
    @SerializedName("unavailable_text")
    public String unavailableText;
    /**
     * Elements are read back through BadgeActivity's class loader. writeList records the class
     * name of each Parcelable element, so a subclass such as ActivityWriteReview is rebuilt as
     * that subclass.
     */
    @Expose
    @SerializedName("activities")
    public List<BadgeActivity> activities = null;
    @Expose
    @SerializedName("status_reason")
    public String statusReason;
    /**
     * Read back with readValue, so the tag that writeValue recorded for it decides how it is
     * restored, including when it is null.
     */
    @Expose
    @SerializedName("status")
    public CashbackProductStatusEnum status;

    /**
     * Field order here must match writeToParcel exactly. The ints have no null marker, while each
     * of the two lists carries a 0x01 presence byte before its contents.
     */
    protected CashbackProduct(Parcel in) {
        cashbackProductId = in.readInt();
        // readValue returns null for a product written as null, so no separate marker byte is
        // needed.
        product = (ProductListItem) in.readValue(ProductListItem.class.getClassLoader());
        remainingRedeemCount = in.readInt();
        if (in.readByte() == 0x01) {
            merchants = new ArrayList<Merchant>();
            in.readList(merchants, Merchant.class.getClassLoader());
        } else {
            merchants = null;
        }
        order = in.readInt();
        offerDetails = in.readString();
        purchaseLocation = in.readString();
        remainingActivityCount = in.readInt();
        unavailableText = in.readString();
        if (in.readByte() == 0x01) {
            activities = new ArrayList<BadgeActivity>();
            in.readList(activities, BadgeActivity.class.getClassLoader());
        } else {
            activities = null;
        }
        statusReason = in.readString();
        status = (CashbackProductStatusEnum) in.readValue(CashbackProductStatusEnum.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cashbackProductId);
        dest.writeValue(product);
        dest.writeInt(remainingRedeemCount);
        if (merchants == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(merchants);
        }
        dest.writeInt(order);
        dest.writeString(offerDetails);
        dest.writeString(purchaseLocation);
        dest.writeInt(remainingActivityCount);
        dest.writeString(unavailableText);
        if (activities == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(activities);
        }
        dest.writeString(statusReason);
        dest.writeValue(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CashbackProduct> CREATOR = new Creator<CashbackProduct>() {
        @Override
        public CashbackProduct createFromParcel(Parcel in) {
            return new CashbackProduct(in);
        }

        @Override
        public CashbackProduct[] newArray(int size) {
            return new CashbackProduct[size];
        }
    };
}
