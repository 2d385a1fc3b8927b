/*
 * Holds the values read from one receipt scan: store, totals, products, payments and e-receipt
 * details. They are gathered through the nested Builder and passed between Android components as a
 * Parcelable. The Builder collects values through chained setters, and build() passes the builder
 * to the constructor, which copies every field reference across. The outer class then exposes the
 * values only through getters. Because a Parcel carries no field names, writeToParcel and the
 * Parcel constructor must visit the fields in the same order with matching types, and the platform
 * rebuilds instances through CREATOR. Equality and hashing rest only on retailerId and
 * blinkReceiptId.
 */
package com.microblink;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.List;

/**
 * Declared final, so the getClass() comparison in equals never meets a subclass and the Parcel
 * layout below is the only one.
 */
public final class ScanResults implements Parcelable {
    private StringType receiptDate;
    private StringType receiptTime;
    private Retailer retailerId;
    private List<Product> products;
    private List<Coupon> coupons;
    private FloatType total;
    private FloatType subtotal;
    private FloatType taxes;
    private StringType storeNumber;
    private StringType merchantName;
    private StringType storeAddress;
    private StringType storeCity;
    /**
     * Plain String, unlike most identifiers here, and one of the two fields that decide equals and
     * hashCode.
     */
    private String blinkReceiptId;
    private StringType storeState;
    private StringType storeZip;
    private StringType storePhone;
    private StringType cashierId;
    private StringType transactionId;
    private StringType registerId;
    private List<PaymentMethod> paymentMethods;
    private StringType taxId;
    private StringType mallName;
    private StringType last4Digits;
    /**
     * Primitive, so it is 0 when the builder never set it; it travels in the Parcel as a raw
     * float.
     */
    private float ocrConfidence;
    private String merchantSource;
    /**
     * Like the other boolean flags, this is false unless the builder set it, and it is carried in
     * the Parcel as a single byte, 1 or 0.
     */
    private boolean foundTopEdge;
    private boolean foundBottomEdge;
    private String eReceiptOrderNumber;
    private String eReceiptRawHtml;
    private String eReceiptShippingAddress;
    private String eReceiptEmailProvider;
    private String eReceiptEmailId;
    private List<Shipment> shipments;
    private StringType longTransactionId;
    private boolean subtotalMatches;
    private boolean duplicate;
    /**
     * May be null; in the Parcel it becomes epoch milliseconds, with -1 standing for null.
     */
    private Date receiptDateTime;
    private String duplicateBlinkReceiptId;
    private StringType storeCountry;
    private StringType merchantMatchGuess;
    /**
     * Stays 0 when the builder never set it; written and read as a plain int.
     */
    private int productsPendingLookup;

    /**
     * Copies each builder field by reference without checking anything, so unset fields stay null,
     * 0 or false. A null builder throws NullPointerException at the first field read.
     */
    public ScanResults(Builder builder) {
        receiptDate = builder.receiptDate;
        receiptTime = builder.receiptTime;
        merchantSource = builder.merchantSource;
        retailerId = builder.retailerId;
        // The list instance is shared with the builder and with whoever passed it in, so later
        // changes to that list show through products().
        products = builder.products;
        coupons = builder.coupons;
        total = builder.total;
        subtotal = builder.subtotal;
        taxes = builder.taxes;
        storeNumber = builder.storeNumber;
        merchantName = builder.merchantName;
        storeAddress = builder.storeAddress;
        storeCity = builder.storeCity;
        blinkReceiptId = builder.blinkReceiptId;
        storeState = builder.storeState;
        storeZip = builder.storeZip;
        storePhone = builder.storePhone;
        cashierId = builder.cashierId;
        transactionId = builder.transactionId;
        registerId = builder.registerId;
        paymentMethods = builder.paymentMethods;
        taxId = builder.taxId;
        mallName = builder.mallName;
        last4Digits = builder.last4Digits;
        ocrConfidence = builder.ocrConfidence;
        foundTopEdge = builder.foundTopEdge;
        foundBottomEdge = builder.foundBottomEdge;
        eReceiptOrderNumber = builder.eReceiptOrderNumber;
        shipments = builder.shipments;
        longTransactionId = builder.longTransactionId;
        subtotalMatches = builder.subtotalMatches;
        eReceiptRawHtml = builder.eReceiptRawHtml;
        eReceiptShippingAddress = builder.eReceiptShippingAddress;
        eReceiptEmailProvider = builder.eReceiptEmailProvider;
        eReceiptEmailId = builder.eReceiptEmailId;
        duplicate = builder.duplicate;
        storeCountry = builder.storeCountry;
        receiptDateTime = builder.receiptDateTime;
        duplicateBlinkReceiptId = builder.duplicateBlinkReceiptId;
        merchantMatchGuess = builder.merchantMatchGuess;
        productsPendingLookup = builder.productsPendingLookup;
    }

