/*
 * Produces a merchant from a country's own merchant list. The country code is resolved to a
 * Country, that country's list is loaded through CountryCsvManager if needed, and the receipt's
 * tax id and address are handed with the list to the detector. A missing detector, context, known
 * country or list, or missing both texts, ends in null instead of a lookup.
 */
package com.microblink.internal.country;

import android.content.Context;

import com.microblink.StringType;
import com.microblink.TypeValueUtils;
import com.microblink.internal.CountryCsvManager;
import com.microblink.internal.Utility;
import com.microblink.internal.merchant.MerchantDetector;
import com.microblink.internal.merchant.MerchantHandler;
import com.microblink.internal.merchant.MerchantResult;

/**
 * Merchant from the country's own merchant list (Australia, Poland, Singapore), matched against
 * the tax id and the address of the receipt.
 */
public final class CountrySpecificResultHandler implements MerchantHandler {

    private final Context context;
    private final MerchantDetector detector;
    private final String countryName;
    private final StringType taxId;
    private final String countryCode;
    private final StringType storePhone;
    private final StringType storeAddress;

    public CountrySpecificResultHandler(Context context, MerchantDetector detector, String countryName,
                                        StringType taxId, String countryCode, StringType storePhone,
                                        StringType storeAddress) {
        this.context = context;
        this.detector = detector;
        this.countryName = countryName;
        this.taxId = taxId;
        this.countryCode = countryCode;
        this.storePhone = storePhone;
        this.storeAddress = storeAddress;
    }

    @Override
    public final MerchantResult merchantResult() {
        // A null or unknown code yields null here, which ends the lookup just below.
        final Country country = Country.getCountryByCode(countryCode);
        if (detector == null || country == null || context == null) {
            return null;
        }
        final CountryCsvManager manager = CountryCsvManager.getInstance(context);
        // Parses the country's list only when the manager doesn't hold it yet, so repeated calls
        // reuse it.
        if (!manager.contains(country)) {
            manager.parse(country);
        }
        // Checked again because parsing may still leave no list for the country.
        if (!manager.contains(country)) {
            return null;
        }
        final String tax = TypeValueUtils.value(taxId);
        final String address = TypeValueUtils.value(storeAddress);
        // One of the two texts is enough; the detector then gets the ISO code, for example "AU",
        // and the loaded rows.
        if (Utility.isNullOrEmpty(tax) && Utility.isNullOrEmpty(address)) {
            return null;
        }
        return detector.detectMerchant(country.isoCode(), tax, null, address, manager.csv(country));
    }

    @Override
    public final String toString() {
        return "CountrySpecificResultHandler{" + "countryName='" + countryName + '\'' + ", taxId=" + taxId
                + ", countryCode='" + countryCode + '\'' + ", storePhone=" + storePhone + ", storeAddress=" + storeAddress + '}';
    }
}
