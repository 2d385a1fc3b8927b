/*
 * Copies merchant details from a lookup result into a receipt, setting only the fields that carry
 * a value, so receipt data for the other fields is left as it was. After copying, a retailer found
 * by logo match with confidence above 0.5 replaces the merchant name just stored.
 */
package com.microblink;

import com.microblink.internal.Utility;
import com.microblink.internal.merchant.MerchantResult;

import java.util.Locale;

final class MerchantTransformer {

    private Receipt receipt;

    public MerchantTransformer(Receipt receipt) {
        this.receipt = receipt;
    }

    /**
     * A null merchant throws NullPointerException at the first field read.
     */
    public void transform(MerchantResult merchant) {
        if (!Utility.isNullOrEmpty(merchant.zip)) {
            receipt.storeZip(TypeValueUtils.valueOf(merchant.zip));
        }

        if (!Utility.isNullOrEmpty(merchant.street)) {
            receipt.storeAddress(TypeValueUtils.valueOf(merchant.street));
        }

        if (!Utility.isNullOrEmpty(merchant.city)) {
            receipt.storeCity(TypeValueUtils.valueOf(merchant.city));
        }

        if (!Utility.isNullOrEmpty(merchant.state)) {
            receipt.storeState(TypeValueUtils.valueOf(merchant.state));
        }

        if (!Utility.isNullOrEmpty(merchant.country)) {
            receipt.storeCountry(TypeValueUtils.valueOf(merchant.country));
        }

        if (!Utility.isNullOrEmpty(merchant.name)) {
            // The looked-up name is stored with confidence 100.0.
            receipt.merchantName(TypeValueUtils.valueOf(merchant.name, 100.0F));
        }

        if (!Utility.isNullOrEmpty(merchant.yelpId)) {
            receipt.yelpId(merchant.yelpId);
        }

        if (!Utility.isNullOrEmpty(merchant.googlePlaceId)) {
            receipt.googlePlaceId(merchant.googlePlaceId);
        }

        if (!Utility.isNullOrEmpty(merchant.mallName)) {
            receipt.mallName(TypeValueUtils.valueOf(merchant.mallName));
        }

        // Zero is treated as no store number. Any other value is written as decimal digits, so 42
        // becomes "42", and Locale.US keeps the digits ASCII under any default locale.
        if (merchant.storeNumber != 0) {
            receipt.storeNumber(TypeValueUtils.valueOf(String.format(Locale.US, "%d", merchant.storeNumber)));
        }

        final String merchantSource = merchant.merchantSource();
        if (!Utility.isNullOrEmpty(merchantSource)) {
            receipt.merchantSource(merchantSource);
        }

        // If retailer name was found with logo match
        // try to match merchants name with retailer first
        final StringType retailerFromLogo = receipt.retailerFromLogo();
        // This must stay after the name assignment above because it overwrites it. The check is
        // strictly greater, so a confidence of exactly 0.5 leaves the looked-up name in place.
        if (retailerFromLogo != null) {
            if (TypeValueUtils.confidence(retailerFromLogo) > 0.5) {
                receipt.merchantName(retailerFromLogo);
            }
        }
    }
}