    /**
     * Reads in exactly the order writeToParcel writes, which is not the declaration order:
     * last4Digits comes after shipments and storeCountry after duplicate. A new field must be
     * appended at the same position in both methods, or every later read is misaligned.
     */
    protected ScanResults(Parcel in) {
        // readParcelable gives back null where writeParcelable wrote null, and otherwise resolves
        // the written class name with StringType's class loader.
        receiptDate = in.readParcelable(StringType.class.getClassLoader());
        receiptTime = in.readParcelable(StringType.class.getClassLoader());
        retailerId = in.readParcelable(Retailer.class.getClassLoader());
        // createTypedArrayList returns null for a list written as null; otherwise it builds a new
        // ArrayList, creating each element through Product.CREATOR.
        products = in.createTypedArrayList(Product.CREATOR);
        coupons = in.createTypedArrayList(Coupon.CREATOR);
        total = in.readParcelable(FloatType.class.getClassLoader());
        subtotal = in.readParcelable(FloatType.class.getClassLoader());
        taxes = in.readParcelable(FloatType.class.getClassLoader());
        storeNumber = in.readParcelable(StringType.class.getClassLoader());
        merchantName = in.readParcelable(StringType.class.getClassLoader());
        storeAddress = in.readParcelable(StringType.class.getClassLoader());
        storeCity = in.readParcelable(StringType.class.getClassLoader());
        blinkReceiptId = in.readString();
        storeState = in.readParcelable(StringType.class.getClassLoader());
        storeZip = in.readParcelable(StringType.class.getClassLoader());
        storePhone = in.readParcelable(StringType.class.getClassLoader());
        cashierId = in.readParcelable(StringType.class.getClassLoader());
        transactionId = in.readParcelable(StringType.class.getClassLoader());
        registerId = in.readParcelable(StringType.class.getClassLoader());
        paymentMethods = in.createTypedArrayList(PaymentMethod.CREATOR);
        taxId = in.readParcelable(StringType.class.getClassLoader());
        mallName = in.readParcelable(StringType.class.getClassLoader());
        ocrConfidence = in.readFloat();
        merchantSource = in.readString();
        // Any non-zero byte reads as true, and the writer only emits 1 or 0.
        foundTopEdge = in.readByte() != 0;
        foundBottomEdge = in.readByte() != 0;
        eReceiptOrderNumber = in.readString();
        shipments = in.createTypedArrayList(Shipment.CREATOR);
        // Read here, out of declaration order, to match where writeToParcel puts last4Digits after
        // shipments.
        last4Digits = in.readParcelable(StringType.class.getClassLoader());
        longTransactionId = in.readParcelable(StringType.class.getClassLoader());
        subtotalMatches = in.readByte() != 0;
        eReceiptRawHtml = in.readString();
        eReceiptShippingAddress = in.readString();
        eReceiptEmailProvider = in.readString();
        eReceiptEmailId = in.readString();
        duplicate = in.readByte() != 0;
        storeCountry = in.readParcelable(StringType.class.getClassLoader());
        // A stored value of 1500 becomes new Date(1500); the -1 marker leaves receiptDateTime
        // null.
        long receiptDateTimeMillis = in.readLong();
        if (receiptDateTimeMillis != -1) {
            receiptDateTime = new Date(receiptDateTimeMillis);
        }
        duplicateBlinkReceiptId = in.readString();
        merchantMatchGuess = in.readParcelable(StringType.class.getClassLoader());
        // Last value in the layout, matching the final writeInt in writeToParcel.
        productsPendingLookup = in.readInt();
    }

