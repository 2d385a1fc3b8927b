/*
 * Holds the settings for one scan: the retailer, products to search for, country code, merchant,
 * frame and edge-detection configurations, and three feature flags. Instances come from
 * Builder.build or from a Parcel, and the Parcel constructor must read fields in the order
 * writeToParcel writes them. Several getters derive their results. detectEdges and detectLogo also
 * require on-device OCR, storeFrames is forced on in debug mode, and countryCode and
 * frameCharacteristics replace null with a stored default on first read.
 */
package com.microblink;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Options that configure a scan.
 */
public final class ScanOptions implements Parcelable {
    public static final Creator<ScanOptions> CREATOR = new Creator<ScanOptions>() {
        @Override
        public ScanOptions createFromParcel(Parcel in) {
            return new ScanOptions(in);
        }

        @Override
        public ScanOptions[] newArray(int size) {
            return new ScanOptions[size];
        }
    };

    private final Retailer retailer;
    private final List<Product> searchTargets;
    private String countryCode;
    private MerchantConfiguration merchantConfiguration;
    private FrameCharacteristics frameCharacteristics;
    private EdgeDetectionConfiguration edgeDetectionConfiguration;
    private boolean logoDetection;
    private boolean detectDuplicates;
    private boolean returnVoidedProducts;

    /**
     * Reads fields in exactly the order writeToParcel writes them. Each boolean is one byte, and
     * any nonzero value means true.
     */
    protected ScanOptions(Parcel in) {
        retailer = in.readParcelable(Retailer.class.getClassLoader());
        searchTargets = in.createTypedArrayList(Product.CREATOR);
        countryCode = in.readString();
        merchantConfiguration = in.readParcelable(MerchantConfiguration.class.getClassLoader());
        frameCharacteristics = in.readParcelable(FrameCharacteristics.class.getClassLoader());
        edgeDetectionConfiguration = in.readParcelable(EdgeDetectionConfiguration.class.getClassLoader());
        logoDetection = in.readByte() != 0;
        detectDuplicates = in.readByte() != 0;
        returnVoidedProducts = in.readByte() != 0;
    }

