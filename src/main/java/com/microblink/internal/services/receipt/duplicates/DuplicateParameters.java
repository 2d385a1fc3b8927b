/*
 * Carries the receipt values used for a duplicate search as an object filled once from a Builder.
 * Callers chain setters on the Builder returned by newBuilder, then call build, which passes the
 * builder to the constructor that copies every field. The Gson annotations let the same type be
 * read back as the params object of a duplicate search response, while the request itself is built
 * separately from the getters.
 */
package com.microblink.internal.services.receipt.duplicates;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Specifies the parameters that should be sent to the duplicate search.
 * <br>
 * Create new parameters using builder:
 * {@link DuplicateParameters#newBuilder()}.
 */
@SuppressWarnings("FieldCanBeLocal")
public final class DuplicateParameters {
    /**
     * Leaves every String and the Date null and total and productCount at zero; the builder
     * constructor chains here first, and Gson can use it when reading a response.
     */
    public DuplicateParameters() {
    }

    /**
     * @return a new {@link Builder}
     * @see Builder#build()
     */
    public static Builder newBuilder() {
        // Each call returns a fresh Builder, so settings never carry over between parameter sets.
        return new Builder();
    }

    /**
     * Gson reads and writes these fields under the annotated keys, but the request map in
     * DuplicateSearchServiceImpl uses its own keys, for example purchased_time_hh_mm rather than
     * purchased_time_string for time.
     */
    @SerializedName("barcode")
    private String barcode;
    @SerializedName("phone_number")
    private String phoneNumber;
    /**
     * A primitive, so an unset total is 0.0 and is still sent, as "0.0", because the request map
     * adds total unconditionally.
     */
    @SerializedName("total")
    private float total;
    @SerializedName("last_4_cc")
    private String last4CreditCard;
    @SerializedName("purchased_time_string")
    private String time;
    @SerializedName("transaction_id")
    private String transactionId;
    @SerializedName("cashier_id")
    private String cashierId;
    @SerializedName("merchant_name")
    private String merchantName;
    @SerializedName("register_id")
    private String registerId;
    /**
     * Also primitive: when not set it stays 0 and reaches the request as "0".
     */
    @SerializedName("product_count")
    private int productCount;
    @SerializedName("purchased_date")
    private String date;

    /**
     * Has no SerializedName and is never put into the request map, so it travels only with this
     * object; Gson would still handle it under its field name.
     */
    private Date receiptDateTime;

    /**
     * Copies each builder field once, so later builder calls do not change this object; the Date
     * is shared by reference, so changes made to that Date object afterwards are visible here.
     */
    public DuplicateParameters(@NonNull final Builder builder) {
        this();

        this.barcode = builder.barcode;
        this.phoneNumber = builder.phoneNumber;
        this.total = builder.total;
        this.last4CreditCard = builder.last4CreditCard;
        this.time = builder.time;
        this.transactionId = builder.transactionId;
        this.cashierId = builder.cashierId;
        this.merchantName = builder.merchantName;
        this.registerId = builder.registerId;
        this.productCount = builder.productCount;
        this.date = builder.date;

        this.receiptDateTime = builder.receiptDateTime;
    }

    @Nullable
    public String barcode() {
        return barcode;
    }

    @Nullable
    public String cashierId() {
        return cashierId;
    }

    @Nullable
    public String date() {
        return date;
    }

    @Nullable
    public String last4CreditCard() {
        return last4CreditCard;
    }

    @Nullable
    public String merchantName() {
        return merchantName;
    }

    @Nullable
    public String phoneNumber() {
        return phoneNumber;
    }

    /**
     * Returns 0 when productCount was never set on the builder.
     */
    public int productCount() {
        return productCount;
    }

    @Nullable
    public Date receiptDateTime() {
        return receiptDateTime;
    }

    @Nullable
    public String registerId() {
        return registerId;
    }

    @Nullable
    public String time() {
        return time;
    }

    /**
     * Returns 0.0 when total was never set, so a zero total cannot be told apart from a missing
     * one.
     */
    public float total() {
        return total;
    }

    @Nullable
    public String transactionId() {
        return transactionId;
    }

    @Override
    @NonNull
    public String toString() {
        // Prints every field, the Date through its own toString; a DuplicateSearchResponse embeds
        // this text for its params when it is logged.
        return "DuplicateParameters{" +
                ", barcode='" + barcode + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", total=" + total +
                ", last4CreditCard='" + last4CreditCard + '\'' +
                ", time='" + time + '\'' +
                ", transactionId='" + transactionId + '\'' +
                ", cashierId='" + cashierId + '\'' +
                ", merchantName='" + merchantName + '\'' +
                ", registerId='" + registerId + '\'' +
                ", productCount=" + productCount +
                ", date='" + date + '\'' +
                ", receiptDateTime=" + receiptDateTime +
                '}';
    }

    /**
     * Duplicate parameter builder.
     * <br>
     * Use {@link DuplicateParameters#newBuilder()} to get a new {@link Builder}.
     * When all values are set, use {@link #build()}.
     *
     * @see #build()
     */
    public static final class Builder {
        /**
         * Builder state mirrors the outer fields with the same defaults; each setter overwrites
         * its value, so the last call wins, and passing null clears a String.
         */
        private String barcode;
        private String phoneNumber;
        private float total;
        private String last4CreditCard;
        private String time;
        private String transactionId;
        private String cashierId;
        private String merchantName;
        private String registerId;
        private int productCount;
        private String date;
        private Date receiptDateTime;

        @NonNull
        public Builder barcode(@Nullable final String barcode) {
            this.barcode = barcode;
            return this;
        }

        /**
         * Builds new duplicate parameters.
         *
         * @return new {@link DuplicateParameters}
         */
        @NonNull
        public DuplicateParameters build() {
            // Can be called repeatedly; each call makes a separate DuplicateParameters holding a
            // snapshot of the builder at that moment.
            return new DuplicateParameters(this);
        }

        @NonNull
        public Builder cashierId(@Nullable final String cashierId) {
            this.cashierId = cashierId;
            return this;
        }

        @NonNull
        public Builder date(@Nullable final String date) {
            this.date = date;
            return this;
        }

        @NonNull
        public Builder last4CreditCard(@Nullable final String last4CreditCard) {
            this.last4CreditCard = last4CreditCard;
            return this;
        }

        @NonNull
        public Builder merchantName(@Nullable final String merchantName) {
            this.merchantName = merchantName;
            return this;
        }

        @NonNull
        public Builder phoneNumber(@Nullable final String phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }

        @NonNull
        public Builder productCount(final int productCount) {
            this.productCount = productCount;
            return this;
        }

        @NonNull
        public Builder receiptDateTime(@Nullable final Date receiptDateTime) {
            this.receiptDateTime = receiptDateTime;
            return this;
        }

        @NonNull
        public Builder registerId(@Nullable final String registerId) {
            this.registerId = registerId;
            return this;
        }

        @NonNull
        public Builder time(@Nullable final String time) {
            this.time = time;
            return this;
        }

        @NonNull
        public Builder total(final float total) {
            this.total = total;
            return this;
        }

        @NonNull
        public Builder transactionId(@Nullable final String transactionId) {
            this.transactionId = transactionId;
            return this;
        }

        @Override
        @NonNull
        public String toString() {
            return "Builder{" +
                    ", barcode='" + barcode + '\'' +
                    ", phoneNumber='" + phoneNumber + '\'' +
                    ", total=" + total +
                    ", last4CreditCard='" + last4CreditCard + '\'' +
                    ", time='" + time + '\'' +
                    ", transactionId='" + transactionId + '\'' +
                    ", cashierId='" + cashierId + '\'' +
                    ", merchantName='" + merchantName + '\'' +
                    ", registerId='" + registerId + '\'' +
                    ", productCount=" + productCount +
                    ", date='" + date + '\'' +
                    ", receiptDateTime=" + receiptDateTime +
                    '}';
        }
    }
}
