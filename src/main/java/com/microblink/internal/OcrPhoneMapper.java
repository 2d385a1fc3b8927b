package com.microblink.internal;

import com.microblink.EntityMapper;
import com.microblink.StringType;
import com.microblink.TypeValueUtils;

/**
 * This class is responsible for mapping {@link OcrPhone#itemText} to an
 * item text.
 */
public final class OcrPhoneMapper implements EntityMapper<StringType, OcrPhone[] > {
    @Override
    public final StringType transform(final OcrPhone[] phones) {
        StringType phone = null;
        // only the first phone found is mapped
        if(phones.length > 0) {
            // Only itemText of the first phone is used. The other texts, the descriptions and any
            // further phones are ignored. An empty array gives null.
            phone = TypeValueUtils.valueOf(phones[0].itemText);
        }
        return phone;
    }
}
