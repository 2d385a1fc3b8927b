/*
 * Holds one recognized product line: typed wrapper values (StringType, FloatType), plain float
 * prices, a line number, descriptive strings, and an optional list of AdditionalLine entries, each
 * exposed through a getter named without a "get" prefix. Being Parcelable, a Product is flattened
 * by writeToParcel and rebuilt by the protected Parcel constructor through CREATOR. A Parcel
 * stores values in sequence with no field names, so those two methods must read and write the same
 * fields in the same order and with the same primitive types.
 */
package com.microblink;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A model for a recognized product
 */
public class Product implements Parcelable {


    /**
     * The Android framework finds this static CREATOR to rebuild Products. createFromParcel
     * delegates to the Parcel constructor, and newArray returns an array of the requested length
     * whose slots are all null.
     */
    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };
    private StringType productNumber;
    private StringType productDescription;
    private FloatType quantity;
    private FloatType unitPrice;
    private StringType unitOfMeasure;
    private float totalPrice;
    private float fullPrice;
    private int line;
    private String productName;
    private String brand;
    private String category;
    private String size;
    private String rewardsGroup;
    private String competitorRewardsGroup;
    private String upc;
    private String imageUrl;
    private String shippingStatus;
    private List<AdditionalLine> additionalLines;
    private FloatType priceAfterCoupons;
    /**
     * Parcelled as a single byte, 1 for true and 0 for false, and read back as true for any
     * nonzero byte.
     */
    private boolean isVoided;

    /**
     * Every argument is stored as given, with no null checks and no copying. The caller's
     * additionalLines list is therefore the same object that additionalLines() returns, so later
     * changes to it show through.
     */
    public Product(StringType productNumber, StringType productDescription,
            FloatType quantity, FloatType unitPrice,
            StringType unitOfMeasure, float totalPrice,
            float fullPrice, int line,
            String productName, String brand,
            String category, String size,
            String rewardsGroup, String competitorRewardsGroup, String upc,
            String imageUrl, List<AdditionalLine> additionalLines,
            FloatType priceAfterCoupons, String shippingStatus,
            boolean isVoided) {

        this.productNumber = productNumber;
        this.productDescription = productDescription;
        this.quantity = quantity;
        this.unitPrice = unitPrice;
        this.unitOfMeasure = unitOfMeasure;
        this.totalPrice = totalPrice;
        this.fullPrice = fullPrice;
        this.line = line;
        this.productName = productName;
        this.brand = brand;
        this.category = category;
        this.size = size;
        this.rewardsGroup = rewardsGroup;
        this.competitorRewardsGroup = competitorRewardsGroup;
        this.upc = upc;
        this.imageUrl = imageUrl;
        this.additionalLines = additionalLines;
        this.priceAfterCoupons = priceAfterCoupons;
        this.shippingStatus = shippingStatus;
        this.isVoided = isVoided;
    }

    /**
     * Must mirror writeToParcel step for step. Adding, removing or reordering one read without the
     * matching write shifts every later value; for example, a string would be read where a float
     * was written. Each nested Parcelable is read with its own class's loader so that its type can
     * be instantiated.
     */
    protected Product(Parcel in) {
        productNumber = in.readParcelable(StringType.class.getClassLoader());
        productDescription = in.readParcelable(StringType.class.getClassLoader());
        quantity = in.readParcelable(FloatType.class.getClassLoader());
        unitPrice = in.readParcelable(FloatType.class.getClassLoader());
        unitOfMeasure = in.readParcelable(StringType.class.getClassLoader());
        totalPrice = in.readFloat();
        fullPrice = in.readFloat();
        line = in.readInt();
        productName = in.readString();
        brand = in.readString();
        category = in.readString();
        size = in.readString();
        rewardsGroup = in.readString();
        competitorRewardsGroup = in.readString();
        upc = in.readString();
        imageUrl = in.readString();
        // Rebuilds the list with AdditionalLine.CREATOR. A null list written by writeTypedList
        // comes back as null, not as an empty list.
        additionalLines = in.createTypedArrayList(AdditionalLine.CREATOR);
        priceAfterCoupons = in.readParcelable(FloatType.class.getClassLoader());
        shippingStatus = in.readString();
        isVoided = in.readByte() != 0;
    }

    public List<AdditionalLine> additionalLines() {
        return additionalLines;
    }

    /**
     * @return the brand
     */
    public String brand() {
        return brand;
    }

    public String category() {
        return category;
    }

    public String competitorRewardsGroup() {
        return competitorRewardsGroup;
    }

    /**
     * Zero means the parcelled form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the productDescription field. The getter's name drops the "product" prefix.
     */
    public StringType description() {
        return productDescription;
    }

    public float fullPrice() {
        return fullPrice;
    }

    public String imageUrl() {
        return imageUrl;
    }

    public int line() {
        return line;
    }

    public FloatType priceAfterCoupons() {
        return priceAfterCoupons;
    }

    /**
     * @return the productName
     */
    public String productName() {
        return productName;
    }

    public StringType productNumber() {
        return productNumber;
    }

    public FloatType quantity() {
        return quantity;
    }

    public String rewardsGroup() {
        return rewardsGroup;
    }

    public String shippingStatus() {
        return shippingStatus;
    }

    public String size() {
        return size;
    }

    /**
     * String fields are wrapped in single quotes. Wrapper objects and the list are printed with
     * their own toString, so null values print as null.
     */
    @Override
    public String toString() {
        return "Product{" +
                "productNumber=" + productNumber +
                ", productDescription=" + productDescription +
                ", quantity=" + quantity +
                ", unitPrice=" + unitPrice +
                ", unitOfMeasure=" + unitOfMeasure +
                ", totalPrice=" + totalPrice +
                ", fullPrice=" + fullPrice +
                ", line=" + line +
                ", productName='" + productName + '\'' +
                ", brand='" + brand + '\'' +
                ", category='" + category + '\'' +
                ", size='" + size + '\'' +
                ", rewardsGroup='" + rewardsGroup + '\'' +
                ", competitorRewardsGroup='" + competitorRewardsGroup + '\'' +
                ", upc='" + upc + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", shippingStatus='" + shippingStatus + '\'' +
                ", additionalLines=" + additionalLines +
                ", priceAfterCoupons=" + priceAfterCoupons +
                ", isVoided=" + isVoided +
                '}';
    }

    public float totalPrice() {
        return totalPrice;
    }

    public StringType unitOfMeasure() {
        return unitOfMeasure;
    }

    public FloatType unitPrice() {
        return unitPrice;
    }

    public String upc() {
        return upc;
    }

    /**
     * Exposes the isVoided field under a shorter name.
     */
    public boolean voided() {
        return isVoided;
    }

    /**
     * Write order is the contract for the Parcel constructor, and any change here needs the same
     * change there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(productNumber, flags);
        dest.writeParcelable(productDescription, flags);
        dest.writeParcelable(quantity, flags);
        dest.writeParcelable(unitPrice, flags);
        dest.writeParcelable(unitOfMeasure, flags);
        dest.writeFloat(totalPrice);
        dest.writeFloat(fullPrice);
        dest.writeInt(line);
        dest.writeString(productName);
        dest.writeString(brand);
        dest.writeString(category);
        dest.writeString(size);
        dest.writeString(rewardsGroup);
        dest.writeString(competitorRewardsGroup);
        dest.writeString(upc);
        dest.writeString(imageUrl);
        // writeTypedList writes the element count and then each element, or -1 for a null list,
        // which createTypedArrayList turns back into null.
        dest.writeTypedList(additionalLines);
        dest.writeParcelable(priceAfterCoupons, flags);
        dest.writeString(shippingStatus);
        dest.writeByte((byte) (isVoided ? 1 : 0));
    }
}