    /**
     * The Parcelable contract finds this public static field by the name CREATOR. createFromParcel
     * delegates to the protected Parcel constructor, and newArray returns an array of the given
     * size filled with nulls.
     */
    public static final Creator<ScanResults> CREATOR = new Creator<ScanResults>() {
        @Override
        public ScanResults createFromParcel(Parcel in) {
            return new ScanResults(in);
        }

        @Override
        public ScanResults[] newArray(int size) {
            return new ScanResults[size];
        }
    };

    public StringType receiptDate() {
        return receiptDate;
    }

    public StringType receiptTime() {
        return receiptTime;
    }

    public Retailer retailerId() {
        return retailerId;
    }

    /**
     * May return null when the builder never received a product list; otherwise it returns the
     * same list instance the builder held.
     */
    public List<Product> products() {
        return products;
    }

    public List<Coupon> coupons() {
        return coupons;
    }

    public FloatType total() {
        return total;
    }

    public FloatType subtotal() {
        return subtotal;
    }

    public FloatType taxes() {
        return taxes;
    }

    public StringType storeNumber() {
        return storeNumber;
    }

    public StringType merchantName() {
        return merchantName;
    }

    public StringType storeAddress() {
        return storeAddress;
    }

    public StringType storeCity() {
        return storeCity;
    }

    public String blinkReceiptId() {
        return blinkReceiptId;
    }

    public StringType storeState() {
        return storeState;
    }

    public StringType storeZip() {
        return storeZip;
    }

    public StringType storePhone() {
        return storePhone;
    }

    public StringType cashierId() {
        return cashierId;
    }

    public StringType transactionId() {
        return transactionId;
    }

    public StringType registerId() {
        return registerId;
    }

    public List<PaymentMethod> paymentMethods() {
        return paymentMethods;
    }

    public StringType taxId() {
        return taxId;
    }

    public StringType mallName() {
        return mallName;
    }

    public float ocrConfidence() {
        return ocrConfidence;
    }

    /**
     * Returns the last4Digits field, which the builder sets through its last4Digits setter.
     */
    public StringType last4cc() {
        return last4Digits;
    }

    public String merchantSource() {
        return merchantSource;
    }

    public boolean foundTopEdge() {
        return foundTopEdge;
    }

    public boolean foundBottomEdge() {
        return foundBottomEdge;
    }

    public String eReceiptOrderNumber() {
        return eReceiptOrderNumber;
    }

    public String eReceiptRawHtml() {
        return eReceiptRawHtml;
    }

    public String eReceiptShippingAddress() {
        return eReceiptShippingAddress;
    }

    public String eReceiptEmailProvider() {
        return eReceiptEmailProvider;
    }

    public String eReceiptEmailId() {
        return eReceiptEmailId;
    }

    public List<Shipment> shipments() {
        return shipments;
    }

    public StringType longTransactionId() {
        return longTransactionId;
    }

    public boolean subtotalMatches() {
        return subtotalMatches;
    }

    public boolean duplicate() {
        return duplicate;
    }

    /**
     * Returns the stored Date instance itself, so changes a caller makes to it also change this
     * result.
     */
    public Date receiptDateTime() {
        return receiptDateTime;
    }

    public String duplicateBlinkReceiptId() {
        return duplicateBlinkReceiptId;
    }

