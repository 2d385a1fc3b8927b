/*
 * Turns a PhoneNumber into a string for Google lookups: "+" and the country code come first,
 * dashes become spaces and parentheses are dropped.
 */
package com.microblink.internal.services.google;

import com.microblink.internal.Logger;
import com.microblink.internal.Utility;
import com.microblink.internal.phone.PhoneNumber;
import com.microblink.internal.phone.PhoneNumberFormatter;

public final class GooglePhoneNumberFormatter
        implements PhoneNumberFormatter {

    @Override
    public String format(final PhoneNumber phoneNumber) {
        // A null phone or an empty number returns null, as does any exception during formatting.
        if (phoneNumber == null || Utility.isNullOrEmpty(phoneNumber.number())) {
            return null;
        }

        try {
            // obtain the number
            final String number = phoneNumber.number();

            // convert the incoming phone into a google understandable phone format
            final String phoneNoSpaces = number.replace("-", " ");
            // Example: "(555)123-4567" with country code 1 becomes "(555)123 4567", then "555123
            // 4567", and the result is "+1555123 4567".
            final String phoneFinal = phoneNoSpaces.replace("(", "").replace(")", "");

            return "+" + phoneNumber.countryCode() + phoneFinal;
        } catch (Exception exception) {
            Logger.e(GooglePhoneNumberFormatter.class, exception.toString());

            return null;
        }
    }
}
