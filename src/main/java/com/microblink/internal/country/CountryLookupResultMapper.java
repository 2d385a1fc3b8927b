package com.microblink.internal.country;

import com.microblink.internal.Utility;
import com.microblink.internal.merchant.MerchantDetection;
import com.microblink.internal.merchant.MerchantResult;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Finds the merchant of a country lookup: the first row of the country's merchant list whose
 * name appears in the address text or a tax id text, ignoring case. The row's second column is
 * the banner id. Returns null when nothing matches.
 */
public final class CountryLookupResultMapper {

    public final MerchantDetection transform(CountryLookup lookup) {
        if (lookup == null || Utility.isNullOrEmpty(lookup.csv())) {
            return null;
        }
        final StringBuilder text = new StringBuilder();
        if (!Utility.isNullOrEmpty(lookup.streetAddress())) {
            text.append(lookup.streetAddress()).append('\n');
        }
        for (String taxId : lookup.taxIds()) {
            text.append(taxId).append('\n');
        }
        final String haystack = text.toString().toLowerCase(Locale.US);
        if (haystack.isEmpty()) {
            return null;
        }
        for (ArrayList<String> row : lookup.csv()) {
            final String name = Utility.getFirst(row);
            if (Utility.isNullOrEmpty(name) || !haystack.contains(name.toLowerCase(Locale.US))) {
                continue;
            }
            final MerchantResult result = new MerchantResult();
            result.name = name;
            result.country = lookup.countryCode();
            if (row.size() > 1) {
                try {
                    result.bannerId = Integer.parseInt(row.get(1).trim());
                } catch (NumberFormatException ignored) {
                    // stays INVALID_BANNER_ID
                }
            }
            result.setSource(MerchantResult.COUNTRY_SPECIFIC_LOOKUP);
            return new MerchantDetection(result);
        }
        return null;
    }
}