    public StringType storeCountry() {
        return storeCountry;
    }

    public StringType merchantMatchGuess() {
        return merchantMatchGuess;
    }

    public int productsPendingLookup() {
        return productsPendingLookup;
    }

    /**
     * Returns 0 because the Parcel written below holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nested StringType, FloatType and Retailer values go through writeParcelable with the
     * caller's flags. Lists go through writeTypedList, which writes a count and then each
     * element's own data without a class name, so the reader must use the element type's CREATOR.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable writes the class name before the contents, and writes a marker for null
        // that the reader turns back into null.
        dest.writeParcelable(receiptDate, flags);
        dest.writeParcelable(receiptTime, flags);
        dest.writeParcelable(retailerId, flags);
        dest.writeTypedList(products);
        dest.writeTypedList(coupons);
        dest.writeParcelable(total, flags);
        dest.writeParcelable(subtotal, flags);
        dest.writeParcelable(taxes, flags);
        dest.writeParcelable(storeNumber, flags);
        dest.writeParcelable(merchantName, flags);
        dest.writeParcelable(storeAddress, flags);
        dest.writeParcelable(storeCity, flags);
        // writeString accepts null, and readString in the constructor returns it as null.
        dest.writeString(blinkReceiptId);
        dest.writeParcelable(storeState, flags);
        dest.writeParcelable(storeZip, flags);
        dest.writeParcelable(storePhone, flags);
        dest.writeParcelable(cashierId, flags);
        dest.writeParcelable(transactionId, flags);
        dest.writeParcelable(registerId, flags);
        dest.writeTypedList(paymentMethods);
        dest.writeParcelable(taxId, flags);
        dest.writeParcelable(mallName, flags);
        dest.writeFloat(ocrConfidence);
        dest.writeString(merchantSource);
        dest.writeByte((byte) (foundTopEdge ? 1 : 0));
        dest.writeByte((byte) (foundBottomEdge ? 1 : 0));
        dest.writeString(eReceiptOrderNumber);
        dest.writeTypedList(shipments);
        dest.writeParcelable(last4Digits, flags);
        dest.writeParcelable(longTransactionId, flags);
        dest.writeByte((byte) (subtotalMatches ? 1 : 0));
        dest.writeString(eReceiptRawHtml);
        dest.writeString(eReceiptShippingAddress);
        dest.writeString(eReceiptEmailProvider);
        dest.writeString(eReceiptEmailId);
        dest.writeByte((byte) (duplicate ? 1 : 0));
        dest.writeParcelable(storeCountry, flags);
        // Replaces a null receiptDateTime with -1 so that a long is always written and the reader
        // can tell the two cases apart.
        dest.writeLong(receiptDateTime != null ? receiptDateTime.getTime() : -1);
        dest.writeString(duplicateBlinkReceiptId);
        dest.writeParcelable(merchantMatchGuess, flags);
        dest.writeInt(productsPendingLookup);
    }

    @Override
    public String toString() {
        // Lists every field, printing nulls as the text null and wrapping plain String fields in
        // single quotes. Lists and nested values print through their own toString. eReceiptRawHtml
        // is included in full, so the output can be long.
        return "ScanResults{" +
                "receiptDate=" + receiptDate +
                ", receiptTime=" + receiptTime +
                ", retailerId=" + retailerId +
                ", products=" + products +
                ", coupons=" + coupons +
                ", total=" + total +
                ", subtotal=" + subtotal +
                ", taxes=" + taxes +
                ", storeNumber=" + storeNumber +
                ", merchantName=" + merchantName +
                ", storeAddress=" + storeAddress +
                ", storeCity=" + storeCity +
                ", blinkReceiptId='" + blinkReceiptId + '\'' +
                ", storeState=" + storeState +
                ", storeZip=" + storeZip +
                ", storeCountry=" + storeCountry +
                ", storePhone=" + storePhone +
                ", cashierId=" + cashierId +
                ", transactionId=" + transactionId +
                ", registerId=" + registerId +
                ", paymentMethods=" + paymentMethods +
                ", taxId=" + taxId +
                ", mallName=" + mallName +
                ", last4Digits=" + last4Digits +
                ", ocrConfidence=" + ocrConfidence +
                ", merchantSource='" + merchantSource + '\'' +
                ", foundTopEdge=" + foundTopEdge +
                ", foundBottomEdge=" + foundBottomEdge +
                ", eReceiptOrderNumber='" + eReceiptOrderNumber + "'" +
                ", eReceiptRawHtml='" + eReceiptRawHtml + "'" +
                ", eReceiptShippingAddress='" + eReceiptShippingAddress + "'" +
                ", shipments=" + shipments +
                ", longTransactionId=" + longTransactionId +
                ", subtotalMatches=" + subtotalMatches +
                ", eReceiptEmailProvider='" + eReceiptEmailProvider + '\'' +
                ", eReceiptEmailId='" + eReceiptEmailId + '\'' +
                ", duplicate=" + duplicate +
                ", receiptDateTime=" + receiptDateTime +
                ", duplicateBlinkReceiptId='" + duplicateBlinkReceiptId + '\'' +
                ", merchantMatchGuess=" + merchantMatchGuess +
                ", productsPendingLookup=" + productsPendingLookup +
                '}';
    }

    /**
     * Each call returns a new builder with every field at its default.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Two results are equal when they hold the same retailerId reference and equal blinkReceiptId
     * strings; totals, products and every other field are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ScanResults that = (ScanResults) o;

        // The != operator compares references here, not equals(), so two distinct Retailer objects
        // never match.
        if (retailerId != that.retailerId) return false;
        // Two null blinkReceiptId values count as equal.
        return blinkReceiptId != null ? blinkReceiptId.equals(that.blinkReceiptId) : that.blinkReceiptId == null;
    }

    /**
     * Combines the same two fields as equals, so equal results hash alike. With retailerId null
     * and blinkReceiptId "a", the result is 31 * 0 + 97 = 97.
     */
    @Override
    public int hashCode() {
        int result = retailerId != null ? retailerId.hashCode() : 0;
        result = 31 * result + (blinkReceiptId != null ? blinkReceiptId.hashCode() : 0);
        return result;
    }

