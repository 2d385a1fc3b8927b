/*
 * Holds one coupon or deal as it arrives in JSON and as it is passed between Android components in
 * a Parcel. The @SerializedName annotations map snake_case keys such as image_type to camelCase
 * fields for Gson. writeToParcel and the protected Parcel constructor walk the fields in the same
 * fixed order. The nested merchant and brand go through writeValue and readValue, and brand is
 * written in its minimized form.
 */
package com.ixlaza.model.marketplace.coupon;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixlaza.model.marketplace.brand.BrandDetail;
import com.ixlaza.model.marketplace.review.ReviewListItem;

import java.util.ArrayList;
import java.util.List;

public class Coupon implements Parcelable {

    public int id;
    public String description;
    @SerializedName("image_type")
    @Expose
    public int imageType;
    @SerializedName("coupon_type")
    @Expose
    public int couponType;
    @SerializedName("deal_type")
    @Expose
    public int dealType;
    @SerializedName("coupon_form")
    @Expose
    public int couponForm;

    public String link;
    public String image;
    @SerializedName("custom_image")
    @Expose
    public String customImage;
    public String header;
    public boolean featured;
    @SerializedName("start_on")
    @Expose
    public String startOn;
    @SerializedName("end_on")
    @Expose
    public String endOn;
    public String code;
    public CouponMerchant merchant;
    public BrandDetail brand;
    public float stars;
    @SerializedName("review_count")
    @Expose
    public int reviewCount;
    public String slug;
    @SerializedName("featured_reviews")
    @Expose
    public List<ReviewListItem> featuredReviews =  new ArrayList<>();

    public Coupon() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.description);
        dest.writeInt(this.imageType);
        dest.writeInt(this.couponType);
        dest.writeInt(this.dealType);
        dest.writeInt(this.couponForm);
        dest.writeString(this.link);
        dest.writeString(this.image);
        dest.writeString(this.customImage);
        dest.writeString(this.header);
        // featured travels as a single byte, 1 or 0, and is read back as true for any nonzero
        // value.
        dest.writeByte(this.featured ? (byte) 1 : (byte) 0);
        dest.writeString(this.startOn);
        dest.writeString(this.endOn);
        dest.writeString(this.code);
        // writeValue tags the value with its type and accepts null, so a missing merchant restores
        // as null.
        dest.writeValue(this.merchant);
        // The parcel carries the value returned by getMinimizedBrandDetail instead of the full
        // brand, or null when there is no brand. The Parcel constructor casts whatever comes back
        // to BrandDetail.
        dest.writeValue(this.brand != null ? brand.getMinimizedBrandDetail() : null);
        dest.writeFloat(this.stars);
        dest.writeInt(this.reviewCount);
        dest.writeString(this.slug);
    }

    /**
     * Must read in exactly the order writeToParcel writes. Swapping two reads of the same type
     * silently swaps their values, and a type mismatch shifts every later read.
     */
    protected Coupon(Parcel in) {
        this.id = in.readInt();
        this.description = in.readString();
        this.imageType = in.readInt();
        this.couponType = in.readInt();
        this.dealType = in.readInt();
        this.couponForm = in.readInt();
        this.link = in.readString();
        this.image = in.readString();
        this.customImage = in.readString();
        this.header = in.readString();
        this.featured = in.readByte() != 0;
        this.startOn = in.readString();
        this.endOn = in.readString();
        this.code = in.readString();
        // The class loaders let readValue find the Parcelable classes when it recreates the nested
        // objects.
        this.merchant = (CouponMerchant) in.readValue(CouponMerchant.class.getClassLoader());
        this.brand = (BrandDetail) in.readValue(BrandDetail.class.getClassLoader());
        this.stars = in.readFloat();
        this.reviewCount = in.readInt();
        this.slug = in.readString();
    }

    public static final Parcelable.Creator<Coupon> CREATOR = new Parcelable.Creator<Coupon>() {
        public Coupon createFromParcel(Parcel source) {
            return new Coupon(source);
        }

        public Coupon[] newArray(int size) {
            return new Coupon[size];
        }
    };
}
