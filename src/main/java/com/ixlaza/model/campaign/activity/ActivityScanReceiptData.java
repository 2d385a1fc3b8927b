/*
 * Holds receipt-scan settings that Gson fills from JSON through the @SerializedName keys, and that
 * also travel between Android components as a Parcelable. The @Expose marks only matter when Gson
 * is built to require that annotation.
 */
package com.ixlaza.model.campaign.activity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class ActivityScanReceiptData implements Parcelable {
    @Expose
    @SerializedName("merchant_id")
    public String merchantId;
    @Expose
    @SerializedName("products")
    public HashMap<Long, Double> products;
    @Expose
    @SerializedName("max_cashback")
    public double maxCashback;
    @Expose
    @SerializedName("blinkreceipt_android_prod_intel_key")
    public String blinkReceiptAndroidProdIntelKey;
    @Expose
    @SerializedName("blinkreceipt_android_license_key")
    public String blinkReceiptAndroidLicenseKey;

    /**
     * Reads in the write order, not the declaration order: maxCashback, products, the license key,
     * the other key string, then merchantId.
     */
    protected ActivityScanReceiptData(Parcel in) {
        maxCashback = in.readDouble();
        // The map comes back through readValue as a raw HashMap. Its Long keys and Double values
        // keep their boxed types because writeValue tags each element, and a null map returns as
        // null.
        products = (HashMap) in.readValue(HashMap.class.getClassLoader());
        blinkReceiptAndroidLicenseKey = in.readString();
        blinkReceiptAndroidProdIntelKey = in.readString();
        merchantId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(maxCashback);
        dest.writeValue(products);
        dest.writeString(blinkReceiptAndroidLicenseKey);
        dest.writeString(blinkReceiptAndroidProdIntelKey);
        dest.writeString(merchantId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ActivityScanReceiptData> CREATOR = new Creator<ActivityScanReceiptData>() {
        @Override
        public ActivityScanReceiptData createFromParcel(Parcel in) {
            return new ActivityScanReceiptData(in);
        }

        @Override
        public ActivityScanReceiptData[] newArray(int size) {
            return new ActivityScanReceiptData[size];
        }
    };

}