    /**
     * A mutable holder for the values of one ScanResults, with each setter returning this so calls
     * can be chained. Fields never set stay null, 0 or false and pass through build() unchanged.
     */
    public static final class Builder {
        private Retailer retailerId;
        private List<Product> products;
        private List<Coupon> coupons;
        private FloatType total;
        private FloatType subtotal;
        private FloatType taxes;
        private StringType storeNumber;
        private StringType merchantName;
        private StringType storeAddress;
        private StringType storeCity;
        private String blinkReceiptId;
        private StringType storeState;
        private StringType storeZip;
        private StringType storePhone;
        private StringType cashierId;
        private StringType transactionId;
        private StringType registerId;
        private List<PaymentMethod> paymentMethods;
        private StringType taxId;
        private StringType mallName;
        private StringType last4Digits;
        private float ocrConfidence;
        private String merchantSource;
        private StringType receiptDate;
        private StringType receiptTime;
        private StringType storeCountry;
        private boolean foundTopEdge;
        private boolean foundBottomEdge;
        private String eReceiptOrderNumber;
        private String eReceiptRawHtml;
        private String eReceiptShippingAddress;
        private String eReceiptEmailProvider;
        private String eReceiptEmailId;
        private List<Shipment> shipments;
        private StringType longTransactionId;
        private boolean subtotalMatches;
        private boolean duplicate;
        private Date receiptDateTime;
        private String duplicateBlinkReceiptId;
        private StringType merchantMatchGuess;
        private int productsPendingLookup;

        public Builder retailerId(Retailer retailerId) {
            this.retailerId = retailerId;
            return this;
        }

