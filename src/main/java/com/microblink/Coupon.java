package com.microblink;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Structure representing coupons seen in the receipt.
 * <p>
 * This structure represents a coupon found on the scanned receipts. Different retailers may have
 * different types of coupons and therefore different information present on the receipt. Mblink
 * will therefore output the information it has available.
 *
 * @type
 */
public class Coupon implements Parcelable {

    /**
     * Gets the amount of the coupon.
     *
     * @return Amount of the coupon.
     * @summary Coupon amount.
     * @alias Coupon.amount
     */
    public FloatType amount() {
        return amount;
    }

    /**
     * @hidden
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Gets the description of the coupon.
     *
     * @return Description of the coupon.
     * @summary Coupon description
     * @alias Coupon.description
     */
    public StringType description() {
        return description;
    }

    /**
     * @hidden
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Exact class match, so a subclass instance never equals a Coupon.
        if (o == null || Coupon.class != o.getClass()) {
            return false;
        }

        Coupon coupon = (Coupon) o;

        // Equality uses only type and SKU; amount, description and related index are ignored, so
        // two coupons with different amounts compare equal.
        if (couponType != coupon.couponType) {
            return false;
        }
        return sku != null ? sku.equals(coupon.sku) : coupon.sku == null;
    }

    /**
     * @hidden
     */
    @Override
    public int hashCode() {
        // Hashes the same two fields as equals, keeping the two consistent.
        int result = couponType != null ? couponType.hashCode() : 0;
        result = 31 * result + (sku != null ? sku.hashCode() : 0);
        return result;
    }

    /**
     * Gets the 0-based index of the product this coupon refers to, -1 if no product reference is possible.
     *
     * @return 0-based index of the product this coupon refers to, -1 if no product reference is possible.
     * @alias Coupon.relatedProductIndex
     */
    public int relatedProductIndex() {
        return relatedProductIndex;
    }

    /**
     * Gets the SKU of the item this coupon pertains to.
     *
     * @return Coupon SKU.
     * @summary SKU
     * @alias Coupon.sku
     */
    public StringType sku() {
        return sku;
    }

    /**
     * @hidden
     */
    @Override
    public String toString() {
        return "Coupon{" +
                "couponType=" + couponType +
                ", amount=" + amount +
                ", sku=" + sku +
                ", description=" + description +
                ", relatedProductIndex=" + relatedProductIndex +
                '}';
    }

    /**
     * Gets the type of the coupon.
     * <p>
     * Type of the coupon is also encoded in description.
     *
     * @type enum(UNKNOWN,STORE,MFGR)
     * @return Type of the coupon.
     * @enum UNKNOWN,STORE,MFGR
     * @summary Coupon type
     * @alias Coupon.type
     */
    public CouponType type() {
        return couponType;
    }

    /**
     * Gets the string name of type of the coupon.
     * Type of the coupon is also encoded in description.
     *
     * @type enum(UNKNOWN,STORE,MFGR)
     * @return String name of type of the coupon.
     * @enum UNKNOWN,STORE,MFGR
     * @summary Coupon type string representation
     * @alias Coupon.typeToString
     */
    public String typeToString() {
        // Returns null rather than a string when no type is set.
        return couponType != null ? couponType.toString() : null;
    }


    public Coupon(CouponType couponType, FloatType amount, StringType sku, StringType description) {
        // Defaults the related product index to -1, meaning no product reference.
        this(couponType, amount, sku, description, -1);
    }

    public Coupon(CouponType couponType, FloatType amount, StringType sku, StringType description, int relatedProductIndex) {
        this.amount = amount;
        this.couponType = couponType;
        this.sku = sku;
        this.description = description;
        this.relatedProductIndex = relatedProductIndex;
    }

    // parcelable impl

    /**
     * @hidden
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read in this same order, field for field.
        dest.writeParcelable(couponType, flags);
        dest.writeParcelable(amount, flags);
        dest.writeParcelable(sku, flags);
        dest.writeParcelable(description, flags);
        dest.writeInt(relatedProductIndex);
    }

    /**
     * @hidden
     */
    public static final Creator<Coupon> CREATOR = new Creator<Coupon>() {
        @Override
        public Coupon createFromParcel(Parcel in) {
            return new Coupon(in);
        }

        @Override
        public Coupon[] newArray(int size) {
            return new Coupon[size];
        }
    };

    /**
     * @hidden
     */
    protected Coupon(Parcel in) {
        // Reads in the order written by writeToParcel; reordering either side shifts every later
        // field.
        couponType = in.readParcelable(CouponType.class.getClassLoader());
        amount = in.readParcelable(FloatType.class.getClassLoader());
        sku = in.readParcelable(StringType.class.getClassLoader());
        description = in.readParcelable(StringType.class.getClassLoader());
        relatedProductIndex = in.readInt();
    }

    /**
     * Type and SKU form the coupon's identity for equals and hashCode.
     */
    private CouponType couponType;
    private FloatType amount;
    private StringType sku;
    private StringType description;

    // 0-based index of the related product in the basket
    // -1 means no product reference is possible
    private int relatedProductIndex = -1;
}
