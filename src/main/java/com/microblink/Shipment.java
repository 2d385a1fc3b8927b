package com.microblink;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * Package delivery list data transfer object.
 */
public class Shipment implements Parcelable {
    /**
     * Both fields may be null, since the builder setters accept null and nothing is required
     * before build().
     */
    private final String status;
    private final List<Product> products;

    /**
     * Constructs a {@link Shipment} object.
     *
     * @param builder fully initialized {@link Shipment.Builder} object.
     */
    public Shipment(@NonNull Builder builder) {
        // The builder's list reference is stored as is, so later changes to that list through the
        // builder's caller show up here too.
        this.status = builder.status;
        this.products = builder.products;
    }

    /**
     * A factory method for creating {@link Builder} instances.
     *
     * @return new instance of a {@link Builder} for building {@link Shipment} instances.
     */
    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Getter method for products property.
     *
     * @return list of {@link Product} instances representing each product.
     */
    @SuppressWarnings("unused")
    @Nullable
    public List<Product> products() {
        return products;
    }

    /**
     * Getter method for status property.
     *
     * @return {@link String} status of delivery list.
     */
    @SuppressWarnings("unused")
    @Nullable
    public String status() {
        return status;
    }

    @Override
    public String toString() {
        return "Shipment{" +
                "status='" + status + '\'' +
                ", products=" + products +
                '}';
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (status, then products) must match the read order in the Parcel
        // constructor.
        dest.writeString(this.status);
        // A null list is written as a null marker, which createTypedArrayList reads back as null,
        // so the null state survives parcelling.
        dest.writeTypedList(this.products);
    }

    protected Shipment(Parcel in) {
        this.status = in.readString();
        // Products come back as a new ArrayList built with Product.CREATOR, whatever List type was
        // parcelled.
        this.products = in.createTypedArrayList(Product.CREATOR);
    }

    public static final Creator<Shipment> CREATOR = new Creator<Shipment>() {
        @Override
        public Shipment createFromParcel(Parcel source) {
            return new Shipment(source);
        }

        @Override
        public Shipment[] newArray(int size) {
            return new Shipment[size];
        }
    };

    /**
     * Package delivery list data transfer object builder.
     */
    public static final class Builder {
        /**
         * Unset fields stay null, so build() with no setter calls yields a Shipment with null
         * status and products.
         */
        private String status;
        private List<Product> products;

        /**
         * Sets status property.
         *
         * @param status {@link String} status of delivery list.
         *
         * @return reference to this {@link Builder} object.
         */
        @NonNull
        public final Builder status(@Nullable String status) {
            this.status = status;
            return this;
        }

        /**
         * Sets products property for building {@link Shipment} object.
         *
         * @param products list of {@link Product} instances representing each product.
         *
         * @return reference to this {@link Builder} object.
         */
        @NonNull
        public final Builder products(@Nullable List<Product> products) {
            this.products = products;
            return this;
        }

        /**
         * Generates {@link Shipment} object.
         *
         * @return new {@link Shipment} object from the fields set up in this {@link Builder}.
         */
        @NonNull
        public final Shipment build() {
            // Each call makes a new Shipment, but instances built from the same builder share its
            // products list.
            return new Shipment(this);
        }

        @Override
        public final String toString() {
            return "Builder{" +
                    "status='" + status + '\'' +
                    ", products=" + products +
                    '}';
        }
    }
}