    private ScanOptions(Builder builder) {
        this.retailer = builder.retailer;
        // The builder's list reference is kept as is, so later changes to the caller's list show
        // through these options.
        this.searchTargets = builder.searchTargets;
        this.countryCode = builder.countryCode;
        this.merchantConfiguration = builder.merchantConfiguration;
        this.frameCharacteristics = builder.frameCharacteristics;
        this.edgeDetectionConfiguration = builder.edgeDetectionConfiguration;
        this.logoDetection = builder.logoDetection;
        this.detectDuplicates = builder.detectDuplicates;
        this.returnVoidedProducts = builder.returnVoidedProducts;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public final String countryCode() {
        // Null or empty is normalised to an empty string and stored, so this getter never returns
        // null. writeToParcel and toString use the raw field, which is still null if this getter
        // was never called.
        if (this.countryCode == null || this.countryCode.isEmpty()) {
            this.countryCode = "";
        }

        return this.countryCode;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final boolean detectDuplicates() {
        return detectDuplicates;
    }

    public final boolean detectEdges() {
        // Needs on-device OCR and a non-null configuration. Builder supplies a default
        // configuration, so options built without overriding it enable edge detection whenever
        // on-device OCR is on.
        return ReceiptSdk.onDeviceOcr() && edgeDetectionConfiguration() != null;
    }

    public final boolean detectLogo() {
        // Applies only when the retailer is UNKNOWN. A null retailer, the Builder default, leaves
        // logo detection off even when the flag is set.
        return ReceiptSdk.onDeviceOcr() && logoDetection && retailer == Retailer.UNKNOWN;
    }

    public final EdgeDetectionConfiguration edgeDetectionConfiguration() {
        return edgeDetectionConfiguration;
    }

    public final boolean externalStorage() {
        // Goes through frameCharacteristics(), so it works even when no characteristics were
        // supplied.
        return frameCharacteristics().externalStorage();
    }

    public final FrameCharacteristics frameCharacteristics() {
        // Built from FrameCharacteristics defaults on first read and kept, so later reads return
        // the same instance.
        if (frameCharacteristics == null) {
            frameCharacteristics = FrameCharacteristics.newBuilder().build();
        }
        return frameCharacteristics;
    }

    public final MerchantConfiguration merchantConfiguration() {
        return merchantConfiguration;
    }

    public final Retailer retailer() {
        return retailer;
    }

    public final boolean returnVoidedProducts() {
        return returnVoidedProducts;
    }

    public final List<Product> searchTargets() {
        return searchTargets;
    }

    public final boolean storeFrames() {
        FrameCharacteristics frameCharacteristics = frameCharacteristics();
        // Debug mode forces frame storage on, whatever the frame settings say.
        return ReceiptSdk.debug() || frameCharacteristics.storeFrames();
    }

    @Override
    public final String toString() {
        return "ScanOptions{" +
                "retailer=" + retailer +
                ", searchTargets=" + searchTargets +
                ", countryCode='" + countryCode + '\'' +
                ", merchantConfiguration=" + merchantConfiguration +
                ", frameCharacteristics=" + frameCharacteristics +
                ", edgeDetectionConfiguration=" + edgeDetectionConfiguration +
                ", logoDetection=" + logoDetection +
                ", detectDuplicates=" + detectDuplicates +
                ", returnVoidedProducts=" + returnVoidedProducts +
                '}';
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // This order is the format that the Parcel constructor reads, so changing one side means
        // changing the other.
        dest.writeParcelable(retailer, flags);
        dest.writeTypedList(searchTargets);
        dest.writeString(countryCode);
        dest.writeParcelable(merchantConfiguration, flags);
        dest.writeParcelable(frameCharacteristics, flags);
        dest.writeParcelable(edgeDetectionConfiguration, flags);
        dest.writeByte((byte) (logoDetection ? 1 : 0));
        dest.writeByte((byte) (detectDuplicates ? 1 : 0));
        dest.writeByte((byte) (returnVoidedProducts ? 1 : 0));
    }

    /**
     * Builder class  which provides a methods to construct
     * a <code>ScanOptions</code> object.
     */
    public static class Builder {

        private Retailer retailer;

        private List<Product> searchTargets;

        private String countryCode;

        /**
         * Edge-detection and merchant configurations start as non-null defaults, while retailer,
         * search targets, country code and frame characteristics start as null.
         */
        private EdgeDetectionConfiguration edgeDetectionConfiguration = new EdgeDetectionConfiguration();

        private MerchantConfiguration merchantConfiguration = new MerchantConfiguration();

        private FrameCharacteristics frameCharacteristics;

        private boolean logoDetection;

        private boolean detectDuplicates;

        private boolean returnVoidedProducts;

        /**
         * Each build creates new options that share this builder's object references, so several
         * built instances share the same list and configuration objects.
         */
        public ScanOptions build() {
            return new ScanOptions(this);
        }

        public Builder countryCode(String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        public Builder detectDuplicates(boolean detectDuplicates) {
            this.detectDuplicates = detectDuplicates;
            return this;
        }

        public Builder edgeDetectionConfiguration(EdgeDetectionConfiguration edgeDetectionOptions) {
            // Passing null here turns edge detection off, because detectEdges requires a non-null
            // configuration.
            this.edgeDetectionConfiguration = edgeDetectionOptions;
            return this;
        }

        public Builder frameCharacteristics(FrameCharacteristics frameCharacteristics) {
            this.frameCharacteristics = frameCharacteristics;
            return this;
        }

        public Builder logoDetection(boolean logoDetection) {
            this.logoDetection = logoDetection;
            return this;
        }

        public Builder merchantConfiguration(MerchantConfiguration merchantOptions) {
            this.merchantConfiguration = merchantOptions;
            return this;
        }

        public Builder retailer(Retailer retailer) {
            this.retailer = retailer;
            return this;
        }

        public Builder returnVoidedProducts(boolean returnVoidedProducts) {
            this.returnVoidedProducts = returnVoidedProducts;
            return this;
        }

        public Builder searchTargets(List<Product> searchTargets) {
            this.searchTargets = searchTargets;
            return this;
        }

        @Override
        public String toString() {
            return "Builder{" +
                    "retailer=" + retailer +
                    ", searchTargets=" + searchTargets +
                    ", countryCode='" + countryCode + '\'' +
                    ", logoDetection=" + logoDetection +
                    ", edgeDetectionConfiguration=" + edgeDetectionConfiguration +
                    ", merchantConfiguration=" + merchantConfiguration +
                    ", frameCharacteristics=" + frameCharacteristics +
                    ", detectDuplicates=" + detectDuplicates +
                    ", returnVoidedProducts=" + returnVoidedProducts +
                    '}';
        }
    }
}
