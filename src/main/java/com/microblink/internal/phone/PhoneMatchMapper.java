/*
 * Builds a phone match from the first OCR phone only, formatting its text. An empty array gives
 * null, and the country code stays at PhoneNumber's default of 1.
 */
package com.microblink.internal.phone;

import com.microblink.EntityMapper;
import com.microblink.internal.OcrPhone;
import com.microblink.internal.Utility;

public final class PhoneMatchMapper implements EntityMapper<PhoneMatch, OcrPhone[]> {
    @Override
    public PhoneMatch transform(OcrPhone[] ocrPhones) {
        if (ocrPhones.length > 0) {
            final OcrPhone phone = ocrPhones[0];
            return new PhoneMatch(new PhoneNumber().number(Utility.formatPhone(phone.itemText)));
        }
        return null;
    }
}
