package com.microblink.internal.merchant;

import com.microblink.EntityMapper;
import com.microblink.OcrResult;
import com.microblink.internal.Utility;

/**
 * Mapper that receives OcrResult object and converts/maps it to an AddressMatch instance. Mapper implementation is equivalent to Mapper<OcrResult, AddressMatch>
 * type(except it may return null).
 */
public final class AddressMatchMapper implements EntityMapper<AddressMatch, OcrResult> {

    @Override
    public final AddressMatch transform(OcrResult ocrResult) {

        String city = ocrResult.city;
        String state = ocrResult.state;
        String street = ocrResult.street;
        String zip = ocrResult.zip;

        if (Utility.isNullOrEmpty(city)
                && Utility.isNullOrEmpty(state)
                && Utility.isNullOrEmpty(street)
                && Utility.isNullOrEmpty(zip)) {
            return null;
        } else {
            // The constructor takes street first, unlike the order the fields are read above.
            return new AddressMatch(street, city, state, zip);
        }
    }
}
