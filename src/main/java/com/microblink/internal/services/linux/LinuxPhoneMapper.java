/*
 * Wraps one phone StringType in an OcrPhone, keeping its text but not its confidence; callers must
 * pass non-null input, as LinuxResultsTransformer does.
 */
package com.microblink.internal.services.linux;

import com.microblink.EntityMapper;
import com.microblink.StringType;
import com.microblink.internal.OcrPhone;

/**
 * @exclude
 */
public final class LinuxPhoneMapper implements EntityMapper<OcrPhone, StringType> {
    @Override
    public final OcrPhone transform(StringType input) {
        OcrPhone phone = new OcrPhone();

        phone.itemText = input.value();

        return phone;
    }
}