        public Builder products(List<Product> products) {
            this.products = products;
            return this;
        }

        public Builder coupons(List<Coupon> coupons) {
            this.coupons = coupons;
            return this;
        }

        public Builder total(FloatType total) {
            this.total = total;
            return this;
        }

        /**
         * Spelled subTotal here, but it fills the subtotal field that the outer class returns from
         * subtotal().
         */
        public Builder subTotal(FloatType subtotal) {
            this.subtotal = subtotal;
            return this;
        }

        public Builder taxes(FloatType taxes) {
            this.taxes = taxes;
            return this;
        }

        public Builder storeNumber(StringType storeNumber) {
            this.storeNumber = storeNumber;
            return this;
        }

        public Builder merchantName(StringType merchantName) {
            this.merchantName = merchantName;
            return this;
        }

        public Builder storeAddress(StringType storeAddress) {
            this.storeAddress = storeAddress;
            return this;
        }

        public Builder storeCity(StringType storeCity) {
            this.storeCity = storeCity;
            return this;
        }

        public Builder blinkReceiptId(String blinkReceiptId) {
            this.blinkReceiptId = blinkReceiptId;
            return this;
        }

        public Builder storeState(StringType storeState) {
            this.storeState = storeState;
            return this;
        }

        public Builder storeZip(StringType storeZip) {
            this.storeZip = storeZip;
            return this;
        }

        public Builder storePhone(StringType storePhone) {
            this.storePhone = storePhone;
            return this;
        }

        public Builder cashierId(StringType cashierId) {
            this.cashierId = cashierId;
            return this;
        }

        public Builder transactionId(StringType transactionId) {
            this.transactionId = transactionId;
            return this;
        }

        public Builder registerId(StringType registerId) {
            this.registerId = registerId;
            return this;
        }

        public Builder paymentMethods(List<PaymentMethod> paymentMethods) {
            this.paymentMethods = paymentMethods;
            return this;
        }

        public Builder taxId(StringType taxId) {
            this.taxId = taxId;
            return this;
        }

        public Builder mallName(StringType mallName) {
            this.mallName = mallName;
            return this;
        }

        /**
         * The value set here is read back through the outer getter last4cc().
         */
        public Builder last4Digits(StringType last4Digits) {
            this.last4Digits = last4Digits;
            return this;
        }

        public Builder ocrConfidence(float ocrConfidence) {
            this.ocrConfidence = ocrConfidence;
            return this;
        }

        public Builder merchantSource(String merchantSource) {
            this.merchantSource = merchantSource;
            return this;
        }

        public Builder receiptDate(StringType receiptDate) {
            this.receiptDate = receiptDate;
            return this;
        }

        public Builder receiptTime(StringType receiptTime) {
            this.receiptTime = receiptTime;
            return this;
        }

        public Builder storeCountry(StringType storeCountry) {
            this.storeCountry = storeCountry;
            return this;
        }

        public Builder foundTopEdge(boolean foundTopEdge) {
            this.foundTopEdge = foundTopEdge;
            return this;
        }

        public Builder foundBottomEdge(boolean foundBottomEdge) {
            this.foundBottomEdge = foundBottomEdge;
            return this;
        }

        public Builder eReceiptOrderNumber(String eReceiptOrderNumber) {
            this.eReceiptOrderNumber = eReceiptOrderNumber;
            return this;
        }

        public Builder eReceiptRawHtml(String eReceiptRawHtml) {
            this.eReceiptRawHtml = eReceiptRawHtml;
            return this;
        }

        public Builder eReceiptShippingAddress(String eReceiptShippingAddress) {
            this.eReceiptShippingAddress = eReceiptShippingAddress;
            return this;
        }

        public Builder eReceiptEmailProvider(String eReceiptEmailProvider) {
            this.eReceiptEmailProvider = eReceiptEmailProvider;
            return this;
        }

        public Builder eReceiptEmailId(String eReceiptEmailId) {
            this.eReceiptEmailId = eReceiptEmailId;
            return this;
        }

        public Builder shipments(List<Shipment> shipments) {
            this.shipments = shipments;
            return this;
        }

        public Builder longTransactionId(StringType longTransactionId) {
            this.longTransactionId = longTransactionId;
            return this;
        }

        public Builder subtotalMatches(boolean subtotalMatches) {
            this.subtotalMatches = subtotalMatches;
            return this;
        }

        public Builder duplicate(boolean duplicate) {
            this.duplicate = duplicate;
            return this;
        }

        /**
         * Stores the Date by reference; null is allowed and is carried in the Parcel as -1.
         */
        public Builder receiptDateTime(Date receiptDateTime) {
            this.receiptDateTime = receiptDateTime;
            return this;
        }

        public Builder duplicateBlinkReceiptId(String duplicateBlinkReceiptId) {
            this.duplicateBlinkReceiptId = duplicateBlinkReceiptId;
            return this;
        }

        public Builder merchantMatchGuess(StringType merchantMatchGuess) {
            this.merchantMatchGuess = merchantMatchGuess;
            return this;
        }

        public Builder productsPendingLookup(int productsPendingLookup) {
            this.productsPendingLookup = productsPendingLookup;
            return this;
        }

        /**
         * Each call makes a new ScanResults from the builder's current values, so the builder can
         * be changed and built again. Results built this way share any list and Date instances the
         * builder still holds.
         */
        public ScanResults build() {
            return new ScanResults(this);
        }

        /**
         * Prints the builder's current values in its own field order, with plain String fields in
         * single quotes.
         */
        @Override
        public String toString() {
            return "Builder{" +
                    "retailerId=" + retailerId +
                    ", products=" + products +
                    ", coupons=" + coupons +
                    ", total=" + total +
                    ", subtotal=" + subtotal +
                    ", taxes=" + taxes +
                    ", storeNumber=" + storeNumber +
                    ", merchantName=" + merchantName +
                    ", storeAddress=" + storeAddress +
                    ", storeCity=" + storeCity +
                    ", blinkReceiptId='" + blinkReceiptId + '\'' +
                    ", storeState=" + storeState +
                    ", storeZip=" + storeZip +
                    ", storePhone=" + storePhone +
                    ", cashierId=" + cashierId +
                    ", transactionId=" + transactionId +
                    ", registerId=" + registerId +
                    ", paymentMethods=" + paymentMethods +
                    ", taxId=" + taxId +
                    ", mallName=" + mallName +
                    ", last4Digits=" + last4Digits +
                    ", ocrConfidence=" + ocrConfidence +
                    ", merchantSource='" + merchantSource + '\'' +
                    ", receiptDate=" + receiptDate +
                    ", receiptTime=" + receiptTime +
                    ", storeCountry=" + storeCountry +
                    ", foundBottomEdge=" + foundBottomEdge +
                    ", foundTopEdge=" + foundTopEdge +
                    ", eReceiptOrderNumber='" + eReceiptOrderNumber + "'" +
                    ", eReceiptRawHtml='" + eReceiptRawHtml + "'" +
                    ", eReceiptEmailProvider='" + eReceiptEmailProvider + "'" +
                    ", eReceiptShippingAddress='" + eReceiptShippingAddress + "'" +
                    ", eReceiptEmailId='" + eReceiptEmailId + "'" +
                    ", shipments=" + shipments +
                    ", longTransactionId=" + longTransactionId +
                    ", subtotalMatches=" + subtotalMatches +
                    ", duplicate=" + duplicate +
                    ", receiptDateTime=" + receiptDateTime +
                    ", duplicateBlinkReceiptId='" + duplicateBlinkReceiptId + '\'' +
                    ", merchantMatchGuess=" + merchantMatchGuess +
                    ", productsPendingLookup=" + productsPendingLookup +
                    '}';
        }
    }
}
